/*
 * Lists inventory items as collapsible rows, each with one child row holding a RePledge button and
 * a pawn-ticket button. RePledge shows a progress dialog and runs getBalanceInfo, which fetches
 * the rebate amount for the item's pledge in the background. When the shared balance list has
 * entries, it then commits a RePledgeClosingInfoFragment through the owning fragment. The
 * pawn-ticket button runs a chain of steps: a phone-number dialog, CheckUserIDAndSendOTP, an OTP
 * dialog, a check against Globals.SMSCode, and finally a view of the ticket URL. The chain passes
 * its state through adapter fields and hands the list position along at each step.
 */
package com.evlator.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.evlator.activities.AppContainer;
import com.evlator.entities.BalanceInfo;
import com.evlator.entities.Inventory;
import com.evlator.fragments.DownloadInventoryPawnTicketFragment;
import com.evlator.fragments.RePledgeClosingInfoFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

import java.util.ArrayList;

public class DownloadPawnTicketInventoryListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    ArrayList<Inventory> inventories;
    /**
     * Progress dialog of the RePledge flow: shown on click and dismissed when getBalanceInfo
     * finishes.
     */
    ProgressDialog progressDialog;
    DownloadInventoryPawnTicketFragment fragment;
    /**
     * Progress dialog of the OTP send task, created in its onPreExecute and dismissed in its
     * onPostExecute.
     */
    private ProgressDialog mDialog;
    /**
     * Set to the phone dialog's input field just before CheckUserIDAndSendOTP starts. The task
     * reads the number from this field, so it must be assigned before the task runs.
     */
    EditText phoneEditText;
    /**
     * Passed unchanged as the last argument of the OTP send call.
     */
    String sendMode = "1";
    /**
     * Input field of the OTP dialog most recently built; replaced each time that dialog is
     * created.
     */
    EditText otpEditText;

    public DownloadPawnTicketInventoryListAdapter(Context context, DownloadInventoryPawnTicketFragment fragment, FragmentActivity activity, ArrayList<Inventory> list) {
        this.context = context;
        this.fragment = fragment;
        inventories = list;
    }

    private void downloadPawnTicket(final int position) {

        // The URL joins the pawnticketurl string resource and the customer id of the first
        // Customer_info entry with no separator, then adds "&Pledge=" and the item's pledge
        // number. Customer_info must hold at least one entry.
        String pawnticketurl = Utility.getStringVal(context, R.string.pawnticketurl) + Globals.DataList.Customer_info.get(0).getCUSTID() + "&Pledge=" + inventories.get(position).getPLEDGE_NO();
        Log.d("urlDownloadd", pawnticketurl);
        // The ticket is opened by whichever app handles ACTION_VIEW for this URL; this code does
        // not fetch it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pawnticketurl));
        context.startActivity(browserIntent);
    }

    private boolean isOTPValid(String enteredOtp) {
        // Requires an exact, case-sensitive match; null input and any mismatch return false.
        return enteredOtp != null && enteredOtp.equals(Globals.SMSCode); // Use SMSCode after sending OTP
    }

    private void showOTPDialog(final int position) {
        // Create an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Get the custom view from XML layout file
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_mobile_otp, null);
        builder.setView(dialogView);

        // Initialize EditText, Buttons from the custom dialog layout
        otpEditText = dialogView.findViewById(R.id.edttxt_mobOTP);
        Button btnSubmitOTP = dialogView.findViewById(R.id.btn_submitOTP);
        Button btnCancelOTP = dialogView.findViewById(R.id.btn_cancelOTP);

        // Create the dialog from builder
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);  // Prevent closing the dialog by touching outside

        // Set submit button click listener
        btnSubmitOTP.setOnClickListener(v -> {
            // The input is trimmed before the check, so an entry of only spaces counts as empty
            // and keeps the dialog open with a prompt.
            String enteredOTP = otpEditText.getText().toString().trim();
            if (!enteredOTP.isEmpty()) {
                verifyOTP(enteredOTP, position); // Call OTP verification
                // The dialog closes after any non-empty attempt, valid or not, so a wrong code
                // means starting again from the pawn-ticket button.
                dialog.dismiss();
            } else {
                Utility.showToast(context, "Please enter the OTP");
            }
        });

        // Set cancel button click listener
        btnCancelOTP.setOnClickListener(v -> dialog.dismiss());

        // Show the dialog
        dialog.show();
    }

    private void showPhoneNumberDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Get the custom view from XML
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_mobile_input, null);
        builder.setView(dialogView);

        EditText edtxtMobileNumber = dialogView.findViewById(R.id.edttxt_mobilenumber);
        Button btnSubmit = dialogView.findViewById(R.id.btn_submitt);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);

        // Create the dialog
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);  // Disable touch outside

        // Set Submit button click listener
        btnSubmit.setOnClickListener(v -> {
            String phoneNumber = edtxtMobileNumber.getText().toString().trim();
            // Accepts exactly ten digits after trimming. "0123456789" passes, "01234 56789" fails
            // on the inner space, and "+10123456789" fails on both length and the plus sign.
            if (!phoneNumber.isEmpty() && phoneNumber.length() == 10 && phoneNumber.matches("\\d+")) {
                // Assign the entered phone number to the class-level variable
                phoneEditText = edtxtMobileNumber;

                // Trigger API call and pass the position
                new CheckUserIDAndSendOTP(position).execute();

                // The phone dialog closes at once, while the send task runs behind its own
                // progress dialog.
                dialog.dismiss();
            } else {
                Utility.showToast(context, "Please enter a valid 10-digit mobile number");
            }
        });

        // Set Cancel button click listener
        btnCancel.setOnClickListener(v -> dialog.dismiss());

        // Show the dialog
        dialog.show();
    }

    private void verifyOTP(String enteredOTP, int position) {
        if (isOTPValid(enteredOTP)) {
            // OTP is valid, download the pawn ticket
            Utility.showToast(context, "OTP verified successfully");
            // Only a matching code reaches the download; a mismatch just shows a toast.
            downloadPawnTicket(position); // Call download method
        } else {
            Utility.showToast(context, "Invalid OTP. Please try again.");
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child position is ignored; each group's single child is the inventory item itself.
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
            convertView = li.inflate(R.layout.inventorylist_item, null);
        }

        Button btnpayNow = (Button) convertView.findViewById(R.id.btnpayNow);
        // The shared item layout's pay button is relabelled RePledge on every bind.
        btnpayNow.setText("RePledge");
        Button btnPawnTicket = (Button) convertView.findViewById(R.id.btn_PawnTicket);
        btnpayNow.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             // Looked up at click time, using the position
                                             // captured when this row was bound.
                                             Inventory currentInventory = inventories.get(groupPosition);
                                             // Closes any dialog left from an earlier click before
                                             // a new one is shown. On the first click the field is
                                             // still null, and the exception thrown here is
                                             // swallowed.
                                             try {
                                                 progressDialog.dismiss();
                                             } catch (Exception e) {

                                             }
                                             if (progressDialog != null) progressDialog.dismiss();
                                             progressDialog = ProgressDialog.show(context, "", "Please Wait...");
                                             // The item is passed as the task's single parameter;
                                             // the task's onPostExecute dismisses the dialog shown
                                             // just above.
                                             new getBalanceInfo().execute(currentInventory);
                                         }
                                     }

        );
        // Starts the OTP chain for this row's position.
        btnPawnTicket.setOnClickListener(v -> showPhoneNumberDialog(groupPosition));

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

        String headerTitle = "";

        // The header is the inventory id with outer whitespace removed.
        headerTitle = ((Inventory) getGroup(groupPosition)).getINVENTORY_ID().trim().replaceAll("^\\s+", "");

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
        // Child rows are not selectable themselves; their buttons take the clicks.
        return false;
    }

    /**
     * Runs once per RePledge click. Its fields carry the fetched balance and the item from the
     * background thread to onPostExecute.
     */
    private class getBalanceInfo extends AsyncTask<Inventory, Void, Boolean> {

        BalanceInfo balanceInfo = null;
        Inventory inventory = null;

        public getBalanceInfo() {
        }

        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(final Inventory... param) {
            try {
                // Any exception is swallowed and true is still returned, leaving balanceInfo and
                // inventory null. inventory is set only after the service call returns.
                balanceInfo = new WSFetchformobileapp(context).getRebateAmount(param[0].getPLEDGE_NO());
                inventory = param[0];
            } catch (Exception e) {
            }
            return true;
        }

        protected void onProgressUpdate(Void... progress) {
        }

        protected void onPostExecute(Boolean result) {

            // The outcome depends on whether the shared Globals.DataList.BalanceInfo_info list has
            // entries, not on the returned flag. When that list is null or empty, the message in
            // Globals.ExceptionInfo.ExMessage is shown instead.
            if (Globals.DataList.BalanceInfo_info != null && Globals.DataList.BalanceInfo_info.size() > 0) {
                RePledgeClosingInfoFragment fragment = new RePledgeClosingInfoFragment();
                Bundle bundle = new Bundle();
                // The fetched BalanceInfo and the item go to the new fragment as serializable
                // extras, and the inventory id also goes as a plain string.
                bundle.putSerializable("BalanceInfo", balanceInfo);
                bundle.putString("InventoryID", inventory.getINVENTORY_ID());
                bundle.putSerializable("Inventory", inventory);
                DownloadPawnTicketInventoryListAdapter.this.fragment.commitFragment(context, fragment, bundle, AppContainer.FragmentStack, true);
                // Cleared after navigating, so the next RePledge request is judged only on entries
                // added after this point.
                Globals.DataList.BalanceInfo_info.clear();

            } else {
                Utility.showAlertDialog(context, "", Globals.ExceptionInfo.ExMessage, R.drawable.ic_dialog_alert, false, false, 0);
            }
            // Dismissed on both branches, closing the dialog opened by the click.
            progressDialog.dismiss();
        }
    }

    /**
     * Sends an OTP to the number held in phoneEditText and, on success, opens the OTP dialog for
     * the list position it was given.
     */
    private class CheckUserIDAndSendOTP extends AsyncTask<String, Void, Boolean> {

        private final int listPosition;

        // Constructor to accept the list position
        public CheckUserIDAndSendOTP(int listPosition) {
            this.listPosition = listPosition;
        }

        @Override
        protected void onPreExecute() {
            mDialog = new ProgressDialog(context);
            mDialog.setMessage("Sending OTP, please wait...");
            // Not cancelable, so the user waits until the task finishes.
            mDialog.setCancelable(false);
            mDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean success = false;
            try {
                // The arguments are the first customer's trimmed id, the entered number, the
                // stored password, the id again, and then sendMode.
                success = new WSFetchformobileapp(context).CheckUserIDAndSendOTP(Globals.DataList.Customer_info.get(0).getCUSTID().trim(), phoneEditText.getText().toString().trim(), Globals.DataList.Customer_info.get(0).getPasswd().trim(), Globals.DataList.Customer_info.get(0).getCUSTID().trim(), sendMode);
                // Holds the background thread for ten seconds after the call, so the progress
                // dialog stays up at least that long before the result arrives.
                Thread.sleep(10000);
            } catch (Exception e) {
                // If an exception is thrown before the call returns, success stays false and the
                // failure toast is shown.
                e.printStackTrace();
            }
            return success;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                Utility.showToast(context, "OTP sent successfully.");
                // Call method to show OTP dialog after success
                showOTPDialog(listPosition); // Pass the listPosition to showOTPDialog
            } else {
                Utility.showToast(context, "Failed to send OTP. Please try again.");
            }
            // Dismissed after either toast, closing the dialog from onPreExecute.
            mDialog.dismiss();
        }



}}
