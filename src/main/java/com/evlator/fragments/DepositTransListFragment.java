/*
 * Shows the statement of one deposit account for a date range the user picks. Opening the view
 * clears the shared transaction list and shows a date dialog, at most once per fragment instance.
 * A search click starts getDepositStatement, which calls the web-service helper for this account
 * and range and returns the balance brought forward. When it finishes, the shared list decides the
 * outcome: loadTransList keeps this account's rows, sorts them by transaction id and binds them to
 * the expandable list, or else an alert explains why nothing was found. Closing the dialog without
 * searching backs out of the screen.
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
import android.widget.TextView;

import com.evlator.activities.AppContainer;
import com.evlator.adapters.DepositTransListAdapter;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.entities.DepositAccounts;
import com.evlator.entities.TransactionTable;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DepositTransListFragment extends BaseFragment {

	TextView balanceText;
	ArrayList<TransactionTable> transactions;
	ExpandableListView listView;
	protected ProgressDialog progressDialog;
	int expandedGroup = -1;
	/**
	 * Starts true and flips to false on the first ShowDateChooser call, so later calls do not open
	 * a second date dialog.
	 */
	boolean dateChooserPending = true;
	DateSelectorDialog dateDialog;
	DepositAccounts depositAccount;

	/**
	 * The account supplies the header title, the service request and the filter key for the rows
	 * shown.
	 */
	public DepositTransListFragment(DepositAccounts depositAccount) {
		this.depositAccount = depositAccount;
	}

	private void ShowDateChooser() {
		if (dateChooserPending) {
			dateChooserPending = !dateChooserPending;
			dateDialog = new DateSelectorDialog();
			dateDialog.setOnClickListener(new DateSelectorDialog.OnClickListener() {
				@Override
				public void onSearchClick(String fromDate, String toDate) {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					// Any earlier progress dialog is dismissed first, so repeated searches never
					// stack spinners.
					progressDialog = ProgressDialog.show(context, "",
							"Please Wait...");
					new getDepositStatement(fromDate, toDate).execute("");
				}

				@Override
				public void onCancelClick() {
				}

				@Override
				public void onDismiss() {
					// Without a search there is nothing to show, so dismissing the dialog returns
					// through the container activity's back handling.
					if (!dateDialog.searchClicked) {
						dateDialog.searchClicked = false;
						((AppContainer) act).onBackPressed();
					}
				}
			});
			dateDialog.show(act.getSupportFragmentManager(), "Dialog");
		}
	}

	private class getDepositStatement extends
	AsyncTask<String, Void, Double> {

		String fromDate = "";
		String toDate = "";

		public getDepositStatement(String fromDate, String toDate) {
			this.fromDate = fromDate;
			this.toDate = toDate;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Double doInBackground(String... param) {
			// Any exception yields 0, so a failed call looks the same as a zero balance;
			// onPostExecute judges success by the shared list instead.
			double ret = 0;
			try {
				ret = new WSFetchformobileapp(context).getDepositStatement(
						depositAccount, this.fromDate, this.toDate);
			} catch (Exception ex) {
				ret = 0;
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Double result) {
			// The outcome depends only on whether the shared list has rows, not on the returned
			// balance.
			if (Globals.DataList.TransactionTable_info.size() > 0) {
				loadTransList(result);
			} else {
				// With no rows, a missing connection gets the no-connection alert; otherwise the
				// statement is reported as not found.
				if (!Utility.HaveInternetConnection(context)) {
					Utility.showAlertDialog(
							context,
							Utility.getStringVal(context,
									R.string.noconnection),
									Utility.getStringVal(context,
											R.string.noconnectionmsg),
											R.drawable.ic_dialog_alert, false, false, 0);
				} else {
					Utility.showAlertDialog(context, "Not Found",
							"Statement is not found for this deposit",
							R.drawable.ic_dialog_alert, false, false, 0);
				}
			}
			// Runs on every branch, so the spinner closes whether rows loaded or an alert was
			// shown.
			progressDialog.dismiss();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

	private void loadTransList(double balance) {
		transactions = new ArrayList<TransactionTable>();

		if (Globals.DataList.TransactionTable_info.size() > 0) {
			for (TransactionTable table : Globals.DataList.TransactionTable_info) {
				// Rows are matched on pledge number against the deposit number, ignoring case;
				// rows for other accounts are dropped.
				if (table.getPLEDGE_NO().equalsIgnoreCase(depositAccount.getDEPOSIT_NO())) {
					transactions.add(table);
				}
			}

			// If no row matches, the adapter is not changed and the date dialog stays open for
			// another search.
			if (transactions.size() > 0) {
				Collections.sort(transactions,
						new Comparator<TransactionTable>() {
					@Override
					public int compare(TransactionTable obj1,
							TransactionTable obj2) {
						// Ids are parsed as integers, so "7" sorts before "12" (7 - 12 = -5); a
						// non-numeric id throws NumberFormatException.
						return Integer.parseInt(obj1.getTRANS_ID())
								- Integer.parseInt(obj2.getTRANS_ID());
					}
				});

				DepositTransListAdapter adapter = new DepositTransListAdapter(
						context, act, transactions);
				listView.setAdapter(adapter);
				// The double is appended as is, so a balance of 1500 shows as "Rs 1500.0".
				balanceText.setText("Balance brought forward = Rs "+ balance);
				dateDialog.dismiss();
			} 
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myBaseFragmentView = inflater.inflate(R.layout.deposittranslist,
				container, false);

		// Touches are ignored while another window covers this view.
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);

		context = getActivity();

		act = getActivity();
		setHeader(act, myBaseFragmentView, this, depositAccount.getDEPOSIT_NO(), true, false);

		txt_Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		balanceText = getLayoutObject(Globals.TextView.TextView, R.id.txtheader);
		balanceText.setText("");

		listView = (ExpandableListView) myBaseFragmentView.findViewById(R.id.listview);

		// Keeps at most one group open: with group 2 expanded, expanding group 5 collapses 2 and
		// records 5.
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				if (expandedGroup != -1 && groupPosition != expandedGroup) {
					listView.collapseGroup(expandedGroup);
				}

				expandedGroup = groupPosition;
			}
		});

		listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
			}
		});

		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				return false;
			}
		});

		// Cleared before the dialog opens, so rows left from an earlier screen are not shown as
		// this account's statement.
		Globals.DataList.TransactionTable_info.clear();
		ShowDateChooser();
		return myBaseFragmentView;
	}

	@Override
	public void onResume() {

		super.onResume();
	}
}
