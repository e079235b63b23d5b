/*
 * Shows each deposit account as a collapsible row whose single child holds action buttons. The
 * list given to the constructor is read directly by position and is not copied. Each group header
 * shows the deposit number and an up or down arrow for its expanded state. In the child row, the
 * more-info button opens a DepositMoreInfoDialog on the activity's fragment manager. The pay-now
 * button asks the owning fragment to commit a DepositSummaryFragment for the same account onto
 * AppContainer.FragmentStack.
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
import com.evlator.entities.DepositAccounts;
import com.evlator.fragments.DepositLiveAccountListFragment;
import com.evlator.fragments.DepositMoreInfoDialog;
import com.evlator.fragments.DepositSummaryFragment;
import com.evlator.mafin.R;

import java.util.ArrayList;

public class DepositLiveAccountListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Backs both groups and children: group position N always maps to accounts.get(N).
     */
    ArrayList<DepositAccounts> accounts;
    FragmentActivity activity;
    /**
     * Owning fragment whose commitFragment performs the navigation started by the pay-now button.
     */
    DepositLiveAccountListFragment fragment;

    public DepositLiveAccountListAdapter(Context context,DepositLiveAccountListFragment fragment, FragmentActivity activity, ArrayList<DepositAccounts> list) {
        this.context = context;
        this.activity = activity;
        this.fragment = fragment;
        accounts = list;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child position is ignored because every group has exactly one child, and that child is
        // the same account object as its group.
        return accounts.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are position plus one, so they follow the row's position rather than the account;
        // hasStableIds reports false to match.
        return childPosition+1;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Reuses a recycled row when one is passed in, and inflates the shared loan-item layout
        // only when none is.
        if (convertView == null){
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.goldloanliveaccountslist_item, null);
        }

        Button btnMoreInfo = (Button)convertView.findViewById(R.id.btnMoreInfo);
        Button btnpayNow = (Button)convertView.findViewById(R.id.btnpayNow);
        Button btnItemInfo = (Button)convertView.findViewById(R.id.btnItemInfo);

        // Hidden on every bind, so a recycled row never shows it.
        btnItemInfo.setVisibility(View.GONE);

        // Listeners are set again on every bind because a recycled row may have belonged to
        // another group. Each one captures the current groupPosition, so a click on the row for
        // group 2 opens the dialog for accounts.get(2).
        btnMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DepositMoreInfoDialog dialog = new DepositMoreInfoDialog(accounts.get(groupPosition));
                dialog.setOnCloseClickListener(new DepositMoreInfoDialog.OnClickListener() {
                    @Override
                    public void onCancelClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show(activity.getSupportFragmentManager(), "Dialog");
            }
        });
        btnpayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DepositSummaryFragment oDepositSummaryFragment  = new DepositSummaryFragment(accounts.get(groupPosition));
                // The bundle stays empty because the account reaches the fragment through its
                // constructor.
                Bundle args = new Bundle();
                fragment.commitFragment(context,oDepositSummaryFragment,args, AppContainer.FragmentStack,true);

            }
        });


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child per account: the button row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return accounts.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return accounts.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition+1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String headerTitle = "";

        // The header text is the deposit number with outer whitespace removed, so "  DP1001 "
        // becomes "DP1001".
        headerTitle = ((DepositAccounts) getGroup(groupPosition)).getDEPOSIT_NO().trim().replaceAll("^\\s+", "");

        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.listTitle);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        ImageView imgArrow = (ImageView) convertView
                .findViewById(R.id.imgArrow);
        ImageView imgLogo = (ImageView) convertView
                .findViewById(R.id.imgLogo);
        imgLogo.setImageResource(R.drawable.ic_deposit);

        // The arrow reflects the expanded state passed in: up when the group is open and down when
        // it is closed.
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
