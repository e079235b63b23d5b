/*
 * Shows the loans in the payment cart, works out the gateway charge for the chosen payment mode,
 * and submits the cart for payment. The total interest of
 * Globals.DataList.SelectedCartLiveAccounts_info is matched against the amount ranges in
 * PGServiceInfo_info. The cheapest matching row for the mode sets serviceCharge, paymentModeCode
 * and gatewayName. Each payment-mode change reruns that calculation. Pay sends the cart, mode
 * code, interest and charge through a background task. On success the app opens
 * PaymentGatewayFragment with a URL that names the chosen gateway.
 */
package com.evlator.fragments;

import android.app.ProgressDialog;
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
import com.evlator.adapters.GoldLoanCartListAdapter;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.entities.LiveAccounts;
import com.evlator.entities.PGServiceInfo;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

public class GoldLoanCartSummaryFragment extends BaseFragment{

	ListView cartListView;
	TextView tranChargeText;
	TextView totalPaymentText;
	RadioGroup paymentModeGroup;
	Button payButton;
	Button moreToCartButton;
	ProgressDialog progressDialog;
	/**
	 * Sum of TOTAL_INTEREST_AMOUNT over the cart; rebuilt from zero on every calculation and used
	 * both for range matching and for percentage charges.
	 */
	double totalInterest;
	/**
	 * Becomes "DC" or "NB" only when a matching charge row is found, and is emptied at each
	 * recalculation, so a mode without a matching row keeps no earlier code.
	 */
	String paymentModeCode = "";
	double serviceCharge = 0;
	/**
	 * Overwritten for each loan while the payment string is built, so it only ever holds the
	 * current loan's figure.
	 */
	private double totSettlementAmount = 0;
	// 0 = debit card, 1 = net banking
	int paymentMode = 1;

	/**
	 * Keeps "PAYU" unless calculateTaxAndCharge picks a row, which replaces it with that row's
	 * BANK_ID.
	 */
	String gatewayName = "PAYU";

	/**
	 * Must run after tranChargeText and totalPaymentText are looked up, since it writes to both
	 * views.
	 */
	public void calculateServiceCharge()
	{
		totalInterest = 0;
		//calculate the total interest amount 
		for(LiveAccounts obj : Globals.DataList.SelectedCartLiveAccounts_info)
		{
			// A non-numeric amount string throws NumberFormatException, which nothing in this
			// method catches.
			totalInterest = totalInterest + Double.parseDouble(obj.getBalanceInfo().getTOTAL_INTEREST_AMOUNT());
		}

		// -1 means no row picked yet, so the first matching row always takes over. If no row
		// matches range and mode it stays -1: the mode is not offered for this amount, and Pay
		// asks for another mode.
		serviceCharge = -1;
		paymentModeCode = "";
		// calculate the service charge based on payment mode selected by the customer
		for(PGServiceInfo obj : Globals.DataList.PGServiceInfo_info)
		{
			// Both range ends are inclusive, so an interest of exactly FROM_AMT or TO_AMT matches.
			// The charge text is rewritten once for each row whose range matches.
			if(totalInterest >= Double.parseDouble(obj.getFROM_AMT()) && totalInterest <= Double.parseDouble(obj.getTO_AMT()) )
			{
				switch(paymentMode)
				{
				case 0:
					if(obj.getPAYMODE_ID()==1)
					{
						paymentModeCode="DC";
						calculateTaxAndCharge(obj);
					}
					break;
				case 1:
					if(obj.getPAYMODE_ID()==2)
					{
						paymentModeCode="NB";
						calculateTaxAndCharge(obj);
					}
					break;
				default :
					break;
				}

				// update the service charge and total payment fields to guide customer.
				tranChargeText.setText("Rs. " + Utility.FormatAmountToString(Double.parseDouble(""+ Math.max(serviceCharge, 0))));
			}
		}
		// For example, interest 1000 with charge 11.8 shows the formatted 1011.8; with no charge
		// row the total is the interest alone.
		totalPaymentText.setText("Rs. " + Utility.FormatAmountToString(Double.parseDouble("" + (Math.max(serviceCharge, 0)+totalInterest))));

	}

	/**
	 * Computes one row's charge plus tax and keeps it only if it beats the charge held so far.
	 */
	public void calculateTaxAndCharge(PGServiceInfo obj)
	{
		double mintot = 0;
		double tax2apply = 0;
		double minAmt = 0;
		// CALC_TYPE 1 charges a percentage of the interest: interest 1000, rate 1 and tax rate 18
		// give 10 plus 1.8, so 11.8.
		if(Integer.parseInt(obj.getCALC_TYPE()) == 1)
		{
			minAmt = (totalInterest*Double.parseDouble(obj.getCHARGE_RATE()))/100;
			if(Double.parseDouble(obj.getSER_TAX_RATE()) > 0)
				tax2apply = (minAmt*Double.parseDouble(obj.getSER_TAX_RATE()))/100;
			mintot = minAmt + tax2apply;
		}
		else
		{
			// Any other CALC_TYPE charges CHARGE_RATE as a flat amount: rate 10 with tax rate 18
			// also gives 11.8.
			minAmt = Double.parseDouble(obj.getCHARGE_RATE());
			if(Double.parseDouble(obj.getSER_TAX_RATE()) > 0)
				tax2apply = (minAmt*Double.parseDouble(obj.getSER_TAX_RATE()))/100;
			mintot = minAmt + tax2apply;
		}
		// The first matching row replaces the -1 marker, so it is always kept.
		if(serviceCharge < 0  || (serviceCharge == 0 && mintot == 0))
		{
			serviceCharge = mintot;
		}


		// Keeps the lowest charge; on a tie the later row wins, because of >=, and its BANK_ID
		// becomes the gateway.
		if(serviceCharge >= mintot)
		{
			serviceCharge = mintot;
			gatewayName   = ""+obj.getBANK_ID();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState)
	{
		myBaseFragmentView = inflater.inflate(R.layout.goldloancartsummary, container, false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
		context = getActivity();
		act = getActivity();
		setHeader(act,myBaseFragmentView,this,"Cart Summary",true,false);

		cartListView = getLayoutObject(Globals.ListView.ListView, R.id.listview);

		getLayoutObject(Globals.ScrollView.ScrollView,R.id.scrollview1);
		tranChargeText = getLayoutObject(Globals.TextView.TextView, R.id.txtTranCharge);
		totalPaymentText = getLayoutObject(Globals.TextView.TextView, R.id.txtTotalPayment);
		paymentModeGroup = (RadioGroup) myBaseFragmentView.findViewById(R.id.rdbpaymode);
		// Each selection updates paymentMode and recalculates at once, so the displayed charge and
		// total follow the radio choice.
		paymentModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				switch(checkedId)
				{
				case R.id.radio_DebitCard:
					paymentMode = 0;
					break;
				case R.id.radio_NetBanking:
					paymentMode = 1;
					break;
				}
				calculateServiceCharge();
			}
		});

		payButton = getLayoutObject(Globals.Button.Button, R.id.btnPay);
		payButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				if(!isReadyToPerformClick())
					return;
				// paymentMode is only ever 0 or 1, so in practice serviceCharge decides; -1 means
				// no charge row for this mode.
				if(paymentMode >= 0 && serviceCharge >= 0)
				{
					if(progressDialog != null)
						progressDialog.dismiss();
					progressDialog = ProgressDialog.show(context, "", "Please Wait...");
					new SubmitGoldLoanCartToPay().execute("");
				}else{
					Utility.showToast(context, "Select Payment Mode");
				}
			}
		});

		moreToCartButton = getLayoutObject(Globals.Button.Button, R.id.btn_MoreToCart);
		moreToCartButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				if(!isReadyToPerformClick())
					return;
				BackPressed();
			}
		});

		GoldLoanCartListAdapter adapter = new GoldLoanCartListAdapter(context,act,this);
		cartListView.setAdapter(adapter);

		// Runs last, after the text views exist, to show the charge for the default net-banking
		// mode.
		calculateServiceCharge();

		return myBaseFragmentView;
	}

	/**
	 * Builds one string from all cart loans and posts it to the service together with the mode
	 * code, total interest and service charge.
	 */
	private class SubmitGoldLoanCartToPay extends AsyncTask<String, Void, Boolean>{

		public SubmitGoldLoanCartToPay() {}

		@Override
		protected void onPreExecute(){}

		@Override
		protected Boolean doInBackground(String... params) 
		{
			boolean ret = true;
			try
			{
				WSFetchformobileapp wsFetchformobileappObj = new WSFetchformobileapp(context);
				String loansSelected = "";
				double interestAmountSelected = 0;
				for(LiveAccounts obj : Globals.DataList.SelectedCartLiveAccounts_info)
				{
					// The settlement sent is SETTLEMENT_AMOUNT less REBATE when the rebate is
					// positive: 5000 with rebate 200 sends 4800.0.
					if(Double.valueOf(obj.getBalanceInfo().getREBATE()) > 0)
						totSettlementAmount = Double.valueOf(obj.getBalanceInfo().getSETTLEMENT_AMOUNT()) - Double.valueOf(obj.getBalanceInfo().getREBATE());
					else
						totSettlementAmount = Double.valueOf(obj.getBalanceInfo().getSETTLEMENT_AMOUNT());
					// Fields are joined by "|" and loans by "~", for example
					// L1|500|100|4800.0~L2|300|50|2000.0.
					if(loansSelected.trim().length() == 0)
					{
						loansSelected = obj.getLOAN_NUMBER()+"|"+obj.getBalanceInfo().getPAYAMOUNTWithOutReCalculation()+"|"+obj.getBalanceInfo().getTOTAL_INTEREST_AMOUNT()+"|"+totSettlementAmount;
					}
					else{
						loansSelected = loansSelected+"~"+obj.getLOAN_NUMBER()+"|"+obj.getBalanceInfo().getPAYAMOUNTWithOutReCalculation()+"|"+obj.getBalanceInfo().getTOTAL_INTEREST_AMOUNT()+"|"+totSettlementAmount;
					}
					interestAmountSelected = interestAmountSelected + Double.parseDouble(obj.getBalanceInfo().getTOTAL_INTEREST_AMOUNT());
				}

				// Amounts go out as Java double strings, so 150 is sent as 150.0.
				ret = wsFetchformobileappObj.SubmitGoldLoanCartToPay(loansSelected,paymentModeCode,""+interestAmountSelected,""+serviceCharge);

			}catch(Exception e){ret = false;}
			return ret;
		}

		@Override
		protected void onPostExecute(Boolean result) 
		{
			if(result)
			{
				PaymentGatewayFragment goldLoanPayment = new PaymentGatewayFragment();
				Bundle args = new Bundle();
				// gatewayName comes from the last calculation, so the gateway matches the mode
				// shown when Pay was pressed.
				args.putString("URL", Globals.PGURL+"&GATEWAY="+gatewayName);
				commitFragment(context,goldLoanPayment, args, AppContainer.FragmentStack, false);
			}
			else
			{
				String AlertTitle = "";
				String AlertMessage = "";
				if(!Utility.HaveInternetConnection(context))
				{
					AlertTitle = Utility.getStringVal(context,R.string.noconnection);
					AlertMessage = Utility.getStringVal(context,R.string.noconnectionmsg);
				}
				else
				{
					// When a connection exists the alert title stays empty and only the stored
					// exception message appears.
					AlertMessage = Globals.ExceptionInfo.ExMessage;
				}
				Utility.showAlertDialog(context,AlertTitle, AlertMessage, R.drawable.ic_dialog_alert,false,false,0);

			}
			// Closed on both success and failure, after the next screen is committed or the alert
			// is shown.
			progressDialog.dismiss();
		}

		@Override
		protected void onProgressUpdate(Void... values) {	}

	}

}
