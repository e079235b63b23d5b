/*
 * Shows a cart of selected accounts and totals their interest amounts. It then picks the cheapest
 * gateway charge for the chosen payment mode from the shared PGServiceInfo slabs, and submits the
 * cart for payment. A radio change sets paymentMode and reruns calculateServiceCharge, which
 * writes serviceCharge and paymentModeCode; its helper calculateTaxAndCharge also sets
 * gatewayName. Pay proceeds only after a charge has been found. The submit task then joins the
 * accounts into one string and calls the web service. On success it opens PaymentGatewayFragment
 * with the gateway name added to Globals.PGURL; on failure it shows an alert.
 */
package com.evlator.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlator.activities.AppContainer;
import com.evlator.adapters.BulkPayCartListAdapter;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.entities.LiveAccounts;
import com.evlator.entities.PGServiceInfo;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

import java.util.Iterator;

public class BulkPayCartSummaryFragment extends BaseFragment {
    Button payButton;
    Button moreToCartButton;
    ListView cartListView;
    RadioGroup paymodeGroup;
    /**
     * "DC" when a debit card slab matched, "NB" for net banking, empty when no slab covered the
     * total; sent with the submit.
     */
    String paymentModeCode = "";
    /**
     * Set to -1 by calculateServiceCharge until a slab matches; Pay requires it to be 0 or more.
     */
    double serviceCharge = 0.0;
    TextView transactionChargeView;
    TextView totalPaymentView;
    TextView selectedTotalView;
    /**
     * 1 for net banking and 0 for debit card, following the radio ids; starting at 1 means the
     * first calculation uses net banking slabs.
     */
    int paymentMode = 1;
    /**
     * Replaced by the bank id of the cheapest matching slab, and keeps its earlier value when no
     * slab matches.
     */
    String gatewayName = "PAYU";
    /**
     * Reassigned for each account inside the submit loop; only the value for the entry being
     * appended matters.
     */
    double settlementAmount = 0.0;
    ProgressDialog progressDialog;
    double selectedTotal;

    /**
     * Checks every PGServiceInfo slab whose FROM_AMT..TO_AMT range, both ends inclusive, holds the
     * total. Only slabs for the current mode take part. -1 marks "no charge chosen yet" for
     * calculateTaxAndCharge; when no slab matches it stays -1 and the mode code stays empty.
     */
    public void calculateServiceCharge() {
        selectedTotal = 0.0;
        serviceCharge = -1.0;
        paymentModeCode = "";
        for (LiveAccounts liveAccounts : Globals.DataList.SelectedCartLiveAccounts_info) {
            selectedTotal += Double.parseDouble(liveAccounts.getBalanceInfo().getTOTAL_INTEREST_AMOUNT());
            // Set inside the loop, so with an empty cart the text is never updated and keeps its
            // layout value.
            selectedTotalView.setText("Rs. " + Utility.FormatAmountToString(selectedTotal));

        }
        for (PGServiceInfo pg : Globals.DataList.PGServiceInfo_info) {
            // Example: a total of 1500 matches a slab from 1000 to 2000 but not one from 2001 to
            // 5000; with paymentMode 1, only matching slabs with PAYMODE_ID 2 reach
            // calculateTaxAndCharge.
            if (selectedTotal >= Double.parseDouble(pg.getFROM_AMT()) && selectedTotal <= Double.parseDouble(pg.getTO_AMT())) {
                switch (paymentMode) {
                    case 0:
                        if (pg.getPAYMODE_ID() == 1) {
                            paymentModeCode = "DC";
                            calculateTaxAndCharge(pg);
                        }
                        break;
                    case 1:
                        if (pg.getPAYMODE_ID() == 2) {
                            paymentModeCode = "NB";
                            calculateTaxAndCharge(pg);
                        }
                        break;
                }
                // Runs for every range match, including slabs of the other mode, so it shows the
                // running charge after the last matching slab; a value still at -1 is replaced by
                // 0 below.
                transactionChargeView.setText("Rs. " + Utility.FormatAmountToString(Double.parseDouble("" + serviceCharge)));
            }
        }
        // No slab for this total and mode: the mode is not offered for it, no charge is shown and
        // Pay asks for another mode.
        if (serviceCharge < 0)
            transactionChargeView.setText("Rs. " + Utility.FormatAmountToString(0));
        // Math.max keeps the -1 marker out of the total: when no slab matched, a cart of 1500
        // shows a payment of 1500.
        totalPaymentView.setText("Rs. " + Utility.FormatAmountToString(Double.parseDouble("" + (Math.max(serviceCharge, 0) + selectedTotal))));
    }

    /**
     * Performs the same steps as calculateServiceCharge with the same results; onCreateView and
     * the radio listener call the other method.
     */
    public void calculateServiceChargeNew() {
        selectedTotal = 0.0;
        serviceCharge = -1.0;
        paymentModeCode = "";
        for (LiveAccounts liveAccounts : Globals.DataList.SelectedCartLiveAccounts_info) {
            selectedTotal += Double.parseDouble(liveAccounts.getBalanceInfo().getTOTAL_INTEREST_AMOUNT());
            selectedTotalView.setText("Rs. " + Utility.FormatAmountToString(selectedTotal));
        }
        for (PGServiceInfo pg : Globals.DataList.PGServiceInfo_info) {
            if (selectedTotal >= Double.parseDouble(pg.getFROM_AMT()) && selectedTotal <= Double.parseDouble(pg.getTO_AMT())) {
                switch (paymentMode) {
                    case 0:
                        if (pg.getPAYMODE_ID() == 1) {
                            paymentModeCode = "DC";
                            calculateTaxAndCharge(pg);
                        }
                        break;
                    case 1:
                        if (pg.getPAYMODE_ID() == 2) {
                            paymentModeCode = "NB";
                            calculateTaxAndCharge(pg);
                        }
                        break;
                }
                transactionChargeView.setText("Rs. " + Utility.FormatAmountToString(Double.parseDouble("" + serviceCharge)));
            }
        }
        // No slab for this total and mode: the mode is not offered for it, no charge is shown and
        // Pay asks for another mode.
        if (serviceCharge < 0)
            transactionChargeView.setText("Rs. " + Utility.FormatAmountToString(0));
        totalPaymentView.setText("Rs. " + Utility.FormatAmountToString(Double.parseDouble("" + (Math.max(serviceCharge, 0) + selectedTotal))));
    }

    public void calculateTaxAndCharge(PGServiceInfo pg) {

        double chargetemp = 0, serviceTaxTemp = 0;

        // CALC_TYPE 1 means a percentage of the total; any other value means a flat charge.
        // Example: a total of 2000 at CHARGE_RATE 1.5 gives 30, and SER_TAX_RATE 18 adds 5.4, for
        // 35.4; as a flat rate, 1.5 would give 1.5 plus 0.27.
        if (Integer.parseInt(pg.getCALC_TYPE()) == 1) {
            chargetemp = (selectedTotal) * Double.parseDouble(pg.getCHARGE_RATE()) / 100;
            serviceTaxTemp = (Double.parseDouble(pg.getSER_TAX_RATE()) > 0) ? (Double.parseDouble(pg.getSER_TAX_RATE()) * chargetemp / 100) : 0;
        } else {
            chargetemp = Double.parseDouble(pg.getCHARGE_RATE());
            serviceTaxTemp = (Double.parseDouble(pg.getSER_TAX_RATE()) > 0) ? (Double.parseDouble(pg.getSER_TAX_RATE()) * chargetemp / 100) : 0;
        }

        double chargeSelected = chargetemp + serviceTaxTemp;

        // The first slab to reach here always sets the charge, because serviceCharge is still -1;
        // a zero-cost slab also replaces a zero charge. The next check keeps a charge only if it
        // is no higher than the current one, and on a tie the later slab's bank wins. Example:
        // slabs costing 35.4, then 20, then 25 leave 20 with the second slab's bank.
        if (serviceCharge <= 0 && (serviceCharge < 0 || chargeSelected == 0))
            serviceCharge = chargeSelected;
        if (serviceCharge >= chargeSelected) {
            serviceCharge = chargeSelected;
            gatewayName = "" + pg.getBANK_ID();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myBaseFragmentView = inflater.inflate(R.layout.bulkpaycartsummary, container, false);
        myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
        context = this.getActivity();
        act = this.getActivity();
        setHeader(act, myBaseFragmentView, this, "Bulk Pay Summary", true, false);
        cartListView = getLayoutObject(Globals.ListView.ListView, R.id.listview);
        getLayoutObject(Globals.ScrollView.ScrollView, R.id.scrollview1);
        transactionChargeView = getLayoutObject(Globals.TextView.TextView, R.id.txtTranCharge);
        totalPaymentView = getLayoutObject(Globals.TextView.TextView, R.id.txtTotalPayment);
        selectedTotalView = getLayoutObject(Globals.TextView.TextView, R.id.txt_SelectedTotalAmount);

        paymodeGroup = (RadioGroup) myBaseFragmentView.findViewById(R.id.rdbpaymode);
        paymodeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A debit card choice falls through into default, which only breaks; any other id
                // leaves paymentMode unchanged. The charge is recomputed in every case.
                switch (checkedId) {
                    case R.id.radio_NetBanking:
                        paymentMode = 1;
                        break;
                    case R.id.radio_DebitCard:
                        paymentMode = 0;
                    default:
                        break;
                }
                calculateServiceCharge();
            }
        });
        payButton = getLayoutObject(Globals.Button.Button, R.id.btnPay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // paymentMode is always 0 or 1 here, so the charge decides: it is -1 when no slab
                // covered the total for the chosen mode.
                if (paymentMode >= 0 && serviceCharge >= 0) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    progressDialog = ProgressDialog.show(context, "", "Please Wait...");
                    new BulkPayCartSummaryFragment.SubmitGoldLoanCartToPay().execute("");
                } else {
                    Utility.showToast(context, "Select Payment Mode");
                }
            }
        });

        moreToCartButton = getLayoutObject(Globals.Button.Button, R.id.btn_MoreToCart);
        // The button laid out for adding more to the cart is relabeled and used only to go back.
        moreToCartButton.setText("Back");
        moreToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackPressed();
            }
        });
        BulkPayCartListAdapter adapter = new BulkPayCartListAdapter(context, act, this);
        cartListView.setAdapter(adapter);
        // Fills the totals for the starting paymentMode of 1 before the user picks a mode.
        calculateServiceCharge();
        return myBaseFragmentView;
    }

    private class SubmitGoldLoanCartToPay extends AsyncTask<String, Void, Boolean> {

        public SubmitGoldLoanCartToPay() {
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean retVal = true;
            try {
                WSFetchformobileapp mw = new WSFetchformobileapp(context);
                String LitsOfAccounts = "";
                double amount = 0;
                Iterator<LiveAccounts> cit = Globals.DataList.SelectedCartLiveAccounts_info.iterator();
                while (cit.hasNext()) {
                    LiveAccounts liveAccounts = cit.next();

                    // A positive rebate is taken off the settlement amount: a settlement of 10000
                    // with a rebate of 250 gives 9750.0.
                    if (Double.valueOf(liveAccounts.getBalanceInfo().getREBATE()) > 0) {
                        settlementAmount = Double.valueOf(liveAccounts.getBalanceInfo().getSETTLEMENT_AMOUNT()) - Double.valueOf(liveAccounts.getBalanceInfo().getREBATE());
                    } else {
                        settlementAmount = Double.valueOf(liveAccounts.getBalanceInfo().getSETTLEMENT_AMOUNT());
                    }

                    // Entries are joined with "~" and no trailing separator, so two accounts give
                    // the first entry, "~", then the second.
                    if (LitsOfAccounts.trim().length() == 0)
                        //Loan Number|Amount|Interest|SettlementAmount
                        LitsOfAccounts = liveAccounts.getLOAN_NUMBER() + "|" + liveAccounts.getBalanceInfo().getPAYAMOUNTWithOutReCalculation() + "|" + liveAccounts.getBalanceInfo().getTOTAL_INTEREST_AMOUNT() + "|" + settlementAmount;
                    else
                        LitsOfAccounts += "~" + liveAccounts.getLOAN_NUMBER() + "|" + liveAccounts.getBalanceInfo().getPAYAMOUNTWithOutReCalculation() + "|" + liveAccounts.getBalanceInfo().getTOTAL_INTEREST_AMOUNT() + "|" + settlementAmount;
                    amount += Double.parseDouble(liveAccounts.getBalanceInfo().getTOTAL_INTEREST_AMOUNT());
                }
                // amount and serviceCharge are sent as Java double text, for example "1500.0" and
                // "35.4"; any exception in the loop or the call makes the result false.
                retVal = mw.SubmitGoldLoanCartToPay(LitsOfAccounts, paymentModeCode, "" + amount, "" + serviceCharge);
            } catch (Exception ex) {
                retVal = false;
            }
            return retVal;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                PaymentGatewayFragment pgFragmentB = new PaymentGatewayFragment();
                Bundle b = new Bundle();
                // The GATEWAY parameter is joined with "&", so Globals.PGURL must already carry a
                // query string.
                b.putString("URL", Globals.PGURL + "&" + "GATEWAY=" + gatewayName);
                commitFragment(context, pgFragmentB, b, AppContainer.FragmentStack, false);
            } else {
                String sMessage = "",STitle="";
                // With no connection, the alert uses the offline title and message from string
                // resources; otherwise it shows Globals.ExceptionInfo.ExMessage with an empty
                // title.
                if (!Utility.HaveInternetConnection(context)) {
                    STitle = Utility.getStringVal(context, R.string.noconnection);
                    sMessage = Utility.getStringVal(context, R.string.noconnectionmsg);
                } else {
                    STitle="";
                    sMessage = Globals.ExceptionInfo.ExMessage;
                }

                Utility.showAlertDialog(context, STitle, sMessage, R.drawable.ic_dialog_alert, false, false, 0);
            }
            // Dismissed in both branches, after the next fragment is committed or the alert is
            // shown.
            progressDialog.dismiss();
        }

    }
}
