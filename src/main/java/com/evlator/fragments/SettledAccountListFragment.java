/*
 * Lists the settled gold loan accounts held in the shared global settled-account list, in an
 * expandable list headed "Settled Accounts". The list is passed to
 * GoldLoanSettledAccountListAdapter as it is, with no filtering or fetch. The fragment also passes
 * itself to the adapter. Expanding a group collapses the one expanded before it, so at most one
 * stays open.
 */
package com.evlator.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.evlator.adapters.GoldLoanSettledAccountListAdapter;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

public class SettledAccountListFragment extends BaseFragment{


	ExpandableListView accountListView;

	/**
	 * Set only on expand. Because the collapse listener does nothing, after a manual collapse this
	 * can still name a group that is already closed.
	 */
	int expandedGroup = -1; // To keep track of the expanded item


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myBaseFragmentView = inflater.inflate(R.layout.goldloanliveaccountlist, container,false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
		context = getActivity();
		act = getActivity();
		setHeader(act, myBaseFragmentView, this, "Settled Accounts",true, false);
		txt_Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		accountListView = (ExpandableListView) myBaseFragmentView.findViewById(R.id.listview);

		accountListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// For example, with group 0 open, expanding group 2 collapses 0 and records 2.
				if (expandedGroup != -1 && groupPosition != expandedGroup) {
					accountListView.collapseGroup(expandedGroup);
				}
				expandedGroup = groupPosition;
			}
		});
		accountListView
		.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
			}
		});
		accountListView
		.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {


			@Override
			public boolean onChildClick(ExpandableListView arg0, View arg1,
					int arg2, int arg3, long arg4) {
				// Child clicks are not consumed here.
				return false;
			}
		});

		// The adapter gets the global list object itself, so the screen shows whatever that list
		// holds when the view is created.
		GoldLoanSettledAccountListAdapter accountAdapter = new GoldLoanSettledAccountListAdapter(context,this, act, Globals.DataList.SettledAccounts_info);
		accountListView.setAdapter(accountAdapter);

		return myBaseFragmentView;
	}
	@Override
	public void onResume() {
		super.onResume();
	}
}
