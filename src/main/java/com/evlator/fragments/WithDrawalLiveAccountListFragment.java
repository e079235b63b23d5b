/*
 * Shows the accounts in Globals.DataList.Withdrawal_info as an expandable list, reusing the live
 * account list layout under a header titled "Withdrawal Accounts". The expand listener keeps at
 * most one group open by collapsing the previously expanded one, whose position is tracked in
 * expandedGroup. The adapter receives the context, this fragment, the activity and the shared
 * list.
 */
package com.evlator.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.evlator.adapters.WithDrawalLiveAccountListAdapter;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

public class WithDrawalLiveAccountListFragment extends BaseFragment {


    /**
     * -1 means no group has been expanded yet; the collapse listener does not reset it, so it
     * keeps the last expanded position.
     */
    int expandedGroup = -1;
    ExpandableListView expandableList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //Get a reference to the base fragment view
        myBaseFragmentView = inflater.inflate(R.layout.goldloanliveaccountlist, container, false);

        //Filter touches while the window is obscured
        myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);

        //Get Application Context
        context = getActivity();

        act = getActivity();

        //Setting Header
        setHeader(act, myBaseFragmentView, this, "Withdrawal Accounts", true, false);

        //Resizing Controls Font Size.
        txt_Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        expandableList = (ExpandableListView) myBaseFragmentView.findViewById(R.id.listview);

        //Event
        expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                //collapse the old expanded group, if not the same
                //as new group to expand

                if (expandedGroup != -1 && groupPosition != expandedGroup) {
                    expandableList.collapseGroup(expandedGroup);
                }
                expandedGroup = groupPosition;

            }
        });

        //Event
        expandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        //Event
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Returning false leaves the click unconsumed, so the list's default handling
                // applies.
                return false;

            }
        });

        //Setting the adapter to the list view
        WithDrawalLiveAccountListAdapter listadapter = new WithDrawalLiveAccountListAdapter(context, this, act, Globals.DataList.Withdrawal_info);
        expandableList.setAdapter(listadapter);


        return myBaseFragmentView;

    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
