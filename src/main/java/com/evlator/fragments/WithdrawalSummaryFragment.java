/*
 * Lets a customer withdraw from a deposit account in three steps: enter an amount and the login
 * password, request a verification code, then confirm the code before the withdrawal is sent. The
 * account comes through the constructor, while balance, minimum balance, charge and beneficiary
 * come from an AccountStatus argument. The customer's ID, name and password are read from
 * Globals.DataList.Customer_info. Leaving the amount field checks it against the funds and reveals
 * Pay. Pay checks again and starts getWithdrwalDepositSMS; on success that shows
 * WithdrawalVerificationFragment, and a matching code starts SubmitSDWithDrawal, which sends the
 * request and navigates back. progressDialog is shared by these steps, and each one replaces or
 * dismisses it.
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
import android.widget.TextView;

import com.evlator.activities.AppContainer;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.entities.AccountStatus;
import com.evlator.entities.WithdrawalAccounts;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

public class WithdrawalSummaryFragment extends BaseFragment 
{

	/**
	 * Shared by the Pay handler and both background tasks; each task's onPostExecute dismisses it,
	 * so it must be showing before a task starts.
	 */
	protected ProgressDialog progressDialog;
	/**
	 * Created only after the code request succeeds; SubmitSDWithDrawal dismisses it whatever the
	 * result.
	 */
	WithdrawalVerificationFragment verificationFragment;
	// Text views #
	TextView customerIdView, loanNumberView, balanceAmountView, totalPaymentView, benAccountView, minBalanceView,  serviceChargeView;
	// Edit Texts
	EditText payAmountInput, passwordInput;
	// Buttons
	Button payButton;
	//Double values
	double totalAmount;
	/**
	 * Last parsed amount, written by both the amount focus listener and the Pay handler.
	 */
	double withdrawalAmount = 0;

	// Values
	AccountStatus accountStatus = null;
	WithdrawalAccounts withdrawalAccounts;


	/**
	 * onCreateView reads withdrawalAccounts, which only the other constructor sets, so a fragment
	 * made this way needs the account before it is shown.
	 */
	public WithdrawalSummaryFragment() {
		super();
	}

	public WithdrawalSummaryFragment(WithdrawalAccounts loansCustomers) {
		withdrawalAccounts = loansCustomers;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myBaseFragmentView = inflater.inflate(R.layout.withdrawalsummary,
				container, false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
		context = getActivity();
		act = getActivity();
		String headerTitle = "Summary";
		setHeader(act, myBaseFragmentView,
				this, headerTitle, true, false);

		// Account status passed in the arguments
		accountStatus = (AccountStatus) getArguments()
				.getSerializable("AccountStatus");

		// Scroll view
        getLayoutObject(Globals.ScrollView.ScrollView,
				R.id.scrollview1);

		// Text Views
		customerIdView =   getLayoutObject(Globals.TextView.TextView,
				R.id.txtCustomerID);
		loanNumberView =   getLayoutObject(Globals.TextView.TextView,
				R.id.txtLoanNumber);
		balanceAmountView =   getLayoutObject(Globals.TextView.TextView,
				R.id.txtBalanceAmount);
		totalPaymentView =   getLayoutObject(Globals.TextView.TextView,
				R.id.txtTotalPayment);
		benAccountView =   getLayoutObject(Globals.TextView.TextView,
				R.id.txtBenAccount);
		minBalanceView =   getLayoutObject(Globals.TextView.TextView,
				R.id.txtMinBalanceAmount);
		serviceChargeView =   getLayoutObject(Globals.TextView.TextView,
				R.id.txtServiceCharge);

		// Edit Texts
		payAmountInput =  getLayoutObject(Globals.EditText.EditText,
				R.id.edtPayAmount);
		passwordInput =  getLayoutObject(Globals.EditText.EditText,
				R.id.edtPaswd);

		// Data
		customerIdView.setText(Globals.DataList.Customer_info.get(0).getCUSTID());
		// The deposit number is shown in the view named for a loan number.
		loanNumberView.setText(withdrawalAccounts.getDEPOSIT_NO());
        balanceAmountView.setText(""
				+ accountStatus.getAccountBalance());
		// Total stays at zero until an amount passes the focus-loss check.
		totalPaymentView.setText("RS. 0.00");
        benAccountView.setText(accountStatus.getBeneficiary());
		minBalanceView
				.setText("Rs. "
                        + Utility
								.FormatAmountToString(Double.parseDouble("" + accountStatus
										.getMinAccountBal())));
        serviceChargeView.setText("Rs. "
				+ Utility.FormatAmountToString(Double.parseDouble("" + accountStatus
						.getWithDrawalCharge())));

		payButton = getLayoutObject(Globals.Button.Button,
				R.id.btnPay);
		// Pay stays hidden until the amount field loses focus holding an amount that fits the
		// available funds.
		payButton.setVisibility(View.GONE); // Hide the button first

		// Click listeners
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each failure branch fills these and passes them to Utility.showToast together
				// with the field the message refers to.
				String toastMessage = "";
				Context toastContext = context;
				EditText toastLocaion = null; 

					// Checks run in this order: password entered, password equals the stored one,
					// amount entered, amount positive, amount plus charge within funds. The first
					// failure shows a toast and stops.
					if (passwordInput.getText().toString().trim().length() > 0) {
						if(Globals.DataList.Customer_info.get(0).getPasswd().equals(passwordInput.getText()
								.toString())){
						if (payAmountInput.getText().toString().trim()
								.length() > 0) {
							if (Double.parseDouble(payAmountInput.getText()
									.toString().trim()) > 0) {
								withdrawalAmount = Double
										.parseDouble(payAmountInput.getText()
												.toString().trim());
								// Strict test: amount plus charge must be below balance minus
								// minimum balance. With balance 10000, minimum 1000 and charge 50,
								// an amount of 8949 passes (8999 < 9000) and 8950 fails (exactly
								// 9000).
								if ((withdrawalAmount + accountStatus.getWithDrawalCharge()) < (accountStatus.getAccountBalance() - accountStatus.getMinAccountBal())) {
									// Any earlier progress dialog is closed before the shared
									// reference is replaced.
									if (progressDialog != null) {
										progressDialog.dismiss();
									}
									progressDialog = ProgressDialog.show(
											WithdrawalSummaryFragment.this.context, "", "Please Wait...");
									// Only the verification code is requested here; the withdrawal
									// itself is sent after the code is confirmed.
									new getWithdrwalDepositSMS().execute("");
								} else {
									toastMessage = "Withdrwal amount must be less than "
											+ (accountStatus
													.getAccountBalance() - accountStatus
													.getWithDrawalCharge());
									toastContext = context;
									toastLocaion = payAmountInput;
									Utility.showToast(toastContext, toastMessage, toastLocaion);
								}
	
							} else {
								toastMessage = "Invalid amount";
								toastContext = context;
								toastLocaion = payAmountInput;
								Utility.showToast(toastContext, toastMessage, toastLocaion);
							}
						} else {
							toastMessage = "Enter amount";
							toastContext = context;
							toastLocaion = payAmountInput;
							Utility.showToast(toastContext, toastMessage, toastLocaion);
						}
					} else {
						toastMessage = "Invalid password";
						toastContext = context;
						toastLocaion = passwordInput;
						Utility.showToast(toastContext, toastMessage, toastLocaion);
					}
				} else {
					toastMessage = "Enter password";
					toastContext = context;
					toastLocaion = passwordInput;
					Utility.showToast(toastContext, toastMessage, toastLocaion);
				}
			}
		});

		payAmountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasfocus) {
				// Clear password and hide payment button
				passwordInput.setText("");
				// Any focus change, gained or lost, clears the password and hides Pay, so the
				// password has to be typed again after each amount edit.
				payButton.setVisibility(View.GONE);

				// The amount is checked only when focus leaves the field; gaining focus resets the
				// total in the else branch.
				if (!hasfocus) {
					try {
						// Fetch textfield value #
						if (payAmountInput.getText().toString().trim().length() > 0) {
							withdrawalAmount = Double
									.parseDouble(payAmountInput.getText()
											.toString().trim());
	
							// Inclusive test: the amount must not exceed balance minus (minimum +
							// charge). With balance 10000, minimum 1000 and charge 50, the largest
							// accepted amount here is 8950, shown as a total of Rs. 9000.
							if (withdrawalAmount <= (accountStatus
									.getAccountBalance() - (accountStatus
									.getMinAccountBal() + accountStatus
									.getWithDrawalCharge()))) {
								totalPaymentView
										.setText("Rs. "
												+ Utility
														.FormatAmountToString(withdrawalAmount
																+ accountStatus
																		.getWithDrawalCharge()));
	
								totalAmount = withdrawalAmount + accountStatus
										.getWithDrawalCharge();
								payButton.setVisibility(View.VISIBLE);
							} else {
								Utility
										.showToast(
												context,
												"You do not have sufficient fund for this withdrawal", payAmountInput);
							}
						}
					} catch (Exception e) {
						// Any exception here, such as parseDouble on text like "1.2.3", is
						// reported as an invalid amount and Pay stays hidden.
						Utility.showToast(context, "Invalid Amount", payAmountInput);
					}
				} else {
					totalAmount = 0;

					totalPaymentView
							.setText("RS. 0.00");
				}
			}
		});
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasfocus) {
				try {
					// Fetch textfield value #
					if (passwordInput.getText().toString().trim().length() > 0) {
						// Checked on every focus change while text is present. A mismatch only
						// shows a toast and blocks nothing, because Pay compares the password
						// again.
						if(!Globals.DataList.Customer_info.get(0).getPasswd().equals(passwordInput.getText()
								.toString())) {
							Utility.showToast(context, "Invalid Password", passwordInput);
						}								
	
						}
					}
				catch (Exception e) {
					Utility.showToast(context, "Invalid Amount");
				}
			}
		});
		return myBaseFragmentView;
	}


	/**
	 * Sends the withdrawal after the verification code has matched. It is started only from the
	 * verification dialog's save callback.
	 */
	private class SubmitSDWithDrawal extends AsyncTask <String, Void, Boolean> {
		public SubmitSDWithDrawal() {

		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(String... arg0) {

			Boolean success = true;

			try {
				WSFetchformobileapp service = new WSFetchformobileapp(
						context);

				// Ampersand-separated withdrawal request fields
				String strVal = "";

				// Fields are joined with & and carry meaning only by position, so inserting or
				// reordering one shifts every field after it. The order is firm, branch, a
				// constant 4, deposit number, three zeros, three empty fields, 1, N, N, total
				// debit, customer name and typed amount.
				strVal += withdrawalAccounts.getFIRM_ID();
				strVal += "&" + withdrawalAccounts.getBRANCH_ID();
				strVal += "&4";
				strVal += "&" + withdrawalAccounts.getDEPOSIT_NO();
				strVal += "&0";
				strVal += "&0";
				strVal += "&0";
				strVal += "&";
				strVal += "&";
				strVal += "&";
				strVal += "&" + "1";
				strVal += "&" + "N";
				strVal += "&" + "N";
				// Total debit is the typed amount plus the charge. For 500 with a charge of 10,
				// this appends "&510.0", because concatenating a double keeps the decimal.
				strVal += "&"
						+ (Double.parseDouble(payAmountInput.getText()
								.toString()) + accountStatus
								.getWithDrawalCharge());
				strVal += "&"
                        + Globals.DataList.Customer_info.get(0).getNAME();
				// The raw typed text is appended, not the parsed number, so "500" stays "500".
				strVal += "&"
						+ payAmountInput.getText()
								.toString();
				success = service.SubmitSDWithDrawal(
						strVal,
                        withdrawalAccounts.getDEPOSIT_NO(),
						payAmountInput.getText().toString(),
						payAmountInput.getText().toString(),
						withdrawalAccounts.getBRANCH_NAME());

			} catch (Exception ex) {
				// Any exception, including a failed parse of the amount text, becomes a false
				// result that onPostExecute reports.
				success = false;
			}
			return success;
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(Boolean response) {
			// The verification dialog stays open while the request runs and is closed here on both
			// outcomes.
			verificationFragment.dismiss();
			if (!response) {
				// A failure is explained as no connection when the device is offline, and
				// otherwise with the text held in Globals.ExceptionInfo.ExMessage.
				if (!Utility.HaveInternetConnection(context)) {
					Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection),
							Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false, 0);
				} else {
					Utility.showToast(context, Globals.ExceptionInfo.ExMessage);
				}
				progressDialog.dismiss();
				return;
			}
			Utility
					.showAlertDialog(
							context,
							"",
							"Your request has been processed successfully",
							R.drawable.ic_dialog_info, false, false, 0);
			// On success the fragment leaves through onBackPressed, which requires act to be an
			// AppContainer.
			progressDialog.dismiss();
			((AppContainer) act).onBackPressed();
		}
	}

	/**
	 * Requests the verification code; its result decides whether the code dialog is shown.
	 */
	private class getWithdrwalDepositSMS extends AsyncTask <String, Void, Boolean> {
		public getWithdrwalDepositSMS() {

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... arg0) {

			Boolean response = true;

			try {
				WSFetchformobileapp service = new WSFetchformobileapp(context);
				// The service's boolean is returned as is, and an exception counts as failure.
				response = service.getWithdrwalDepositSMS();
			} catch (Exception ex) {
				response = false;
			}
			return response;
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(Boolean response) {

			if (response) {
				// A new dialog in default mode each time, so its cancel button is visible and no
				// code is prefilled.
				verificationFragment = new WithdrawalVerificationFragment();
				verificationFragment
						.setOnClickListener(new WithdrawalVerificationFragment.OnClickListener() {

							public void onSaveClick(String otp) {
								// Exact string comparison with Globals.OTP. On a mismatch the
								// dialog stays open and the toast is anchored to its input field.
								if (otp.equals(Globals.OTP)) {
									if (progressDialog != null) {
										progressDialog.dismiss();
									}
									progressDialog = ProgressDialog.show(
											WithdrawalSummaryFragment.this.context, "", "Please Wait...");
									// Submission runs under a fresh progress dialog while the
									// verification dialog remains on screen.
									new SubmitSDWithDrawal().execute("");
								} else {
									Utility
											.showToast(
													context,
													"Please check your verification code", verificationFragment.txt_accountnumber);
								}
							}

                            public void onCancelClick() {

							}

                            // Closing the code dialog abandons the withdrawal; the dialog has
                            // already dismissed itself before calling this.
                            public void onCloseClick() {

							}
						});
				verificationFragment.show(act
						.getSupportFragmentManager(), "Dialog");
			} else {
				if (!Utility.HaveInternetConnection(context)) {
					Utility
							.showAlertDialog(
									context,
									Utility
											.getStringVal(
                                                    context,
                                                    R.string.noconnection),
									Utility
											.getStringVal(
                                                    context,
                                                    R.string.noconnectionmsg),
									R.drawable.ic_dialog_alert, false, false, 0);
				} else {
					Utility.showToast(context, Globals.ExceptionInfo.ExMessage);
				}
			}
			// Closes the progress dialog from the Pay handler on both paths; on success the code
			// dialog is left on screen.
			progressDialog.dismiss();
		}
	}


}
