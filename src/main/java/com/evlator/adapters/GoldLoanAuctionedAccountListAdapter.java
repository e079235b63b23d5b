/*
 * Lists live loan accounts read straight from the shared Globals.DataList.LiveAccounts_info list,
 * not from the ArrayAdapter's own storage, which is never filled. Each row shows the loan number
 * and loan value beside fixed label text. Its more-info button opens a LiveMoreInfoDialog for that
 * account on the activity's fragment manager.
 */
package com.evlator.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evlator.fragments.LiveMoreInfoDialog;
import com.evlator.fragments.WelcomeFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;

public class GoldLoanAuctionedAccountListAdapter extends ArrayAdapter<String> {

    private final Context context;
    FragmentActivity activity;

    public GoldLoanAuctionedAccountListAdapter(Context context,FragmentActivity activity) {
        super(context, R.layout.accountlistitem);
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The row count comes from the shared list, so that list must be filled before the list
        // view is shown.
        return Globals.DataList.LiveAccounts_info.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = null;
        try {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and convertView is not reused, so a row never
            // carries views bound for another position.
            rowView = li.inflate(R.layout.accountlistitem, parent, false);

            TextView txtAccntNumber = (TextView) rowView.findViewById(R.id.txtAccntNumber);
            TextView txtAmount = (TextView) rowView.findViewById(R.id.txtAmount);
            TextView txtBranchName = (TextView) rowView.findViewById(R.id.txtBranchName);
            TextView txtWeight = (TextView) rowView.findViewById(R.id.txtWeight);
            Button btnMoreInfo = (Button) rowView.findViewById(R.id.btnMoreInfo);
            Button btnpayNow = (Button) rowView.findViewById(R.id.btnpayNow);

            // The branch-name view holds the loan number and the weight view holds the loan value,
            // while the amount and account-number views get fixed label text.
            txtBranchName.setText(Globals.DataList.LiveAccounts_info.get(position).getLOAN_NUMBER());
            txtAmount.setText("Loan Amount");
            txtAccntNumber.setText("Account Number");
            txtWeight.setText(Globals.DataList.LiveAccounts_info.get(position).getLOAN_VALUE());

            btnMoreInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the account from the shared list at click time, using the captured
                    // position, so the list must still hold that index when the button is tapped.
                    final LiveMoreInfoDialog dialog = new LiveMoreInfoDialog(Globals.DataList.LiveAccounts_info.get(position));
                    dialog.setOnCloseClickListener(new LiveMoreInfoDialog.OnClickListener() {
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
                    WelcomeFragment oWelcomeFragment = new WelcomeFragment();
                    Bundle args = new Bundle();
                }
            });
        } catch (Exception e) {
            // Any failure while building the row appears as a toast with the exception text, and
            // whatever rowView holds at that point is returned.
            Utility.showToast(context, e.toString());
        }
        return rowView;
    }

}
