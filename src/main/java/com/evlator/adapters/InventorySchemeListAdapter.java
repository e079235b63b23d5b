/*
 * Lists the schemes available for one inventory, holding that inventory and its balance info for
 * the whole list. Each row's more-info button builds a SchemeMoreInfoDialog from the inventory,
 * the scheme at that group position and the balance info. It then commits that screen with
 * AppContainer.FragmentStack through the hosting AvailableSchemeListFragment. Nothing here calls
 * the network; all data comes from the constructor.
 */
package com.evlator.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evlator.activities.AppContainer;
import com.evlator.dialogs.SchemeMoreInfoDialog;
import com.evlator.entities.BalanceInfo;
import com.evlator.entities.Inventory;
import com.evlator.entities.InventoryScheme;
import com.evlator.fragments.AvailableSchemeListFragment;
import com.evlator.mafin.R;

import java.util.ArrayList;

/**
 * One group per scheme, headed by its name. The child's more-info button opens the scheme screen
 * (SchemeMoreInfoDialog is a BaseFragment, so it is committed, not shown).
 */
public class InventorySchemeListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    ArrayList<InventoryScheme> schemes;
    FragmentActivity activity;
    AvailableSchemeListFragment fragment;
    /**
     * The same inventory and balance info go with every scheme; only the scheme changes per row.
     */
    Inventory inventory;
    BalanceInfo balanceInfo;

    public InventorySchemeListAdapter(Context context, AvailableSchemeListFragment fragment, FragmentActivity activity, ArrayList<InventoryScheme> list, Inventory inventory, BalanceInfo balanceInfo) {
        this.context = context;
        this.activity = activity;
        this.fragment = fragment;
        this.schemes = list;
        this.inventory = inventory;
        this.balanceInfo = balanceInfo;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Each group's single child is the scheme itself.
        return schemes.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions plus one, e.g. child 0 is 1; they are not declared stable.
        return childPosition + 1;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Inflates only when no recycled row is given.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.goldloanliveaccountslist_item, null);
        }

        Button btnMoreInfo = (Button) convertView.findViewById(R.id.btnMoreInfo);
        Button btnpayNow = (Button) convertView.findViewById(R.id.btnpayNow);
        Button btnItemInfo = (Button) convertView.findViewById(R.id.btnItemInfo);

        // The shared buttons layout is cut down to more-info alone; both buttons are hidden on
        // every bind so recycled rows stay that way.
        btnpayNow.setVisibility(View.GONE);
        btnItemInfo.setVisibility(View.GONE);

        // Reattached on each bind so a recycled row opens the scheme at its current position.
        btnMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeMoreInfoDialog schemeInfo = new SchemeMoreInfoDialog(inventory, schemes.get(groupPosition), balanceInfo);
                // The Bundle is empty; all data reaches the screen through its constructor.
                fragment.commitFragment(context, schemeInfo, new Bundle(), AppContainer.FragmentStack, true);
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always exactly one child per scheme.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return schemes.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return schemes.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition + 1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // The header is the scheme name without surrounding whitespace, e.g. " S1 " shows as "S1".
        String headerTitle = ((InventoryScheme) getGroup(groupPosition)).getScheme().trim().replaceAll("^\\s+", "");

        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.listTitle);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        ImageView imgArrow = (ImageView) convertView.findViewById(R.id.imgArrow);

        // The arrow follows expansion state and is set on each bind.
        if (isExpanded)
            imgArrow.setImageResource(R.drawable.uparrow);
        else
            imgArrow.setImageResource(R.drawable.downarrow);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
