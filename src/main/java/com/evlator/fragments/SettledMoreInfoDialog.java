/*
 * Shows summary details of a settled account in a dialog: loan number, amount, loan and due dates,
 * interest rate, duration, branch, weight and scheme. onCreateView removes the title, blocks
 * closing on an outside touch and gives the window a transparent background. The cancel button
 * dismisses the dialog and then calls the listener stored by setOnCancelClickListener. The whole
 * set-up sits in one try block, so an exception leaves the later widgets unset, but the inflated
 * view is still returned.
 */
package com.evlator.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evlator.baseclasses.BaseDialogFragment;
import com.evlator.entities.SettledAccounts;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;

@SuppressLint("ValidFragment")
public class SettledMoreInfoDialog extends BaseDialogFragment{


	protected ProgressDialog AccountTypeDialog;

	TextView txtheader;
	Button btnCancel;
	ScrollView scrollview1;
	TextView txtLOAN_NUMBER, txtLOAN_VALUE, txtLOAN_DATE, txtINTEREST_RATE, txtDURATION, txtDUE_DATE, txtBRANCH_NAME, txtACT_WEIGHT, txtSCHEME_NM;
	String _txtLOAN_NUMBER, _txtLOAN_VALUE, _txtLOAN_DATE, _txtINTEREST_RATE, _txtDURATION, _txtDUE_DATE, _txtBRANCH_NAME, _txtACT_WEIGHT, _txtheader,
	_txtBRANCH_ID;

	int Mode =-1;

	SettledAccounts settled;
	/**
	 * Stores the account whose fields are shown. It is read in onCreateView.
	 */
	public SettledMoreInfoDialog(SettledAccounts settledAccounts) {
		settled = settledAccounts;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		try{
			myBaseFragmentView = inflater.inflate(R.layout.moreinfo, container,false);
			myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
			context = getActivity();
			act = getActivity();

			// A window feature has to be requested before content is added to the window, so the
			// title is removed here during view creation.
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

			// Only the cancel button, or a back press, can close the dialog.
			getDialog().setCanceledOnTouchOutside(false);

			txtheader = getLayoutObject(Globals.TextView.TextView,R.id.txtheader);
			scrollview1 = getLayoutObject(Globals.ScrollView.ScrollView,R.id.scrollview1);
			txtLOAN_NUMBER = getLayoutObject(Globals.TextView.TextView,R.id.txtLOAN_NUMBER);
			txtLOAN_VALUE = getLayoutObject(Globals.TextView.TextView,R.id.txtLOAN_VALUE);
			txtLOAN_DATE = getLayoutObject(Globals.TextView.TextView,R.id.txtLOAN_DATE);
			txtINTEREST_RATE = getLayoutObject(Globals.TextView.TextView,R.id.txtINTEREST_RATE);
			txtDURATION = getLayoutObject(Globals.TextView.TextView,R.id.txtDURATION);
			txtDUE_DATE= getLayoutObject(Globals.TextView.TextView,R.id.txtDUE_DATE);
			txtBRANCH_NAME= getLayoutObject(Globals.TextView.TextView,R.id.txtBRANCH_NAME);
			txtACT_WEIGHT= getLayoutObject(Globals.TextView.TextView,R.id.txtACT_WEIGHT);
			txtSCHEME_NM= getLayoutObject(Globals.TextView.TextView,R.id.txtSCHEME_NM);

			txtheader.setText("More Info");

			txtLOAN_NUMBER.setText(settled.getLOAN_NUMBER());
			// A null or non-numeric LOAN_VALUE leaves only this field blank; the fields and cancel
			// button after it are still set.
			try{
				// The value is parsed as a double and formatted by FormatAmountToString. For
				// example, "12500" becomes 12500.0 before formatting, and the result is shown
				// after the "Rs. " prefix.
				txtLOAN_VALUE.setText("Rs. "+ Utility.FormatAmountToString(Double.parseDouble(settled.getLOAN_VALUE())));
			}catch(Exception ex){}
			txtLOAN_DATE.setText(settled.getLOAN_DATE());
			txtINTEREST_RATE.setText(settled.getINTEREST_RATE());
			txtDURATION.setText(settled.getDURATION());
			txtDUE_DATE.setText(settled.getDUE_DATE());
			txtBRANCH_NAME.setText(settled.getBRANCH_NAME());
			txtACT_WEIGHT.setText(settled.getACT_WEIGHT());
			txtSCHEME_NM.setText(settled.getSCHEME_NM());

			btnCancel= getLayoutObject(Globals.Button.Button, R.id.btnCancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog is dismissed before the listener is told. mListener is called
					// without a null check, so setOnCancelClickListener must run before the button
					// can be tapped.
					dismiss();
					mListener.onCancelClick();
				}
			});


			// The default dialog window background is replaced by a transparent one, so only the
			// inflated layout draws the dialog's surface.
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		}catch(Exception ex){

		}

		return myBaseFragmentView;
	}


	private OnClickListener mListener;

	/**
	 * Stores one listener and replaces any set before.
	 */
	public void setOnCancelClickListener(OnClickListener listener) {
		this.mListener = listener;
	}

	/**
	 * Callback interface for when the user select the cancel button
	 */
	public interface OnClickListener {


		void onCancelClick();
	}
}
