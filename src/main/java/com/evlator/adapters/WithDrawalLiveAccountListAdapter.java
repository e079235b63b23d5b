/*
 * Builds the live withdrawal account rows from a list the caller owns, read by group position.
 * Each row offers more-info, which opens WithdrawalMoreInfoDialog through the activity's support
 * FragmentManager. It also offers a pay-now button relabelled Withdraw, which shows a progress
 * dialog and starts getAccountStatus. That task calls the web service off the main thread. On the
 * main thread it then either commits WithdrawalSummaryFragment with AppContainer.FragmentStack
 * through the hosting fragment or shows an alert.
 */
package com.evlator.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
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
import com.evlator.entities.AccountStatus;
import com.evlator.entities.WithdrawalAccounts;
import com.evlator.fragments.WithDrawalLiveAccountListFragment;
import com.evlator.fragments.WithdrawalMoreInfoDialog;
import com.evlator.fragments.WithdrawalSummaryFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

import java.util.ArrayList;

/**
 * Groups are withdrawal accounts headed by deposit number, each with one child row of buttons.
 */
public class WithDrawalLiveAccountListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Held by reference; group position N reads element N.
     */
    ArrayList<WithdrawalAccounts> accounts;
    FragmentActivity activity;
    WithDrawalLiveAccountListFragment fragment;
    /**
     * One dialog for the adapter: a new Withdraw tap dismisses any still open, and the task closes
     * the current one when it ends.
     */
    ProgressDialog progressDialog;

    public WithDrawalLiveAccountListAdapter(Context context, WithDrawalLiveAccountListFragment fragment, FragmentActivity activity, ArrayList<WithdrawalAccounts> list) {
        this.context = context;
        this.activity = activity;
        this.fragment = fragment;
        accounts = list;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The single child of a group is that group's own account.
        return accounts.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions plus one, e.g. child 0 is 1; hasStableIds is false.
        return childPosition+1;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null){
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.goldloanliveaccountslist_item, null);
        }

        Button btnMoreInfo = (Button)convertView.findViewById(R.id.btnMoreInfo);
        Button btnpayNow = (Button)convertView.findViewById(R.id.btnpayNow);
        Button btnItemInfo = (Button)convertView.findViewById(R.id.btnItemInfo);

        // Item-info is hidden and pay-now relabelled on each bind, so recycled rows show only
        // more-info and Withdraw.
        btnItemInfo.setVisibility(View.GONE);
        btnpayNow.setText("Withdraw");

        // Listeners are reattached on each bind so a recycled row acts on the account at its
        // current position.
        btnMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final WithdrawalMoreInfoDialog dialog = new WithdrawalMoreInfoDialog(accounts.get(groupPosition));
                dialog.setOnCancelClickListener(new WithdrawalMoreInfoDialog.OnClickListener() {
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
                if (progressDialog != null) progressDialog.dismiss();
                progressDialog = ProgressDialog.show(context, "", "Please Wait...");
                // The account goes to execute; the task keeps it for the summary screen.
                new getAccountStatus().execute(accounts.get(groupPosition));
            }
        });


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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

        // The header is the deposit number without surrounding whitespace, e.g. " SD10 " shows as
        // "SD10".
        headerTitle = ((WithdrawalAccounts) getGroup(groupPosition)).getDEPOSIT_NO().trim().replaceAll("^\\s+", "");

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
        // Every header gets the deposit icon, set on each bind.
        imgLogo.setImageResource(R.drawable.ic_deposit);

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

    /**
     * Reads balance, minimum balance and charge of the account; the summary screen gets them under
     * "AccountStatus". A null status (call failed) shows an alert instead.
     */
    private class getAccountStatus extends AsyncTask<WithdrawalAccounts, Void, AccountStatus> {

        WithdrawalAccounts account;

        @Override
        protected AccountStatus doInBackground(WithdrawalAccounts... params) {
            // Kept in a field because onPostExecute needs the account but receives only the
            // status.
            account = params[0];
            AccountStatus status = null;
            try {
                // Deposit number, firm id and branch id are passed as they are; an exception
                // leaves status null, the same as no result.
                status = new WSFetchformobileapp(context).getSDWithdrawalAccountStatus(account.getDEPOSIT_NO(), account.getFIRM_ID(), account.getBRANCH_ID());
            } catch (Exception e) {
            }
            return status;
        }

        @Override
        protected void onPostExecute(AccountStatus status) {
            if (status != null) {
                WithdrawalSummaryFragment summary = new WithdrawalSummaryFragment(account);
                Bundle bundle = new Bundle();
                // The account reaches the summary through its constructor and the status through
                // the bundle.
                bundle.putSerializable("AccountStatus", status);
                fragment.commitFragment(context, summary, bundle, AppContainer.FragmentStack, true);
            } else {
                String errors = "";
                String headMsg = "";
                // Connectivity, checked after the call, decides between a no-connection alert and
                // a Not Valid alert.
                if (!Utility.HaveInternetConnection(context)) {
                    errors = Utility.getStringVal(context, R.string.noconnectionmsg);
                    headMsg = Utility.getStringVal(context, R.string.noconnection);
                } else {
                    // The text comes from the shared Globals.ExceptionInfo.ExMessage as it stands
                    // now.
                    errors = Globals.ExceptionInfo.ExMessage;
                    headMsg = "Not Valid";
                }
                Utility.showAlertDialog(context, headMsg, errors, R.drawable.ic_dialog_alert, false, false, 0);
            }
            // Runs on both outcomes and closes whichever dialog the shared field holds now.
            progressDialog.dismiss();
        }
    }

}
