/*
 * Lists the gold items pledged under one loan account. Matching items are copied from the shared
 * Globals.DataList.GoldLoanItem_info into goldLoanItems and shown through GoldLoanItemListAdapter.
 * Tapping a row opens GoldLoanItemDetailsFragment for that item. If no item matches, the fragment
 * asks the activity to go back instead of showing an empty list.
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
import com.evlator.entities.LiveAccounts;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

import java.util.ArrayList;

public class GoldLoanItemListFragment extends  BaseFragment {

	LiveAccounts loanAccount;
	
	public GoldLoanItemListFragment(LiveAccounts _loanAccount) {
		loanAccount = _loanAccount;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        myBaseFragmentView =  inflater.inflate(R.layout.goldloanitemlist, container, false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);

		context = getActivity();
		act = getActivity();

		setHeader(act, myBaseFragmentView, this, loanAccount.getLOAN_NUMBER(), true, false);
		txt_Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		
		listView = getLayoutObject(Globals.ListView.ListView, R.id.listview);

		payButton = getLayoutObject(Globals.Button.Button, R.id.btnPay);

        goldLoanItems = new ArrayList<GoldLoanItem>();

		// A null shared list and an empty one both skip the loop and leave goldLoanItems empty.
		if (Globals.DataList.GoldLoanItem_info != null && Globals.DataList.GoldLoanItem_info.size() > 0) {
			for (GoldLoanItem ln : Globals.DataList.GoldLoanItem_info) {
				// The match ignores case, so for account "GL001", items stored as "GL001" and
				// "gl001" are both kept. Each item's loan number must be non-null here.
				if (ln.getLOAN_NUMBER().equalsIgnoreCase(loanAccount.getLOAN_NUMBER()))
					goldLoanItems.add(ln);
			}
		}

        // In the empty case onBackPressed is called while onCreateView is still running. The view
        // is still returned, and the listeners below are still attached.
        if (goldLoanItems.size() > 0) {
            GoldLoanItemListAdapter goldLoanItemListAdapter = new GoldLoanItemListAdapter(context, act, goldLoanItems);
            listView.setAdapter(goldLoanItemListAdapter);
        }
        else {
            ((AppContainer)act).onBackPressed();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                // position indexes goldLoanItems because the adapter was built from this same
                // list, so the two must stay in step if the list is rebuilt.
                GoldLoanItemDetailsFragment fragment = new GoldLoanItemDetailsFragment(goldLoanItems.get(position), loanAccount);
                Bundle args = new Bundle();
                commitFragment(context, fragment, args, AppContainer.FragmentStack, true);
            }
        });

		// The pay button is hidden with GONE, so its handler, which pushes the loan summary,
		// cannot be reached while it stays hidden.
		payButton.setVisibility(View.GONE);
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoldLoanSummaryFragment fragment = new GoldLoanSummaryFragment(
                        loanAccount);
				Bundle args = new Bundle();
				commitFragment(context, fragment, args, AppContainer.FragmentStack, true);
			}
		});

        return myBaseFragmentView;		
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
		
	// local variables references
	ListView listView;
	ArrayList<GoldLoanItem> 		goldLoanItems;
	Button payButton;
}
