/*
 * Shows inventory schemes in an expandable list. InventorySchemeListAdapter gets the Inventory and
 * BalanceInfo from the fragment's arguments, plus the shared Globals.DataList.InventoryScheme_info
 * list. The group-expand listener keeps at most one group open by collapsing the previously
 * expanded group, which it tracks in selectedGroup. The collapse listener does nothing, and the
 * child-click listener reports every click as unhandled.
 */
package com.evlator.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.evlator.adapters.InventorySchemeListAdapter;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.entities.BalanceInfo;
import com.evlator.entities.Inventory;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

public class AvailableSchemeListFragment extends BaseFragment {
    Inventory inventory;

    ExpandableListView expandableListView;
    BalanceInfo balanceInfo;

    /**
     * -1 until a group is first expanded, then the last expanded position; a collapse does not
     * reset it, so it may name a group that is already closed.
     */
    int selectedGroup = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myBaseFragmentView = inflater.inflate(R.layout.goldloanliveaccountlist, container, false);
        myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
        context = this.getActivity();
        act = this.getActivity();
        setHeader(act, myBaseFragmentView, this, "Inventory Scheme List", true, false);
        Bundle b = this.getArguments();
        // Both values must have been stored as Serializable under these keys; without arguments b
        // is null and this throws.
        inventory = (Inventory) b.getSerializable("Inventory");
        balanceInfo = (BalanceInfo) b.getSerializable("BalanceInfo");
        txt_Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        expandableListView = (ExpandableListView) myBaseFragmentView.findViewById(R.id.listview);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: with group 2 open, expanding group 5 collapses 2 and stores 5. Closing
                // 5 and opening it again collapses nothing, because it matches selectedGroup.
                if (selectedGroup != -1 && groupPosition != selectedGroup) {
                    expandableListView.collapseGroup(selectedGroup);
                }
                selectedGroup = groupPosition;

            }

        });
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }

        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Returning false reports the child click as not handled here.
                return false;
            }

        });
        InventorySchemeListAdapter adapter = new InventorySchemeListAdapter(context, this, act, Globals.DataList.InventoryScheme_info, inventory, balanceInfo);
        expandableListView.setAdapter(adapter);
        return myBaseFragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
