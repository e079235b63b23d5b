/*
 * Shows the details of one InventoryScheme (name, rate, period, interest, amount and minimum loan)
 * as a full fragment titled with the scheme name, and lets the user move on to interest details or
 * payment. Each button dismisses any progress dialog still held, shows a new one and starts an
 * AsyncTask that calls WSFetchformobileapp off the main thread with the inventory id. Payment
 * looks up NEFT details and, when they are found, pushes InventorySummaryFragment. Interest
 * details pushes InterestCalculationFragment when Globals.DataList.InventoryInterestSlab_info is
 * non-empty. Both tasks dismiss the shared progressDialog in onPostExecute on either outcome.
 */
package com.evlator.dialogs;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evlator.activities.AppContainer;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.entities.BalanceInfo;
import com.evlator.entities.Inventory;
import com.evlator.entities.InventoryScheme;
import com.evlator.entities.NEFTDetails;
import com.evlator.fragments.InterestCalculationFragment;
import com.evlator.fragments.InventorySummaryFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

public class SchemeMoreInfoDialog extends BaseFragment {
	TextView schemeNameText,rateText,periodText,interestText,loanAmountText,minLoanAmountText;
	ProgressDialog progressDialog;
	Inventory inventory;
	InventoryScheme inventoryScheme;
	BalanceInfo balanceInfo;
	Button interestDetailsButton,payButton;
	/**
	 * The three objects are held for the fragment's lifetime: inventory supplies the id for both
	 * service calls, inventoryScheme fills the views, and balanceInfo is only passed on to the
	 * summary screen.
	 */
	public SchemeMoreInfoDialog(Inventory inventory,InventoryScheme inventoryScheme,BalanceInfo balanceInfo) {	
		this.inventory = inventory;
		this.inventoryScheme = inventoryScheme;
		this.balanceInfo = balanceInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		myBaseFragmentView = inflater.inflate(R.layout.schememoreinfo,
				container, false);
		context = getActivity();
		act = getActivity();
		setHeader(act, myBaseFragmentView, this, inventoryScheme.getScheme(), true, false);
		
		getLayoutObject(Globals.ScrollView.ScrollView, R.id.scrollview1);
		
		schemeNameText = getLayoutObject(Globals.TextView.TextView, R.id.txtSCHEMENAME);
		rateText = getLayoutObject(Globals.TextView.TextView, R.id.txtRATE);
		periodText = getLayoutObject(Globals.TextView.TextView, R.id.txtPERIOD);
		interestText = getLayoutObject(Globals.TextView.TextView, R.id.txtINTEREST);
		loanAmountText = getLayoutObject(Globals.TextView.TextView, R.id.txtLoanAmount);
		minLoanAmountText = getLayoutObject(Globals.TextView.TextView, R.id.txt_MinLoanAmount);
		
		schemeNameText.setText(inventoryScheme.getScheme());
		rateText.setText(inventoryScheme.getRate());
		periodText.setText(inventoryScheme.getPeriod());
		interestText.setText(inventoryScheme.getInterest());
		loanAmountText.setText(inventoryScheme.getAmount());
		minLoanAmountText.setText(inventoryScheme.getMin_loan());
		
		interestDetailsButton = getLayoutObject(Globals.Button.Button, R.id.btninterestdetails);
		
		interestDetailsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only one progressDialog field exists, so any earlier dialog is closed before the
				// field is overwritten; the running task dismisses whichever one is current when
				// it finishes.
				if(progressDialog!=null)
					progressDialog.dismiss();
				progressDialog = ProgressDialog.show(context, "", "Please Wait...");
				new getInventoryInterestSlab().execute(inventoryScheme);
			}
		});
		
		payButton = getLayoutObject(Globals.Button.Button, R.id.btnpay);
		
		payButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(progressDialog!=null)
					progressDialog.dismiss();
				progressDialog = ProgressDialog.show(context, "", "Please Wait...");
				// The string argument is not read; doInBackground takes the id from the inventory
				// field.
				new getInventoryNEFTDetails().execute("");
			}
		});
		
		return myBaseFragmentView;
	}
	
	private class getInventoryNEFTDetails extends AsyncTask<String, Void, NEFTDetails> {
		public getInventoryNEFTDetails() {}
		
		/**
		 * Stays null if the service call throws, which sends onPostExecute down the not-found
		 * path.
		 */
		NEFTDetails neftDetails = null;		
		@Override
		protected void onPreExecute() {}

		@Override
		protected NEFTDetails doInBackground(String... params) {

			try {
				WSFetchformobileapp wsFetchformobileapp = new WSFetchformobileapp(context);
				neftDetails = wsFetchformobileapp.getInventoryNEFTDetails(inventory.getINVENTORY_ID());
			} catch (Exception e) {
			}
			return neftDetails;
		}

		@Override
		protected void onProgressUpdate(Void... values) {}

		@Override
		protected void onPostExecute(NEFTDetails returnValue) {

			if(returnValue!=null)
			{
				InventorySummaryFragment fragment = new InventorySummaryFragment(inventory, inventoryScheme); 
				Bundle b = new Bundle();
				// The NEFT details and the balance reach InventorySummaryFragment in the bundle under
				// the keys "NEFT" and "BalanceInfo". The fragment is pushed onto AppContainer.FragmentStack.
				b.putSerializable("NEFT", returnValue);
				b.putSerializable("BalanceInfo", balanceInfo);
				commitFragment(context, fragment, b, AppContainer.FragmentStack,true);
			}
			else
			{
				// A null result is explained by connectivity: with no connection the
				// string-resource alert appears, otherwise a "Not Found" alert.
				if(!Utility.HaveInternetConnection(context))
					Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection),  Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false, 0);
				else
					Utility.showAlertDialog(context, "Not Found","Neft details not found.\nPlease try again", R.drawable.ic_dialog_alert, false, false, 0);
			}
			progressDialog.dismiss();
		}
	}
	
	private class getInventoryInterestSlab extends AsyncTask<InventoryScheme, Void, InventoryScheme> {
		public getInventoryInterestSlab() {}

		@Override
		protected void onPreExecute() {}

		@Override
		protected InventoryScheme doInBackground(InventoryScheme... params) {
			InventoryScheme inventoryScheme = params[0];
			try {
				WSFetchformobileapp wsFetchformobileapp = new WSFetchformobileapp(context);
				// The call's return value is not kept; onPostExecute decides success from the
				// global slab list instead.
				wsFetchformobileapp.getInventoryInterestSlab(inventoryScheme.getScheme(),inventory.getINVENTORY_ID());
			} catch (Exception e) {
			}
			// The scheme passed in is returned unchanged, even when the service call threw, so
			// onPostExecute always has it to hand to InterestCalculationFragment.
			return inventoryScheme;
		}

		@Override
		protected void onProgressUpdate(Void... values) {}

		@Override
		protected void onPostExecute(InventoryScheme returnValue) {
			// A size of 0 means no fragment is pushed and an alert is shown instead; any size of 1
			// or more opens the calculation screen.
			int InventoryInterestSlabSize = Globals.DataList.InventoryInterestSlab_info.size();			
			if(InventoryInterestSlabSize>0)
			{
				InterestCalculationFragment interestCalculationFragment = new InterestCalculationFragment(inventory,returnValue);
				Bundle b = new Bundle();
				// The bundle is empty; the inventory and scheme reach the fragment through its
				// constructor.
				commitFragment(context,interestCalculationFragment,b,AppContainer.FragmentStack,true);
				
			}else
			{
				if(!Utility.HaveInternetConnection(context))
					Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection),  Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false, 0);
				else
					Utility.showAlertDialog(context, "Not Found","Interest slabs not found for this scheme", R.drawable.ic_dialog_alert, false, false, 0);
			}
			progressDialog.dismiss();
		}
	}
}
