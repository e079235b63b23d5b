/*
 * Shows one pledged gold item of a loan account. The item and the account come in through the
 * constructor and are read only in onCreateView. That method inflates the layout, sets the header
 * to the account's loan number, looks up each text view by id and fills it from the item's fields.
 * A pay button that would open the loan summary is wired up but hidden.
 */
package com.evlator.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evlator.activities.AppContainer;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.entities.GoldLoanItem;
import com.evlator.entities.LiveAccounts;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

public class GoldLoanItemDetailsFragment extends BaseFragment {

	GoldLoanItem goldLoanItem;
	LiveAccounts loanAccount;

	/**
	 * Both arguments must be non-null by the time the view is created, since onCreateView reads
	 * the loan number and every item field without checks.
	 */
	public GoldLoanItemDetailsFragment(GoldLoanItem goldLoanItem,
			LiveAccounts _loanAccount) {
		this.goldLoanItem = goldLoanItem;
		loanAccount = _loanAccount;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		myBaseFragmentView = inflater.inflate(R.layout.goldloanitemdetails,
				container, false);
		// With this flag the view drops any touch that arrives while another visible window covers
		// it.
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);

		// Both fields hold the same activity; the pay click handler later passes context to
		// commitFragment.
		context = getActivity();
		act = getActivity();

		setHeader(act, myBaseFragmentView, this, loanAccount.getLOAN_NUMBER(),
				true, false);
		// Sets the inherited header text view to 18 scaled pixels, a unit that follows the user's
		// font size setting.
		txt_Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		// The returned scroll view is not kept.
		getLayoutObject(Globals.ScrollView.ScrollView, R.id.scrollview1);

		// Get the widgets reference from layout
		loanNumberView = getLayoutObject(Globals.TextView.TextView, R.id.txtLOAN_NUMBER);
		itemNameView = getLayoutObject(Globals.TextView.TextView, R.id.txtITEM_NAME);
		deductionNameView = getLayoutObject(Globals.TextView.TextView, R.id.txtDEDUCTION_NAME);
		itemCountView = getLayoutObject(Globals.TextView.TextView, R.id.txtITEM_COUNT);
		actualWeightView = getLayoutObject(Globals.TextView.TextView, R.id.txtACT_WT);
		netWeightView = getLayoutObject(Globals.TextView.TextView, R.id.txtNET_WT);
		stoneWeightView = getLayoutObject(Globals.TextView.TextView, R.id.txtSTONE_WT);
		itemIdView = getLayoutObject(Globals.TextView.TextView, R.id.txtITEM_ID);

		payButton = getLayoutObject(Globals.Button.Button, R.id.btnPay);
		// GONE hides the button and removes its space from the layout, so its click handler cannot
		// fire while it stays hidden.
		payButton.setVisibility(View.GONE);
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The summary fragment gets the same account object, and it is pushed onto
				// AppContainer.FragmentStack; the final true is passed through to commitFragment.
				GoldLoanSummaryFragment fragment = new GoldLoanSummaryFragment(
						loanAccount);
				Bundle args = new Bundle();
				commitFragment(context, fragment, args, AppContainer.FragmentStack, true);
			}
		});

		// Set values to the widgets
		loanNumberView.setText(loanAccount.getLOAN_NUMBER());
		itemNameView.setText(goldLoanItem.getITEM_NAME());
		deductionNameView.setText(goldLoanItem.getDEDUCTION_NAME());
		itemCountView.setText(goldLoanItem.getITEM_COUNT());
		actualWeightView.setText(goldLoanItem.getACT_WT());
		netWeightView.setText(goldLoanItem.getNET_WT());
		stoneWeightView.setText(goldLoanItem.getSTONE_WT());
		itemIdView.setText(goldLoanItem.getITEM_ID());

		return myBaseFragmentView;
	}

	// Local class references
	TextView loanNumberView;
	TextView itemNameView;
	TextView deductionNameView;
	TextView itemCountView;
	TextView actualWeightView;
	TextView netWeightView;
	TextView stoneWeightView;
	TextView itemIdView;

	Button payButton;

}
