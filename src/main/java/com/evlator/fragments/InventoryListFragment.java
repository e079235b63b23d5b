/*
 * Shows the inventory list as an expandable list backed by the shared Globals inventory data. A
 * group-expand listener remembers the last expanded group and collapses it when another group
 * opens, so at most one group stays open. The collapse and child-click listeners do nothing.
 */
package com.evlator.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.evlator.adapters.InventoryListAdapter;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

public class InventoryListFragment extends BaseFragment 
{
	ExpandableListView listView;
	/**
	 * -1 means no group has been expanded yet.
	 */
	int previousGroup = -1;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        myBaseFragmentView = inflater.inflate(R.layout.goldloanliveaccountlist, container, false);
        myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
        context = this.getActivity();
		act = this.getActivity();
		setHeader(act, myBaseFragmentView, this, "Inventory List", true, false);
		
		txt_Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        listView = (ExpandableListView) myBaseFragmentView.findViewById(R.id.listview);

		// Keep only one group expanded at a time
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
		{
			@Override
			public void onGroupExpand(int groupPosition)
			{
				// Re-expanding the same group skips the collapse. For example, with group 2 open,
				// expanding group 4 collapses 2 and records 4.
				if(previousGroup != -1 && groupPosition != previousGroup)
				{
					listView.collapseGroup(previousGroup);
				}
				previousGroup = groupPosition;
			}
		});
		
		listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener()
		{
			@Override
			public void onGroupCollapse(int groupPosition)
			{}
		});
		
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
			{
				// Returning false leaves the click unconsumed, so default list handling still
				// runs.
				return false;
			}
		});
		
		// The adapter also receives this fragment, along with the shared inventory list.
		InventoryListAdapter inventoryListAdapter = new InventoryListAdapter(context,
				this, act, Globals.DataList.Inventory_info);
		listView.setAdapter(inventoryListAdapter);
        return myBaseFragmentView;
    }

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
