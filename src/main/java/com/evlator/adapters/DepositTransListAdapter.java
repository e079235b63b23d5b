/*
 * Shows transactions grouped by transaction id. Each group header shows the id and date, and
 * expanding a group lists matching rows with their description, debit, credit and balance.
 * Grouping lives in two fields that are rebuilt on demand: getGroupCount rebuilds groupList from
 * the full list, and getChildrenCount rebuilds childList for one group. getGroup reads groupList
 * and getChild reads childList, so each depends on the matching count call having run first.
 * getChild makes that call itself.
 */
package com.evlator.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evlator.entities.TransactionTable;
import com.evlator.mafin.R;
import com.evlator.utilities.Utility;

import java.util.ArrayList;

public class DepositTransListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Holds the first row of each group, in list order; rebuilt by every getGroupCount call.
     */
    ArrayList<TransactionTable> groupList;
    /**
     * Holds the rows of the group most recently counted; overwritten each time getChildrenCount
     * runs for any group.
     */
    ArrayList<TransactionTable> childList;
    ArrayList<TransactionTable> transactions;

    public DepositTransListAdapter(Context context, FragmentActivity activity, ArrayList<TransactionTable> list) {
        this.context = context;
        // The list must hold at least one row, because the constructor and getGroupCount both read
        // index 0.
        this.transactions = list;

        // Fails early when the first balance is not a number
        Double.parseDouble(list.get(0).getBALANCE());
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Rebuilds childList for this group, so the lookup below indexes this group's rows and not
        // those of whichever group was counted last.
        getChildrenCount(groupPosition);
        return childList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition+1;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        TransactionTable pr = (TransactionTable) getChild(groupPosition, childPosition);

        if (convertView == null){
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.transdetails, null);
        }

        // Display headers only for first element in child list
        LinearLayout header = (LinearLayout)convertView.findViewById(R.id.llHeader);
        if(childPosition == 0){
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }

        TextView txtDescription = (TextView) convertView.findViewById(R.id.txtDescription);
        TextView txtDebit = (TextView) convertView.findViewById(R.id.txtDebit);
        TextView txtCredit = (TextView) convertView.findViewById(R.id.txtCredit);
        TextView txtBalance = (TextView) convertView.findViewById(R.id.txtBalance);

        txtDescription.setText(pr.getDESCR());
        // Amounts are parsed as doubles and shown as absolute values, so a debit stored as "-250"
        // displays as "Rs. " followed by the formatted 250. A non-numeric string throws
        // NumberFormatException here.
        txtDebit.setText("Rs. "+Utility.FormatAmountToString(Math.abs(Double.parseDouble(pr.getDEBIT()))));
        txtCredit.setText("Rs. "+Utility.FormatAmountToString(Math.abs(Double.parseDouble(pr.getCREDIT()))));
        txtBalance.setText("Rs. "+Utility.FormatAmountToString(Math.abs(Double.parseDouble(pr.getBALANCE()))));

        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        TransactionTable res = (TransactionTable)getGroup(groupPosition);
        // Children are matched by id across the whole list, ignoring case, and not only within the
        // group's run. With ids A, A, B, A, the first A group lists three rows.
        childList = new ArrayList<>();
        for(TransactionTable trans : transactions){
            if(res.getTRANS_ID().equalsIgnoreCase(trans.getTRANS_ID())) {
                childList.add(trans);
            }
        }
        return childList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        TransactionTable prevTrans, nextTrans;
        // Starts a fresh list on each call, seeded with the first row, so the count is at least 1.
        prevTrans = transactions.get(0);
        groupList = new ArrayList<>();
        groupList.add(prevTrans);
        // Groups are runs of consecutive rows with the same id, ignoring case, and each run is
        // represented by its first row. For ids A, A, B, A this gives three groups, from rows 0, 2
        // and 3.
        for(int i = 1 ; i< transactions.size() ; i++ ){
            nextTrans = transactions.get(i);
            if(i != 0 && !prevTrans.getTRANS_ID().equalsIgnoreCase(nextTrans.getTRANS_ID()) ) {
                groupList.add(nextTrans);
                // prevTrans moves only when a new run starts, so each row is compared with the
                // first row of the current run.
                prevTrans = transactions.get(i);
            }
        }
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition+1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String headerTitle = "";

        // The header is "Trans ID = " plus the id with surrounding whitespace removed; the date
        // label below is trimmed the same way.
        headerTitle = "Trans ID = "+((TransactionTable) getGroup(groupPosition)).getTRANS_ID().trim().replaceAll("^\\s+", "");

        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.translist_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblTransID);
        lblListHeader.setText(headerTitle);

        TextView lblListTransDate = (TextView) convertView
                .findViewById(R.id.lblTransDate);
        lblListTransDate.setText(((TransactionTable) getGroup(groupPosition)).getTRA_DT().trim().replaceAll("^\\s+", ""));

        ImageView imgArrow = (ImageView) convertView
                .findViewById(R.id.imgArrow);

        ImageView imgLogo = (ImageView) convertView
                .findViewById(R.id.imgLogo);
        imgLogo.setImageResource(R.drawable.ic_report);

        // The arrow points up while the group is expanded and down while it is collapsed.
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
