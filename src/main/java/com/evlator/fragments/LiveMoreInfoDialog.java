/*
 * Shows a live loan account's details, such as loan number, value, date, interest rate, duration,
 * due date, branch, weight and scheme, in a title-less dialog with a transparent background. The
 * account is passed in through the constructor, and a caller-supplied OnClickListener is told when
 * the cancel button closes the dialog. The whole view setup runs inside one try block, so a
 * failure at any step stops the steps after it but still returns the view.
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
import com.evlator.entities.LiveAccounts;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;

/**
 * The account comes in through the constructor rather than an arguments bundle, so the lint check
 * on fragment constructors is suppressed.
 */
@SuppressLint("ValidFragment")
public class LiveMoreInfoDialog extends BaseDialogFragment
{
	/**
	 * Must be set through setOnCloseClickListener before cancel is pressed, because the cancel
	 * handler calls it directly.
	 */
	private OnClickListener mListener;
	LiveAccounts live;
	ScrollView scrollview1;
	TextView txtLOAN_NUMBER, txtLOAN_VALUE, txtLOAN_DATE, txtINTEREST_RATE, txtDURATION, txtDUE_DATE, txtBRANCH_NAME, txtACT_WEIGHT, txtSCHEME_NM;
	String _txtLOAN_NUMBER, _txtLOAN_VALUE, _txtLOAN_DATE, _txtINTEREST_RATE, _txtDURATION, _txtDUE_DATE, _txtBRANCH_NAME, _txtBRANCH_ID, _txtACT_WEIGHT, _txtSCHEME_NM;
    TextView txtheader;
    String _txtheader;
	Button btnCancel;
	protected ProgressDialog AccountTypeDialog;
	int Mode = -1;
    public LiveMoreInfoDialog(LiveAccounts live)
	{
		this.live = live;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        // An exception anywhere below leaves the later fields, the cancel handler and the
        // background unset, but the inflated view, if any, is still returned.
        try{
        myBaseFragmentView = inflater.inflate(R.layout.moreinfo, container, false);
        myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
		context = this.getActivity();
		act = this.getActivity();

		// Removes the dialog's title bar; the heading comes from txtheader in the layout instead.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Touches outside the dialog don't close it, so the cancel button is the only way out that
		// this code sets up.
		getDialog().setCanceledOnTouchOutside(false);

        txtheader = getLayoutObject(Globals.TextView.TextView,R.id.txtheader);
		scrollview1 = getLayoutObject(Globals.ScrollView.ScrollView,R.id.scrollview1);
        txtLOAN_NUMBER = getLayoutObject(Globals.TextView.TextView,R.id.txtLOAN_NUMBER);
        txtLOAN_VALUE = getLayoutObject(Globals.TextView.TextView,R.id.txtLOAN_VALUE);
        txtLOAN_DATE = getLayoutObject(Globals.TextView.TextView,R.id.txtLOAN_DATE);
        txtINTEREST_RATE = getLayoutObject(Globals.TextView.TextView,R.id.txtINTEREST_RATE);
        txtDURATION = getLayoutObject(Globals.TextView.TextView,R.id.txtDURATION);
        txtDUE_DATE = getLayoutObject(Globals.TextView.TextView,R.id.txtDUE_DATE);
        txtBRANCH_NAME = getLayoutObject(Globals.TextView.TextView,R.id.txtBRANCH_NAME);
        txtACT_WEIGHT = getLayoutObject(Globals.TextView.TextView,R.id.txtACT_WEIGHT);
        txtSCHEME_NM = getLayoutObject(Globals.TextView.TextView,R.id.txtSCHEME_NM);

        txtheader.setText("More Info");
        txtLOAN_NUMBER.setText(live.getLOAN_NUMBER());
        // Empty or non-numeric LOAN_VALUE leaves only this field blank; the fields and cancel
        // button after it are still set.
        try{ txtLOAN_VALUE.setText("Rs. "+Utility.FormatAmountToString(Double.parseDouble(live.getLOAN_VALUE()))); } catch(Exception e){}
        txtLOAN_DATE.setText(live.getLOAN_DATE());
        txtINTEREST_RATE.setText(live.getINTEREST_RATE());
        txtDURATION.setText(live.getDURATION());
        txtDUE_DATE.setText(live.getDUE_DATE());
        txtBRANCH_NAME.setText(live.getBRANCH_NAME());
        txtACT_WEIGHT.setText(live.getACT_WEIGHT());
        txtSCHEME_NM.setText(live.getSCHEME_NM());

		btnCancel = getLayoutObject(Globals.Button.Button,R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
		@Override
		public void onClick(View v)
		{
			// Ignores the tap unless the base class's isReadyToPerformClick allows it.
			if (!isReadyToPerformClick())
			return;
			// The dialog is dismissed first and the listener is notified after.
			dismiss();
		    mListener.onCancelClick();
		}
		});
		
		// Clears the window background so only the layout's own background shows.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch(Exception e){}
        return myBaseFragmentView;
    }

	public void setOnCloseClickListener(OnClickListener listener)
	{
		mListener = listener;
	}
	
	/**
	 * Callback the host implements to learn that the dialog was closed with cancel.
	 */
	public interface OnClickListener
	{
		public void onCancelClick();
	}
}
