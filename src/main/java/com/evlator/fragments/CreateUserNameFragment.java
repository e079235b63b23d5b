/*
 * Collects customer ID, mobile number, password and user ID and checks them locally. It then calls
 * WSFetchformobileapp.CheckUserIDAndSendOTP on an AsyncTask background thread while a progress
 * dialog is shown. On success it stores "customerId~userId" in Globals.CustomerID and commits
 * SMSVerifyUserIDFragment. On failure it shows a no-connection alert or a toast with
 * Globals.ExceptionInfo.ExMessage. mDialog is shared state: the click handler creates it before
 * starting the task, and onPostExecute dismisses it.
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

import com.evlator.activities.AppContainer;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

public class CreateUserNameFragment extends BaseFragment {

	EditText customerIdField;
	EditText mobileNumberField;
	EditText passwordField;
	EditText userIdField;
	
	Button loginButton;
	private ProgressDialog mDialog;
	/**
	 * Passed unchanged as the last service argument; nothing in this class changes it from "0".
	 */
	String sendOtpFlag = "0";
	
	/**
	 * The String arguments are ignored; the task reads the four EditText fields directly, trimming
	 * each value.
	 */
	private class CheckUserIDAndSendOTP extends AsyncTask<String, Void, Boolean> {
		
		@Override
		protected Boolean doInBackground(String... args) {

			// Starts as true, but is always replaced either by the service's result or by false
			// when an exception is thrown.
			boolean bFetchCompleted = true;
			try {
				//Get response from fetch method
				bFetchCompleted = new WSFetchformobileapp(context).CheckUserIDAndSendOTP(customerIdField.getText().toString().trim(),
						mobileNumberField.getText().toString().trim(), passwordField.getText().toString().trim(), userIdField.getText().toString().trim(), sendOtpFlag);
				//Wait for 10s.
				Thread.sleep(10000);
				return bFetchCompleted;
			} catch (Exception e) {
				bFetchCompleted = false;
			}
			return bFetchCompleted;
		}
		
		@Override
		protected void onPostExecute(final Boolean result) {

			/*If fetching is successful */
			if (result) {

				// For example, customer ID "12345678901234" and user ID "user1" give
				// "12345678901234~user1".
				Globals.CustomerID = customerIdField.getText().toString().trim() + "~" + userIdField.getText().toString().trim();
				SMSVerifyUserIDFragment  SMSVerifyUserIDFragment = new SMSVerifyUserIDFragment();
				Bundle  SMSVerifyUserIDFragmentBundle = new Bundle();
				CreateUserNameFragment.this.commitFragment(context,
						SMSVerifyUserIDFragment,  SMSVerifyUserIDFragmentBundle,
						AppContainer.FragmentStack, false);
			} else {

				/*Add appropriate messages depending on error type*/
				if (!Utility.HaveInternetConnection(context))

					Utility.showAlertDialog(
							context,
							Utility.getStringVal(context, R.string.noconnection),
							Utility.getStringVal(context, R.string.noconnectionmsg),
							R.drawable.ic_dialog_alert, false, false, 0);
				else
					Utility.showToast(context, Globals.ExceptionInfo.ExMessage);
			}
			// Runs after both branches; mDialog is always assigned before execute, so it is
			// non-null here.
			mDialog.dismiss();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		public CheckUserIDAndSendOTP() {
		}

		@Override
		protected void onPreExecute() {
		}
	}
	
	/**
	 * Each value is trimmed first, so only interior spaces are rejected: " 123 " passes, "12 3"
	 * fails. Fields are checked in a fixed order, and only the first offending field gets a toast.
	 */
	private boolean validateSpaceInFields() {
		
		if(customerIdField.getText().toString().trim().contains(" ")) {
			Utility.showToast(context, "Space not allowed in Customer ID", customerIdField);
			return false;
		}
		if(mobileNumberField.getText().toString().trim().contains(" ")) {
			Utility.showToast(context, "Space not allowed in Mobile Number", mobileNumberField);
			return false;
		}
		if(passwordField.getText().toString().trim().contains(" ")) {
			Utility.showToast(context, "Space not allowed in Password", passwordField);
			return false;
		}
		if(userIdField.getText().toString().trim().contains(" ")) {
			Utility.showToast(context, "Space not allowed in User ID", userIdField);
			return false;
		}
		
		return true;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myBaseFragmentView = inflater.inflate(R.layout.createusernameforolduser,
				container, false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
		context = getActivity();
		act = getActivity();

		setHeader(act, myBaseFragmentView, this, "Create User ID", false, false);

		getLayoutObject(Globals.ScrollView.ScrollView, R.id.scrollview1);
		customerIdField = getLayoutObject(Globals.EditText.EditText, R.id.edttxt_customerid);
		mobileNumberField = getLayoutObject(Globals.EditText.EditText, R.id.edttxt_mobilenumber);
		passwordField = getLayoutObject(Globals.EditText.EditText, R.id.edttxt_password);
		userIdField = getLayoutObject(Globals.EditText.EditText, R.id.edttxt_userid);
			
		loginButton = getLayoutObject(Globals.Button.Button, R.id.btn_login);
		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				//Validate spaces in fields
				if(!validateSpaceInFields()) {
					return;
				}
				
				/*Validations*/
				if(userIdField.getText().toString().trim().length() > 0) {
					if(customerIdField.getText().toString().trim().length() > 0) {
						if(customerIdField.getText().toString().trim().length() == 14) {
							if(mobileNumberField.getText().toString().trim().length() > 0) {
								if(mobileNumberField.getText().toString().trim().length() == 10) {
									if(passwordField.getText().toString().trim().length() > 0) {
										
										// Any dialog left over from an earlier tap is dismissed
										// before mDialog is pointed at the new one.
										if (mDialog != null)
											mDialog.dismiss();
										
										mDialog = ProgressDialog.show(context, "", "Please Wait...");
										//Run the thread
										new CheckUserIDAndSendOTP().execute("");
									} else {
										Utility.showToast(context, "Enter Password",passwordField);
									}
								} else {
									Utility.showToast(context, "Enter Valid Mobile Number",mobileNumberField);
								}
							} else {
								Utility.showToast(context, "Enter Mobile Number",mobileNumberField);
							}
						} else {
							Utility.showToast(context, "Enter Valid Customer ID",customerIdField);
						}
					} else {
						Utility.showToast(context, "Enter Customer ID",customerIdField);
					}
				} else {
					Utility.showToast(context, "Enter User ID",userIdField);
				}
			}
		});
		return myBaseFragmentView;
	}
}
