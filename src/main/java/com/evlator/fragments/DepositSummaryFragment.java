/*
 * Lets the user pay an amount toward a deposit, with a gateway charge that depends on the chosen
 * payment mode. Three fields shared by every listener (payAmount, serviceCharge, totalPayable)
 * carry the state. The amount field's focus loss sets payAmount and calls calculateServiceCharge.
 * The mode radio group recomputes the charge for "DC" or "NB". The password field's focus loss
 * checks the entry against the first stored customer's password and shows the Pay button. Pay
 * validates again, then runs SubmitSavingDepositPay, which sends an order string to the web
 * service and, on success, opens PaymentGatewayFragment with Globals.PGURL.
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
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evlator.activities.AppContainer;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.entities.DepositAccounts;
import com.evlator.entities.PGServiceInfo;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

public class DepositSummaryFragment extends BaseFragment {
	
	TextView customerIdView, depositNumberView, balanceAmountView, transactionChargeView, totalPaymentView;
	EditText payAmountInput, passwordInput;
	RadioGroup paymentModeGroup;
	
	Button payButton;
	protected ProgressDialog progressDialog;
	
	DepositAccounts deposit;
	
	/**
	 * All three are amounts in the same currency; totalPayable is always recomputed as
	 * serviceCharge + payAmount rather than edited on its own.
	 */
	double payAmount = 0, totalPayable = 0, serviceCharge = 0;
	/**
	 * Starts as "NB" to match the net-banking charge computed at the end of onCreateView.
	 */
	String paymentMode = "NB";
	
	
	public DepositSummaryFragment() {	
		
	}
	
	
	public DepositSummaryFragment(DepositAccounts deposit) {
		this.deposit = deposit;
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		myBaseFragmentView = inflater.inflate(R.layout.depositsummary, container, false);				
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
		
		context = getActivity();
		act = this.getActivity();
		
		setHeader(act, myBaseFragmentView, DepositSummaryFragment.this, "Summary", true, false);	
		
		ScrollView scrollview1 = getLayoutObject(Globals.ScrollView.ScrollView, R.id.scrollview1);	

		//All Layout Controls
		customerIdView = getLayoutObject(Globals.TextView.TextView, R.id.txtCustomerID);
		depositNumberView = getLayoutObject(Globals.TextView.TextView, R.id.txtLoanNumber);
		balanceAmountView = getLayoutObject(Globals.TextView.TextView, R.id.txtBalanceAmount);
		payAmountInput = getLayoutObject(Globals.EditText.EditText, R.id.edtPayAmount);
		transactionChargeView = getLayoutObject(Globals.TextView.TextView, R.id.txtTranCharge);
		totalPaymentView = getLayoutObject(Globals.TextView.TextView, R.id.txtTotalPayment);
		
		
		passwordInput = getLayoutObject(Globals.EditText.EditText, R.id.edtPaswd);
				
		payButton = getLayoutObject(Globals.Button.Button, R.id.btnPay);
		// Stays hidden until the amount field loses focus with a positive amount, or a correct
		// password is left with a positive amount.
		payButton.setVisibility(View.GONE);
		
		payButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Context displayContext;
				EditText displayControl;
				String displayText;
				boolean isAuthentication = true;
				
				// Checks run in order: password present, password matches, amount present, amount
				// positive. The first failure picks the toast text and the field it points at.
				if(passwordInput.getText().toString().trim().length() > 0)
				{
					if(Globals.DataList.Customer_info.get(0).getPasswd().equals(passwordInput.getText().toString()))
					{
						if(payAmountInput.getText().toString().trim().length() > 0)
						{
							if(Double.parseDouble(payAmountInput.getText().toString().trim()) > 0)
							{
								// payAmount here is the value stored on the amount field's last
								// focus loss, not the number parsed just above.
								totalPayable = serviceCharge + payAmount;
								
								// A dialog left from an earlier tap is closed so that only one is
								// shown; onPostExecute dismisses this one.
								if (progressDialog != null) progressDialog.dismiss();
								progressDialog = ProgressDialog.show(context, "", "Please Wait...");	
								new SubmitSavingDepositPay().execute("");
								return;
							}
							else
							{
								isAuthentication = false;
								
								displayContext = context;
								displayControl = payAmountInput;
								displayText = "Invalid amount";
							}
						}
						else
						{
							isAuthentication = false;
							
							displayContext = context;
							displayControl = payAmountInput;
							displayText = "Enter amount";
						}
					}
					else
					{
						isAuthentication = false;
						
						displayContext = context;
						displayControl = passwordInput;
						displayText = "Invalid password";
					}
				}
				else
				{
					isAuthentication = false;
					
					displayContext = context;
					displayControl = passwordInput;
					displayText = "Enter password";
				}
				
				if (!isAuthentication)
				{						
					Utility.showToast(displayContext, displayText, displayControl);
				}				
			}
		});		
		
		paymentModeGroup =  (RadioGroup) myBaseFragmentView.findViewById(R.id.rdbpaymode);		
		paymentModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// Moving focus to the password field also makes the amount field lose focus, which
				// runs its listener and clears the password.
				passwordInput.requestFocus();
				
				switch (checkedId)
				{
					case R.id.radio_DebitCard:
						
						try
						{
							paymentMode = "DC";
							
							for (PGServiceInfo info : Globals.DataList.PGServiceInfo_info)
							{
								// Debit card uses the first PAYMODE_ID 1 slab whose
								// FROM_AMT..TO_AMT range holds payAmount. The charge is a
								// percentage plus tax on that charge. For example, 1000 at
								// CHARGE_RATE 1 and SER_TAX_RATE 18 gives 10, then 10 + 0.18 × 10
								// = 11.8. If no slab matches, or a parse fails, serviceCharge
								// keeps its previous value.
								if (info.getPAYMODE_ID() == 1 && 
										(payAmount >= Double.parseDouble(info.getFROM_AMT())) &&
										(payAmount <= Double.parseDouble(info.getTO_AMT())))
								{
									serviceCharge = (payAmount * Double.parseDouble(info.getCHARGE_RATE())) / 100;
									serviceCharge = serviceCharge + ((Double.parseDouble(info.getSER_TAX_RATE())/ 100) * serviceCharge); // add service tax to the bank charge
									break;
								}
							}
						}
						catch(Exception ex)
						{}
						
						transactionChargeView.setText("Rs. " + Utility.FormatAmountToString(Double.parseDouble(serviceCharge + "")));
						
						break;
						
					case R.id.radio_NetBanking:
						
						paymentMode = "NB";
						
						for (PGServiceInfo info : Globals.DataList.PGServiceInfo_info)
						{
							// Net banking is a flat charge plus tax. CHARGE_RATE 10 and
							// SER_TAX_RATE 18 give 10 + 10 × 0.18 = 11.8. With no break, the last
							// PAYMODE_ID 2 row wins.
							if (info.getPAYMODE_ID() == 2)
							{
								serviceCharge = (Double.parseDouble(info.getCHARGE_RATE())) + ((Double.parseDouble(info.getCHARGE_RATE())) * (Double.parseDouble(info.getSER_TAX_RATE())/100));
							}
						}
						
						transactionChargeView.setText("Rs. " + Utility.FormatAmountToString(Double.parseDouble(serviceCharge + "")));
						
						break;
					
					
					default:
						
						break;
				}			
				
				totalPayable = serviceCharge + payAmount;
				totalPaymentView.setText("Rs. " + Utility.FormatAmountToString(totalPayable));
			}
		});		
		
		payAmountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {			
				
				// Any focus change on the amount field clears the password, so it must be typed
				// again after the amount is edited.
				passwordInput.setText("");
				
				if(!hasFocus)
				{
					try
					{
						if(payAmountInput.getText().toString().trim().length() > 0)
						{
							// Text that is not a number throws here and ends in the "Invalid
							// Amount" toast, leaving payAmount and the totals unchanged.
							payAmount = Double.parseDouble(payAmountInput.getText().toString().trim());
							calculateServiceCharge();													
							
							totalPayable = serviceCharge + payAmount;
							totalPaymentView.setText("Rs. " + Utility.FormatAmountToString(totalPayable));
							
							if (payAmount > 0) payButton.setVisibility(View.VISIBLE);						
						}					
					}
					catch(Exception ex)
					{
						Utility.showToast(context, "Invalid Amount");
					}
				}
			}
		});
		
		
		
		passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
							
				try
				{
					// Runs only when focus leaves a non-empty password field. A positive amount is
					// needed before the password is checked.
					if(!hasFocus && passwordInput.getText().toString().trim().length() > 0)
					{
						if(payAmount > 0 )
						{
							if(Globals.DataList.Customer_info.get(0).getPasswd().equals(passwordInput.getText().toString()))
							{
								payButton.setVisibility(View.VISIBLE);
							}
							else
							{
								Utility.showToast(context, "Invalid Password", passwordInput);
							}
						}
						else
						{
							Utility.showToast(context, "Enter valid amount", payAmountInput);
						}					
					}			
				}
				catch(Exception ex)
				{
					Utility.showToast(context, "Invalid Amount");
				}
			}
		});
		
		// Default values 
		customerIdView.setText(Globals.DataList.Customer_info.get(0).getCUSTID());
		depositNumberView.setText(deposit.getDEPOSIT_NO());		
		balanceAmountView.setText("Rs." + Utility.FormatAmountToString(Double.parseDouble(deposit.getDEPOSIT_AMT())));		
		
		// Sets the initial net-banking charge for the default "NB" mode, before any amount is
		// entered.
		for (PGServiceInfo info : Globals.DataList.PGServiceInfo_info)
		{
			if (info.getPAYMODE_ID() == 2)
			{
				serviceCharge = (Double.parseDouble(info.getCHARGE_RATE())) + ((Double.parseDouble(info.getCHARGE_RATE())) * (Double.parseDouble(info.getSER_TAX_RATE())/100));
			}
		}				
		
		transactionChargeView.setText("Rs. " + Utility.FormatAmountToString(Double.parseDouble(serviceCharge + "")));
		// totalPayable is still 0 here, so the total shows a formatted zero until an amount is
		// entered.
		totalPaymentView.setText("" + Utility.FormatAmountToString(totalPayable));
		payAmountInput.requestFocus();
		
		return myBaseFragmentView;
	}
	
	
	/**
	 * Repeats the radio handler's charge rules for the current paymentMode, then refreshes the
	 * total. Any other mode leaves serviceCharge as it was. A parse error is swallowed part way,
	 * so the displayed values may be from before the call.
	 */
	private void calculateServiceCharge()
	{
		try
		{
			if (paymentMode.toLowerCase().equalsIgnoreCase("dc"))
			{
				for (PGServiceInfo info : Globals.DataList.PGServiceInfo_info)
				{
					if (info.getPAYMODE_ID() == 1)
					{
						if ((payAmount >= Double.parseDouble(info.getFROM_AMT())) &&
								(payAmount <= Double.parseDouble(info.getTO_AMT())))
						{
							serviceCharge = (payAmount * Double.parseDouble(info.getCHARGE_RATE())) / 100;
							serviceCharge = serviceCharge + ((Double.parseDouble(info.getSER_TAX_RATE())/ 100) * serviceCharge); // add service tax to the bank charge
							break;
						}
					}
				}				
					
				transactionChargeView.setText("Rs. " + Utility.FormatAmountToString(Double.parseDouble(serviceCharge + "")));
			}
			else if (paymentMode.toLowerCase().equalsIgnoreCase("nb"))
			{
				for (PGServiceInfo info : Globals.DataList.PGServiceInfo_info)
				{
					if (info.getPAYMODE_ID() == 2)
					{
						serviceCharge = (Double.parseDouble(info.getCHARGE_RATE())) + ((Double.parseDouble(info.getCHARGE_RATE())) * (Double.parseDouble(info.getSER_TAX_RATE())/100));
					}
				}						
				
				transactionChargeView.setText("Rs. " + Utility.FormatAmountToString(Double.parseDouble(serviceCharge + "")));
			}
			
			totalPayable = serviceCharge + payAmount;
			totalPaymentView.setText("Rs. " + Utility.FormatAmountToString(totalPayable));
		}
		catch(Exception ex)
		{}
	}
	
	
	/**
	 * Sends the payment order off the UI thread and, back on it, either moves to the payment
	 * gateway or shows an error.
	 */
	private class SubmitSavingDepositPay extends AsyncTask<String, Void, Boolean> {

		public SubmitSavingDepositPay() {
			super();
		}
		
		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected Boolean doInBackground(String... param) {
			boolean isSuccess = true;

			try 
			{			
				// Re-reads the amount field so the value sent matches the text at submit time.
				// totalPayable was already set from the earlier payAmount.
				payAmount = Double.parseDouble(payAmountInput.getText().toString().trim());
				WSFetchformobileapp wsfetch = new WSFetchformobileapp(context);
				
				// Thirteen '&'-separated fields in this order: firm id, branch id, "4", deposit
				// number, 0, 0, totalPayable, three empty fields, 1, "N", "N".
				String _strOrderID = "" + deposit.getFIRM_ID() + "&" 
						+ deposit.getBRANCH_ID() + "&" 
						+ "4" + "&" 
						+ deposit.getDEPOSIT_NO() + "&" 
						+ 0 + "&" 
						+ 0 + "&" 
						+ totalPayable + "&"
						+ "&" 
						+ "&"
						+ "&"
						+ 1 + "&"
						+ "N" + "&"
						+ "N";
				
				// Any exception, including a parse failure above, is reported as false so that
				// onPostExecute shows the error path.
				isSuccess = wsfetch.SubmitSavingDepositPay(_strOrderID, paymentMode, deposit.getBRANCH_ID(), deposit.getFIRM_ID(), "" + payAmount);
				
			} catch (Exception ex) {
				isSuccess = false;
			}
			
			return isSuccess;
		}

		@Override
		protected void onProgressUpdate(Void... result) {
		}
		
		@Override
		protected void onPostExecute(Boolean response) {
			
			if(response)
			{
				// On success the gateway page is loaded from Globals.PGURL, passed in the bundle
				// under "URL" and pushed onto AppContainer.FragmentStack.
				PaymentGatewayFragment nextFrag= new PaymentGatewayFragment();
				
				Bundle b = new Bundle();
				b.putString("URL", Globals.PGURL);
								
				commitFragment(context, nextFrag, b, AppContainer.FragmentStack, false);
			}
			else
			{
				String displayMessage = "", displayTitle = "";
				
				// no connection or service error
				if (Utility.HaveInternetConnection(context) == false)
				{
					displayTitle = Utility.getStringVal(context, R.string.noconnection);
					displayMessage = Utility.getStringVal(context, R.string.noconnectionmsg);
				}
				else
				{
					displayTitle = "";
					displayMessage = Globals.ExceptionInfo.ExMessage;
				}
				
				Utility.showAlertDialog(context, displayTitle, displayMessage, R.drawable.ic_dialog_alert, false, false, 0);
			}		
			// The wait dialog opened by the Pay click is closed on both the success and the
			// failure path.
			progressDialog.dismiss();
		}
	}
}
