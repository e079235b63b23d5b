/*
 * Shows read-only details of one gold loan item from a settled account. The loan number comes from
 * the account, and the item's name, deduction, count, weights and id come from the item. Both
 * objects arrive through the constructor and are dereferenced in onCreateView, so neither may be
 * null. The pay button in the shared item-details layout is hidden.
 */
package com.evlator.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evlator.baseclasses.BaseFragment;
import com.evlator.entities.GoldLoanItem;
import com.evlator.entities.SettledAccounts;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

public class SettledItemDetailsFragment extends BaseFragment{



	TextView itemNameView,itemIdView,itemCountView
	,netWeightView,stoneWeightView,deductionNameView,
	actWeightView, loanNumberView;


	/**
	 * Takes the item and its settled account, as passed from the item list screen when a row is
	 * tapped.
	 */
	public SettledItemDetailsFragment(GoldLoanItem item, SettledAccounts settledAccounts) {
		this.goldLoanItem = item;
		this.settledAccount = settledAccounts;
	}
	SettledAccounts settledAccount;


	Button payButton;

	GoldLoanItem goldLoanItem;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myBaseFragmentView = inflater.inflate(R.layout.goldloanitemdetails, container,false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
		context = getActivity();
		act = getActivity();
		setHeader(act, myBaseFragmentView, this, settledAccount.getLOAN_NUMBER(),true, false);
		txt_Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);


		getLayoutObject(Globals.ScrollView.ScrollView,R.id.scrollview1);

		loanNumberView =getLayoutObject(Globals.TextView.TextView,R.id.txtLOAN_NUMBER);

		itemNameView =getLayoutObject(Globals.TextView.TextView,R.id.txtITEM_NAME);

		deductionNameView =getLayoutObject(Globals.TextView.TextView,R.id.txtDEDUCTION_NAME);


		itemCountView =getLayoutObject(Globals.TextView.TextView,R.id.txtITEM_COUNT);

		actWeightView =getLayoutObject(Globals.TextView.TextView,R.id.txtACT_WT);
		netWeightView =getLayoutObject(Globals.TextView.TextView,R.id.txtNET_WT);
		stoneWeightView =getLayoutObject(Globals.TextView.TextView,R.id.txtSTONE_WT);

		itemIdView =getLayoutObject(Globals.TextView.TextView,R.id.txtITEM_ID);

		// The layout includes a pay button that this screen never shows.
		payButton =getLayoutObject(Globals.Button.Button, R.id.btnPay);

		payButton.setVisibility(View.GONE);


		// The loan number comes from the account, not the item. The item list keeps only items
		// whose loan number matches the account's, ignoring case.
		loanNumberView.setText(settledAccount.getLOAN_NUMBER());

		// Each field is filled directly from the item's getter, with no formatting.
		itemNameView.setText(goldLoanItem.getITEM_NAME());

		deductionNameView.setText(goldLoanItem.getDEDUCTION_NAME());

		itemCountView.setText(goldLoanItem.getITEM_COUNT());

		actWeightView.setText(goldLoanItem.getACT_WT());
		netWeightView.setText(goldLoanItem.getNET_WT());
		stoneWeightView.setText(goldLoanItem.getSTONE_WT());

		itemIdView.setText(goldLoanItem.getITEM_ID());



		return myBaseFragmentView;
	}
}
