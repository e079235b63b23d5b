/*
 * Builds the inventory rows from a list the caller owns, read by group position, with two
 * web-service paths behind each row. Item-info runs getInventoryItemList, which calls off the main
 * thread and then opens InventoryItemListFragment or an alert, depending on
 * Globals.DataList.InventoryItem_info. The pay-now button, relabelled RePledge, runs
 * getBalanceInfo, which asks for the rebate amount by pledge number. When
 * Globals.DataList.BalanceInfo_info has entries, getBalanceInfo commits
 * RePledgeClosingInfoFragment and then clears that list. Both tasks share one progressDialog field
 * and commit screens through the hosting fragment with AppContainer.FragmentStack.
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
import com.evlator.dialogs.InventoryMoreInfoDialog;
import com.evlator.entities.BalanceInfo;
import com.evlator.entities.Inventory;
import com.evlator.fragments.InventoryItemListFragment;
import com.evlator.fragments.InventoryListFragment;
import com.evlator.fragments.RePledgeClosingInfoFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

import java.util.ArrayList;

/**
 * One group per inventory, headed by its inventory id. The single child holds more-info,
 * re-pledge and item-info buttons.
 */
public class InventoryListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    ArrayList<Inventory> inventories;
    FragmentActivity activity;
    /**
     * Shared by both buttons of every row: a new tap dismisses the open dialog first, and each
     * task closes whichever dialog is current when it ends.
     */
    ProgressDialog progressDialog;
    InventoryListFragment fragment;

    public InventoryListAdapter(Context context, InventoryListFragment fragment, FragmentActivity activity, ArrayList<Inventory> list) {
        this.context = context;
        this.activity = activity;
        this.fragment = fragment;
        inventories = list;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // One child per group, so the child is the group's own inventory.
        return inventories.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition + 1;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.goldloanliveaccountslist_item, null);
        }

        Button btnMoreInfo = (Button) convertView.findViewById(R.id.btnMoreInfo);
        Button btnpayNow = (Button) convertView.findViewById(R.id.btnpayNow);
        Button btnItemInfo = (Button) convertView.findViewById(R.id.btnItemInfo);
        // The layout's pay-now button serves as re-pledge; it is relabelled on every bind so
        // recycled rows keep the label.
        btnpayNow.setText("RePledge");

        // Listeners are reattached on each bind so a recycled row acts on the inventory at its
        // current group position.
        btnMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final InventoryMoreInfoDialog dialog = new InventoryMoreInfoDialog(inventories.get(groupPosition));
                dialog.setOnCloseClickListener(new InventoryMoreInfoDialog.OnClickListener() {
                    @Override
                    public void onCancelClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show(activity.getSupportFragmentManager(), "Dialog");
            }
        });

        btnItemInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressDialog != null) progressDialog.dismiss();
                progressDialog = ProgressDialog.show(context, "", "Please Wait...");
                // The inventory goes to execute so doInBackground can return it to onPostExecute
                // for the item screen.
                new getInventoryItemList().execute(inventories.get(groupPosition));
            }
        });

        btnpayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressDialog != null) progressDialog.dismiss();
                progressDialog = ProgressDialog.show(context, "", "Please Wait...");
                // Same dialog handling as item-info; the inventory passes through execute into the
                // task's fields.
                new getBalanceInfo().execute(inventories.get(groupPosition));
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
        return inventories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return inventories.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition + 1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // The header is the inventory id with surrounding whitespace removed, e.g. " INV7 " shows
        // as "INV7".
        String headerTitle = ((Inventory) getGroup(groupPosition)).getINVENTORY_ID().trim().replaceAll("^\\s+", "");

        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.listTitle);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        ImageView imgArrow = (ImageView) convertView.findViewById(R.id.imgArrow);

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
     * Loads the items of one inventory into Globals.DataList.InventoryItem_info and opens the item
     * list when any came back.
     */
    private class getInventoryItemList extends AsyncTask<Inventory, Void, Inventory> {

        @Override
        protected Inventory doInBackground(Inventory... params) {
            try {
                // Only the inventory id is sent; the result is discarded and any exception
                // dropped, so onPostExecute judges solely by the shared item list.
                new WSFetchformobileapp(context).getInventoryItemList(params[0].getINVENTORY_ID());
            } catch (Exception e) {
            }
            return params[0];
        }

        @Override
        protected void onPostExecute(Inventory inventory) {
            if (Globals.DataList.InventoryItem_info.size() > 0) {
                InventoryItemListFragment itemList = new InventoryItemListFragment(inventory);
                fragment.commitFragment(context, itemList, new Bundle(), AppContainer.FragmentStack, true);
            } else {
                String errors = "";
                String headMsg = "";
                // Connectivity, checked after the call, picks between a no-connection alert and a
                // not-found alert.
                if (!Utility.HaveInternetConnection(context)) {
                    errors = Utility.getStringVal(context, R.string.noconnectionmsg);
                    headMsg = Utility.getStringVal(context, R.string.noconnection);
                } else {
                    errors = "Items not found for this inventory";
                    headMsg = "Not Found";
                }
                Utility.showAlertDialog(context, headMsg, errors, R.drawable.ic_dialog_alert, false, false, 0);
            }
            // Runs on both outcomes and closes the dialog currently held in the shared field.
            progressDialog.dismiss();
        }
    }

    // Same re-pledge start as DownloadPawnTicketInventoryListAdapter
    private class getBalanceInfo extends AsyncTask<Inventory, Void, Boolean> {

        BalanceInfo balanceInfo = null;
        Inventory inventory = null;

        @Override
        protected Boolean doInBackground(final Inventory... param) {
            try {
                // Stored before the call so onPostExecute has the inventory even when
                // getRebateAmount throws; balanceInfo then stays null.
                inventory = param[0];
                balanceInfo = new WSFetchformobileapp(context).getRebateAmount(param[0].getPLEDGE_NO());
            } catch (Exception e) {
            }
            // The result is always true; onPostExecute ignores it and checks the shared balance
            // list instead.
            return true;
        }

        protected void onPostExecute(Boolean result) {
            // Null and empty are both treated as failure.
            if (Globals.DataList.BalanceInfo_info != null && Globals.DataList.BalanceInfo_info.size() > 0) {
                RePledgeClosingInfoFragment closingInfo = new RePledgeClosingInfoFragment();
                Bundle bundle = new Bundle();
                // The returned balance, the inventory id and the whole inventory go to the closing
                // screen under these three keys.
                bundle.putSerializable("BalanceInfo", balanceInfo);
                bundle.putString("InventoryID", inventory.getINVENTORY_ID());
                bundle.putSerializable("Inventory", inventory);
                fragment.commitFragment(context, closingInfo, bundle, AppContainer.FragmentStack, true);
                // Cleared after the screen is committed, so this call's entries cannot pass the
                // size check of a later re-pledge tap.
                Globals.DataList.BalanceInfo_info.clear();
            } else {
                // The failure alert has no title; its text is whatever
                // Globals.ExceptionInfo.ExMessage holds at this moment.
                Utility.showAlertDialog(context, "", Globals.ExceptionInfo.ExMessage, R.drawable.ic_dialog_alert, false, false, 0);
            }
            progressDialog.dismiss();
        }
    }
}
