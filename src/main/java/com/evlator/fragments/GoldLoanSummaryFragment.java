/*
 * Shows the balance of one gold loan account, takes a pay amount from the user and, once that
 * amount passes local and server checks, adds the account to the shared cart and opens the cart
 * summary screen. onCreateView starts three background tasks: getMinimumBalance fetches a minimum
 * balance, FetchWaiverAmtTask fetches the waiver amount, and getBalanceInfo fetches the loan
 * balance and fills the screen. Clicking Add to Cart checks the amount against the settlement
 * amount and a nominal balance (minimum balance plus SERAMT), then runs getNominalBalance. On a
 * false answer that task runs getReCalculatedAmount, which fetches the balance again and calls
 * navigateToCartSummary. The tasks share the fragment's fields, chiefly balanceInfo, payAmount,
 * payAmountToCart, minimumBalance and isInitialLoad, which tells the balance handlers whether they
 * run for the first load or after a click.
 */
package com.evlator.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evlator.activities.AppContainer;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.entities.BalanceInfo;
import com.evlator.entities.LiveAccounts;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

public class GoldLoanSummaryFragment extends BaseFragment {

    /**
     * Balance details for liveAccount. Each fetch clears this first, so a failed fetch leaves it
     * null. getBalanceInfo may swap it for the matching entry of the shared BalanceInfo_info list,
     * and it is stored on liveAccount when the account goes to the cart.
     */
    BalanceInfo balanceInfo;
    LiveAccounts liveAccount;
    /**
     * payAmount holds the last parsed or adjusted pay amount; payAmountToCart is the amount
     * accepted at the Add to Cart click and is the one navigateToCartSummary stores.
     * settlementAmount is only set for schemes outside the list in getBalanceInfo.
     */
    double settlementAmount, payAmount = 0, payAmountToCart = 0;
    /**
     * True from onCreateView until an Add to Cart click with a positive amount and a loaded
     * balance. While it is true, the balance handlers only open the pay field and never go to the
     * cart.
     */
    boolean isInitialLoad = false;
    TextView noteText, interestChargesText, customerIdText, totalPayableText, loanNumberText, loanAmountText,
            rebateText, balanceAmountText, waiverAmountText;
    EditText payAmountEdit;
    Button moreToCartButton, addToCartButton;
    /**
     * The fragment's shared wait dialog, shown on first load and again before
     * getReCalculatedAmount, and dismissed at the end of both balance handlers.
     */
    protected ProgressDialog progressDialog;
    /**
     * Kept as text and parsed wherever it is used; it stays "0.00" until getMinimumBalance stores
     * the fetched value.
     */
    String minimumBalance = "0.00";

    public GoldLoanSummaryFragment() {
    }

    @SuppressLint("ValidFragment")
    public GoldLoanSummaryFragment(LiveAccounts liveAccount) {
        this.liveAccount = liveAccount;
    }

    /**
     * Writes the accepted amount and the current balance onto the account, appends the account to
     * the shared cart list and opens the cart summary with an empty bundle. It does not look for
     * duplicates itself; the Add to Cart click does that before any task starts.
     */
    private void navigateToCartSummary() {
        balanceInfo.setPAYAMOUNTWithOutReCalculation(payAmountToCart + "");
        liveAccount.setBalanceInfo(balanceInfo);
        Globals.DataList.SelectedCartLiveAccounts_info.add(liveAccount);

        GoldLoanCartSummaryFragment nextFrag = new GoldLoanCartSummaryFragment();
        Bundle b = new Bundle();
        commitFragment(context, nextFrag, b, AppContainer.FragmentStack, false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myBaseFragmentView = inflater.inflate(R.layout.goldloansummary, container, false);
        // Android drops touches on this view tree while another window covers it.
        myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
        context = getActivity();
        act = getActivity();

        setHeader(act, myBaseFragmentView, this, "Summary", true, false);


        // The three tasks start in this order. Under the default serial executor of
        // AsyncTask.execute they also run one after another, so minimumBalance and the waiver text
        // are already set when getBalanceInfo shows its results.
        new getMinimumBalance().execute();

        new FetchWaiverAmtTask().execute(liveAccount.getLOAN_NUMBER());


        // Set before getBalanceInfo starts, so its handler fills the screen and leaves the pay
        // field open instead of going to the cart. The "0" passed to it fills the position where
        // getReCalculatedAmount later passes the entered amount.
        isInitialLoad = true;
        progressDialog = ProgressDialog.show(context, "", "Please Wait...");
        new getBalanceInfo().execute("0");


        getLayoutObject(Globals.ScrollView.ScrollView, R.id.scrollview1);

        customerIdText = getLayoutObject(Globals.TextView.TextView, R.id.txtCustomerID);
        loanNumberText = getLayoutObject(Globals.TextView.TextView, R.id.txtLoanNumber);
        loanAmountText = getLayoutObject(Globals.TextView.TextView, R.id.txtLoanAmount);
        rebateText = getLayoutObject(Globals.TextView.TextView, R.id.totalRebate);
        getLayoutObject(Globals.TextView.TextView, R.id.penaltyCharges);

        balanceAmountText = getLayoutObject(Globals.TextView.TextView, R.id.txtBalanceAmount);
        payAmountEdit = getLayoutObject(Globals.EditText.EditText, R.id.edtPayAmount);
        interestChargesText = getLayoutObject(Globals.TextView.TextView, R.id.txtInterstCharges);
        getLayoutObject(Globals.TextView.TextView, R.id.interestPayable);
        addToCartButton = getLayoutObject(Globals.Button.Button, R.id.btn_AddToCart);
        noteText = getLayoutObject(Globals.TextView.TextView, R.id.noteTxtView);

        totalPayableText = getLayoutObject(Globals.TextView.TextView, R.id.txtTotalPaybleAmt);
        waiverAmountText = getLayoutObject(Globals.TextView.TextView, R.id.txtWavierAmt); // Waiver Amount Field


        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isReadyToPerformClick())
                    return;

                // A loan already in the shared cart is refused. Loan numbers are compared trimmed
                // and without case, and the loop keeps going after a match.
                boolean isItemInCart = false;
                for (LiveAccounts item : Globals.DataList.SelectedCartLiveAccounts_info) {
                    if (item.getLOAN_NUMBER().trim().equalsIgnoreCase(liveAccount.getLOAN_NUMBER().trim())) {
                        isItemInCart = true;
                    }
                }

                if (!isItemInCart) {
                    try {
                        if (payAmountEdit.getText().toString().trim().length() > 0) {

                            try {
                                // A parse failure is swallowed, so payAmount keeps its previous
                                // value and the checks below run on that value.
                                payAmount = Double.parseDouble(payAmountEdit.getText().toString().trim());
                            } catch (Exception e) {
                            }
                            if (payAmount > 0) {
                                if (balanceInfo != null) {
                                    // From here on the balance handlers treat the flow as a user
                                    // request and may go to the cart.
                                    isInitialLoad = false;
                                    // An amount above the settlement amount is refused; an equal
                                    // amount still goes on to the nominal balance check.
                                    if (Double.parseDouble(balanceInfo.getSETTLEMENT_AMOUNT()) >= payAmount) {
                                        // calculate availablebalance with settlement
                                        Double avbal = Double.parseDouble(balanceInfo.getSETTLEMENT_AMOUNT()) - Double.parseDouble(balanceInfo.getREBATE());
                                        // Worked example: settlement 10000 and rebate 200 give
                                        // avbal 9800, and minimum balance 100 with SERAMT 50 gives
                                        // nominalamt 150, so outstandingamount is 9650. Paying
                                        // 9000 leaves 800, which is at least 150, so it is
                                        // accepted. Paying 9700 leaves 100, so it is refused with
                                        // the 9650 message.
                                        Double nominalamt = Double.parseDouble(minimumBalance)+Double.parseDouble(balanceInfo.getSERAMT());


                                        Double outstandingamount = avbal - nominalamt;
                                        // The pay amount goes through Utility.FormatAmountToString
                                        // before the subtraction, so this check uses the formatted
                                        // value while payAmountToCart below keeps the unformatted
                                        // one.
                                        Double payalbleamt = avbal - Double.parseDouble(Utility.FormatAmountToString(payAmount));


                                        if (payalbleamt >= nominalamt) {
                                            payAmountToCart = payAmount;
                                            // The shared dialog is closed here because
                                            // getNominalBalance shows its own, and the shared one
                                            // is opened again before getReCalculatedAmount runs.
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }

                                            // The server then decides whether the nominal balance
                                            // rule blocks this amount; the local checks above only
                                            // filter requests before that call.
                                            new getNominalBalance(Utility.FormatAmountToString(avbal), payAmount + "", balanceInfo.getSERAMT(), liveAccount.getLOAN_NUMBER()).execute();
                                        } else {
                                            Utility.showToast(context, "Minimum amount of " + outstandingamount + " due to the Nominal balance policy");
                                        }
                                    } else {
                                        Utility.showToast(context, "Pay amount must be less than settlement amount", payAmountEdit);
                                    }
                                } else {
                                    Utility.showToast(context, "Invalid Amount");
                                }
                            } else {
                                Utility.showToast(context, "Enter valid Amount", payAmountEdit);
                            }
                        } else {
                            Utility.showToast(context, "Enter Amount", payAmountEdit);
                        }
                    } catch (Exception e) {
                        Utility.showToast(context, "Invalid Amount");
                    }
                } else {
                    Utility.showToast(context, "This pledge already added to the cart");
                }
            }
        });


        moreToCartButton = getLayoutObject(Globals.Button.Button, R.id.btn_MoreToCart);
        moreToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isReadyToPerformClick())
                    return;
                // Goes back through BackPressed; nothing is added to the cart on this path.
                BackPressed();
            }
        });
        return myBaseFragmentView;
    }


    /**
     * Fetches the waiver amount for the loan number passed to execute and shows it with a "Rs. "
     * prefix. The shown text is the only place the waiver is kept, and getBalanceInfo reads it
     * back from the view.
     */
    private class FetchWaiverAmtTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String loanNumber = params[0];
            WSFetchformobileapp wsFetchformobileapp = new WSFetchformobileapp(context);
            String waiverAmt = wsFetchformobileapp.getWaiverAmt(
                    Globals.AuthHeaderVariables.UserName,
                    Globals.AuthHeaderVariables.Password,
                    Globals.AuthHeaderVariables.Version,
                    loanNumber);
            return waiverAmt;
        }

        @Override
        protected void onPostExecute(String result) {
            // The result is shown as returned; a null result becomes the text "Rs. null".
            waiverAmountText.setText("Rs. " + result);
        }
    }


    /**
     * Loads the balance on first display. It fills the header fields and shows rebate, balance and
     * interest, then applies the pay-field rules and totals the payable amount after the waiver.
     */
    private class getBalanceInfo extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Cleared first so that a failed or throwing fetch leaves null, which
                // onPostExecute reports with the shared exception message.
                balanceInfo = null;
                WSFetchformobileapp wsfetch = new WSFetchformobileapp(context);
                balanceInfo = wsfetch.getBalanceInfo(liveAccount.getLOAN_NUMBER(), params[0], "0.0", "0.0", 2);

            } catch (Exception e) {
            }
            return true;
        }

        protected void onProgressUpdate(Void... progress) {

        }

        protected void onPostExecute(Boolean result) {

            // The screen fields are filled only on first load and only when the fetch returned
            // data; otherwise only the checks below run.
            if (isInitialLoad && balanceInfo != null) {
                // Takes the customer ID from the first entry of the shared customer list, so that
                // list must hold at least one entry here.
                customerIdText.setText(Globals.DataList.Customer_info.get(0).getCUSTID());
                loanNumberText.setText(liveAccount.getLOAN_NUMBER());

                Double avbal = Double.parseDouble(balanceInfo.getSETTLEMENT_AMOUNT()) - Double.parseDouble(balanceInfo.getREBATE());
                Double nominalamt = Double.parseDouble(minimumBalance)+Double.parseDouble(balanceInfo.getSERAMT());

                Double outstandingamount = avbal - nominalamt;
                // Uses the balance just fetched, before the shared list's entry may replace it
                // below. With the figures from the Add to Cart example the upper bound shown is
                // 9650.
                noteText.setText("Enter the amount between Rs. 0 and Rs. " + Utility.FormatAmountToString(outstandingamount));

                // An empty or non-numeric loan value leaves only this field blank.
                try {
                    loanAmountText.setText("Rs. " + Utility.FormatAmountToString(Double.parseDouble(liveAccount.getLOAN_VALUE())));
                } catch (Exception e) {
                }
                if (Globals.DataList.BalanceInfo_info != null && Globals.DataList.BalanceInfo_info.size() > 0) {

                    for (BalanceInfo info : Globals.DataList.BalanceInfo_info) {

                        // Loan numbers are compared without case. The first match replaces
                        // balanceInfo, so the rest of this handler and later clicks use the shared
                        // entry rather than the fetched one. With no match, the rebate, balance
                        // and interest fields stay unfilled.
                        if (info.getLOAN_NUMBER().equalsIgnoreCase(liveAccount.getLOAN_NUMBER())) {

                            balanceInfo = info;

                            // --- Debugging Information ---
                            Log.d("Debug", "Scheme Name: " + liveAccount.getSCHEME_NM());
                            Log.d("Debug", "Total Interest Amount: " + balanceInfo.getTOTAL_INTEREST_AMOUNT());
                            Log.d("Debug", "Rebate: " + balanceInfo.getREBATE());
                            Log.d("Debug", "Settlement Amount: " + balanceInfo.getSETTLEMENT_AMOUNT());
                            // --- End Debugging Information ---

                            if (liveAccount.getSCHEME_NM().equals("XL")
                                    || liveAccount.getSCHEME_NM().equals("XV")
                                    || liveAccount.getSCHEME_NM().equals("MA1-Z")
                                    || liveAccount.getSCHEME_NM().equals("MKL1-Z")
                                    || liveAccount.getSCHEME_NM().equals("MKL2-Z")
                                    || liveAccount.getSCHEME_NM().equals("MKL3-Z")
                                    || liveAccount.getSCHEME_NM().equals("MKL4-Z")
                                    || liveAccount.getSCHEME_NM().equals("MKL5-Z")
                                    || liveAccount.getSCHEME_NM().equals("SS21-Z")
                                    || liveAccount.getSCHEME_NM().equals("SS22-Z")
                                    || liveAccount.getSCHEME_NM().equals("SS23-Z")
                                    || liveAccount.getSCHEME_NM().equals("SS24-Z")
                                    || liveAccount.getSCHEME_NM().equals("SS25-Z")
                                    || liveAccount.getSCHEME_NM().equals("SA+1-Z")
                                    || liveAccount.getSCHEME_NM().equals("MT+3Z")
                                    || liveAccount.getSCHEME_NM().equals("MT+2Z")
                                    || liveAccount.getSCHEME_NM().equals("MT+1Z")
                                    || liveAccount.getSCHEME_NM().equals("SY-Z")
                                    || liveAccount.getSCHEME_NM().equals("DS-Z")
                                    || liveAccount.getSCHEME_NM().equals("ML-Z")
                                    || liveAccount.getSCHEME_NM().equals("XV")
                                    || liveAccount.getSCHEME_NM().equals("MA1-Z")
                                    || liveAccount.getSCHEME_NM().equals("MKL1-Z")
                                    || liveAccount.getSCHEME_NM().equals("MKL2-Z")
                                    || liveAccount.getSCHEME_NM().equals("MKL3-Z")
                                    || liveAccount.getSCHEME_NM().equals("MKL4-Z")
                                    || liveAccount.getSCHEME_NM().equals("MKL5-Z")
                                    || liveAccount.getSCHEME_NM().equals("SS21-Z")
                                    || liveAccount.getSCHEME_NM().equals("SS22-Z")
                                    || liveAccount.getSCHEME_NM().equals("SS23-Z")
                                    || liveAccount.getSCHEME_NM().equals("SS24-Z")
                                    || liveAccount.getSCHEME_NM().equals("SS25-Z")
                                    || liveAccount.getSCHEME_NM().equals("SA+1-Z")
                                    || liveAccount.getSCHEME_NM().equals("MT+2Z")
                                    || liveAccount.getSCHEME_NM().equals("MT+1Z")
                                    || liveAccount.getSCHEME_NM().equals("SY-Z")
                                    || liveAccount.getSCHEME_NM().equals("DS-Z")
                                    || liveAccount.getSCHEME_NM().equals("ML-Z")) {

                                // For the listed scheme names the balance shown is settlement
                                // minus rebate, so settlement 10000 and rebate 200 show a balance
                                // of 9800 and a rebate of 200.
                                Double interest = Double.parseDouble(balanceInfo.getTOTAL_INTEREST_AMOUNT());
                                Double rebate = Double.parseDouble(balanceInfo.getREBATE());
                                Double totalrebate = Double.parseDouble(balanceInfo.getREBATE());
                                Double totalsettle = Double.parseDouble(balanceInfo.getSETTLEMENT_AMOUNT()) - Double.parseDouble(balanceInfo.getREBATE());

                                // Log values for totalrebate and totalsettle
                                Log.d("Debug", "Total Rebate: " + totalrebate);
                                Log.d("Debug", "Total Settle Amount: " + totalsettle);

                                rebateText.setText("Rs. " + Utility.FormatAmountToString(totalrebate));
                                balanceAmountText.setText("Rs. " + Utility.FormatAmountToString(totalsettle));

                            }else {
                                // Other schemes show the settlement amount as it is, and only this
                                // branch stores it in settlementAmount.
                                Double interest = Double.parseDouble(balanceInfo.getTOTAL_INTEREST_AMOUNT());
                                Double rebate = Double.parseDouble(balanceInfo.getREBATE());


                                rebateText.setText("Rs. " + Utility.FormatAmountToString(Double.parseDouble(balanceInfo.getREBATE())));
                                balanceAmountText.setText("Rs. " + Utility.FormatAmountToString(Double.parseDouble(balanceInfo.getSETTLEMENT_AMOUNT())));

                                settlementAmount = Double.parseDouble(balanceInfo.getSETTLEMENT_AMOUNT());
                            }


                            interestChargesText.setText("Rs. " + Utility.FormatAmountToString(Double.parseDouble(balanceInfo.getTOTAL_INTEREST_AMOUNT())));
                            break;
                        }
                    }
                }
                // The pay field is reset to 0.00, and the checks below read that back as
                // payAmount.
                payAmountEdit.setText("0.00");
            }

            // This block and the next one both run on every call. The next repeats the same
            // pay-field rule and adds the payable total and the move to the cart.
            if (balanceInfo != null) {
                // A zero or negative interest amount is handled like a failed fetch and shows the
                // shared exception message.
                if (Double.parseDouble(balanceInfo.getTOTAL_INTEREST_AMOUNT()) > 0) {
                    payAmount = Double.parseDouble(payAmountEdit.getText().toString());

                    // The threshold is interest minus rebate, so interest 1200 and rebate 200 give
                    // 1000. On first load the entered 0.00 is below it, so the field stays
                    // editable.
                    Double actualChargesToCalculate = Double.parseDouble(balanceInfo.getTOTAL_INTEREST_AMOUNT())- Double.parseDouble(balanceInfo.getREBATE());

                    addToCartButton.setVisibility(View.VISIBLE);

                    if (payAmount < actualChargesToCalculate) {
                        if (isInitialLoad) {
                            payAmountEdit.setEnabled(true);
                        } else {
                            // After a click, an amount below the threshold is raised to it and the
                            // field is locked. With interest 1200 and rebate 200, payAmount
                            // becomes 1000 while the field and the alert show the full 1200.
                            payAmount = actualChargesToCalculate;
                            payAmountEdit.setText(Utility.FormatAmountToString(Double.parseDouble(balanceInfo.getTOTAL_INTEREST_AMOUNT())));
                            Utility.showAlertDialog(context, "Check pay Amount", "Note that the Pay Amount is Rs:" + Utility.FormatAmountToString(Double.parseDouble(balanceInfo.getTOTAL_INTEREST_AMOUNT())), R.drawable.ic_dialog_info, false, false, 0);
                            payAmountEdit.setEnabled(false);
                        }
                    } else if (payAmount >= actualChargesToCalculate && !isInitialLoad) {
                        payAmountEdit.setEnabled(false);

                    }
                } else {
                    Utility.showAlertDialog(context, "", Globals.ExceptionInfo.ExMessage, R.drawable.ic_dialog_alert, false, false, 0);
                }
            } else {
                Utility.showAlertDialog(context, "", Globals.ExceptionInfo.ExMessage, R.drawable.ic_dialog_alert, false, false, 0);
            }

            // If the rebate is at least the interest, the threshold is zero or less. The 0.00
            // entered on initial load then meets it, but nothing has been accepted yet, so the
            // initial load leaves the pay field open and does not go to the cart.
            if (balanceInfo != null) {
                if (Double.parseDouble(balanceInfo.getTOTAL_INTEREST_AMOUNT()) > 0) {
                    payAmount = Double.parseDouble(payAmountEdit.getText().toString());

                    double interestCharges = Double.parseDouble(balanceInfo.getTOTAL_INTEREST_AMOUNT());
                    double waiverAmt = 0.0;
                    if (waiverAmountText.getText() != null && !waiverAmountText.getText().toString().isEmpty()) {
                        // This only parses if the waiver text still has the exact "Rs. " prefix
                        // written by FetchWaiverAmtTask, so the two formats must change together.
                        // A failed fetch leaves no number there, and no waiver is taken off.
                        try {
                            waiverAmt = Double.parseDouble(waiverAmountText.getText().toString().replace("Rs. ", "").trim());
                        } catch (Exception e) {
                        }
                    }
                    // Total payable is interest minus the waiver read from the view, so interest
                    // 1200 and waiver 150 give 1050; the rebate is not subtracted here.
                    double totalPayableAmt = interestCharges - waiverAmt;
                    totalPayableText.setText("Rs. " + Utility.FormatAmountToString(totalPayableAmt));


                    Double actualChargesToCalculate = Double.parseDouble(balanceInfo.getTOTAL_INTEREST_AMOUNT()) - Double.parseDouble(balanceInfo.getREBATE());

                    addToCartButton.setVisibility(View.VISIBLE);

                    if (payAmount < actualChargesToCalculate) {
                        if (isInitialLoad) {
                            payAmountEdit.setEnabled(true);
                        } else {
                            payAmount = actualChargesToCalculate;
                            payAmountEdit.setText(Utility.FormatAmountToString(interestCharges));
                            Utility.showAlertDialog(context, "Check pay Amount", "Note that the Pay Amount is Rs:" + Utility.FormatAmountToString(interestCharges), R.drawable.ic_dialog_info, false, false, 0);
                            payAmountEdit.setEnabled(false);
                            // navigateToCartSummary stores payAmountToCart, the amount accepted at
                            // the click, not the payAmount adjusted just above.
                            navigateToCartSummary();
                        }
                    } else if (payAmount >= actualChargesToCalculate && !isInitialLoad) {
                        // The accepted amount is written over the interest amount before the
                        // balance goes to the cart with the account.
                        balanceInfo.setTOTAL_INTEREST_AMOUNT("" + payAmount);
                        payAmountEdit.setEnabled(false);
                        navigateToCartSummary();

                    }
                } else {
                    Utility.showAlertDialog(context, "", Globals.ExceptionInfo.ExMessage, R.drawable.ic_dialog_alert, false, false, 0);
                }
            } else {
                Utility.showAlertDialog(context, "", Globals.ExceptionInfo.ExMessage, R.drawable.ic_dialog_alert, false, false, 0);
            }

            // Closes the shared dialog opened in onCreateView.
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches the balance again with the entered pay amount once getNominalBalance clears it, then
     * moves the account to the cart. isInitialLoad is false by then, so an amount below the
     * threshold is raised and locked, while one at or above it goes on unchanged; both paths call
     * navigateToCartSummary.
     */
    private class getReCalculatedAmount extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                balanceInfo = null;
                WSFetchformobileapp wsfetch = new WSFetchformobileapp(context);
                // The entered amount goes in the position where the first load passed "0".
                balanceInfo = wsfetch.getBalanceInfo(liveAccount.getLOAN_NUMBER(), params[0], "0.0", "0.0", 2);

            } catch (Exception e) {
            }
            return true;
        }

        protected void onProgressUpdate(Void... progress) {

        }

        protected void onPostExecute(Boolean result) {

            if (balanceInfo != null) {
                if (Double.parseDouble(balanceInfo.getTOTAL_INTEREST_AMOUNT()) > 0) {
                    payAmount = Double.parseDouble(payAmountEdit.getText().toString());

                    Double actualChargesToCalculate = Double.parseDouble(balanceInfo.getTOTAL_INTEREST_AMOUNT()) - Double.parseDouble(balanceInfo.getREBATE());

                    addToCartButton.setVisibility(View.VISIBLE);

                    if (payAmount < actualChargesToCalculate) {
                        if (isInitialLoad) {
                            payAmountEdit.setEnabled(true);
                        } else {
                            // payAmount becomes interest minus rebate, while the field shows the
                            // full interest; the cart still gets payAmountToCart from the click.
                            payAmount = actualChargesToCalculate;
                            payAmountEdit.setText(Utility.FormatAmountToString(Double.parseDouble(balanceInfo.getTOTAL_INTEREST_AMOUNT())));
                            Utility.showAlertDialog(context, "Check pay Amount", "Note that the Pay Amount is Rs:" + Utility.FormatAmountToString(Double.parseDouble(balanceInfo.getTOTAL_INTEREST_AMOUNT())), R.drawable.ic_dialog_info, false, false, 0);
                            payAmountEdit.setEnabled(false);
                            navigateToCartSummary();
                        }
                    } else if (payAmount >= actualChargesToCalculate) {
                        // Unlike the matching branch in getBalanceInfo, this one does not check
                        // isInitialLoad before writing the amount and going to the cart.
                        balanceInfo.setTOTAL_INTEREST_AMOUNT("" + payAmount);
                        payAmountEdit.setEnabled(false);
                        navigateToCartSummary();
                    }
                } else {
                    Utility.showAlertDialog(context, "", Globals.ExceptionInfo.ExMessage, R.drawable.ic_dialog_alert, false, false, 0);
                }
            } else {
                Utility.showAlertDialog(context, "", Globals.ExceptionInfo.ExMessage, R.drawable.ic_dialog_alert, false, false, 0);
            }

            // Closes the shared dialog that getNominalBalance opened before starting this task.
            progressDialog.dismiss();
        }
    }


    /**
     * Fetches the minimum balance in the background and does nothing on completion. If the call
     * throws, minimumBalance keeps its previous value.
     */
    private class getMinimumBalance extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {

                WSFetchformobileapp wsfetch = new WSFetchformobileapp(context);
                minimumBalance = wsfetch.getZeroCheck();


            } catch (Exception e) {
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
        }

        @Override
        protected void onPostExecute(Boolean result) {

        }
    }

    /**
     * Asks the server about paying payamt against the total totalval for this loan. A true answer
     * refuses the payment with a toast, and a false answer lets it go on through
     * getReCalculatedAmount.
     */
    private class getNominalBalance extends AsyncTask<String, Void, Boolean> {
        private String totalval;
        private String payamt;
        private String seramt;
        private String loannumber;

        private Exception exception; // Define a field to hold the exception

        /**
         * This task's own dialog. It shadows the fragment's progressDialog field, so the
         * fragment's dialog is reached through GoldLoanSummaryFragment.this.
         */
        private ProgressDialog progressDialog; // Progress dialog field

        public getNominalBalance(String totalval, String payamt, String SERAMT, String loannumber) {
            this.totalval = totalval;
            this.payamt = payamt;
            this.seramt = SERAMT;
            this.loannumber = loannumber;
        }

        @Override
        protected void onPreExecute() {
            // Show progress dialog when starting the background task
            progressDialog = ProgressDialog.show(context, "", "Checking balance...");
        }

        @Override
        protected Boolean doInBackground(String... voids) {
            try {
                WSFetchformobileapp wsfetch = new WSFetchformobileapp(context);
                return wsfetch.checkNominalFlag(totalval, payamt, seramt, loannumber);
            } catch (Exception e) {
                // Capture the exception; the result stays null
                exception = e;
                return null;
            }
        }

        /**
         * A null answer from checkNominalFlag also leaves result null. Only a thrown exception
         * shows a message, and a plain null ends the flow with nothing shown.
         */
        @Override
        protected void onPostExecute(Boolean result) {

            // Dismiss the progress dialog
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Check if an exception occurred during background execution
            if (exception != null) {
                // Show toast message for failure with the error details
                Utility.showToast(context, "Error: " + exception.getMessage());
            } else if (result != null) {
                // Proceed based on the result from the background task
                if (result) {
                    // If result is true, show a toast message indicating minimum amount required
                    Utility.showToast(context, "Minimum amount required due to nominal balance policy");
                } else {
                    // If result is false, show the fragment's progress dialog and execute getReCalculatedAmount
                    GoldLoanSummaryFragment.this.progressDialog = ProgressDialog.show(context, "", "Please Wait...");
                    // The entered text, not payAmountToCart, is passed on as the amount for the
                    // recalculation.
                    new getReCalculatedAmount().execute(payAmountEdit.getText().toString());
                }
            }
        }
    }


}
