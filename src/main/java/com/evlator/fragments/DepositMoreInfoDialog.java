/*
 * Shows a deposit account's details in a title-less, transparent-backed dialog and reports its
 * closing to a caller-supplied listener. The account passed to the constructor is read once in
 * onCreateView to fill six text views. The Cancel button first dismisses the dialog and then calls
 * the listener's onCancelClick. The listener is a field that setOnCloseClickListener fills, so it
 * must be set before Cancel is tapped.
 */
package com.evlator.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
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
import com.evlator.entities.DepositAccounts;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

@SuppressLint("ValidFragment")
public class DepositMoreInfoDialog extends BaseDialogFragment {

	TextView txtheader, txtDocID, txtDepositAmount, txtDaposit_DATE, txtINTEREST_RATE, txtlastTransDate, txtBRANCH_NAME;
	ScrollView scrollview1;	
	Button btnCancel;
	DepositAccounts live;
	
	String _txtheader, _txtDocID, _txtDepositAmount, _txtDaposit_DATE, _txtINTEREST_RATE, _txtlastTransDate, _txtBRANCH_NAME;
	
	protected ProgressDialog AccountTypeDialog;
	int Mode = -1;
	
	private OnClickListener mListener;
	
	/**
	 * The account is only kept here and is read later, when onCreateView fills the text views.
	 */
	public DepositMoreInfoDialog(DepositAccounts live)
	{
		this.live = live;					
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		try
		{
			myBaseFragmentView = inflater.inflate(R.layout.depositmoreinfo, container, false);
			// Drops touches that arrive while another window covers this dialog.
			myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
			
			context = getActivity();
			act = this.getActivity();

			// The title feature is removed before the inflated view is handed back as the dialog's
			// content.
			this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);			
			this.getDialog().setCanceledOnTouchOutside(false);			
			
			//All Layout Controls
			txtheader = getLayoutObject(Globals.TextView.TextView, R.id.txtheader);
			scrollview1 = getLayoutObject(Globals.ScrollView.ScrollView, R.id.scrollview1);
			
			txtDocID = getLayoutObject(Globals.TextView.TextView, R.id.txtDocID);
			txtDepositAmount = getLayoutObject(Globals.TextView.TextView, R.id.txtDepositAmount);
			txtDaposit_DATE = getLayoutObject(Globals.TextView.TextView, R.id.txtDaposit_DATE);
			txtINTEREST_RATE = getLayoutObject(Globals.TextView.TextView, R.id.txtINTEREST_RATE);
			txtlastTransDate = getLayoutObject(Globals.TextView.TextView, R.id.txtlastTransDate);
			txtBRANCH_NAME = getLayoutObject(Globals.TextView.TextView, R.id.txtBRANCH_NAME);
			btnCancel = getLayoutObject(Globals.Button.Button, R.id.btnCancel);
			
			txtheader.setText("More Info");
			txtDocID.setText(live.getDEPOSIT_NO());
			txtDepositAmount.setText(live.getDEPOSIT_AMT());
			txtDaposit_DATE.setText(live.getDEPOSIT_DATE());
			txtINTEREST_RATE.setText(live.getINTEREST_RATE());
			txtlastTransDate.setText(live.getTRANS_DATE());
			txtBRANCH_NAME.setText(live.getBRANCH_NAME());
			
			btnCancel = getLayoutObject(Globals.Button.Button, R.id.btnCancel);
			// mListener is used without a null check, so setOnCloseClickListener must have been
			// called before this button is tapped.
			btnCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					dismiss();
					mListener.onCancelClick();
					
				}
			});
			
			// A transparent window background lets the layout's own background show without the
			// default dialog frame.
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			
		}
		catch(Exception ex)
		{			
		}
		return myBaseFragmentView;
	}
	
	
	public void setOnCloseClickListener(OnClickListener listener) 
	{
		this.mListener = listener;		
	}
	
	
	/**
	 * Implemented by the caller to be told when the user closes the dialog with Cancel.
	 */
	public interface OnClickListener {
		void onCancelClick();		
	}
	
	
}
