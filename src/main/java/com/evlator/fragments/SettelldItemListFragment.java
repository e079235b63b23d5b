/*
 * Shows the gold loan items that belong to one settled account and opens an item's detail screen
 * when the user taps it. onCreateView inflates the layout and puts the account's loan number in
 * the header. It then copies the matching items out of the shared global item list into loanItems
 * and binds them to a GoldLoanItemListAdapter. If no item matches, it calls the host activity's
 * back press instead. The pay button is always hidden on this screen.
 */
package com.evlator.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.evlator.activities.AppContainer;
import com.evlator.adapters.GoldLoanItemListAdapter;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.entities.GoldLoanItem;
import com.evlator.entities.SettledAccounts;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

import java.util.ArrayList;

public class SettelldItemListFragment extends BaseFragment{

	SettledAccounts settledAccount;

	Button payButton;

	ListView listView;
	/**
	 * The account is dereferenced in onCreateView for both the header and the filter, so it must
	 * not be null.
	 */
	public SettelldItemListFragment(SettledAccounts settledAccount) {
		this.settledAccount = settledAccount;
	}
	ArrayList<GoldLoanItem> loanItems;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myBaseFragmentView = inflater.inflate(R.layout.goldloanitemlist, container,false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
		context = getActivity();
		act = getActivity();
		setHeader(act, myBaseFragmentView, this, settledAccount.getLOAN_NUMBER(),true, false);
		txt_Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		listView = getLayoutObject(Globals.ListView.ListView,R.id.listview);
		payButton  =getLayoutObject(Globals.Button.Button, R.id.btnPay);

		loanItems = new  ArrayList<GoldLoanItem>();

		// A null or empty global list leaves loanItems empty, which leads to the back press below.
		if(Globals.DataList.GoldLoanItem_info != null && Globals.DataList.GoldLoanItem_info.size() > 0){

			for (GoldLoanItem goldLoanItem : Globals.DataList.GoldLoanItem_info) {
				// The match ignores case, so an item with "gl001" is kept for an account with
				// "GL001".
				if(goldLoanItem.getLOAN_NUMBER().equalsIgnoreCase(settledAccount.getLOAN_NUMBER())){
					loanItems.add(goldLoanItem);
				}
			}
		}

		// After the back press, the rest of onCreateView still runs: it attaches the click
		// listener, hides the button and returns the view.
		if(loanItems.size() >0){
			GoldLoanItemListAdapter itemAdapter = new GoldLoanItemListAdapter(context,act, loanItems);
			listView.setAdapter(itemAdapter);
		}else{
			((AppContainer)act).onBackPressed();
		}


		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				// The position is used as an index into loanItems, the same list the adapter was
				// built from.
				SettledItemDetailsFragment mFragment = new SettledItemDetailsFragment(loanItems.get(position), settledAccount);
				Bundle args = new Bundle();
				commitFragment(context,mFragment,args,AppContainer.FragmentStack, true);	
			}
		});
		payButton.setVisibility(View.GONE);
		return myBaseFragmentView;
	}
	@Override
	public void onResume() {
		super.onResume();
	}
}
