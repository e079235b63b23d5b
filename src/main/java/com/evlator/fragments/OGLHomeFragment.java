/*
 * Shows the online gold loan menu with three buttons, each guarded by isReadyToPerformClick. Two
 * of them only show an "Under Construction" toast. The inventory button shows a progress dialog
 * and starts getInventoryList. That task asks the web service for the first customer's inventory.
 * onPostExecute then looks at Globals.DataList.Inventory_info: if it has entries,
 * InventoryListFragment is committed; otherwise an alert explains the failure.
 */
package com.evlator.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evlator.activities.AppContainer;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

public class OGLHomeFragment extends BaseFragment {
	Button registrationFormButton;
	Button inventoryDetailsButton;
	Button downloadPawnTicketButton;
	/**
	 * Shown by the inventory click and dismissed first thing in onPostExecute.
	 */
	protected ProgressDialog inventoryDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myBaseFragmentView = inflater.inflate(R.layout.oglhome, container, false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
		context = this.getActivity();
		act = this.getActivity();
		setHeader(act, myBaseFragmentView, this, "Online Gold Loan", true,
				false);

		getLayoutObject(Globals.ScrollView.ScrollView, R.id.scrollview1);
		registrationFormButton = getLayoutObject(Globals.Button.Button,
				R.id.btnRegistrationForm);
		registrationFormButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each handler returns without acting when isReadyToPerformClick reports false.
				if (!isReadyToPerformClick())
					return;
				Utility.showToast(context, "Under Construction");
			}
		});

		inventoryDetailsButton = getLayoutObject(Globals.Button.Button,
				R.id.btnInventoryDetails);
		inventoryDetailsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!isReadyToPerformClick())
					return;
				if (inventoryDialog != null) {
					inventoryDialog.dismiss();
				}
				inventoryDialog = ProgressDialog.show(context, "",
						"Please Wait...");
				new getInventoryList().execute("");
			}
		});
		downloadPawnTicketButton = getLayoutObject(Globals.Button.Button,
				R.id.btnDownloadPawnTicket);
		downloadPawnTicketButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!isReadyToPerformClick())
					return;
				Utility.showToast(context, "Under Construction");
			}
		});
		return myBaseFragmentView;
	}

	private class getInventoryList extends AsyncTask<String, Void, Boolean> {
		public getInventoryList() {
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			boolean result = true;
			try {
				WSFetchformobileapp wsfetchformobileapp = new WSFetchformobileapp(
						context);
				// Uses the CUSTID of the first customer record and the constant 4. With an empty
				// customer list, get(0) throws; the catch keeps result true.
				result = wsfetchformobileapp.getInventoryList(
						Globals.DataList.Customer_info.get(0).getCUSTID(), 4);
			} catch (Exception ex) {
			}
			// This value is not read by onPostExecute, which decides only from the size of
			// Inventory_info.
			return result;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			// Dismissed before branching, so the dialog is gone before navigation or any alert.
			inventoryDialog.dismiss();
			if (Globals.DataList.Inventory_info.size() > 0) {
				InventoryListFragment frag = new InventoryListFragment();
				Bundle bundle = new Bundle();
				commitFragment(context, frag, bundle,
						AppContainer.FragmentStack, true);
			} else {
				// Connectivity is checked again: offline gives the no-connection alert, otherwise
				// the alert adds ExMessage after a line break.
				if (!Utility.HaveInternetConnection(context)) {
					Utility.showAlertDialog(
							context,
							Utility.getStringVal(context,
									R.string.noconnection),
							Utility.getStringVal(context,
									R.string.noconnectionmsg),

							R.drawable.ic_dialog_alert, false, false, 0);
				} else {
					Utility.showAlertDialog(
							context,
							"No data found",
							"No inventory found or data fetching failed \n"
									+ Globals.ExceptionInfo.ExMessage,
							R.drawable.ic_dialog_alert, false, false, 0);
				}
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}
}
