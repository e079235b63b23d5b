/*
 * Lists deposit accounts from Globals.DataList.Deposit_info in an ExpandableListView through
 * DepositLiveAccountListAdapter and keeps at most one group expanded at a time. The expand
 * listener remembers the open group in expandedGroup and collapses it when a different group
 * expands. The collapse listener does nothing, and the child-click listener returns false, so
 * neither changes the list's default behaviour.
 */
package com.evlator.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.evlator.adapters.DepositLiveAccountListAdapter;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

public class DepositLiveAccountListFragment extends BaseFragment {

	ExpandableListView listView;
	/**
	 * -1 means no group has been expanded yet. The value is not cleared on collapse, so it keeps
	 * the last expanded position even after the user closes that group.
	 */
	int expandedGroup = -1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myBaseFragmentView = inflater.inflate(R.layout.goldloanliveaccountlist,
				container, false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
		context = getActivity();
		act = getActivity();
		
		// Header
		setHeader(act, myBaseFragmentView, this, "Deposit Accounts", true, false);

		txt_Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		// Initialise ListView
		listView = (ExpandableListView) myBaseFragmentView.findViewById(R.id.listview);
		/*  ---------- EXPANDABLE LISTVIEW ------------------ */
		// Listener called when any group is parent is expanded 
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapse previously opened group
				if(expandedGroup != -1 && groupPosition !=expandedGroup)
					listView.collapseGroup(expandedGroup);

				// Save opened group position
				expandedGroup=groupPosition;
			}
		});

		// Listener called when group is collapsed
		listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
			}
		});
		// Listener called when child is clicked
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Returning false leaves the click unconsumed, so the list's default handling
				// still applies.
				return false;
			}
		});

		// Initialise adapter
		DepositLiveAccountListAdapter adapter = new DepositLiveAccountListAdapter(context, this, act,
				Globals.DataList.Deposit_info);
		listView.setAdapter(adapter);

		return myBaseFragmentView;
	}
	@Override
	public void onResume() {
		super.onResume();

	}
}
