/*
 * Asks for an SMS code in a verification dialog shown as soon as the view is built. A matching
 * code activates the customer's online account through the web service. The code is checked
 * against Globals.SMSCode and the account is identified by Globals.CustomerID, both set before
 * this fragment opens. Success leads to the login screen; failure shows a status message and an
 * alert or toast.
 */
package com.evlator.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlator.activities.AppContainer;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

public class SMSVerificationFragment extends BaseFragment {

	TextView statusText;
	WithdrawalVerificationFragment verificationDialog;

	protected ProgressDialog loadingDialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myBaseFragmentView = inflater.inflate(R.layout.verificationstatus, container, false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);  
		context=this.getActivity();
		act= getActivity();
		setHeader(act, myBaseFragmentView, this, "SMS Verification", true, false);
		// Hides the header's back button so the header offers no way back from this step.
		imgbtn_back.setVisibility(View.GONE);
		statusText=getLayoutObject(Globals.TextView.TextView, R.id.lbl_smsVerification);
		verificationDialog=new WithdrawalVerificationFragment(1);
		verificationDialog.setOnClickListener(new WithdrawalVerificationFragment.OnClickListener() {

			@Override
			public void onCancelClick() {

			}

			@Override
			public void onCloseClick() {

			}

			@Override
			public void onSaveClick(String SMSCode) {

				// The comparison ignores case; a wrong code keeps the dialog open with a toast so
				// the user can type it again.
				if(SMSCode.equalsIgnoreCase(Globals.SMSCode))
				{
					if(loadingDialog!=null) loadingDialog.dismiss();
					loadingDialog=ProgressDialog.show(context, "", "Please Wait...");
					new VerifyOTPAndActivateUserOnlineAccount().execute("");
				}
				else
				{
					Utility.showToast(context, "Please check your verification code",verificationDialog.txt_accountnumber);						
				}
			}
		});
		verificationDialog.show(act.getSupportFragmentManager(), "Dialog");
		return myBaseFragmentView;
	}

	private class VerifyOTPAndActivateUserOnlineAccount extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
		}

		protected Boolean doInBackground(final String... args) {
			boolean result=true;
			try {
				WSFetchformobileapp homeAllInfo = new WSFetchformobileapp(context);
				result=homeAllInfo.VerifyOTPAndActivateUserOnlineAccount(Globals.CustomerID);
			}
			catch (Exception e) {
				// Any exception from the service call counts as a failure.
				result = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(final Boolean results) {
			// Both outcomes clear the stored code and customer id and dismiss both dialogs, so
			// after a failure only the status text remains on screen.
			Globals.SMSCode="";
			Globals.CustomerID="";
			loadingDialog.dismiss();
			verificationDialog.dismiss();
			if(results) {
				Utility.showAlertDialog(context, "Success","Your MGL360 OnlineSupport Registration Completed Successfully.", R.drawable.ic_dialog_alert, false, false,0);
				LoginFragment loginFrag = new LoginFragment();
				// Opens the login fragment through commitFragment on the app's fragment stack.
				commitFragment(context, loginFrag, new Bundle(), AppContainer.FragmentStack, false);
			}
			else
			{
				statusText.setText("Registration Failed.");
				if(!Utility.HaveInternetConnection(context))
					Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection), Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false,0);
				else
					Utility.showToast(context, Globals.ExceptionInfo.ExMessage);
			}
		}

		@Override
		protected void onProgressUpdate(final Void... values) {
		}
	}
}
