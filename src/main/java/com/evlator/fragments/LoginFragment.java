/*
 * Runs the sign-in screen and sends the user to the matching home screen. The login tap checks
 * that username and password are not blank and that a connection exists, then shows a progress
 * dialog and starts UserLogin. UserLogin calls the web service on a background thread. The outcome
 * is read from the shared lists Globals.DataList.Customer_info and Employee_info, not from the
 * task's return value: a customer record wins, then an employee record, otherwise an error is
 * shown. The quick pay, register and forgot-password controls each commit another fragment onto
 * AppContainer.FragmentStack.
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
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.evlator.activities.AppContainer;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.baseclasses.BaseFragmentActivity;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

public class LoginFragment extends BaseFragment {
	EditText usernameEdit;
	EditText passwordEdit;
	Button loginButton;
	Button registerButton;
	TextView quickPayText;
	Button forgotPasswordButton;
	/**
	 * Holds the text captured when login is tapped; the background task reads these fields, not
	 * the EditTexts, so the request uses the values from that tap.
	 */
	String username;
	String password;
	/**
	 * Shared by the click handler, which shows it, and UserLogin.onPostExecute, which dismisses it
	 * after navigating.
	 */
	private ProgressDialog mDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myBaseFragmentView = inflater.inflate(R.layout.loginlayout, container, false);
		// Touches are discarded while another visible window covers this view.
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
		context = this.getActivity();
		act = this.getActivity();
		// The static drawer shared through BaseFragmentActivity is locked shut while this screen
		// is shown.
		BaseFragmentActivity.mDrawerLayout
				.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		usernameEdit = getLayoutObject(Globals.EditText.EditText,
				R.id.edttxt_username);
		passwordEdit = getLayoutObject(Globals.EditText.EditText,
				R.id.edttxt_password);
		quickPayText = (TextView) myBaseFragmentView
				.findViewById(R.id.txt_quickPay);
		loginButton = getLayoutObject(Globals.Button.Button, R.id.btn_login);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				username = usernameEdit.getText().toString();
				password = passwordEdit.getText().toString();
				// Blank checks use trim, so input of only spaces is rejected, but the untrimmed
				// strings are what get sent to the service.
				if (username.trim().length() > 0) {
					if (password.trim().length() > 0) {
						if (Utility.HaveInternetConnection(context)) {
							// Any earlier dialog is dismissed before its reference is replaced, so
							// a second tap does not leave an unreachable dialog on screen.
							if (mDialog != null) {
								mDialog.dismiss();
							}
							mDialog = ProgressDialog.show(context, "",
									"Please Wait...");
							new UserLogin().execute("");
						} else {
							Utility.showToast(context,
									"Check your internet connection");
						}
					} else {
						Utility.showToast(context, "Enter Password",
								passwordEdit);
					}
				} else {
					Utility.showToast(context, "Enter Username", usernameEdit);
				}
			}
		});
		quickPayText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QuickPayFragment frag = new QuickPayFragment();
				Bundle bundle = new Bundle();
				commitFragment(context, frag, bundle,
						AppContainer.FragmentStack, true);
			}
		});
		registerButton = getLayoutObject(Globals.Button.Button,
				R.id.btn_register);
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewUserRegistrationFragment frag = new NewUserRegistrationFragment();
				Bundle bundle = new Bundle();
				commitFragment(context, frag, bundle,
						AppContainer.FragmentStack, false);
			}
		});
		forgotPasswordButton = getLayoutObject(Globals.Button.Button,
				R.id.btn_forgotpswd);
		forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ForgotPaswdFragment frag = new ForgotPaswdFragment();
				Bundle bundle = new Bundle();
				commitFragment(context, frag, bundle,
						AppContainer.FragmentStack, false);
			}
		});
		return myBaseFragmentView;
	}


	private class UserLogin extends AsyncTask<String, Void, Boolean> {

		public UserLogin() {
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			try {
				WSFetchformobileapp wsfetchformobileapp = new WSFetchformobileapp(
						context);
				wsfetchformobileapp.UserLogin(username, password);
				// The user-ID lookup runs only when a customer record came back, and its flag is
				// stored on the first record.
				if (Globals.DataList.Customer_info.size() > 0) {
					boolean usrID = wsfetchformobileapp.GetUserID(username);
					Globals.DataList.Customer_info.get(0).setUsrIDEnabled(usrID);
				}
			} catch (Exception ex) {
			}
			// Exceptions are swallowed and true is always returned; onPostExecute ignores this
			// flag and decides from the list sizes alone.
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			// Customers are checked before employees, so if both lists hold records the customer
			// path is taken.
			if (Globals.DataList.Customer_info.size() > 0) {
				Globals.UserMode = Globals.EmployeeMode.Customer;
				Globals.DataList.Customer_info.get(0).setLogOut(1);
				WelcomeFragment frag = new WelcomeFragment();
				Bundle bundle = new Bundle();
				commitFragment(context, frag, bundle,
						AppContainer.FragmentStack, false);
			} else {
				if (Globals.DataList.Employee_info.size() > 0) {
					Globals.UserMode = Globals.EmployeeMode.Employee;
					Globals.DataList.Employee_info.get(0).setLogOut(1);
					BaseFragment frag;
					// Employee target is chosen by trimmed username length: "ab1234567" (9 chars)
					// opens WelcomeFragment, while "admin" (5) or any 6-character name opens
					// WelcomeAdminFragment.
					if (username.trim().length() > 6)
						frag = new WelcomeFragment();
					else
						frag = new WelcomeAdminFragment();
					Bundle bundle = new Bundle();
					commitFragment(context, frag, bundle,
							AppContainer.FragmentStack, false);
				} else {
					// With no records at all, connectivity is checked again to choose between a
					// no-connection alert and the message left in Globals.ExceptionInfo.ExMessage.
					if (!Utility.HaveInternetConnection(context)) {
						Utility.showAlertDialog(
								context,
								Utility.getStringVal(context, R.string.noconnection),
								Utility.getStringVal(context,
										R.string.noconnectionmsg),
								R.drawable.ic_dialog_alert, false, false, 0);
					} else {
						Utility.showToast(context,
								Globals.ExceptionInfo.ExMessage);
					}
				}
			}
			// Runs after every branch, so the dialog closes whether navigation happened or an
			// error was shown.
			mDialog.dismiss();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

}
