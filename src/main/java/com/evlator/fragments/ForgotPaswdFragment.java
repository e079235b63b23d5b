/*
 * Lets a customer ask for their password to be resent. A tap on the button checks the trimmed
 * customer ID and mobile number and, if both are valid, starts ResendForgotPassword behind a
 * progress dialog. The background task sends both fields to the web-service helper. On success it
 * shows an alert and opens the login screen. On failure it shows either a no-connection alert or
 * the message held in Globals.ExceptionInfo.ExMessage.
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

public class ForgotPaswdFragment extends BaseFragment {
	EditText customerIdField;
	EditText mobileField;
	private ProgressDialog mDialog;

	Button loginButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myBaseFragmentView = inflater.inflate(R.layout.forgotpswd, container,
				false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
		context = getActivity();
		act = getActivity();
		setHeader(act, myBaseFragmentView, this, "Forgot Password", false, false);
		// The back button that setHeader provides is hidden, so the header offers no back
		// navigation.
		imgbtn_back.setVisibility(View.GONE);

		customerIdField = getLayoutObject(Globals.EditText.EditText,
				R.id.edttxt_customerid);
		mobileField = getLayoutObject(Globals.EditText.EditText,
				R.id.edttxt_mobilenumber);

		loginButton = getLayoutObject(Globals.Button.Button, R.id.btn_login);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				EditText viewFocus = null;
				String msg = "";

				// Checks run in order, and only the first failure is reported, with a toast and
				// focus on its field. Only lengths are checked: an ID of "ABC" gives "Enter Valid
				// Customer ID", and a 14-character ID with a 9-digit mobile gives "Enter Valid
				// Mobile Number".
				if (customerIdField.getText().toString().trim().length() > 0) {
					if (customerIdField.getText().toString().trim().length() == 14) {
						if (mobileField.getText().toString().trim().length() > 0) {
							if (mobileField.getText().toString().trim().length() == 10) {
								// A dialog left by an earlier tap is dismissed first, so repeated
								// taps do not stack spinners.
								if (mDialog != null) {
									mDialog.dismiss();
								}
								mDialog = ProgressDialog.show(context, "",
										"Please Wait...");
								new ResendForgotPassword().execute("");
							} else {
								viewFocus = mobileField;
								msg = "Enter Valid Mobile Number";
								Utility.showToast(ForgotPaswdFragment.this.context,
										msg, viewFocus);
							}
						} else {
							viewFocus = mobileField;
							msg = "Enter Mobile Number";
							Utility.showToast(ForgotPaswdFragment.this.context,
									msg, viewFocus);
						}
					} else {
						viewFocus = customerIdField;
						msg = "Enter Valid Customer ID";
						Utility.showToast(ForgotPaswdFragment.this.context, msg,
								viewFocus);
					}
				} else {
					viewFocus = customerIdField;
					msg = "Enter Customer ID";
					Utility.showToast(ForgotPaswdFragment.this.context, msg,
							viewFocus);
				}
			}
		});
		return myBaseFragmentView;
	}

	private class ResendForgotPassword extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... param) {
			boolean ret = true;
			try {
				// The fields are read when the task runs on the background thread, so edits made
				// after the tap are what get sent.
				ret = new WSFetchformobileapp(context).ResendForgotPassword(customerIdField
						.getText().toString().trim(), mobileField.getText()
						.toString().trim());
			} catch (Exception ex) {
				// Any exception is reported as false, which sends the result down the failure path
				// in onPostExecute.
				ret = false;
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Boolean booRet) {

			// The spinner is dismissed before any alert or toast is shown.
			mDialog.dismiss();

			if (booRet) {
				Utility.showAlertDialog(
						context,
						"Success",
						"Your password has been sent to your registered mobile number",
						R.drawable.ic_dialog_alert, false, false, 0);
				// After success the login fragment replaces this screen, with an empty bundle.
				LoginFragment fragment = new LoginFragment();
				Bundle bundle = new Bundle();
				commitFragment(context, fragment, bundle, AppContainer.FragmentStack,
						false);
			} else {
				// A missing connection gets the standard no-connection alert; any other failure
				// shows the shared exception message as a toast.
				if (!Utility.HaveInternetConnection(context)) {
					Utility.showAlertDialog(context,
							Utility.getStringVal(context,R.string.noconnection),
									Utility.getStringVal(context,R.string.noconnectionmsg),
									R.drawable.ic_dialog_alert, false, false, 0);

				} else {
					Utility.showToast(context, Globals.ExceptionInfo.ExMessage);
				}

			}

		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}
}
