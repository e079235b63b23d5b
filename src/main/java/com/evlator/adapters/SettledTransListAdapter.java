/*
 * Reuses DepositTransListAdapter for grouping and building rows, adding only a tap handler that
 * opens GoldLoanTransMoreInfoDialog for the tapped transaction.
 */
package com.evlator.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.evlator.entities.TransactionTable;
import com.evlator.fragments.GoldLoanTransMoreInfoDialog;

import java.util.ArrayList;

/**
 * Gold loan statement rows, grouped and laid out as DepositTransListAdapter does. Tapping a row
 * opens its details.
 */
public class SettledTransListAdapter extends DepositTransListAdapter {

    FragmentActivity activity;

    public SettledTransListAdapter(Context context, FragmentActivity activity, ArrayList<TransactionTable> list) {
        super(context, activity, list);
        // Kept here to reach the support FragmentManager when a row is tapped.
        this.activity = activity;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The parent builds or recycles the row first; this method only adds the click handler.
        View row = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        // Read once per bind and captured, so the dialog shows the transaction this row holds now.
        final TransactionTable pr = (TransactionTable) getChild(groupPosition, childPosition);
        // Replaces any listener left from an earlier bind of a recycled row.
        row.setOnClickListener(new View.OnClickListener() {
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
        return row;
    }
}
