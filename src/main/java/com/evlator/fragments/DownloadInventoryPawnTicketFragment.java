/*
 * Lists the inventory entries held in Globals.DataList.Inventory_info in an expandable list,
 * reusing the gold loan live account layout under an "Inventory List" header. The adapter is built
 * once in onCreateView from the shared list and also receives this fragment. Group expansion is
 * limited to one open group at a time.
 */
package com.evlator.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.evlator.adapters.DownloadPawnTicketInventoryListAdapter;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

public class DownloadInventoryPawnTicketFragment extends BaseFragment {

	ExpandableListView listView;
	int expandedGroup = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myBaseFragmentView = inflater.inflate(R.layout.goldloanliveaccountlist,
				container, false);

		// Touches are ignored while another window covers this view.
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);

		context = getActivity();
		act = getActivity();
		setHeader(act, myBaseFragmentView, this, "Inventory List", true, false);

		txt_Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		listView = (ExpandableListView) myBaseFragmentView
				.findViewById(R.id.listview);

		// Expanding a new group collapses the previously expanded one: with group 1 open,
		// expanding group 3 collapses 1 and records 3.
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				if (expandedGroup != -1 && groupPosition != expandedGroup) {
					listView.collapseGroup(expandedGroup);
				}

				expandedGroup = groupPosition;
			}
		});

		listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
			}
		});

		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				return false;
			}
		});
		// The adapter receives the shared inventory list when the view is created.
		DownloadPawnTicketInventoryListAdapter adapter = new DownloadPawnTicketInventoryListAdapter(
				context, this, act, Globals.DataList.Inventory_info);
		listView.setAdapter(adapter);
		return myBaseFragmentView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
