/*
 * Shows a bank account's IFSC code, bank name and account number in a titleless, transparent
 * dialog that touches outside it do not close. setOnCloseClickListener must run before the view is
 * created, because onCreateView reads the NEFTDetails it stores and the cancel button calls the
 * listener it stores. Pressing cancel dismisses the dialog and then calls OnCloseClick.
 */
package com.evlator.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evlator.baseclasses.BaseDialogFragment;
import com.evlator.entities.NEFTDetails;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

public class CustomerAccountInfoDialogFragment extends BaseDialogFragment {

	// //////// DECLARATIONS ///////////
	
	TextView ifscText,bankNameText,accountNumberText;
	
	NEFTDetails neftDetails;
	
	Button cancelButton;
	
	// *********** Implements OnClickListener Event for Interface over Fragment
	// ****************
	private OnCloseClickListener mListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		try {
			myBaseFragmentView = inflater.inflate(
					R.layout.customeraccountinfo, container, false);

			context = getActivity();
			act = getActivity();

			// To Remove Title from Fragment
			getDialog().getWindow().requestFeature(
					Window.FEATURE_NO_TITLE);
			// Touches outside the dialog are ignored, so in this code the cancel button is what
			// closes it.
			getDialog().setCanceledOnTouchOutside(false);
			
			ifscText = getLayoutObject(
					Globals.TextView.TextView, R.id.txtIFSCCode);
			
			bankNameText = getLayoutObject(
					Globals.TextView.TextView, R.id.txtBankName);
			
			accountNumberText = getLayoutObject(
					Globals.TextView.TextView, R.id.txtAccountNumber);
			
			ifscText.setText(neftDetails.getIFSC());
			bankNameText.setText(neftDetails.getBANK());
			accountNumberText.setText(neftDetails.getACCOUNT());
			
			cancelButton = getLayoutObject(Globals.Button.Button, R.id.btnCancel);
			
			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					dismiss();
					mListener.OnCloseClick();
				}
			});

			// Replaces the window's default background with a transparent one, so only the
			// inflated layout is drawn.
			getDialog().getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));

		} catch (Exception e) {

		}
		return myBaseFragmentView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the listener when the fragment leaves its activity, so the fragment keeps no
		// reference to it after detach.
		mListener = null;
	}

	public interface OnCloseClickListener {
		void OnCloseClick();
	}

	// *********************************************************************************************

	public void setOnCloseClickListener(OnCloseClickListener eventlistener,NEFTDetails neftDetails) {
		// Stores both the callback and the account data that onCreateView displays.
		mListener = eventlistener;
		this.neftDetails = neftDetails;
	}

	
}
