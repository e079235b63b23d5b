/*
 * Shows a read-only dialog with one withdrawal account's details. The account comes in through the
 * constructor. onCreateView inflates the layout, copies the account's deposit number, amount,
 * dates, interest rate and branch name into text views, and wires the cancel button. Register a
 * listener with setOnCancelClickListener before the button can be tapped, because the click
 * handler calls it right after dismissing the dialog. An exception while building the view is
 * shown as a toast, and the view is returned as far as it got.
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
import com.evlator.entities.WithdrawalAccounts;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;

/**
 * Receives the account through a constructor argument, and the lint warning about non-default
 * fragment constructors is suppressed for that.
 */
@SuppressLint("ValidFragment") public class WithdrawalMoreInfoDialog extends BaseDialogFragment {
	protected ProgressDialog AccountTypeDialog;
	Button btnCancel;
	TextView txtheader;
	TextView txtDocID;
	TextView txtDepositAmount;
	TextView txtDaposit_DATE;
	TextView txtINTEREST_RATE;
	TextView txtlastTransDate;
	TextView txtBRANCH_NAME;

    ScrollView scrollview1;
	String _txtheader;
	String _txtDocID;
	String _txtDepositAmount;
	String _txtDaposit_DATE;
	String _txtINTEREST_RATE;
	String _txtlastTransDate;
	String _txtBRANCH_NAME;
	int Mode = -1;
	private OnClickListener mListener;
	

	/**
	 * Account whose getters fill every text view, so it must be non-null by the time onCreateView
	 * runs.
	 */
	WithdrawalAccounts live;

	public WithdrawalMoreInfoDialog(WithdrawalAccounts list) {
		this.live = list;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		try {
			myBaseFragmentView = inflater.inflate(R.layout.depositmoreinfo, container, false);
			// Touches are discarded while another window covers this view.
			myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);  

			context = getActivity();
			act = getActivity();
			// The no-title feature is requested while the view is being created, before the
			// dialog's content is shown.
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			getDialog().setCanceledOnTouchOutside(false);
			
			txtheader =  getLayoutObject(Globals.TextView.TextView, R.id.txtheader);
            scrollview1 =  getLayoutObject(Globals.ScrollView.ScrollView, R.id.scrollview1);
			txtDocID =  getLayoutObject(Globals.TextView.TextView, R.id.txtDocID);
			txtDepositAmount =  getLayoutObject(Globals.TextView.TextView, R.id.txtDepositAmount);
			txtDaposit_DATE =  getLayoutObject(Globals.TextView.TextView, R.id.txtDaposit_DATE);
			txtINTEREST_RATE =  getLayoutObject(Globals.TextView.TextView, R.id.txtINTEREST_RATE);
			txtlastTransDate =  getLayoutObject(Globals.TextView.TextView, R.id.txtlastTransDate);
			txtBRANCH_NAME =  getLayoutObject(Globals.TextView.TextView, R.id.txtBRANCH_NAME);
			btnCancel=getLayoutObject(Globals.Button.Button, R.id.btnCancel);

			txtheader.setText("More Info");
			txtDocID.setText(live.getDEPOSIT_NO());
			txtDepositAmount.setText(live.getDEPOSIT_AMT());
			txtDaposit_DATE.setText(live.getDEPOSIT_DATE());
			txtINTEREST_RATE.setText(live.getINTEREST_RATE());
			txtlastTransDate.setText(live.getTRANS_DATE());
			txtBRANCH_NAME.setText(live.getBRANCH_NAME());

			btnCancel = getLayoutObject(Globals.Button.Button, R.id.btnCancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The base class's isReadyToPerformClick decides whether this tap is handled;
					// when it returns false nothing happens.
					if (!isReadyToPerformClick()) {
						return;
					}
					dismiss();
					// Runs after dismiss and outside the try block of onCreateView, so mListener
					// must already be set when the button is tapped.
					mListener.onCancelClick();
				}
			});
			// A transparent window background leaves only the layout's own drawing visible instead
			// of the default dialog frame.
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		} catch (Exception e) {
			// Only the exception text is shown, and the method still returns the view, which may
			// be partly filled.
			Utility.showToast(context, e.toString());
		}

		return myBaseFragmentView;
	}

    public void setOnCancelClickListener(OnClickListener l) {
		mListener = l;
	}

    /**
     * Callback for the cancel button, the only action this dialog reports.
     */
    public interface OnClickListener {
		public abstract void onCancelClick();
	}

}
