/*
 * Screen for re-pledging an inventory-backed loan. It works out what closes the current loan from
 * the balance passed in its arguments, compares that with the scheme's eligible amount, and takes
 * a new loan amount from the customer. The btnpay click starts a chain of tasks: checkNPAStatus,
 * then CheckPanCardStatus, then setAmountDetails. The sign of maxWithdrawalAmount then picks one
 * of two paths. When eligibility covers the settlement, getMinimumNEFTAmount and
 * getInventoryLoanVerficationDetails run, an SMS code is checked, and getLoanAgainstAnInventory
 * completes the request. When it does not, the payment section opens, calculateServiceCharge picks
 * the cheapest gateway slab, and SubmitQuickGoldLoanPay leads to the gateway page. Each task calls
 * the web service off the main thread and starts the next step from onPostExecute, and steps share
 * state only through the fragment's fields.
 */
package com.evlator.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.evlator.activities.AppContainer;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.dialogs.CustomerAccountInfoDialogFragment;
import com.evlator.dialogs.OGLVerificationDialog;
import com.evlator.entities.BalanceInfo;
import com.evlator.entities.Inventory;
import com.evlator.entities.InventoryScheme;
import com.evlator.entities.NEFTDetails;
import com.evlator.entities.PGServiceInfo;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

/**
 * Suppresses the lint check for fragments with a non-default constructor; the inventory and scheme
 * reach this fragment through the constructor, while the balance and NEFT details come through the
 * arguments bundle.
 */
@SuppressLint("ValidFragment")
public class InventorySummaryFragment extends BaseFragment {
	/**
	 * btnpay validates the entered amount and starts the server checks; btnPay, inside the payment
	 * section that setAmountDetails reveals, submits the payment.
	 */
	Button btnPay,btnpay,btnTermsView;
	EditText edtPaswd,edtAmount;
	ScrollView scrollview1;
    LinearLayout ll_PaymentView;
	/**
	 * _edtAmount holds the latest text of the amount box. Both the text watcher and the btnpay
	 * click set it, and every later step and task parses it again instead of keeping a number.
	 */
	String _edtAmount,_txtAccountNumber,_txtBankName,_txtIFSCCode,_txtSCHEMENAME,_txtEligibleLoanAmount;
	TextView lblNewLoanAmount,lblNetPayAmount,txt_MinLoanAmount,txt_MaxLoanAmount,lbl_MaxLoanAmount,lbl_Amount,txtTotalRebate,txtAmountPayable,txtSCHEMENAME,
	txtEligibleLoanAmount,txtSettlementAmount,txtTranCharge,txtTotalPayment;
	/**
	 * Scheme eligible amount minus totalAmountPayable, set once in onCreateView. Its sign drives
	 * every branch. At or above zero, the new loan covers the old one and the customer is paid the
	 * surplus. Below zero, the customer owes at least its absolute value.
	 */
	double maxWithdrawalAmount = 0.00;
	TextView txt;
	CheckBox chkTerms;
	NEFTDetails NEFT;
    Inventory inventory;ProgressDialog processDialog,itemDetailsDialog;
    BalanceInfo bal; InventoryScheme inventoryScheme;
    /**
     * Values held in selectedPaymentMode. calculateServiceCharge matches DC with slabs of
     * PAYMODE_ID 1 and NB with PAYMODE_ID 2. Because selectedPaymentMode starts at 1, net banking
     * applies until the radio group changes.
     */
    final int DC = 0;
	final int NB =1;
	int selectedPaymentMode = 1;
	TableRow tbr_MaxAmount;
	String PayMode = "";
	/**
	 * serviceCharge is the lowest gateway charge found for the amount, or -1 while no slab has
	 * matched. totalVal is the amount plus that charge and is sent with the payment. GATEWAY
	 * starts as "PAYU" and takes the bank id of the slab that gave the lowest charge.
	 */
	double serviceCharge = 0; double totalVal= 0; String GATEWAY = "PAYU";
	/**
	 * dblbankLimit stays -1 until getMinimumNEFTAmount returns a non-negative limit. That same
	 * step sets isMinAmtRcvd, so setAmountDetails fetches the limit only until one has been
	 * received.
	 */
	boolean isMinAmtRcvd = false;double dblbankLimit = -1;
    OGLVerificationDialog OGLVerify;

	/**
	 * Keeps the inventory (id and pledge number) and the scheme (name, eligible amount, minimum
	 * loan) used by the labels and every web-service call.
	 */
	public InventorySummaryFragment(Inventory inventory,InventoryScheme inventoryScheme) {
     this.inventory = inventory;
     this.inventoryScheme = inventoryScheme;
	 }
	RadioGroup rdbpaymode;
	/**
	 * totalAmountPayable is the settlement amount less any positive rebate, the figure that closes
	 * the old loan in every check below.
	 */
	double totalRebate = 0.00;double totalAmountPayable = 0.00; String penalityCharges = "";

    /**
     * Recomputes the gateway charge for the amount in _edtAmount under the selected mode. It scans
     * every slab in Globals.DataList.PGServiceInfo_info whose FROM_AMT to TO_AMT range contains
     * the amount, inclusive at both ends. Slabs with the matching PAYMODE_ID go to
     * calculateTaxAndCharge, which keeps the minimum in serviceCharge. Resetting serviceCharge to
     * -1 first is what lets the first matching slab seed that minimum.
     */
    public void calculateServiceCharge()
	{
        totalVal = 0;
		// Moves focus to the password box, the last input btnPay needs.
		edtPaswd.requestFocus();
		serviceCharge = -1;
		double amount  = Double.parseDouble(_edtAmount);
		for(PGServiceInfo ins : Globals.DataList.PGServiceInfo_info)
		{
			if(amount >=Double.parseDouble(ins.getFROM_AMT())&& amount <=Double.parseDouble(ins.getTO_AMT()))
			{
               // Only slabs of the selected mode update PayMode and the charge; slabs of the other
               // mode are skipped.
               switch(selectedPaymentMode)
				{
				              case DC:
								if(ins.getPAYMODE_ID() == 1)
								{
                                    PayMode = "DC";
								   calculateTaxAndCharge(ins);
								}
							    break;
							    case NB:
							    	if(ins.getPAYMODE_ID() == 2)
									{
										PayMode = "NB";
										calculateTaxAndCharge(ins);
									}
								    break;
				}
               // This label is rewritten after each slab whose range covers the amount. Since
               // serviceCharge only falls, the label ends on the lowest charge found, and a -1
               // charge shows as zero.
               txtTranCharge.setText("Rs. "+Utility.FormatAmountToString(Double.parseDouble(""+Math.max(serviceCharge, 0))));
			 }
		}
        // With no slab for the amount and mode, serviceCharge stays -1: no charge is shown and Pay
        // asks for another mode.
        txtTotalPayment.setText("Rs. "+ Utility.FormatAmountToString(Double.parseDouble(""+(Math.max(serviceCharge, 0)+amount))));
        // totalVal is what SubmitQuickGoldLoanPay sends as the total; it takes serviceCharge as it
        // stands, without the clamp at zero used for the labels.
        totalVal = amount + serviceCharge;
	}
	/**
	 * CALC_TYPE 1 treats CHARGE_RATE as a percentage of the amount; any other value treats it as a
	 * flat fee. Service tax is SER_TAX_RATE percent of that charge, and it applies only when the
	 * rate is above zero. Example: amount 10000, rate 1 and tax rate 18 give charge 100, tax 18
	 * and total 118. A flat slab of 50 with no tax gives 50.
	 */
	public void calculateTaxAndCharge(PGServiceInfo ins) {
		double amount  = Double.parseDouble(_edtAmount);
		double charge;
		double taxCharge;
		if(Integer.parseInt(ins.getCALC_TYPE()) == 1)
		{
			charge =  amount * Double.parseDouble(ins.getCHARGE_RATE())/100;
			taxCharge =(!(Double.parseDouble(ins.getSER_TAX_RATE())>0.00) ? 0.00 : (charge*Double.parseDouble(ins.getSER_TAX_RATE())/100));
		}
		else
		{
			charge = Double.parseDouble(ins.getCHARGE_RATE());
			taxCharge = (!(Double.parseDouble(ins.getSER_TAX_RATE())>0.00) ? 0.00 : (charge*Double.parseDouble(ins.getSER_TAX_RATE())/100));
		}
		double totalCharge = charge+taxCharge;
		// Seeds serviceCharge with this total when it is still -1. It also accepts a zero total
		// when the minimum found so far is already zero.
		if(serviceCharge <= 0 && (serviceCharge < 0 || totalCharge == 0))
			serviceCharge = totalCharge;

		// keep the lowest charge and remember the gateway that offers it
		if( serviceCharge >= totalCharge)
		{
			// Continuing the example: the 118 slab seeds and wins (118 >= 118). The 50 slab then
			// replaces it (118 >= 50), leaving serviceCharge at 50 and GATEWAY at that slab's bank
			// id. On a tie the later slab's bank wins.
			serviceCharge = totalCharge;
			GATEWAY = ""+ins.getBANK_ID();
		}
	}

	/**
	 * Binds the views and reads NEFTDetails and BalanceInfo from the arguments under "NEFT" and
	 * "BalanceInfo". It then derives totalAmountPayable and maxWithdrawalAmount, labels the screen
	 * for the resulting mode and installs every listener. The arguments must already hold both
	 * entries, since the balance is read right away.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myBaseFragmentView = inflater.inflate(R.layout.inventorysummary, container, false);
        // Android drops touch events delivered while another visible window covers this view.
        myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
        context = getActivity();
        act = getActivity();
        setHeader(act, myBaseFragmentView, this, "Inventory Summary",true,false);
        Bundle bundle = this.getArguments();
        // NEFT supplies the phone number sent to the gateway and the content of the account info
        // dialog. bal supplies the rebate, the settlement amount, the loan balance and the loan
        // number.
        NEFT = (NEFTDetails) bundle.getSerializable("NEFT");
        bal = (BalanceInfo) bundle.getSerializable("BalanceInfo");
        txtSCHEMENAME = getLayoutObject(Globals.TextView.TextView, R.id.txtSCHEMENAME);
        txtEligibleLoanAmount = getLayoutObject(Globals.TextView.TextView, R.id.txtEligibleLoanAmount);
        txtSettlementAmount = getLayoutObject(Globals.TextView.TextView, R.id.txtSettlementAmount);
        txt_MinLoanAmount = getLayoutObject(Globals.TextView.TextView, R.id.txt_MinLoanAmount);
        scrollview1 = getLayoutObject(Globals.ScrollView.ScrollView, R.id.scrollview1);
        edtAmount = getLayoutObject(Globals.EditText.EditText, R.id.edtAmount);
        chkTerms = getLayoutObject(Globals.CheckBox.CheckBox, R.id.chkTerms);
        lblNetPayAmount = getLayoutObject(Globals.TextView.TextView, R.id.lblNetPayAmount);
        btnTermsView = getLayoutObject(Globals.Button.Button, R.id.btnTermsView);
        btnTermsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the terms document, whose address is the legaldocurl string resource, in
                // whatever app handles ACTION_VIEW.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Utility.getStringVal(context,
                        R.string.legaldocurl)));
                startActivity(browserIntent);
            }
        });
        lblNewLoanAmount = getLayoutObject(Globals.TextView.TextView, R.id.lblNewLoanAmount);
        txt_MaxLoanAmount = getLayoutObject(Globals.TextView.TextView, R.id.txt_MaxLoanAmount);
        lbl_MaxLoanAmount = getLayoutObject(Globals.TextView.TextView, R.id.lbl_MaxLoanAmount);
        lbl_Amount = getLayoutObject(Globals.TextView.TextView, R.id.lbl_Amount);
        tbr_MaxAmount = (TableRow)myBaseFragmentView.findViewById(R.id.tbr_MaxAmount);
        txtTotalRebate = (TextView)myBaseFragmentView.findViewById(R.id.txtTotalRebate);
        txtAmountPayable = (TextView)myBaseFragmentView.findViewById(R.id.txtPayableAmount);

        double rebateAmount = Double.parseDouble(bal.getREBATE());
        double settlementAmt = Double.parseDouble(bal.getSETTLEMENT_AMOUNT());
        // A rebate at or below zero becomes "0.0d", which Double.parseDouble reads as zero, so
        // totalRebate is never negative.
        String rebate = rebateAmount > 0 ? bal.getREBATE() : "0.0d";

        // Example: settlement 40500 with rebate 500 gives totalAmountPayable 40000; with rebate 0
        // it stays 40500.
        if (Double.parseDouble(rebate) > 0) {
            totalAmountPayable = (settlementAmt) - (Double.parseDouble(bal.getREBATE()));
        } else {
            totalAmountPayable = settlementAmt;
        }
        totalRebate = Double.parseDouble(rebate);
        btnpay = getLayoutObject(Globals.Button.Button, R.id.btnpay);
        btnpay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Only checks that the terms are accepted and the text is a positive number. A
                // lone "." is rejected here because Double.parseDouble throws on it. Range checks
                // against the scheme and the settlement wait for setAmountDetails, after the NPA
                // and PAN checks.
                if (chkTerms.isChecked())
                {
                    _edtAmount = edtAmount.getText().toString();
                    if (_edtAmount.trim().length() > 0) {
                        if (!_edtAmount.trim().equals(".") && Double.parseDouble(_edtAmount) > 0) {
                             // First task of the chain; each later step is started from the
                             // previous task's onPostExecute.
                             new checkNPAStatus().execute();
                        } else {
                            Utility.showToast(context, "Enter Valid Amount",
                                    edtAmount);
                        }
                    } else {
                        Utility.showToast(context, "Enter Amount",
                                edtAmount);

                    }
                } else {
                    Utility.showToast(context, "Accept Terms & Conditions");
                }
            }
        });

        // Example: eligible 50000 with payable 40000 gives maxWithdrawalAmount 10000, so the
        // customer is paid. Eligible 30000 gives -10000, so the customer owes 10000.
        if(bal != null)
        {
            txtSCHEMENAME.setText(inventoryScheme.getScheme());
            txtEligibleLoanAmount.setText("Rs. "+ Utility.FormatAmountToString(Double.parseDouble(inventoryScheme.getAmount())));
            txtSettlementAmount.setText("Rs. " +  Utility.FormatAmountToString(totalAmountPayable));

            double eligibleAmount = Double.parseDouble(inventoryScheme.getAmount());
            double settelementAmount = totalAmountPayable;
            maxWithdrawalAmount = eligibleAmount - settelementAmount ;
            // The scheme's minimum loan is shown as the raw string, without the amount formatting
            // used for the other labels.
            txt_MinLoanAmount.setText(inventoryScheme.getMin_loan());
        }

        // Live preview of the two result labels while typing; it validates nothing and leaves the
        // service charge alone.
        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
               _edtAmount = edtAmount.getText().toString();
                if(_edtAmount.trim().length() > 0 && !_edtAmount.trim().equals("."))
                {
                    if(Double.parseDouble(_edtAmount) >= 0){
                    // Customer owes: the typed amount goes to MAAFIN and reduces the loan.
                    // Example: payable 40000 and typing 15000 shows a payment of 15000 and a new
                    // loan of 25000.
                    if (maxWithdrawalAmount < 0) {

                        lblNetPayAmount.setText("Net Payment To MAAFIN : Rs. " +
                                Utility.FormatAmountToString(Double.parseDouble(_edtAmount)));

                        lblNewLoanAmount.setText("New Loan Amount : Rs. " + Utility.FormatAmountToString(totalAmountPayable - Double.parseDouble(_edtAmount)));
                    } else {

                        // Customer is paid: the typed amount becomes the new loan, and the surplus
                        // over the settlement is paid out, floored at zero. Example: payable 40000
                        // and typing 50000 shows 10000; typing 30000 shows 0.00.
                        double maxWithdrawal = (Double.parseDouble(_edtAmount)) - totalAmountPayable;
                        lblNetPayAmount.setText("Net Payment To Customer : Rs. " + Utility.FormatAmountToString(maxWithdrawal < 0 ? 0.00 : maxWithdrawal));

                        lblNewLoanAmount.setText("New Loan Amount : Rs. " + Utility.FormatAmountToString(Double.parseDouble(_edtAmount)));
                    }
                         }
                    else
                    {
                        if (maxWithdrawalAmount < 0) {
                            lblNetPayAmount.setText("Net Payment to MAAFIN : Rs. 0.00");
                        }
                        else
                            lblNetPayAmount.setText("Net Payment To Customer : Rs. 0.00");
                    }

                }
                else
                {
                    // Empty or "." text resets both labels to zero for the current mode.
                    if (maxWithdrawalAmount < 0) {
                        lblNetPayAmount.setText("Net Payment to MAAFIN : Rs. 0.00");
                    }
                    else
                        lblNetPayAmount.setText("Net Payment To Customer : Rs. 0.00");
                    lblNewLoanAmount.setText("New Loan Amount : Rs. 0.00");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }
        });
        // Shows the minimum-payment row only when the customer owes money, with the shortfall
        // turned positive. Example: -10000 shows Rs. 10000.
        if(maxWithdrawalAmount < 0)
        {
            tbr_MaxAmount.setVisibility(View.VISIBLE);
            lbl_MaxLoanAmount.setText("Payable to MAAFIN");
            lbl_Amount.setText("Amount being Paid");
            lbl_MaxLoanAmount.setText("Minimum Amount to be Paid");
            txt_MaxLoanAmount.setText("Rs. " +  Utility.FormatAmountToString(maxWithdrawalAmount*-1));
            lblNetPayAmount.setText("Net Payment to MAAFIN : Rs. 0.00");
        }
        else
        {
            tbr_MaxAmount.setVisibility(View.GONE);
            lbl_Amount.setText("Enter New Loan amount");
            lblNetPayAmount.setText("Net Payment To Customer : Rs. 0.00");
        }

        txtTranCharge = getLayoutObject(Globals.TextView.TextView, R.id.txtTranCharge);
        txtTotalPayment = getLayoutObject(Globals.TextView.TextView, R.id.txtTotalPayment);

        edtPaswd    = getLayoutObject(Globals.EditText.EditText, R.id.edtPaswd);

         rdbpaymode = (RadioGroup)myBaseFragmentView.findViewById(R.id.rdbpaymode);
        rdbpaymode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each change of mode recomputes the charge at once. calculateServiceCharge parses
                // _edtAmount, so an amount must already have been entered.
                switch (checkedId) {
                    case R.id.radio_DebitCard:
                         selectedPaymentMode = DC;
                         break;
                    case R.id.radio_NetBanking:
                             selectedPaymentMode = NB;
                        break;
                }
                calculateServiceCharge();
            }
        });
        // Compares the typed password with the first entry of Globals.DataList.Customer_info
        // whenever focus enters or leaves the box. It only warns; btnPay repeats the check before
        // submitting.
        edtPaswd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean arg1) {

                try {
                    if (edtPaswd.getText().toString().trim().length() > 0) {
                        String paswd = Globals.DataList.Customer_info.get(0).getPasswd();
                        boolean isValid = paswd.equals(edtPaswd.getText().toString());
                        if (!isValid) {
                            Utility.showToast(context, "Invalid password");
                        }
                    }
                } catch (Exception e) {
                    Utility.showToast(context, "Invalid Amount");
                }

            }
        });

        btnPay = getLayoutObject(Globals.Button.Button, R.id.btnPay);
        btnPay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Checks run in this order: terms, a non-empty password, an exact match with the
                // stored password, then a non-negative serviceCharge. Only when all pass is the
                // payment submitted. serviceCharge is -1 when no slab of the chosen mode covers
                // the amount.
                if (chkTerms.isChecked()) {
                    if (edtPaswd.getText().toString().trim().length() > 0)
                    {
                        String paswd = Globals.DataList.Customer_info.get(0).getPasswd();
                        boolean isValid = paswd.equals(edtPaswd.getText().toString());
                        if (isValid)
                        {
                            if(selectedPaymentMode >= 0 && serviceCharge >= 0)
                            {
                                // Dismisses any earlier progress dialog so only one stays on
                                // screen; SubmitQuickGoldLoanPay dismisses this one when it
                                // finishes.
                                if(processDialog != null)
                                    processDialog.dismiss();
                                processDialog = ProgressDialog.show(context, "", "Please Wait...");
                                new SubmitQuickGoldLoanPay().execute("");
                            }
                            else
                            {
                                Utility.showToast(context, "Select Payment Mode");
                            }
                        } else {
                            Utility.showToast(context, "Invalid password");
                            edtPaswd.setError("Invalid password");
                        }
                    } else {
                        Utility.showToast(context, "Enter password");
                        edtPaswd.setError("Enter password");
                    }
                } else {
                    Utility.showToast(context, "Accept Terms & Conditions");
                }
            }
        });


        // The password box starts empty every time the view is built.
        edtPaswd.setText("");

        ll_PaymentView = getLayoutObject(Globals.LinearLayout.LinearLayout, R.id.ll_PaymentView);
        Button btn_AccountInfo = getLayoutObject(Globals.Button.Button, R.id.btn_AccountInfo);
        btn_AccountInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Shows the NEFT details in a dialog; closing it needs no action here.
                CustomerAccountInfoDialogFragment CustomerAccountInfo = new CustomerAccountInfoDialogFragment();
                CustomerAccountInfo.setOnCloseClickListener(new CustomerAccountInfoDialogFragment.OnCloseClickListener() {

                    @Override
                    public void OnCloseClick() {

                    }

                }, NEFT);
                CustomerAccountInfo.show(act.getSupportFragmentManager(), "Dialog");

            }

        });
        return myBaseFragmentView;
    }

    /**
     * CheckPanCardStatus calls this once the PAN check allows the amount; it validates the amount
     * for the current mode and moves the flow on. Success paths return early after starting the
     * next task or opening the payment section. Each failing check shows a message and falls
     * through to clear the amount box.
     */
    public void setAmountDetails()
    {
        // Customer-paid branch: the amount must lie between totalAmountPayable and the scheme
        // amount, both inclusive.
        if(maxWithdrawalAmount >= 0) {
            if(Double.parseDouble(_edtAmount) <= Double.parseDouble(inventoryScheme.getAmount()))
            {
                if(Double.parseDouble(_edtAmount) >= totalAmountPayable)
                {

                    // The first pass has no bank limit yet and fetches it through
                    // getMinimumNEFTAmount. That task reruns the PAN check, which calls this
                    // method again with isMinAmtRcvd set.
                    if(isMinAmtRcvd && dblbankLimit >= 0) {
                        double maxWithdrawal = (Double.parseDouble(_edtAmount)) - totalAmountPayable;
                        // A payout strictly between zero and the limit is refused; zero, or at
                        // least the limit, passes. Example: limit 1000 and payable 40000. An
                        // amount of 40500 gives 500 and is refused, while 40000 (payout 0) and
                        // 41000 (payout 1000) pass.
                        if (!(maxWithdrawal < dblbankLimit && maxWithdrawal > 0)) {

                            edtAmount.setEnabled(false);
                            lblNetPayAmount.setText("Net Payment To Customer : Rs. " + Utility.FormatAmountToString(Double.parseDouble(_edtAmount) - (totalAmountPayable)));
                            lblNewLoanAmount.setText("New Loan Amount : Rs. " + Utility.FormatAmountToString(Double.parseDouble(_edtAmount)));

                            if (itemDetailsDialog != null)
                                itemDetailsDialog.dismiss();
                            // Locks the amount and requests the verification details; the SMS code
                            // dialog opens when they arrive.
                            new getInventoryLoanVerficationDetails().execute("");
                            return;

                        } else {
                            Utility.showAlertDialog(context, "Invalid Amount", "Net Payment is : Rs. " + Utility.FormatAmountToString(maxWithdrawal) + "/-.\nNet Payment should be greater than " + Utility.FormatAmountToString(dblbankLimit - 1) + " or equal to zero", R.drawable.ic_dialog_alert, false, false, 0);
                        }
                    }
                    else
                    {
                        if(processDialog != null)
                            processDialog.dismiss();
                        processDialog = ProgressDialog.show(context, "", "Please Wait...");
                        new getMinimumNEFTAmount().execute("");
                        return;
                    }
                }
                else
                {
                    Utility.showToast(context, "Amount should be greater than or equal to Rs."+ Utility.FormatAmountToString(totalAmountPayable));
                }
            }
            else
            {
                Utility.showToast(context, "Amount should be less than or equal to Rs."+ Utility.FormatAmountToString(Double.parseDouble(inventoryScheme.getAmount())));
            }
        }
        else
        {
            // Customer-owes branch: the amount must lie between the shortfall
            // |maxWithdrawalAmount| and totalAmountPayable. Example: payable 40000 and shortfall
            // 10000. Amounts of 5000 and 45000 are refused, while 15000 passes and leaves a new
            // loan of 25000.
            if (totalAmountPayable < Double.parseDouble(_edtAmount)) {
                Utility.showAlertDialog(context, "Invalid Amount", "Amount should be  less than  or equals to " + Utility.FormatAmountToString(totalAmountPayable), R.drawable.ic_dialog_alert, false, false, 0);
            }
            else
            if (Double.parseDouble(_edtAmount) < Math.abs(maxWithdrawalAmount)) {

                Utility.showAlertDialog(context, "Invalid Amount", "You should pay " + Utility.FormatAmountToString(Math.abs(maxWithdrawalAmount)), R.drawable.ic_dialog_alert, false, false, 0);
            }

            else
            {
                lblNetPayAmount.setText("Net Payment To MAAFIN : Rs. " + Utility.FormatAmountToString(Double.parseDouble(_edtAmount)));
                lblNewLoanAmount.setText("New Loan Amount : Rs. " + Utility.FormatAmountToString(totalAmountPayable - Double.parseDouble(_edtAmount)));
                // Replaces the validate button with the payment section and computes the charge
                // for the mode currently selected.
                btnpay.setVisibility(View.GONE);
                edtAmount.setEnabled(false);
                calculateServiceCharge();
                ll_PaymentView.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached only after a failed check, so the rejected amount is cleared for re-entry.
        edtAmount.setText("");
    }

    /**
     * Validates in one pass using whatever dblbankLimit holds and opens the payment section in
     * either mode, without starting any task. With dblbankLimit at -1 the payout check can never
     * refuse. In the paid branch only the upper bound is checked, and an amount above it returns
     * silently. In the owes branch the amount is bounded above by the scheme amount instead of
     * totalAmountPayable.
     */
    public void setAmountDetailstest()
    {
        if(maxWithdrawalAmount >= 0)

        {
            if(Double.parseDouble(_edtAmount) <= Double.parseDouble(inventoryScheme.getAmount())) {
                double maxWithdrawal = (Double.parseDouble(_edtAmount)) - totalAmountPayable;
                if (maxWithdrawal < dblbankLimit && maxWithdrawal > 0) {
                    Utility.showAlertDialog(context, "Invalid Amount", "Net Payment is : Rs. " + Utility.FormatAmountToString(maxWithdrawal) + "/-.\nNet Payment should be greater than " + Utility.FormatAmountToString( dblbankLimit - 1) + " or equal to zero", R.drawable.ic_dialog_alert, false, false, 0);

                    edtAmount.setText("");
                    return;
                } else {
                    edtAmount.setEnabled(false);
                    lblNetPayAmount.setText("Net Payment To Customer : Rs. " + Utility.FormatAmountToString(Double.parseDouble(_edtAmount) - totalAmountPayable));

                    lblNewLoanAmount.setText("New Loan Amount : Rs. " + Utility.FormatAmountToString(Double.parseDouble(_edtAmount)));
                }
            }
            else
            {
                return;
            }
        }
        else
        {
            if (Double.parseDouble(inventoryScheme.getAmount()) < Double.parseDouble(_edtAmount)) {
                Utility.showAlertDialog(context, "Invalid Amount", " Pay amount should be less than or equal to " +Utility.FormatAmountToString(Double.parseDouble(inventoryScheme.getAmount())), R.drawable.ic_dialog_alert, false, false, 0);
                edtAmount.setText("");
                return;
            }
            if (Double.parseDouble(_edtAmount) < Math.abs(maxWithdrawalAmount)) {
                Utility.showAlertDialog(context, "Invalid Amount", "You should pay " + Utility.FormatAmountToString(Math.abs(maxWithdrawalAmount)), R.drawable.ic_dialog_alert, false, false, 0);
                edtAmount.setText("");
                return;
            } else {
                lblNetPayAmount.setText("Net Payment To MAAFIN : Rs. " + Utility.FormatAmountToString(Double.parseDouble(_edtAmount)));

                lblNewLoanAmount.setText("New Loan Amount : Rs. " + Utility.FormatAmountToString(totalAmountPayable - Double.parseDouble(_edtAmount)));
            }
        }
        btnpay.setVisibility(View.GONE);
        edtAmount.setEnabled(false);
        calculateServiceCharge();
        ll_PaymentView.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the server for verification details of the inventory. On success it opens the code
     * dialog, and a matching code starts getLoanAgainstAnInventory.
     */
    private class  getInventoryLoanVerficationDetails extends AsyncTask<String, Void, Boolean> {

        public getInventoryLoanVerficationDetails()
        {
        }
        @Override
        protected Boolean doInBackground(String... arg0)
        {
            boolean dataRetrived = false;
            try
            {
                dataRetrived = new WSFetchformobileapp(context).getInventoryLoanVerficationDetails(inventory.getINVENTORY_ID());
                // The background thread waits ten seconds after the call, so onPostExecute and the
                // dialog come no sooner. An exception from either step leaves dataRetrived as it
                // was at that point.
                Thread.sleep(10000);
            } catch (Exception ex)
            {
            }
            return dataRetrived;
        }

        @Override
        protected void onProgressUpdate(Void... values)
        {

        }
        @Override
        protected void onPostExecute(Boolean result)
        {
            if (result)
            {
                OGLVerify = new OGLVerificationDialog(1);
                OGLVerify.setOnClickListener(new OGLVerificationDialog.OnClickListener() {

                    @Override
                    public void onSaveClick(String vKey) {


                        // Compares the entered code, ignoring case, with Globals.SMSCode;
                        // getLoanAgainstAnInventory clears that value once its request finishes.
                        if (vKey.equalsIgnoreCase(Globals.SMSCode)) {

                            // Get Loan amount
                            if (itemDetailsDialog != null)
                                itemDetailsDialog.dismiss();
                            // getLoanAgainstAnInventory dismisses this dialog, along with the code
                            // dialog, when it completes.
                            itemDetailsDialog = ProgressDialog.show(context, "", "Please Wait...");
                            new getLoanAgainstAnInventory().execute("");


                        } else {
                            Utility.showToast(context, "Please check your verification code", OGLVerify.txt_accountnumber);
                        }
                    }

                    @Override
                    public void onCloseClick() {

                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                OGLVerify.show(act.getSupportFragmentManager(), "Dialog");

            }
            else
            {
                if (!Utility.HaveInternetConnection(context))
                    Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection), Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false, 0);
                else
                    Utility.showAlertDialog(context, "Not Found", "Neft details not found.\nPlease try again", R.drawable.ic_dialog_alert, false, false, 0);
            }

            // Runs on both outcomes, dismissing itemDetailsDialog if one is still set.
            if (itemDetailsDialog != null)
                itemDetailsDialog.dismiss();
        }


        @Override
        protected void onPreExecute()
        {
        }
    }

    /**
     * Fetches the PAN status string for the first customer in Customer_info, passing 4. The string
     * "false" also covers a failed call.
     */
    private class  CheckPanCardStatus extends AsyncTask<String, Void, String> {

        public CheckPanCardStatus()
        {
        }
        @Override
        protected String doInBackground(String... arg0)
        {
            String result = "false";
            String cusid = Globals.DataList.Customer_info.get(0).getCUSTID();
            try
            {
                result = new WSFetchformobileapp(context).CheckPanCardStatus(cusid, 4);
                return result;
            } catch (Exception ex)
            {
                return result;
            }
        }

        @Override
        protected void onProgressUpdate(Void... values)
        {

        }
        @Override
        protected void onPostExecute(String result)
        {
            System.out.println("SOAP PAN status:"+result);
            String arr[];
            // There are three outcomes. "false" shows a connection or server message. "updated"
            // checks the amount against the settlement amount. Anything else is parsed as a
            // "#"-separated record.
            if(result.equals("false")) {
                if(itemDetailsDialog != null)
                    itemDetailsDialog.dismiss();
                if (!Utility.HaveInternetConnection(context))
                    Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection), Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false, 0);
                else
                    Utility.showAlertDialog(context, "", Globals.ExceptionInfo.ExMessage, R.drawable.ic_dialog_alert, false, false, 0);
            }
            else if(!result.equals("updated")) {
                // The record needs at least three fields: index 1 is an available amount and index
                // 2 a flag. exceedamt adds the excess of totalAmountPayable over the loan balance.
                // Example: available 300000, payable 40000 and loan balance 35000 give 305000. An
                // amount of 200000 then reaches 505000, so with flag "2" the amount is refused,
                // and the box is cleared and re-enabled.
                arr = result.split("#");
                String pannum = arr[0];
                String exceedpan = arr[2];
                double panavilamt = Double.parseDouble(arr[1]);
                double exceedamt = panavilamt + (totalAmountPayable - Double.parseDouble(bal.getLOAN_BALANCE()));
                if (Double.parseDouble(_edtAmount) + exceedamt >= 500000 && exceedpan.equals("2")) {
                    Utility.showAlertDialog(context, "Alert!!!",
                            Utility.getStringVal(context, R.string.amountexceedmsg_no2),
                            R.drawable.ic_dialog_alert, false, false, 0);
                    edtAmount.setEnabled(true);
                    edtAmount.setText("");
                }
                else
                {
                    setAmountDetails();
                }
            }
            else
            {

                if(itemDetailsDialog != null)
                    itemDetailsDialog.dismiss();

                // Compares the box text with SETTLEMENT_AMOUNT before the rebate, whereas
                // setAmountDetails uses totalAmountPayable.
                if(Double.parseDouble(edtAmount.getText().toString()) >= Double.parseDouble(bal.getSETTLEMENT_AMOUNT())) {
                    setAmountDetails();
                }
                else
                {
                    Utility.showToast(context, "New Pledge value must be greater than the settlement amount !");

                }
            }
        }


        @Override
        protected void onPreExecute()
        {
        }

    }

    /**
     * If getNPACheck returns true for the pledge, the flow stops with a message. False, which is
     * also what a failed call yields, moves on to the PAN check.
     */
    private class checkNPAStatus extends AsyncTask<String, Void, Boolean> {

        public checkNPAStatus()
        {
        }
        @Override
        protected Boolean doInBackground(String... arg0)
        {
            boolean result = false;
            try
            {
                result = new WSFetchformobileapp(context).getNPACheck(inventory.getPLEDGE_NO());
                return result;
            } catch (Exception ex)
            {
                return result;
            }
        }

        @Override
        protected void onProgressUpdate(Void... values)
        {

        }
        @Override
        protected void onPostExecute(Boolean result)
        {
            System.out.println("SOAP PAN status:"+result);
            if(!result) {
                System.out.println("SOAP PAN status:"+result);
                new CheckPanCardStatus().execute("");
            }
            else
            {
                Utility.showToast(context, "Cannot Repledge. The account is NPA. Please do Cash/Bank Settlement");
            }
        }


        @Override
        protected void onPreExecute()
        {
        }

    }

    /**
     * Records the payment before the gateway opens. It sends the loan number, the entered amount
     * twice, totalVal and totalAmountPayable as strings, and PayMode ("DC" or "NB").
     */
    private class SubmitQuickGoldLoanPay extends AsyncTask<String, Void, Boolean> {

        public SubmitQuickGoldLoanPay()
        {
        }
        @Override
        protected Boolean doInBackground(String... arg0)
        {

            try
            {
                return new WSFetchformobileapp(context).SubmitQuickGoldLoanPay(bal.getLOAN_NUMBER(), _edtAmount,totalVal+"", totalAmountPayable+"", PayMode, _edtAmount);
            } catch (Exception ex)
            {
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Void... values)
        {

        }
        @Override
        protected void onPostExecute(Boolean result)
        {

            if(result) {
                PaymentGatewayFragment PayGatewayFragment = new PaymentGatewayFragment();
                Bundle args = new Bundle();
                // The gateway page is Globals.PGURL followed by these parameters; GATEWAY carries
                // the bank id of the cheapest slab found by calculateTaxAndCharge.
                String strURL ="&CLANDREPL=Y&inv_id="+inventory.getINVENTORY_ID()+"&Settle_Amt="+totalAmountPayable+"&scheme="+inventoryScheme.getScheme()+"&phone="+NEFT.getPHONE2()+"&GATEWAY="+GATEWAY;
                args.putString("URL", Globals.PGURL + strURL);
                commitFragment(context, PayGatewayFragment, args, AppContainer.FragmentStack,
                        false);
            }
            else
            {
                if (!Utility.HaveInternetConnection(context))
                    Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection), Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false, 0);
                else
                    Utility.showAlertDialog(context, "", Globals.ExceptionInfo.ExMessage, R.drawable.ic_dialog_alert, false, false, 0);
            }
            // Dismisses the dialog shown by the btnPay click, whatever the result.
            processDialog.dismiss();
        }


        @Override
        protected void onPreExecute()
        {
        }
    }

    /**
     * Returns the smallest payout the bank accepts, or -1 on any exception. onPostExecute treats a
     * negative result as failure and leaves isMinAmtRcvd false, so the next attempt fetches again.
     */
    private class getMinimumNEFTAmount extends AsyncTask<String, Void, Double> {

        public getMinimumNEFTAmount()
        {
        }
        @Override
        protected Double doInBackground(String... arg0)
        {
            double minAmt = -1;

            try
            {
                return  new WSFetchformobileapp(context).getMinimumNEFTAmount();
            } catch (Exception ex)
            {
                return  minAmt;
            }
        }

        @Override
        protected void onProgressUpdate(Void... values)
        {

        }
        @Override
        protected void onPostExecute(Double result)
        {
            dblbankLimit = result;
            if(dblbankLimit >= 0) {
                // Applies the same payout rule as setAmountDetails. When the amount passes, the
                // PAN check runs again so that setAmountDetails, now seeing isMinAmtRcvd, proceeds
                // to verification.
                double maxWithdrawal = (Double.parseDouble(_edtAmount)) - totalAmountPayable;
                if (maxWithdrawal < dblbankLimit && maxWithdrawal > 0) {
                    Utility.showAlertDialog(context, "Invalid Amount", "Net Payment is : Rs. " + Utility.FormatAmountToString(maxWithdrawal) + "/-.\nNet Payment should be greater than " + Utility.FormatAmountToString(dblbankLimit - 1) + " or equal to zero", R.drawable.ic_dialog_alert, false, false, 0);
                } else {

                    edtAmount.setEnabled(false);
                    lblNetPayAmount.setText("Net Payment To Customer : Rs. " + Utility.FormatAmountToString(Double.parseDouble(_edtAmount) - (totalAmountPayable)));
                    lblNewLoanAmount.setText("New Loan Amount : Rs. " + Utility.FormatAmountToString(Double.parseDouble(_edtAmount)));

                    if(itemDetailsDialog != null)
                        itemDetailsDialog.dismiss();
                    itemDetailsDialog = ProgressDialog.show(context, "", "Please Wait...");
                    new CheckPanCardStatus().execute("");
                }
                // Set right after execute on the main thread, before the new task's onPostExecute
                // can run, so the re-entered setAmountDetails sees it.
                isMinAmtRcvd = true;
            }
            else
            {
                if (!Utility.HaveInternetConnection(context))
                    Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection), Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false, 0);
                else
                    Utility.showAlertDialog(context, "", Globals.ExceptionInfo.ExMessage, R.drawable.ic_dialog_alert, false, false, 0);
            }

            processDialog.dismiss();
        }


        @Override
        protected void onPreExecute()
        {
        }
    }

    /**
     * Submits the re-pledge: inventory id, scheme, new loan amount, totalAmountPayable and the
     * payout (amount minus payable) as strings, plus the pledge number.
     */
    private class getLoanAgainstAnInventory extends AsyncTask<String, Void, Boolean> {

        public getLoanAgainstAnInventory()
        {
        }
        @Override
        protected Boolean doInBackground(String... arg0)
        {

            try
            {
                return  new WSFetchformobileapp(context).getLoanAgainstAnInventory(inventory.getINVENTORY_ID(), inventoryScheme.getScheme(), _edtAmount, totalAmountPayable + "", (Double.parseDouble(_edtAmount)-totalAmountPayable)+"", inventory.getPLEDGE_NO());
            } catch (Exception ex)
            {
                return  false;
            }
        }

        @Override
        protected void onProgressUpdate(Void... values)
        {

        }
        @Override
        protected void onPostExecute(Boolean result)
        {
            // Clears the shared verification code and customer id whatever the result, so the next
            // verification starts empty.
            Globals.SMSCode = "";
            Globals.CustomerID = "";
            itemDetailsDialog.dismiss();
            OGLVerify.dismiss();
            if (result) {
                String _strMessage = Globals.ExceptionInfo.ExMessage.length() > 0 ? Globals.ExceptionInfo.ExMessage : "Your Request Completed Successfully.";
                Utility.showAlertDialog(context, "Success", _strMessage, R.drawable.ic_dialog_info, false, false, 0);
                // On success the back stack is cleared and WelcomeFragment becomes the only
                // screen. A non-empty ExMessage from the service replaces the default success
                // text.
                AppContainer.FragmentStack.clear();
                WelcomeFragment welcome = new WelcomeFragment();
                Bundle args = new Bundle();
                commitFragment(context, welcome, args, AppContainer.FragmentStack,
                        false);
            } else {
                if (!Utility.HaveInternetConnection(context))
                    Utility.showAlertDialog(context, Utility.getStringVal(context,R.string.noconnection), Utility.getStringVal(context,R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false,0);
                else
                    Utility.showToast(context,Globals.ExceptionInfo.ExMessage);
            }
        }


        @Override
        protected void onPreExecute()
        {
        }
    }
}
