/*
 * Lists the live accounts from Globals.DataList.LiveAccounts_info through BulkPayAdapter and moves
 * the user to a cart summary once at least one account is in
 * Globals.DataList.SelectedCartLiveAccounts_info. That selection list is a shared global:
 * onCreateView empties it, and the adapter is handed this fragment along with the account list.
 * The pay button and, after returning via back, the go-to-cart button both push a
 * BulkPayCartSummaryFragment with an empty Bundle onto AppContainer.FragmentStack.
 * setPayButtonVisibility lets other code show or hide the pay area.
 */
package com.evlator.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evlator.activities.AppContainer;
import com.evlator.adapters.BulkPayAdapter;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;

public class BulkPayFragment extends BaseFragment {

	BulkPayAdapter adapter;
	ListView listView;
	Button payButton;
	LinearLayout payWrapper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myBaseFragmentView = inflater.inflate(R.layout.bulkpaymentitemlist,
				container, false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
		context = getActivity();
		act = getActivity();
		
		setHeader(act, myBaseFragmentView, this, "Live Accounts", true, false);

		// Emptying the shared selection on every view creation means each fresh visit starts with
		// an empty cart; this runs before the adapter is built over the account list.
		Globals.DataList.SelectedCartLiveAccounts_info.clear();
		txt_Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		//Initialise ListView
		listView = getLayoutObject(Globals.ListView.ListView, R.id.listview);
		
		payButton = getLayoutObject(Globals.Button.Button, R.id.btnPay);
		payButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tap is ignored whenever the base fragment's isReadyToPerformClick check
				// fails.
				if (!isReadyToPerformClick())
					return;
				
				// With nothing selected the user gets a toast and stays on this screen.
				if(Globals.DataList.SelectedCartLiveAccounts_info.size() > 0) {
					BulkPayCartSummaryFragment  bulkPayCartSummaryFragment = new BulkPayCartSummaryFragment();
					Bundle bulkPayCartSummaryFragmentBundle = new Bundle();
					BulkPayFragment.this
							.commitFragment(context, bulkPayCartSummaryFragment,
									bulkPayCartSummaryFragmentBundle,
									AppContainer.FragmentStack, true);
				} else {
					Utility.showToast(context, "Select any loan number to pay");
				}
			}
		});
		
		payWrapper = getLayoutObject(Globals.LinearLayout.LinearLayout, R.id.llPayWrapper);
		
		// Initialise adapter
		adapter = new BulkPayAdapter(context, this, act, Globals.DataList.LiveAccounts_info);
		listView.setAdapter(adapter);

		return myBaseFragmentView;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onResumeAfterBackPressed() {
		/* If user has selected something, show GoToCart Button and set its click action */
		if(Globals.DataList.SelectedCartLiveAccounts_info.size() > 0) {
			ImageButton goToCartButton = (ImageButton) myBaseFragmentView.findViewById(R.id.btn_GoToCart);
			goToCartButton.setVisibility(View.VISIBLE);
			goToCartButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isReadyToPerformClick())
						return;
					
					/*Go to cart summary fragment*/
					BulkPayCartSummaryFragment  bulkPayCartSummaryFragment = new BulkPayCartSummaryFragment();
					Bundle bulkPayCartSummaryFragmentBundle = new Bundle();
					BulkPayFragment.this
							.commitFragment(context, bulkPayCartSummaryFragment,
									bulkPayCartSummaryFragmentBundle,
									AppContainer.FragmentStack, true);
				}
			});
		}
	}
	
	/**
	 * GONE removes the pay area from layout entirely rather than leaving blank space; payWrapper
	 * is assigned in onCreateView, so calling this before the view exists throws a
	 * NullPointerException.
	 */
	public void setPayButtonVisibility(boolean status) {
		payWrapper.setVisibility(status ? View.VISIBLE:View.GONE);
	}
}
