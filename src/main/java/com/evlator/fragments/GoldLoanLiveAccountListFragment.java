/*
 * Lists live loan accounts from the shared Globals.DataList.LiveAccounts_info in an expandable
 * list. The adapter receives this fragment as well as the list. Each time the view is created, the
 * shared selected-cart list is emptied. When onResumeAfterBackPressed runs with a non-empty cart,
 * a cart button appears that opens GoldLoanCartSummaryFragment.
 */
package com.evlator.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import com.evlator.activities.AppContainer;
import com.evlator.adapters.GoldLoanLiveAccountListAdapter;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

public class GoldLoanLiveAccountListFragment extends BaseFragment {

	/**
	 * -1 means no group has been expanded yet; the expand listener updates this field, and the
	 * collapse listener does not reset it.
	 */
	int expandedGroupPosition = -1;

	public GoldLoanLiveAccountListFragment() {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        myBaseFragmentView =  inflater.inflate(R.layout.goldloanliveaccountlist, container, false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);

		context = getActivity();
		act = getActivity();

		setHeader(act, myBaseFragmentView, this, "Live Accounts", true, false);

        // Emptying the shared cart here means every new visit to this screen starts with no
        // accounts selected.
        Globals.DataList.SelectedCartLiveAccounts_info.clear();

		txt_Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		accountsListView = (ExpandableListView)myBaseFragmentView.findViewById(R.id.listview);

		// Keep only one group expanded at a time
		accountsListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Example: group 2 is open and the user expands group 5, so group 2 is collapsed
				// and the field becomes 5. Collapsing a group that is already closed has no
				// visible effect.
				if (expandedGroupPosition != -1 && groupPosition != expandedGroupPosition) {
					accountsListView.collapseGroup(expandedGroupPosition);
				}
				expandedGroupPosition = groupPosition;
			}
		});

		accountsListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
			}
		});

		accountsListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View clickView, int groupPosition, int childPosition, long id) {
				// Returning false leaves the click unconsumed.
				return false;
			}
		});

		accountListAdapter = new GoldLoanLiveAccountListAdapter(context, this, act, Globals.DataList.LiveAccounts_info);
		accountsListView.setAdapter(accountListAdapter);

        return myBaseFragmentView;		
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The cart size is checked on each call. The click listener is set again each time, replacing
	 * the previous one.
	 */
	@Override
	public void onResumeAfterBackPressed() {
		if (Globals.DataList.SelectedCartLiveAccounts_info.size() > 0) {
			// The button is looked up inside this fragment's own inflated view.
			ImageButton imgbtnGoToCart = (ImageButton)myBaseFragmentView.findViewById(R.id.btn_GoToCart);
			imgbtnGoToCart.setVisibility(View.VISIBLE);
			imgbtnGoToCart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GoldLoanCartSummaryFragment fragment = new GoldLoanCartSummaryFragment();
                    Bundle args = new Bundle();
                    commitFragment(context, fragment, args, AppContainer.FragmentStack, true);
				}
			});
		}
	}

	// Local variables references
	ExpandableListView accountsListView;
	GoldLoanLiveAccountListAdapter accountListAdapter;

}
