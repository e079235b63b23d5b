/*
 * Lets the customer pick one of four account categories or cancel, then loads the chosen list
 * before any screen is opened. Each category button shows a progress dialog and starts its own
 * background task, which asks WSFetchformobileapp to fetch records for the first entry of
 * Globals.DataList.Customer_info. Each task's onPostExecute then checks the matching global list:
 * if it has rows, the listener's onCommitFragment gets an index from 1 to 4; otherwise an alert
 * shows either a no-connection message or a no-data message. All four tasks share the
 * progressDialog field and the listener.
 */
package com.evlator.fragments;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.evlator.baseclasses.BaseDialogFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

public class GoldLoanAccountTypeSelectorDialog extends BaseDialogFragment{

	Button liveAccountsButton;
	Button settledAccountsButton;
	Button auctionedAccountsButton;
	Button inventoryButton;
	Button cancelButton;
	/**
	 * Stays -1 until the live-accounts button sets it to 7; only getLiveAccounts sends it to the
	 * service.
	 */
	int accountType = -1;
	protected ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState)
	{
		try
		{
			myBaseFragmentView = inflater.inflate(R.layout.accountoption, container, false);
			// Android drops touches that arrive while another visible window covers this view.
			myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
			context = getActivity();
			act = getActivity();
			// Android only accepts requestFeature before the dialog's content is added, which is
			// why it runs here during view creation.
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			// Tapping outside does not close the dialog, so Cancel is the only button that closes
			// it without a fetch.
			getDialog().setCanceledOnTouchOutside(false);

			liveAccountsButton = getLayoutObject(Globals.Button.Button, R.id.btnLiveAccounts);
			settledAccountsButton = getLayoutObject(Globals.Button.Button, R.id.btnSettled);
			auctionedAccountsButton = getLayoutObject(Globals.Button.Button, R.id.btnAuction);
			inventoryButton = getLayoutObject(Globals.Button.Button, R.id.btnOGL);
			cancelButton = getLayoutObject(Globals.Button.Button, R.id.btnCancel);

			liveAccountsButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// Set before the task starts, so doInBackground reads 7 when it calls the
					// service.
					accountType = 7 ;
					// The progress dialog is held in one shared field, so any earlier spinner is
					// closed before a new one replaces the reference.
					if(progressDialog != null)
						progressDialog.dismiss();
					progressDialog = ProgressDialog.show(context, "", "Please Wait...");
					new getLiveAccounts().execute("");
				}
			});

			settledAccountsButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					if(progressDialog != null)
						progressDialog.dismiss();
					progressDialog = ProgressDialog.show(context, "", "Please Wait...");
					new getSettledAccounts().execute("");
				}
			});

			auctionedAccountsButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					if(progressDialog != null)
						progressDialog.dismiss();
					progressDialog = ProgressDialog.show(context, "", "Please Wait...");
					new getAuctionedAccounts().execute("");
				}
			});

			inventoryButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					if(progressDialog != null)
						progressDialog.dismiss();
					progressDialog = ProgressDialog.show(context, "", "Please Wait...");
					new getInventoryList().execute("");
				}
			});

			// Closes the dialog first, then tells the listener, so the listener runs with the
			// dialog already gone.
			cancelButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					dismiss();
					mListener.onCancelClick();
				}
			});

			// A transparent window background lets only the inflated layout show, with no default
			// dialog frame.
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		}
		catch (Exception ex)
		{
		}

		return myBaseFragmentView;
	}

	/**
	 * Used with no null check in Cancel and in every onPostExecute, so setOnClickListener has to
	 * be called before the dialog is used, or those calls throw NullPointerException.
	 */
	private OnClickListener mListener;
	// Listener Interface

	public void setOnClickListener(OnClickListener listener)
	{
		this.mListener = listener;
	}

	/**
	 * The index given to onCommitFragment names the list that was loaded: 1 live, 2 settled, 3
	 * auctioned, 4 inventory.
	 */
	public interface OnClickListener
	{
		public void onCommitFragment(int index);
		public void onCancelClick();
	}

	/**
	 * Fetches live accounts for the current customer and accountType; the service call fills
	 * Globals.DataList.LiveAccounts_info, which onPostExecute reads.
	 */
	private class getLiveAccounts extends AsyncTask<String, Void, Boolean> 
	{

		public getLiveAccounts() {}

		@Override
		protected void onPreExecute()
		{
		}

		@Override
		protected Boolean doInBackground(String... params)
		{
			try
			{
				WSFetchformobileapp WSFetchformobileappObj = new WSFetchformobileapp(context);
				// If Customer_info is empty, get(0) throws IndexOutOfBoundsException, which the
				// catch ignores; the task still goes on to onPostExecute.
				WSFetchformobileappObj.getLiveAccounts(Globals.DataList.Customer_info.get(0).getCUSTID(), accountType);

			}catch(Exception e){}

			// Always true; onPostExecute ignores this value and decides from the list size.
			return true;
		}
		@Override
		protected void onProgressUpdate(Void... values) {}
		@Override
		protected void onPostExecute(Boolean result)
		{
			if(Globals.DataList.LiveAccounts_info.size() > 0)
			{
				progressDialog.dismiss();
				mListener.onCommitFragment(1);
			}
			else
			{
				String AlertTitle = "";
				String AlertMessage = "";
				// Without a connection the alert uses the string resources; otherwise it adds the
				// last message stored in Globals.ExceptionInfo.
				if(!Utility.HaveInternetConnection(context))
				{
					AlertTitle = Utility.getStringVal(context,R.string.noconnection);
					AlertMessage = Utility.getStringVal(context,R.string.noconnectionmsg);
				}
				else
				{
					AlertTitle = "No data found";
					AlertMessage = "No live account or data fetching failed \n" + Globals.ExceptionInfo.ExMessage;
				}
				Utility.showAlertDialog(context,AlertTitle, AlertMessage, R.drawable.ic_dialog_alert,false,false,0);				
			}
			progressDialog.dismiss();


		}
	}

	/**
	 * Fetches settled accounts by customer id alone into SettledAccounts_info and reports index 2
	 * when any are found.
	 */
	private class getSettledAccounts extends AsyncTask<String, Void, Boolean> 
	{

		public getSettledAccounts() {}

		@Override 
		protected void onPreExecute(){}
		@Override
		protected Boolean doInBackground(String... params)
		{
			try
			{
				WSFetchformobileapp WSFetchformobileappObj = new WSFetchformobileapp(context);
				WSFetchformobileappObj.getSettledAccounts(Globals.DataList.Customer_info.get(0).getCUSTID());

			}catch(Exception e){}
			return true;
		}
		@Override
		protected void onProgressUpdate(Void... values) {}
		@Override
		protected void onPostExecute(Boolean result)
		{
			// The progress dialog is not closed before the listener call here, only at the end of
			// this method.
			if(Globals.DataList.SettledAccounts_info.size() >0)
			{
				mListener.onCommitFragment(2);
			}
			else
			{
				String AlertTitle = "";
				String AlertMessage = "";
				if(!Utility.HaveInternetConnection(context))
				{
					AlertTitle = Utility.getStringVal(context, R.string.noconnection);
					AlertMessage = Utility.getStringVal(context,R.string.noconnectionmsg);
				}
				else
				{
					AlertTitle = "Empty";
					AlertMessage = "No Settled Account";
				}
				Utility.showAlertDialog(context,AlertTitle, AlertMessage, R.drawable.ic_dialog_alert,false,false,0);	
			}
			progressDialog.dismiss();
		}
	}

	/**
	 * Fetches auctioned accounts by customer id alone and reports index 3 to the listener on
	 * success.
	 */
	private class getAuctionedAccounts extends AsyncTask<String, Void, Boolean> 
	{

		public getAuctionedAccounts() {}

		@Override
		protected void onPreExecute(){}

		@Override
		protected Boolean doInBackground(String... params)
		{
			try
			{
				WSFetchformobileapp WSFetchformobileappObj = new WSFetchformobileapp(context);
				WSFetchformobileappObj.getAuctionedAccounts(Globals.DataList.Customer_info.get(0).getCUSTID());

			}catch(Exception e){}
			return true;
		}

		@Override
		protected void onProgressUpdate(Void... values) {}
		@Override
		protected void onPostExecute(Boolean result)
		{
			if(Globals.DataList.LiveAccounts_info.size() >0)
			{
				mListener.onCommitFragment(3);
			}
			else
			{
				String AlertTitle = "";
				String AlertMessage = "";
				if(!Utility.HaveInternetConnection(context))
				{
					AlertTitle = Utility.getStringVal(context, R.string.noconnection);
					AlertMessage = Utility.getStringVal(context,R.string.noconnectionmsg);
				}
				else
				{
					AlertTitle = "Empty";
					AlertMessage = "No Auctioned Account";
				}
				Utility.showAlertDialog(context,AlertTitle, AlertMessage, R.drawable.ic_dialog_alert,false,false,0);	
			}
			progressDialog.dismiss();
		}
	}

	private class getInventoryList extends AsyncTask<String, Void, Boolean> 
	{

		public getInventoryList() {}

		@Override
		protected void onPreExecute(){}

		@Override
		protected Boolean doInBackground(String... params)
		{
			boolean ret = true;
			try
			{
				WSFetchformobileapp WSFetchformobileappObj = new WSFetchformobileapp(context);		
				// Passes the fixed value 4 with the customer id. The returned flag becomes result,
				// but onPostExecute decides from Inventory_info's size.
				ret = WSFetchformobileappObj.getInventoryList(Globals.DataList.Customer_info.get(0).getCUSTID(),4);

			}catch(Exception e)
			{
			}
			return ret;
		}
		@Override
		protected void onProgressUpdate(Void... values) {}
		@Override
		protected void onPostExecute(Boolean result)
		{
			// Any row in Inventory_info counts as success, even when the service call itself
			// reported false.
			if(Globals.DataList.Inventory_info.size() >0)
			{
				progressDialog.dismiss();
				mListener.onCommitFragment(4);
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
					AlertTitle = "No data found";
					AlertMessage = "No inventory found or data fetching failed \n" + Globals.ExceptionInfo.ExMessage;
				}
				Utility.showAlertDialog(context,AlertTitle, AlertMessage, R.drawable.ic_dialog_alert,false,false,0);				
			}
			progressDialog.dismiss();
		}
	}

}
