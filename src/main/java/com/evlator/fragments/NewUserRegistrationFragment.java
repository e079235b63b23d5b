/*
 * Runs the new-user registration screen. The submit tap checks the fields in a fixed order and
 * shows one toast for the first check that fails. Only when all checks pass does it show a
 * progress dialog and start UserRegistrationAndGetOTP. That task sends the customer ID, mobile
 * number and password to the web service and waits ten seconds before returning the service's
 * result. On success the customer ID is saved to Globals.CustomerID and SMSVerificationFragment is
 * committed; on failure a connectivity alert or the stored exception message is shown.
 */
package com.evlator.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.evlator.activities.AppContainer;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

public class NewUserRegistrationFragment extends BaseFragment {
	EditText customerIdEdit;
	EditText mobileNumberEdit;
	EditText newPasswordEdit;
	EditText retypePasswordEdit;
	Button loginButton;
	private ProgressDialog mDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myBaseFragmentView = inflater.inflate(R.layout.newuserregistration, container, false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
		context = this.getActivity();
		act = this.getActivity();
		setHeader(act, myBaseFragmentView, this, "Registration", false, false);
		// The header's back button is hidden on this screen.
		imgbtn_back.setVisibility(View.GONE);
		getLayoutObject(Globals.ScrollView.ScrollView, R.id.scrollview1);
		customerIdEdit = getLayoutObject(Globals.EditText.EditText,
				R.id.edttxt_customerid);
		mobileNumberEdit = getLayoutObject(Globals.EditText.EditText,
				R.id.edttxt_mobilenumber);
		newPasswordEdit = getLayoutObject(Globals.EditText.EditText,
				R.id.edttxt_password);
		retypePasswordEdit = getLayoutObject(Globals.EditText.EditText,
				R.id.edttxt_retypepassword);
		loginButton = getLayoutObject(Globals.Button.Button, R.id.btn_login);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks run in nesting order and the first failure decides the message: a
				// customer ID of "12345" is not blank, fails the 14-character check, and gives
				// "Enter Valid Customer ID".
				if (customerIdEdit.getText().toString().trim().length() > 0) {
					// Only the trimmed length is tested, not the characters, so any 14 characters
					// pass; the mobile number is handled the same way with 10.
					if (customerIdEdit.getText().toString().trim().length() == 14) {
						if (mobileNumberEdit.getText().toString().trim()
								.length() > 0) {
							if (mobileNumberEdit.getText().toString().trim().length() == 10) {
								if (newPasswordEdit.getText().toString().trim()
										.length() > 0) {
									if (retypePasswordEdit.getText().toString()
											.trim().length() > 0) {
										// The comparison ignores case and surrounding spaces, so
										// "Secret1" and " secret1" count as a match.
										if (retypePasswordEdit.getText()
												.toString().trim()
												.equalsIgnoreCase(
														newPasswordEdit
																.getText()
																.toString()
																.trim())) {
											if (mDialog != null) {
												mDialog.dismiss();
											}
											mDialog = ProgressDialog.show(
													context, "",
													"Please Wait...");
											new UserRegistrationAndGetOTP()
													.execute("");
										} else {
											// On a mismatch only the retype field is cleared and
											// focused, so the first password stays as typed.
											retypePasswordEdit.setText("");
											retypePasswordEdit.requestFocus();
											Utility.showToast(context,
													"Password do not match",
													retypePasswordEdit);
										}
									} else {
										Utility.showToast(context,
												"Retype Password",
												retypePasswordEdit);
									}
								} else {
									Utility.showToast(context,
											"Enter Password", newPasswordEdit);
								}
							} else {
								Utility.showToast(context,
										"Enter Valid Mobile Number",
										mobileNumberEdit);
							}
						} else {
							Utility.showToast(context, "Enter Mobile Number",
									mobileNumberEdit);
						}
					} else {
						Utility.showToast(context, "Enter Valid Customer ID",
								customerIdEdit);
					}
				} else {
					Utility.showToast(context, "Enter Customer ID",
							customerIdEdit);
				}
			}
		});
		return myBaseFragmentView;
	}

	private class UserRegistrationAndGetOTP extends
			AsyncTask<String, Void, Boolean> {
		public UserRegistrationAndGetOTP() {
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			// Starts true but is overwritten by the service call; any exception, including one
			// during the sleep, turns it false.
			boolean result = true;
			try {
				WSFetchformobileapp wsfetchformobileapp = new WSFetchformobileapp(
						context);
				// The fields are read on the background thread when the task runs, trimmed the
				// same way as in validation.
				result = wsfetchformobileapp.UserRegistrationAndGetOTP(
						customerIdEdit.getText().toString().trim(),
						mobileNumberEdit.getText().toString().trim(),
						newPasswordEdit.getText().toString().trim());
				// Holds the result for ten seconds after the service returns, so the next screen
				// appears no sooner than that.
				Thread.sleep(10 * 1000);
			} catch (Exception ex) {
				result = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			if (success) {
				// The trimmed customer ID is put in shared global state before the verification
				// screen is committed.
				Globals.CustomerID = customerIdEdit.getText().toString()
						.trim();
				SMSVerificationFragment frag = new SMSVerificationFragment();
				Bundle bundle = new Bundle();
				commitFragment(context, frag, bundle,
						AppContainer.FragmentStack, false);
			} else {
				if (!Utility.HaveInternetConnection(context)) {
					Utility.showAlertDialog(
							context,
							Utility.getStringVal(context,
									R.string.noconnection),
							Utility.getStringVal(context,
									R.string.noconnectionmsg),
							R.drawable.ic_dialog_alert, false, false, 0);
				} else {
					Utility.showToast(context, Globals.ExceptionInfo.ExMessage);
				}
			}
			// Runs after both branches, so the dialog closes on success and on failure.
			mDialog.dismiss();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}
}
