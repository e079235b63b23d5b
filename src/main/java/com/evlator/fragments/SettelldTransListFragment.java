/*
 * Shows the transaction statement of one settled loan in an expandable list, fetching the rows in
 * the background. onCreateView clears the shared transaction list and calls loadTransList, which
 * finds nothing and hands over to loadAndSetTranslist. That method shows a progress dialog and
 * starts getGoldLoanTranDetail. When the task finishes, onPostExecute filters the refilled global
 * list again by loan number, or shows an alert and backs out if this loan has no rows. Only one
 * group stays expanded at a time, tracked in expandedGroup.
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
import com.evlator.entities.SettledAccounts;
import com.evlator.entities.TransactionTable;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

import java.util.ArrayList;

public class SettelldTransListFragment extends BaseFragment{

	SettledAccounts settledAccount;

	public SettelldTransListFragment(SettledAccounts settledAccount) {
		this.settledAccount = settledAccount;
	}

	ExpandableListView transactionListView;
	protected ProgressDialog progressDialog;

	int expandedGroup = -1; // To keep track of the expanded item

	ArrayList<TransactionTable> transactions;
	/**
	 * Starts a fetch for this account's loan number behind a progress dialog. Any exception is
	 * caught by the empty handler at the end.
	 */
	private void loadAndSetTranslist(){
		try{

			// Clearing first makes the size check below true, so this path always shows the dialog
			// and starts a fetch.
			Globals.DataList.TransactionTable_info.clear();
			if(Globals.DataList.TransactionTable_info.size() <= 0){
				// An earlier dialog is dismissed before a new one is shown, so two are never
				// stacked.
				if(progressDialog != null)
					progressDialog.dismiss();
				progressDialog = ProgressDialog.show(context, "", "Please Wait...");

				// The branch id must parse as a long. The task is given it but keeps only the loan
				// number.
				new getGoldLoanTranDetail(settledAccount.getLOAN_NUMBER(), Long.parseLong(settledAccount.getBRANCH_ID())).execute("");
			}else{
				loadTransList();
			}

		}catch(Exception e){

		}
	}
	private void loadTransList(){

		// A new list is built on each call, so repeated loads do not add the same rows twice.
		transactions = new ArrayList<TransactionTable>();

		if(Globals.DataList.TransactionTable_info.size()>0){



			for (TransactionTable transactionTable : Globals.DataList.TransactionTable_info) {
				// A row is kept when its PLEDGE_NO equals the account's loan number, ignoring
				// case.
				if(transactionTable.getPLEDGE_NO().equalsIgnoreCase(settledAccount.getLOAN_NUMBER())){
					transactions.add(transactionTable);
				}
			}

		}

		// With no rows held, this falls through to a fresh fetch. Fetched rows that all belong to
		// other loans leave transactions empty, which onPostExecute reports as not found.
		if(transactions.size() > 0){
			SettledTransListAdapter transListAdapter = new SettledTransListAdapter(context, act, transactions);
			transactionListView.setAdapter(transListAdapter);
		}else if(Globals.DataList.TransactionTable_info.size() <= 0){
			loadAndSetTranslist();
		}

	}
	/**
	 * Calls the transaction web service off the main thread. onPostExecute then reads only the
	 * global transaction list and ignores the Boolean result.
	 */
	private class getGoldLoanTranDetail extends AsyncTask<String, Void, Boolean> {
		String loanNumber ="";


		/**
		 * BranchId is accepted but not stored.
		 */
		public getGoldLoanTranDetail(String loanNumber, long BranchId){
			this.loanNumber = loanNumber;


		}

		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			try{

				WSFetchformobileapp fetchformobileapp = new WSFetchformobileapp(context);

				// The call's return value is not used. Any exception is swallowed, and
				// doInBackground always returns true.
				fetchformobileapp.getGoldTransactionDetail(loanNumber);


			}catch(Exception ex){

			}			

			return true;
		}

		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(Boolean isTrue) {

			// No rows for this loan after the fetch is reported as not found when online, or as
			// no connection otherwise, and the screen then backs out.
			if(Globals.DataList.TransactionTable_info.size() > 0){
				loadTransList();
			}
			// transactions is not null here, because onCreateView's loadTransList assigned it
			// before the fetch started.
			if(transactions.size() <= 0){
				if(Utility.HaveInternetConnection(context))
					Utility.showAlertDialog(context, "Not Found", "Statement is not found for this loan", R.drawable.ic_dialog_alert, false, false, 0);
				else
					Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection), Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false, 0);


				((AppContainer)act).onBackPressed();
			}

			// The dialog is dismissed last, after any alert and back press.
			progressDialog.dismiss();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myBaseFragmentView = inflater.inflate(R.layout.goldloanliveaccountlist, container,false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
		context = getActivity();
		act = getActivity();
		setHeader(act, myBaseFragmentView, this, settledAccount.getLOAN_NUMBER(),true, false);
		txt_Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		transactionListView = (ExpandableListView) myBaseFragmentView.findViewById(R.id.listview);

		transactionListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Opening a new group closes the one opened before it. For example, expanding
				// group 3 while group 1 is open collapses 1 and sets expandedGroup to 3.
				if (expandedGroup != -1 && groupPosition != expandedGroup) {
					transactionListView.collapseGroup(expandedGroup);
				}
				expandedGroup = groupPosition;
			}
		});
		transactionListView
		.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
			}
		});
		transactionListView
		.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {


			@Override
			public boolean onChildClick(ExpandableListView arg0, View arg1,
					int arg2, int arg3, long arg4) {
				// Returning false leaves child clicks unconsumed.
				return false;
			}
		});
		// Emptying the shared list here makes loadTransList fall through to a fresh fetch each
		// time the view is created.
		Globals.DataList.TransactionTable_info.clear();
		loadTransList();
		return myBaseFragmentView;
	}
	@Override
	public void onResume() {
		super.onResume();
	}
}
