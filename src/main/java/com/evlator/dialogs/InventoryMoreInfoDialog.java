/*
 * Displays one Inventory record's id, date, pledge number, item count, weights and scheme name in
 * a read-only, titleless dialog with a transparent window. The record comes in through the
 * one-argument constructor and is read during onCreateView, where each text view is looked up by
 * id and filled from the matching getter. The header text is fixed to "More Info". The cancel
 * button dismisses the dialog and then calls onCancelClick, so setOnCloseClickListener needs to be
 * called before the user can press it.
 */
package com.evlator.dialogs;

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
import com.evlator.entities.Inventory;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

/**
 * The lint check is suppressed because the class keeps a constructor that takes arguments
 * alongside the empty one.
 */
@SuppressLint("ValidFragment")
public class InventoryMoreInfoDialog extends BaseDialogFragment {

	// //////// DECLARATIONS ///////////
	ScrollView scrollview1;
	
	// Progressdialog
	protected ProgressDialog AccountTypeDialog;

	// *********** Implements OnClickListener Event for Interface over Fragment
	// ****************
	private OnClickListener mListener;

	int Mode = -1;
	
	TextView txtINVENTORYID, txtINVENTORYDATE, txtPLEDGENO, txtITEMCOUNT, txtACTUALWEIGHT,txtSTONEWEIGHT,txtNETWEIGHT,txtSCHEME_NM,txtheader;
	
	
	String _txtINVENTORYID, _txtINVENTORYDATE, _txtPLEDGENO, _txtITEMCOUNT, _txtACTUALWEIGHT,_txtSTONEWEIGHT,_txtNETWEIGHT,_txtSCHEME_NM,_txtheader;
	
	Button btnCancel;
	
	Inventory live;

	/**
	 * Leaves live unset; only the Inventory constructor supplies the record that onCreateView
	 * reads.
	 */
	public InventoryMoreInfoDialog() {
	}

	@SuppressLint("ValidFragment")
	public InventoryMoreInfoDialog(Inventory live) {
		this.live = live;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		try {
			myBaseFragmentView = inflater.inflate(
					R.layout.inventorymoreinfo, container, false);

			context = getActivity();
			act = getActivity();

			// To Remove Title from Fragment
			getDialog().getWindow().requestFeature(
					Window.FEATURE_NO_TITLE);
			// Outside touches do not close the dialog; the cancel button does.
			getDialog().setCanceledOnTouchOutside(false);			
		
			
			txtheader = getLayoutObject(
					Globals.TextView.TextView, R.id.txtheader);
			scrollview1 = getLayoutObject(
					Globals.ScrollView.ScrollView, R.id.scrollview1);
			
			txtINVENTORYID = getLayoutObject(Globals.TextView.TextView,
					R.id.txtINVENTORYID);
			txtINVENTORYDATE = getLayoutObject(Globals.TextView.TextView,
					R.id.txtINVENTORYDATE);
			txtPLEDGENO = getLayoutObject(Globals.TextView.TextView,
					R.id.txtPLEDGENO);
			txtITEMCOUNT = getLayoutObject(Globals.TextView.TextView,
					R.id.txtITEMCOUNT);
			txtACTUALWEIGHT = getLayoutObject(Globals.TextView.TextView,
					R.id.txtACTUALWEIGHT); 
			txtSTONEWEIGHT = getLayoutObject(Globals.TextView.TextView,
					R.id.txtSTONEWEIGHT);
			txtNETWEIGHT = getLayoutObject(Globals.TextView.TextView,
					R.id.txtNETWEIGHT);
			txtSCHEME_NM = getLayoutObject(Globals.TextView.TextView,
					R.id.txtSCHEME_NM);
			
			
			txtheader.setText("More Info");
			// Each view receives the getter's value directly, so what is shown is the Inventory's
			// stored value with no formatting.
			txtINVENTORYID.setText(live.getINVENTORY_ID());
			txtINVENTORYDATE.setText(live.getINV_DT());
			txtPLEDGENO.setText(live.getPLEDGE_NO());
			txtITEMCOUNT.setText(live.getITEM_COUNT());
			txtACTUALWEIGHT.setText(live.getACT_WT());
			txtSTONEWEIGHT.setText(live.getSTONE_WT());
			txtNETWEIGHT.setText(live.getNET_WT());
			txtSCHEME_NM.setText(live.getSCHEME_NM());
			
			btnCancel = getLayoutObject(Globals.Button.Button,
					R.id.btnCancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Dismisses first, then notifies, so the listener runs after dismiss has been
					// requested.
					dismiss();
					mListener.onCancelClick();
				}
			});	
		
			getDialog().getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));

		} catch (Exception e) {

		}
		return myBaseFragmentView;
	}
		

	/**
	 * Callback the host implements to learn that the dialog was closed with cancel.
	 */
	public interface OnClickListener {
		void onCancelClick();
	}

	// *********************************************************************************************

	public void setOnCloseClickListener(OnClickListener eventlistener) {
		mListener = eventlistener;
	}

}
