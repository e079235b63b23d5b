/*
 * Shows the statement transactions of one loan account, reusing the live-account list layout.
 * onCreateView empties the shared Globals.DataList.TransactionTable_info and calls loadTransList.
 * Because the list is then empty, loadTransList calls loadAndSetTranslist, which shows a progress
 * dialog and starts getGoldLoanTranDetail. The task calls the web service helper on a background
 * thread, and onPostExecute then reads the shared list. It filters that list again only when rows
 * exist, so a fetch never triggers another fetch from there. The expand listener keeps at most one
 * group open, tracked in expandedGroupPosition.
 */
package com.evlator.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.evlator.activities.AppContainer;
import com.evlator.adapters.SettledTransListAdapter;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.entities.LiveAccounts;
import com.evlator.entities.TransactionTable;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

import java.util.ArrayList;

public class GoldLoanLiveAccountTransListFragment extends BaseFragment {

	LiveAccounts loanAccount;
	
	public GoldLoanLiveAccountTransListFragment(LiveAccounts _loanAccount) {
		loanAccount = _loanAccount;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        myBaseFragmentView =  inflater.inflate(R.layout.goldloanliveaccountlist, container, false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);

		context = getActivity();
		act = getActivity();

		setHeader(act, myBaseFragmentView, this, loanAccount.getLOAN_NUMBER(), true, false);
		txt_Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		
		transListView = (ExpandableListView)myBaseFragmentView.findViewById(R.id.listview);

		// Keep only one group expanded at a time
		transListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Example: group 1 is open and group 4 is expanded, so group 1 collapses and the
				// field becomes 4. The collapse listener never resets the field.
				if (expandedGroupPosition != -1 && groupPosition != expandedGroupPosition) {
					transListView.collapseGroup(expandedGroupPosition);
				}
				expandedGroupPosition = groupPosition;
			}
		});

		transListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
			}
		});

		transListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View clickView, int groupPosition, int childPosition, long id) {
				// Returning false leaves child clicks unconsumed.
				return false;
			}
		});

		// Clearing first forces a fresh fetch on every view creation, instead of filtering rows
		// left over from an earlier loan.
		Globals.DataList.TransactionTable_info.clear();
		loadTransList();

        return myBaseFragmentView;		
	}

	private void loadAndSetTranslist() {
		try {
			// The else branch is not reached from loadTransList, which calls this method only when
			// the shared list is empty.
			if (Globals.DataList.TransactionTable_info.size() <= 0) {
				// Any earlier dialog is dismissed before the reference is replaced, so it is not
				// left on screen.
				if (progressDialog != null)  progressDialog.dismiss();
				progressDialog = ProgressDialog.show(context, "", "Please Wait...");
				// The branch id is parsed from its string, but the task constructor keeps only the
				// loan number. Any exception from the parse or the launch is caught below, and the
				// task is not started.
				new getGoldLoanTranDetail(loanAccount.getLOAN_NUMBER(), Long.parseLong(loanAccount.getBRANCH_ID())).execute("");
			}
			else {
				loadTransList();
			}
		}
		catch (Exception e) {}
	}

	/**
	 * Shows rows whose PLEDGE_NO matches the loan number, ignoring case. It fetches only when no
	 * rows are held; fetched rows that all belong to other loans leave transList empty, which
	 * onPostExecute reports as not found.
	 */
	private void loadTransList() {
		// A new list is built on every call, so a new adapter never shares rows with the one set
		// before.
		transList = new ArrayList<TransactionTable>();
		if (Globals.DataList.TransactionTable_info.size() > 0) {
			for (TransactionTable transaction : Globals.DataList.TransactionTable_info) {
				if (transaction.getPLEDGE_NO().equalsIgnoreCase(loanAccount.getLOAN_NUMBER()))
					transList.add(transaction);
			}
			// With no matching rows the adapter is not touched, and onPostExecute's empty check
			// handles the outcome.
			if (transList.size() > 0) {
				SettledTransListAdapter adapter = new SettledTransListAdapter(context, act, transList);
				transListView.setAdapter(adapter);
			}
		}
		else
			loadAndSetTranslist();
	}

	/**
	 * Runs the service call off the UI thread. onPostExecute judges the outcome by the rows of
	 * this loan, not by the returned flag.
	 */
	private class getGoldLoanTranDetail extends AsyncTask<String, Void, Boolean>{
		
		String loanNumber = "";
		public getGoldLoanTranDetail(String _loanNumber, long branchId) {
			loanNumber = _loanNumber;
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			try {				
					// Any exception from the service call is dropped, so onPostExecute sees
					// whatever rows the shared list holds at that point.
					new WSFetchformobileapp(context).getGoldTransactionDetail(loanNumber);
			}
			catch (Exception e) {}
			return true;
		}
	
		@Override
		protected void onPreExecute() {}
		
		@Override
		protected void onProgressUpdate(Void... values) {}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if (Globals.DataList.TransactionTable_info.size() > 0)
				loadTransList();
			// transList is non-null here because onCreateView's first loadTransList call assigned
			// it before the task started.
			if (transList.size() <= 0) {
				// Nothing for this loan arrived: shows a no-connection alert when offline.
				// Otherwise shows a not-found alert and navigates back.
				if (!Utility.HaveInternetConnection(context)) {
					Utility.showAlertDialog(context,
							Utility.getStringVal(context, R.string.noconnection),
							Utility.getStringVal(context, R.string.noconnectionmsg),
							R.drawable.ic_dialog_alert, false, false, 0);
				}
				else {
					Utility.showAlertDialog(context,
							"Not Found",
							"Statement is not found for this loan",
							R.drawable.ic_dialog_alert, false, false, 0);
					((AppContainer)act).onBackPressed();
				}
			}
			// The dialog shown in loadAndSetTranslist is dismissed here on both the found and the
			// not-found path.
			progressDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
		
	// Private local references here
	int expandedGroupPosition = -1;
	ArrayList<TransactionTable> transList;
	ExpandableListView transListView;
	/**
	 * Kept as a field so a later fetch can dismiss a dialog that is still showing.
	 */
	protected ProgressDialog progressDialog;
}
