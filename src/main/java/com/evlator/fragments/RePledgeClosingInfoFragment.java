/*
 * Shows the full-settlement figures for a pledged item's loan, collects a loan purpose and the
 * user's consent, then moves on to the available schemes. onCreateView reads BalanceInfo,
 * InventoryID and Inventory from the fragment arguments, fills the text views from BalanceInfo's
 * string amounts and wires up the Proceed button. Proceed validates the input and posts the
 * purpose to a web service off the main thread. On success it starts getInventorySchemeList, which
 * calls the scheme service and then reads the shared list Globals.DataList.InventoryScheme_info
 * instead of a returned value. A single progressDialog field is opened on Proceed and dismissed by
 * both tasks.
 */
package com.evlator.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.evlator.activities.AppContainer;
import com.evlator.adapters.CustomAdapter;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.entities.BalanceInfo;
import com.evlator.entities.Inventory;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

import java.util.Arrays;
import java.util.List;

public class RePledgeClosingInfoFragment extends BaseFragment {

    TextView inventoryIdText, loanNumberText, principalBalanceText, interestText,
            penalChargeText, totalAmountText, rebateText;

    Inventory inventory;
    CheckBox termsCheckBox;
    Spinner loanPurposeSpinner;
    Button proceedButton;
    BalanceInfo balanceInfo;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // myBaseFragmentView, context and act are inherited fields. They are assigned first so
        // that setHeader, getLayoutObject and the later click and task callbacks can read them.
        myBaseFragmentView = inflater.inflate(R.layout.repledgesummary, container, false);
        myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
        context = getActivity();
        act = getActivity();
        setHeader(act, myBaseFragmentView, this, "Full Settlement Info", true, false);

        // The scroll view is looked up only for the call itself; its result is not kept.
        getLayoutObject(Globals.ScrollView.ScrollView, R.id.scrollview1);
        inventoryIdText = getLayoutObject(Globals.TextView.TextView, R.id.txtInventoryID);
        loanNumberText = getLayoutObject(Globals.TextView.TextView, R.id.txtLoanNumber);
        principalBalanceText = getLayoutObject(Globals.TextView.TextView, R.id.txtPrincipalBalance);
        interestText = getLayoutObject(Globals.TextView.TextView, R.id.txtInterest);
        penalChargeText = getLayoutObject(Globals.TextView.TextView, R.id.txtPenalCharge);
        totalAmountText = getLayoutObject(Globals.TextView.TextView, R.id.txtTotalAmount);
        termsCheckBox = getLayoutObject(Globals.CheckBox.CheckBox, R.id.chkTerms);
        proceedButton = getLayoutObject(Globals.Button.Button, R.id.btnProceed);
        loanPurposeSpinner = getLayoutObject(Globals.Spinner.Spinner, R.id.spnrLoanPurpose);
        rebateText = getLayoutObject(Globals.TextView.TextView, R.id.txtRebate);

        // Load Loan Purpose Options
        List<String> loanPurposes = Arrays.asList(
                "Select Loan Purpose",              // Default option
                "Emergency Medical Expenses",
                "Vehicle Purchase",
                "Starting Business",
                "Rent Payment",
                "Business Equipment Purchase",
                "Business Expansion",
                "House Construction",
                "Home Renovation",
                "Home Improvement",
                "Home Appliances Purchase",
                "Wedding Expenses",
                "Agriculture Expenses",
                "Education Expenses",
                "Land Acquisition",
                "Loan Repayment",
                "Other Personal Expenses"
        );

        // The spinner position is sent as the purpose id, so the list order is part of the data
        // sent. For example, "Vehicle Purchase" at index 2 goes out as purposeId "2". Reordering
        // or inserting entries changes the ids sent.
        CustomAdapter loanPurposeAdapter = new CustomAdapter(context, android.R.layout.simple_spinner_item, loanPurposes);
        loanPurposeSpinner.setAdapter(loanPurposeAdapter);

        // Retrieve Bundle Data
        Bundle args = getArguments();
        // The fragment must be opened with arguments, since getArguments returns null when none
        // were set. A missing BalanceInfo is handled further down by going back.
        balanceInfo = (BalanceInfo) args.getSerializable("BalanceInfo");
        String inventoryID = args.getString("InventoryID");
        inventory = (Inventory) args.getSerializable("Inventory");

        // Click Listener for Proceed Button
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null balanceInfo also triggers a back press below; this guard stops the click
                // from reaching the service in that state.
                if (balanceInfo == null) {
                    Utility.showToast(context, "Invalid balance information. Please try again.");
                    return;
                }

                if (!termsCheckBox.isChecked()) {
                    Utility.showToast(context, "You must agree to the terms and conditions before proceeding!");
                    return;
                }

                // Validate if a loan purpose is selected
                int selectedPosition = loanPurposeSpinner.getSelectedItemPosition();
                // Position 0 is the placeholder entry, not a real purpose.
                if (selectedPosition == 0) { // Index 0 is "Select Loan Purpose"
                    Utility.showToast(context, "Please select a valid loan purpose before proceeding!");
                    return;
                }

                // Prepare the data to send
                String purpose = (String) loanPurposeSpinner.getSelectedItem(); // Loan Purpose Description
                // A null customer id is replaced by the literal "defaultCustomerId" before it is
                // sent.
                String cusID = balanceInfo.getCUSTOMER_ID() != null ? balanceInfo.getCUSTOMER_ID() : "defaultCustomerId";
                String purposeId = String.valueOf(selectedPosition); // Loan Purpose ID (Position in the list)

                // Takes the branch of the first customer record, so Customer_info must be
                // non-empty here or get(0) throws on the main thread. A null branch id makes
                // brId.toString() throw inside doInBackground, where the catch turns it into the
                // failure toast.
                Integer brId = Globals.DataList.Customer_info.get(0).getBRANCH_ID();

                // Log the parameters for debugging
                Log.d("LoanPurposeDebug", "cusid=" + cusID + ", purpid=" + purposeId + ", purpose=" + purpose + ", brid=" + brId);

                // Show progress dialog
                progressDialog = ProgressDialog.show(context, "", "Processing Loan Purpose...");

                // Send the loan purpose in the background
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... voids) {
                        // Any exception becomes false, so onPostExecute shows the failure toast
                        // instead of moving on.
                        try {
                            // Call API
                            return new WSFetchformobileapp(context).processLoanPurpose(cusID, purposeId, purpose, brId.toString());
                        } catch (Exception e) {
                            // Log exception for debugging
                            Log.e("LoanPurposeError", "Error in API call", e);
                            return false;
                        }
                    }

                    @Override
                    protected void onPostExecute(Boolean success) {
                        progressDialog.dismiss();
                        // On success, the Inventory taken from the arguments is handed to
                        // getInventorySchemeList. That task's onPostExecute calls
                        // progressDialog.dismiss again on the dialog already closed above.
                        if (success) {
                            Utility.showToast(context, "Loan purpose successfully processed!");
                            // Proceed to the next step
                            new getInventorySchemeList().execute(inventory);
                        } else {
                            Utility.showToast(context, "Failed to process loan purpose. Please check the input.");
                        }
                    }
                }.execute();
            }
        });

        // Display Data
        if (balanceInfo != null) {
            // Amounts arrive as strings, and Double.parseDouble throws on null or non-numeric
            // text. REBATE, SETTLEMENT_AMOUNT, LOAN_BALANCE and TOTAL_INTEREST_AMOUNT must
            // therefore all hold numbers. Example: settlement 10500 and rebate 500 give a total
            // payable of 10000.
            double rebateAmount = Double.parseDouble(balanceInfo.getREBATE());
            double totalPayableAmount = Double.parseDouble(balanceInfo.getSETTLEMENT_AMOUNT()) - Double.parseDouble(balanceInfo.getREBATE());

            inventoryIdText.setText(inventoryID);
            loanNumberText.setText(balanceInfo.getLOAN_NUMBER());
            principalBalanceText.setText("Rs. " + Utility.FormatAmountToString(Double.parseDouble(balanceInfo.getLOAN_BALANCE())));
            interestText.setText("Rs. " + Utility.FormatAmountToString(Double.parseDouble(balanceInfo.getTOTAL_INTEREST_AMOUNT())));
            // Only the penal charge is checked for null or empty; in that case it shows "Rs. 0.00"
            // rather than parsing.
            if (balanceInfo.getTCURRENT() != null && !balanceInfo.getTCURRENT().isEmpty()) {
                penalChargeText.setText("Rs. " + Utility.FormatAmountToString(Double.parseDouble(balanceInfo.getTCURRENT())));
            } else {
                penalChargeText.setText("Rs. 0.00"); // Default value if no penal charge
            }
            totalAmountText.setText("Rs. " + Utility.FormatAmountToString(totalPayableAmount));

            // When the rebate is zero, the rebate field shows POST_CHARGES instead. For example,
            // rebate 0 and post charges 150 display the formatted 150.
            double rebate = Double.parseDouble(balanceInfo.getREBATE());
            rebateText.setText("Rs. " + (rebate == 0
                    ? Utility.FormatAmountToString(Double.parseDouble(balanceInfo.getPOST_CHARGES()))
                    : Utility.FormatAmountToString(rebateAmount)));

        } else {
            // With no balance data the fragment steps back, yet the inflated view is still
            // returned below.
            Utility.showToast(context, "Please try again");
            ((AppContainer) act).onBackPressed();
        }

        return myBaseFragmentView;
    }

    /**
     * Passes the Inventory through unchanged, so onPostExecute can put it into the next fragment's
     * arguments.
     */
    private class getInventorySchemeList extends AsyncTask<Inventory, Void, Inventory> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Inventory doInBackground(Inventory... params) {
            Inventory inventoryItem = params[0];
            try {
                // The return value is ignored and exceptions are swallowed, so a failed call ends
                // in one of the alerts below.
                new WSFetchformobileapp(context).getInventorySchemeList(inventoryItem.getINVENTORY_ID());
            } catch (Exception e) {
            }
            return inventoryItem;
        }

        @Override
        protected void onPostExecute(Inventory inventoryItem) {

            // A non-empty shared list opens AvailableSchemeListFragment with the same Inventory
            // and BalanceInfo.
            if (Globals.DataList.InventoryScheme_info.size() > 0) {
                AvailableSchemeListFragment objFragment = new AvailableSchemeListFragment();
                Bundle extras = new Bundle();
                extras.putSerializable("Inventory", inventoryItem);
                extras.putSerializable("BalanceInfo", balanceInfo);
                commitFragment(context, objFragment, extras, AppContainer.FragmentStack, true);
            } else {
                // With an empty list, the connectivity check decides which alert appears: no
                // connection, or no schemes found.
                if (!Utility.HaveInternetConnection(context)) {
                    Utility.showAlertDialog(context,
                            Utility.getStringVal(context, R.string.noconnection),
                            Utility.getStringVal(context, R.string.noconnectionmsg),
                            R.drawable.ic_dialog_alert, false, false, 0);
                }
                else
                {
                    Utility.showAlertDialog(context,
                            "Not Found",
                            "Schemes not found for this inventory",
                            R.drawable.ic_dialog_alert, false, false, 0);
                }
            }

            // Runs after either branch, so the dialog is closed whether or not schemes were found.
            progressDialog.dismiss();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


}
