/*
 * Shows live gold loan accounts as an expandable list. Each group header is a loan number, and
 * each group has one child row holding three buttons. "Item info" and "pay now" each show a
 * progress dialog and start a background task that calls the web service. When the task finishes,
 * it either opens a new fragment through the owning list fragment's commitFragment or shows an
 * alert, and then dismisses the dialog. "More info" opens a LiveMoreInfoDialog for the account
 * with no network call. The progressDialog field is shared by both tasks and both buttons, so only
 * the most recently shown dialog is held.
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
import com.evlator.entities.LiveAccounts;
import com.evlator.fragments.GoldLoanItemListFragment;
import com.evlator.fragments.GoldLoanLiveAccountListFragment;
import com.evlator.fragments.GoldLoanSummaryFragment;
import com.evlator.fragments.LiveMoreInfoDialog;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

import java.util.ArrayList;

public class GoldLoanLiveAccountListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    FragmentActivity activity;
    /**
     * Holds whichever progress dialog was shown last. Showing a new one first dismisses the
     * previous one, and each task dismisses the one held at the moment it finishes.
     */
    ProgressDialog progressDialog;
    GoldLoanLiveAccountListFragment fragment;
    ArrayList<LiveAccounts> accounts;

    public GoldLoanLiveAccountListAdapter(Context context, GoldLoanLiveAccountListFragment frag, FragmentActivity act, ArrayList<LiveAccounts> accounts) {
        this.context = context;
        this.activity = act;
        this.fragment = frag;
        this.accounts = accounts;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // There is one child per group, and it stands for the same account as its group.
        return accounts.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With one child per group, childPosition is 0 and the id is 1.
        return childPosition + 1;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Views are reused when offered. The listeners below are set again on every bind, so a
        // recycled row acts on the account now at groupPosition.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.goldloanliveaccountslist_item, null);
        }

        Button btnmoreinfo = (Button) convertView.findViewById(R.id.btnMoreInfo);
        Button btnpayNow = (Button) convertView.findViewById(R.id.btnpayNow);
        Button btniteminfo = (Button) convertView.findViewById(R.id.btnItemInfo);

        btniteminfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveAccounts acc = accounts.get(groupPosition);
                try {
                    // On the first click progressDialog is still null, and the exception from
                    // dismissing it is swallowed here.
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
                if (progressDialog != null) progressDialog.dismiss();
                // The dialog stays up until the item task's onPostExecute, or the parse failure
                // below, dismisses it.
                progressDialog = ProgressDialog.show(context, "", "Please Wait...");
                // BRANCH_ID is text. Padding is trimmed; a non-numeric value closes the dialog and
                // shows the not-found alert.
                try {
                    // The parsed int is widened to the task's long branch field. The account
                    // itself is passed to execute so onPostExecute can hand it on.
                    getGoldLoanItemDetails item = new getGoldLoanItemDetails(acc.getLOAN_NUMBER(), Integer.parseInt(acc.getBRANCH_ID().trim()));
                    item.execute(acc);
                } catch (NumberFormatException e) {
                    progressDialog.dismiss();
                    Utility.showAlertDialog(context, "Not Found", "Items not found for this loan", R.drawable.ic_dialog_alert, false, false, 0);
                }
            }
        });

        btnmoreinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveAccounts info = accounts.get(groupPosition);
                // Opens the detail dialog straight from the account already in the list, with no
                // progress dialog or web call; the close button only dismisses it.
                final LiveMoreInfoDialog viewDialog = new LiveMoreInfoDialog(info);
                viewDialog.setOnCloseClickListener(new LiveMoreInfoDialog.OnClickListener() {
                    @Override
                    public void onCancelClick() {
                        viewDialog.dismiss();
                    }
                });
                viewDialog.show(activity.getSupportFragmentManager(), "Dialog");
            }
        });

        btnpayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveAccounts acc = accounts.get(groupPosition);
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
                if (progressDialog != null) progressDialog.dismiss();
                progressDialog = ProgressDialog.show(context, "", "Please Wait...");
                getPledgeStatus pledge = new getPledgeStatus(acc.getLOAN_NUMBER(), acc);
                // The empty string argument is not read; the loan number and account arrive
                // through the constructor.
                pledge.execute("");
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each account has one child row, the button bar.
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
        // Ids are offset by one. hasStableIds returns false, so the list does not rely on these
        // ids across data changes.
        return groupPosition + 1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        LiveAccounts info = (LiveAccounts) getGroup(groupPosition);
        // For example, "  GL100 " is shown as "GL100".
        String loan_number = info.getLOAN_NUMBER().trim().replaceAll("^\\s+","");


        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.listTitle);

        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(loan_number);

        ImageView imgArrow = (ImageView) convertView.findViewById(R.id.imgArrow);
        // The arrow points up while the group is expanded and down while it is collapsed.
        int imageResourceId = isExpanded ? R.drawable.uparrow : R.drawable.downarrow;
        imgArrow.setImageResource(imageResourceId);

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
     * Asks the web service for the pledge status of one loan. True opens the summary for that
     * account, and false shows an alert.
     */
    private class getPledgeStatus extends AsyncTask<String, Void, Boolean> {
        String loan = "";
        LiveAccounts account;

        public getPledgeStatus(String loanNo, LiveAccounts acc) {
            this.loan = loanNo;
            this.account = acc;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... args) {
            // If the call throws, status becomes false and the alert is shown.
            boolean status = true;
            try {
                WSFetchformobileapp webService = new WSFetchformobileapp(context);

                status = webService.getPledgeStatus(loan);

            } catch (Exception ex) {
                status = false;
            }
            return status;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Boolean status) {
            if (status) {

                GoldLoanSummaryFragment goldSummary = new GoldLoanSummaryFragment(account);
                Bundle transbundle = new Bundle();
                // Opens the summary fragment for the captured account through the list fragment's
                // commitFragment, using AppContainer.FragmentStack.
                fragment.commitFragment(context, goldSummary, transbundle, AppContainer.FragmentStack, true);

            } else {
                String errors = "";
                String headMsg = "";
                // The failure message depends on connectivity. With no connection the string
                // resources are shown; otherwise the text left in Globals.ExceptionInfo.ExMessage
                // is shown under "Not Valid".
                if (!Utility.HaveInternetConnection(context)) {
                    errors = Utility.getStringVal(context, R.string.noconnectionmsg);
                    headMsg = Utility.getStringVal(context, R.string.noconnection);
                } else {
                    errors = Globals.ExceptionInfo.ExMessage;
                    headMsg = "Not Valid";
                }
                Utility.showAlertDialog(context, headMsg, errors, R.drawable.ic_dialog_alert, false, false, 0);
            }
            // Runs on both paths and closes whichever dialog the shared field holds by then.
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches the items of one loan for one branch. Success is judged afterwards by whether
     * Globals.DataList.GoldLoanItem_info holds any items, not by a return value.
     */
    private class getGoldLoanItemDetails extends AsyncTask<LiveAccounts, Void, LiveAccounts> {

        String loan = "";
        long branch = 0;

        public getGoldLoanItemDetails(String loan, long branch) {
            this.loan = loan;
            this.branch = branch;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected LiveAccounts doInBackground(LiveAccounts... args) {
            LiveAccounts info = args[0];
            try {
                WSFetchformobileapp webService = new WSFetchformobileapp(context);

                // The call's result is not read here. Any exception is swallowed, and the account
                // passed to execute is returned unchanged.
                webService.getGoldLoanItemDetails(loan, branch);

            } catch (Exception ex) {

            }
            return info;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(LiveAccounts info) {
            // A non-empty global item list opens GoldLoanItemListFragment for the account. An
            // empty one falls through to an alert worded by connectivity.
            if (Globals.DataList.GoldLoanItem_info.size() > 0) {
                GoldLoanItemListFragment glist = new GoldLoanItemListFragment(info);
                Bundle transbundle = new Bundle();
                fragment.commitFragment(context, glist, transbundle, AppContainer.FragmentStack, true);

            } else {
                String errors = "";
                String headMsg = "";
                if (!Utility.HaveInternetConnection(context)) {
                    errors = Utility.getStringVal(context, R.string.noconnectionmsg);
                    headMsg = Utility.getStringVal(context, R.string.noconnection);
                } else {
                    errors = "Items not found for this loan";
                    headMsg = "Not Found";
                }
                Utility.showAlertDialog(context, headMsg, errors, R.drawable.ic_dialog_alert, false, false, 0);
            }
            // Dismisses whatever dialog progressDialog holds at this point, on both paths.
            progressDialog.dismiss();
        }
    }
}
