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
import com.evlator.fragments.GoldLoanTransMoreInfoDialog;
import com.evlator.mafin.R;
import com.evlator.utilities.Utility;

import java.util.ArrayList;

/**
 * Gold loan statement rows grouped by TRANS_ID, laid out like DepositTransListAdapter. Tapping a
 * row opens its details.
 */
public class SettledTransListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    FragmentActivity activity;
    ArrayList<TransactionTable> groupList;
    ArrayList<TransactionTable> childList;
    ArrayList<TransactionTable> transactions;

    public SettledTransListAdapter(Context context, FragmentActivity activity, ArrayList<TransactionTable> list) {
        this.context = context;
        this.activity = activity;
        this.transactions = list;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition+1;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        getChildrenCount(groupPosition);
        final TransactionTable pr = (TransactionTable) getChild(groupPosition, childPosition);

        if (convertView == null){
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.transdetails, null);
        }

        // Display headers only for first element in child list
        LinearLayout header = (LinearLayout)convertView.findViewById(R.id.llHeader);
        header.setVisibility(childPosition == 0 ? View.VISIBLE : View.GONE);

        TextView txtDescription = (TextView) convertView.findViewById(R.id.txtDescription);
        TextView txtDebit = (TextView) convertView.findViewById(R.id.txtDebit);
        TextView txtCredit = (TextView) convertView.findViewById(R.id.txtCredit);
        TextView txtBalance = (TextView) convertView.findViewById(R.id.txtBalance);

        txtDescription.setText(pr.getDESCR());
        txtDebit.setText("Rs. "+Utility.FormatAmountToString(Math.abs(Double.parseDouble(pr.getDEBIT()))));
        txtCredit.setText("Rs. "+Utility.FormatAmountToString(Math.abs(Double.parseDouble(pr.getCREDIT()))));
        txtBalance.setText("Rs. "+Utility.FormatAmountToString(Math.abs(Double.parseDouble(pr.getBALANCE()))));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final GoldLoanTransMoreInfoDialog dialog = new GoldLoanTransMoreInfoDialog(pr);
                dialog.setOnCloseClickListener(new GoldLoanTransMoreInfoDialog.OnClickListener() {
                    @Override
                    public void onCancelClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show(activity.getSupportFragmentManager(), "Dialog");
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        TransactionTable res = (TransactionTable)getGroup(groupPosition);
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
        prevTrans = transactions.get(0);
        groupList = new ArrayList<>();
        groupList.add(prevTrans);
        for(int i = 1 ; i< transactions.size() ; i++ ){
            nextTrans = transactions.get(i);
            if(!prevTrans.getTRANS_ID().equalsIgnoreCase(nextTrans.getTRANS_ID())) {
                groupList.add(nextTrans);
                prevTrans = nextTrans;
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

        TransactionTable group = (TransactionTable) getGroup(groupPosition);
        String headerTitle = "Trans ID = "+group.getTRANS_ID().trim().replaceAll("^\\s+", "");

        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.translist_group, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblTransID);
        lblListHeader.setText(headerTitle);

        TextView lblListTransDate = (TextView) convertView.findViewById(R.id.lblTransDate);
        lblListTransDate.setText(group.getTRA_DT().trim().replaceAll("^\\s+", ""));

        ImageView imgArrow = (ImageView) convertView.findViewById(R.id.imgArrow);
        ImageView imgLogo = (ImageView) convertView.findViewById(R.id.imgLogo);
        imgLogo.setImageResource(R.drawable.ic_report);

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
