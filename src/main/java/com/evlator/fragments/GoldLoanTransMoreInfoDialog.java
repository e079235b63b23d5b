/*
 * Shows the fields of one TransactionTable row as read-only text in a dialog fragment.
 * onCreateView drops the dialog's title bar and stops outside taps from closing it. It then copies
 * the row's values into the text views. The Cancel button dismisses the dialog and then calls the
 * listener stored by setOnCloseClickListener, so a listener must be set before Cancel is tapped.
 */
package com.evlator.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evlator.baseclasses.BaseDialogFragment;
import com.evlator.entities.TransactionTable;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

//Dialog fragment showing more info about a gold loan transaction
@SuppressLint("ValidFragment")
public class GoldLoanTransMoreInfoDialog extends BaseDialogFragment {
	String _txtheader;String _txtLOAN_NUMBER;String _txtTRANS_ID; String _txtTYPE;
	String _txtDEBIT;String _txtCREDIT;String _txtBALANCE;String _txtTRA_DT;
	String _txtDESCR;String _txtAMOUNT;

	int Mode = -1;

	TransactionTable transAccounts;

	/**
	 * The row is passed through this constructor rather than through fragment arguments, and the
	 * class suppresses lint's ValidFragment check for that.
	 */
	public GoldLoanTransMoreInfoDialog(TransactionTable transAccounts) {
		this.transAccounts = transAccounts;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		myBaseFragmentView = inflater.inflate(R.layout.goldloantransmoreinfo, container, false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);

		context = getActivity();
		act = getActivity();

		// This runs before the dialog's content view is set, which requestFeature requires.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Outside taps no longer close the dialog, so that route cannot bypass the Cancel handler
		// and its listener call.
		getDialog().setCanceledOnTouchOutside(false);

		txtheader = getLayoutObject(Globals.TextView.TextView, R.id.txtheader);
		scrollview1 = getLayoutObject(Globals.ScrollView.ScrollView, R.id.scrollview1);

		txtLOAN_NUMBER = getLayoutObject(Globals.TextView.TextView, R.id.txtLOAN_NUMBER);
		txtTRANS_ID = getLayoutObject(Globals.TextView.TextView, R.id.txtTRANS_ID);
		txtTYPE = getLayoutObject(Globals.TextView.TextView, R.id.txtTYPE);
		txtDEBIT = getLayoutObject(Globals.TextView.TextView, R.id.txtDEBIT);
		txtCREDIT = getLayoutObject(Globals.TextView.TextView, R.id.txtCREDIT);
		txtBALANCE = getLayoutObject(Globals.TextView.TextView, R.id.txtBALANCE);
		txtTRA_DT = getLayoutObject(Globals.TextView.TextView, R.id.txtTRA_DT);
		txtDESCR = getLayoutObject(Globals.TextView.TextView, R.id.txtDESCR);
		txtAMOUNT = getLayoutObject(Globals.TextView.TextView, R.id.txtAMOUNT);

		txtheader.setText("More Info");
		// The loan number field shows PLEDGE_NO, the field that the transaction list matches
		// against the loan number.
		txtLOAN_NUMBER.setText(transAccounts.getPLEDGE_NO());
		txtTRANS_ID.setText(transAccounts.getTRANS_ID());
		txtTYPE.setText(transAccounts.getTYPE());
		txtDEBIT.setText(transAccounts.getDEBIT());
		txtCREDIT.setText(transAccounts.getCREDIT());
		txtBALANCE.setText(transAccounts.getBALANCE());
		txtTRA_DT.setText(transAccounts.getTRA_DT());
		txtDESCR.setText(transAccounts.getDESCR());
		txtAMOUNT.setText(transAccounts.getAMOUNT());


		btnCancel = getLayoutObject(Globals.Button.Button, R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed first, and only then is the listener told.
				dismiss();
				mListener.onCancelClick();
			}
		});

		return myBaseFragmentView;
	}

	protected ProgressDialog AccountTypeDialog;

	// Local variables
	TextView txtheader;
	TextView txtLOAN_NUMBER;TextView txtTRANS_ID; TextView txtTYPE;
	TextView txtDEBIT;TextView txtCREDIT;TextView txtBALANCE;TextView txtTRA_DT;
	TextView txtDESCR;TextView txtAMOUNT;

	ScrollView scrollview1;

	// Button references
	Button btnCancel;

	// Helper interfaces and methods
	private OnClickListener mListener;
	/**
	 * Lets the host react when the dialog is closed through Cancel.
	 */
	public interface OnClickListener {
		public void onCancelClick();
	}

	/**
	 * Only one listener is kept; a later call replaces the previous one.
	 */
	public void setOnCloseClickListener(OnClickListener listener) {
		mListener = listener;
	}
}
