/*
 * Builds the settled gold-loan rows from a list the caller owns, reading it by group position on
 * every call. An item-info tap shows a progress dialog and starts getGoldLoanItemDetails, which
 * makes its web call off the main thread. Its onPostExecute then reads the shared
 * Globals.DataList.GoldLoanItem_info list. If that list has entries, it commits
 * SettelldItemListFragment through the hosting fragment with AppContainer.FragmentStack; if not,
 * it shows an alert. A more-info tap opens SettledMoreInfoDialog through the activity's support
 * FragmentManager.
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
import com.evlator.entities.SettledAccounts;
import com.evlator.fragments.SettelldItemListFragment;
import com.evlator.fragments.SettledAccountListFragment;
import com.evlator.fragments.SettledMoreInfoDialog;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

import java.util.ArrayList;

/**
 * One group per settled account, headed by its loan number. The single child holds the more-info
 * and item-info buttons; settled loans have nothing to pay, so pay-now is hidden.
 */
public class GoldLoanSettledAccountListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    FragmentActivity activity;
    /**
     * One dialog for the whole adapter: each item-info tap dismisses the one still open before
     * showing a new one, and the task closes whichever is current when it finishes.
     */
    ProgressDialog progressDialog;
    SettledAccountListFragment fragment;
    /**
     * Held by reference, not copied; group position N always reads element N of this list.
     */
    ArrayList<SettledAccounts> accounts;

    public GoldLoanSettledAccountListAdapter(Context context, SettledAccountListFragment frag, FragmentActivity act, ArrayList<SettledAccounts> accounts) {
        this.context = context;
        this.activity = act;
        this.fragment = frag;
        this.accounts = accounts;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Each group has one child, so the child is the same account object as its group.
        return accounts.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions plus one, e.g. child 0 gets id 1; hasStableIds returns false, so
        // the list does not rely on them across data changes.
        return childPosition + 1;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.goldloanliveaccountslist_item, null);
        }

        Button btnmoreinfo = (Button) convertView.findViewById(R.id.btnMoreInfo);
        Button btnpayNow = (Button) convertView.findViewById(R.id.btnpayNow);
        Button btniteminfo = (Button) convertView.findViewById(R.id.btnItemInfo);

        // Hidden on every bind, not only after inflation, so a recycled row keeps it hidden too.
        btnpayNow.setVisibility(View.GONE);

        // Listeners are set again on each bind, so a recycled row acts on the group it now shows
        // rather than the one it showed before.
        btniteminfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettledAccounts acc = accounts.get(groupPosition);
                // BRANCH_ID is held as text; a value such as "12" becomes 12L, and a non-numeric
                // one throws here, before any progress dialog appears.
                long branch = Long.parseLong(acc.getBRANCH_ID());
                if (progressDialog != null) progressDialog.dismiss();
                progressDialog = ProgressDialog.show(context, "", "Please Wait...");
                // Loan number and branch go to the constructor for the web call; the account
                // itself goes to execute so doInBackground can hand it on to onPostExecute.
                new getGoldLoanItemDetails(acc.getLOAN_NUMBER(), branch).execute(acc);
            }
        });

        btnmoreinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SettledMoreInfoDialog viewDialog = new SettledMoreInfoDialog(accounts.get(groupPosition));
                viewDialog.setOnCancelClickListener(new SettledMoreInfoDialog.OnClickListener() {
                    @Override
                    public void onCancelClick() {
                        viewDialog.dismiss();
                    }
                });
                viewDialog.show(activity.getSupportFragmentManager(), "Dialog");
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
        return groupPosition + 1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        SettledAccounts info = (SettledAccounts) getGroup(groupPosition);
        // The header shows the loan number without surrounding whitespace, e.g. "  GL001 " becomes
        // "GL001".
        String loan_number = info.getLOAN_NUMBER().trim().replaceAll("^\\s+", "");

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.listTitle);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(loan_number);

        ImageView imgArrow = (ImageView) convertView.findViewById(R.id.imgArrow);
        imgArrow.setImageResource(isExpanded ? R.drawable.uparrow : R.drawable.downarrow);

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
     * Fetches the items of a settled loan; onPostExecute decides by the size of
     * Globals.DataList.GoldLoanItem_info.
     */
    private class getGoldLoanItemDetails extends AsyncTask<SettledAccounts, Void, SettledAccounts> {

        String loan = "";
        long branch = 0;

        public getGoldLoanItemDetails(String loan, long branch) {
            this.loan = loan;
            this.branch = branch;
        }

        @Override
        protected SettledAccounts doInBackground(SettledAccounts... args) {
            try {
                // The return value is not used and any exception is dropped, so a failed call
                // reaches onPostExecute looking the same as a loan with no items.
                new WSFetchformobileapp(context).getGoldLoanItemDetails(loan, branch);
            } catch (Exception ex) {
            }
            return args[0];
        }

        @Override
        protected void onPostExecute(SettledAccounts settled) {
            // Runs on the main thread; the choice rests only on whether the shared item list has
            // entries at this moment.
            if (Globals.DataList.GoldLoanItem_info.size() > 0) {
                SettelldItemListFragment glist = new SettelldItemListFragment(settled);
                fragment.commitFragment(context, glist, new Bundle(), AppContainer.FragmentStack, true);
            } else {
                String errors = "";
                String headMsg = "";
                // Connectivity is checked after the call, to word the alert as either no
                // connection or items not found.
                if (!Utility.HaveInternetConnection(context)) {
                    errors = Utility.getStringVal(context, R.string.noconnectionmsg);
                    headMsg = Utility.getStringVal(context, R.string.noconnection);
                } else {
                    errors = "Items not found for this loan";
                    headMsg = "Not Found";
                }
                Utility.showAlertDialog(context, headMsg, errors, R.drawable.ic_dialog_alert, false, false, 0);
            }
            // Closes the dialog held in the shared field, which is the newest one if another tap
            // replaced it meanwhile.
            progressDialog.dismiss();
        }
    }
}
