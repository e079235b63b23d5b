/*
 * Shows a dialog where the user picks a report type with radio buttons, then one account from a
 * single-choice list. On Continue it passes the type code, the chosen account number and its list
 * position to a registered listener. Each type change empties that type's cached list and calls
 * readAndSetAccountLists. That method either builds an adapter from a non-empty cache or shows a
 * progress dialog and starts a background fetch. The fetch tasks call the web service helper, then
 * on the UI thread read the shared Globals.DataList lists, copy them into this dialog's list
 * fields and install the adapter.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evlator.adapters.DepositListAdapterForReportChooser;
import com.evlator.adapters.GoldLoanListAdapterForReportChooser;
import com.evlator.baseclasses.BaseDialogFragment;
import com.evlator.entities.DepositAccounts;
import com.evlator.entities.LiveAccounts;
import com.evlator.entities.SettledAccounts;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

import java.util.ArrayList;

public class ReportTypeSelectorDialog extends BaseDialogFragment {
	Button continueButton, cancelButton;
	RadioGroup reportTypeGroup;

	/**
	 * Both button handlers call this listener directly, so setOnClickListener must run before
	 * either button is pressed.
	 */
	private OnClickListener mListener;
	/**
	 * Number of the selected account or deposit; every report type change resets it to empty, so a
	 * number from the previous type is not passed on Continue.
	 */
	String selectedLoanNumber="";
	// report type codes: 7 = gold loan, -10 = deposit, -101 = settled loan
	int reportType=7;
	/**
	 * Per-type caches behind the list adapters; an empty list means not yet loaded and makes
	 * readAndSetAccountLists fetch it from the service.
	 */
	ArrayList<DepositAccounts> depositAccounts= new ArrayList<DepositAccounts>();
	ArrayList<LiveAccounts> liveAccounts= new ArrayList<LiveAccounts>();
	ArrayList<LiveAccounts> settledAccounts= new ArrayList<LiveAccounts>();
	private ProgressDialog loadingDialog;
	public interface OnClickListener {
		/**
		 * The first argument receives the report type code, because the Continue handler passes
		 * reportType there.
		 */
		void onSaveClick(int sourceAccountId,String PaymentAcount,int selectedPosition);
		void onCancelClick();
		void onCloseClick();
	}
	int selectedPosition=0;
	ListView accountListView;
	/**
	 * Self reference handed to each list adapter constructor, since inside the anonymous listeners
	 * and tasks "this" is not the dialog.
	 */
	ReportTypeSelectorDialog dialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			myBaseFragmentView = inflater.inflate(R.layout.reportchooser, container, false);
			// Makes the view discard touches that arrive while another visible window covers it.
			myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true); 
			context = this.getActivity();
			act = this.getActivity();
			// requestFeature only takes effect before the window content is set, so the title is
			// removed here during view creation.
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			getDialog().setCanceledOnTouchOutside(false);
			dialog=this;
		
			continueButton=getLayoutObject(Globals.Button.Button, R.id.btnContinue);
			cancelButton=getLayoutObject(Globals.Button.Button, R.id.btnCancel);
			reportTypeGroup=(RadioGroup) myBaseFragmentView.findViewById(R.id.rdbReportGrp);
			accountListView=(ListView) myBaseFragmentView.findViewById(R.id.listview);
			final RadioButton rdb_loantype=(RadioButton) myBaseFragmentView.findViewById(R.id.radio_GoldLoan);
			final RadioButton rdb_deposittype=(RadioButton) myBaseFragmentView.findViewById(R.id.radio_Deposit);
		
			// Single choice mode lets only one row be marked at a time; the row radio buttons are
			// kept in step separately by refreshListViewForSelection.
			accountListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			reportTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {					
				@Override
				public void onCheckedChanged(RadioGroup arg0, int sourceid) {
					// Replacing the chosen type's list with an empty one makes
					// readAndSetAccountLists fetch it again, so each switch reloads from the
					// service.
					selectedLoanNumber="";
					if(sourceid == R.id.radio_GoldLoan)
					{
						liveAccounts= new ArrayList<LiveAccounts>();
						reportType=7;
					}
					else if(sourceid == R.id.radio_Deposit)
					{
						depositAccounts= new ArrayList<DepositAccounts>();
						reportType=-10;
					}
					else if(sourceid == R.id.radio_Settled)
					{
						settledAccounts= new ArrayList<LiveAccounts>();
						reportType=-101;
					}
					readAndSetAccountLists();
				}
			});

			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ReportTypeSelectorDialog.this.dismiss();
					// The dialog is dismissed before the listener hears of it; onCancelClick is
					// never called from this class.
					mListener.onCloseClick();
				}
			});

			continueButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {						
					// Continue does not dismiss the dialog; if no row has been tapped since
					// creation it sends an empty number and position 0.
					mListener.onSaveClick(reportType,selectedLoanNumber,selectedPosition);
				}
			});

			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
					try
					{
						selectedPosition=position;
						// The number comes from the shared Globals list for the current type,
						// indexed by the tapped adapter position.
						if(reportType==7)
							selectedLoanNumber=Globals.DataList.LiveAccounts_info.get(position).getLOAN_NUMBER();
						else if(reportType==-10)
							selectedLoanNumber=Globals.DataList.Deposit_info.get(position).getDEPOSIT_NO();
						else if(reportType==-101)
							selectedLoanNumber=Globals.DataList.SettledAccounts_info.get(position).getLOAN_NUMBER();
						// getChildAt counts only visible rows, so the first visible position is
						// subtracted; with row 3 at the top, tapping position 5 gives child 2. Any
						// failure here is swallowed and leaves the radio buttons as they were.
						RadioButton rdb_txt=(RadioButton) accountListView.getChildAt(position - accountListView.getFirstVisiblePosition()).findViewById(R.id.radio_MemberItem);
						refreshListViewForSelection(rdb_txt,selectedPosition);
					}
					catch(Exception ex)
					{

					}
				}
			});
			// Starts on the gold loan type and loads its list as soon as the view is built, before
			// any radio change.
			reportType=7;
			readAndSetAccountLists();

		}
		catch(Exception ex) {

		}
		// If any step above throws, the exception is swallowed and the partly wired view is still
		// returned.
		return myBaseFragmentView;
	}

	/**
	 * A non-empty cached list gets an adapter at once. An empty one leaves a null adapter, which
	 * clears the rows until the fetch task's onPostExecute installs one. An unknown type code just
	 * clears the list.
	 */
	private void readAndSetAccountLists() {
		try {
			switch(reportType)
			{
				case 7:
					ArrayAdapter<String> liveAdapter=null;
					if(liveAccounts.size()>0) {
						liveAdapter = new GoldLoanListAdapterForReportChooser(context, liveAccounts, dialog);
					}
					else
					{
						// Any earlier progress dialog is dismissed before a new one is stored,
						// because the fetch tasks dismiss only the one held in loadingDialog.
						if(loadingDialog!=null) loadingDialog.dismiss();
						loadingDialog = ProgressDialog.show(context, "", "Please Wait...");
						new getLiveAccounts().execute("");
					}
					accountListView.setAdapter(liveAdapter);
					accountListView.setVisibility(View.VISIBLE);
					break;
				case -10:
					ArrayAdapter<String> depositAdapter=null;
					if(depositAccounts.size()>0) {
						depositAdapter = new DepositListAdapterForReportChooser(context, depositAccounts, dialog);						
					}
					else
					{
						if(loadingDialog!=null) loadingDialog.dismiss();
						loadingDialog = ProgressDialog.show(context, "", "Please Wait...");
						new getDepositAccounts().execute("");
					}
					accountListView.setAdapter(depositAdapter);
					accountListView.setVisibility(View.VISIBLE);
					break;
				case -101:
					ArrayAdapter<String> settledAdapter=null;
					if(settledAccounts.size()>0) {
						// Settled loans reuse the gold loan adapter because they are held as
						// LiveAccounts copies.
						settledAdapter = new GoldLoanListAdapterForReportChooser(context, settledAccounts, dialog);
					}
					else
					{
						if(loadingDialog!=null) loadingDialog.dismiss();
						loadingDialog = ProgressDialog.show(context, "", "Please Wait...");
						new getSettledAccounts().execute("");
					}
					accountListView.setAdapter(settledAdapter);
					accountListView.setVisibility(View.VISIBLE);
					break;
				default:
					accountListView.setAdapter(null);
					accountListView.setVisibility(View.VISIBLE);
					break;
			}
		}
		catch(Exception ex) {

		}
	}

	/**
	 * Walks only the visible rows. The row whose radio button is the given one is checked and
	 * updates the selection, any other checked row is unchecked, and unchecked rows are skipped.
	 * The number is read from the Globals list at child index i. An error on one row is swallowed
	 * and the loop continues.
	 */
	public void refreshListViewForSelection(View radioButton,int position)
	{
		for(int i=0; i < accountListView.getChildCount(); i++)
		{
			try {
				RadioButton rdb_txt = (RadioButton) accountListView.getChildAt(i).findViewById(R.id.radio_MemberItem);
				boolean isSelected = true;
				if (radioButton == rdb_txt)
				{
					selectedPosition=position;
					if(reportType==7)
						selectedLoanNumber=Globals.DataList.LiveAccounts_info.get(i).getLOAN_NUMBER();
					else if(reportType==-10)
						selectedLoanNumber=Globals.DataList.Deposit_info.get(i).getDEPOSIT_NO();
					else if(reportType==-101)
						selectedLoanNumber=Globals.DataList.SettledAccounts_info.get(i).getLOAN_NUMBER();
				}
				else
				{
					// unchecked rows other than the selected one are left untouched
					if (!rdb_txt.isChecked())
						continue;
					isSelected=false;
				}
				rdb_txt.setChecked(isSelected);					
			}
			catch(Exception ex)
			{

			}

		}
	}
	/**
	 * Stores the single listener; a later call replaces it.
	 */
	public void setOnClickListener(OnClickListener listener) {
		mListener = listener;
	}
	/**
	 * Fetches the customer's deposit accounts. doInBackground always returns true and swallows
	 * service errors, so onPostExecute judges the outcome only by whether
	 * Globals.DataList.Deposit_info is non-empty.
	 */
	private class getDepositAccounts extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
		}

		protected Boolean doInBackground(final String... args) {
			try {
				WSFetchformobileapp homeAllInfo = new WSFetchformobileapp(context);

				// Uses the first entry of Globals.DataList.Customer_info, so that list must be
				// filled before this dialog opens; -10 matches the deposit report code.
				homeAllInfo.getDepositAccounts(Globals.DataList.Customer_info.get(0).getCUSTID(), -10);
			}

			catch (Exception e) {

			}
			return true;

		}
		
		@Override
		protected void onPostExecute(final Boolean results) {
			if(Globals.DataList.Deposit_info.size()>0) {
				// Copies the shared list into a new ArrayList that the adapter holds as its own.
				depositAccounts= new ArrayList<DepositAccounts>(Globals.DataList.Deposit_info);
				DepositListAdapterForReportChooser depositAdapter = new DepositListAdapterForReportChooser(context, depositAccounts, dialog);
				accountListView.setAdapter(depositAdapter);
			}
			else
			{
				// An empty result is reported as no connection when the device is offline, and
				// otherwise as having no accounts.
				if(!Utility.HaveInternetConnection(context))
					Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection), Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false,0);
				else
					Utility.showAlertDialog(context, "Empty","No Deposit Account", R.drawable.ic_dialog_alert, false, false,0);
			}
			// Dismisses the progress dialog shown by readAndSetAccountLists in both outcomes.
			loadingDialog.dismiss();
		}

		@Override
		protected void onProgressUpdate(final Void... values) {
		}
	}
	/**
	 * Same flow as getDepositAccounts for live gold loans, passing type code 7 and reading
	 * Globals.DataList.LiveAccounts_info.
	 */
	private class getLiveAccounts extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
		}

		protected Boolean doInBackground(final String... args) {
			try {
				WSFetchformobileapp homeAllInfo = new WSFetchformobileapp(context);

				homeAllInfo.getLiveAccounts(Globals.DataList.Customer_info.get(0).getCUSTID(), 7);
			}

			catch (Exception e) {

			}
			return true;

		}
		
		@Override
		protected void onPostExecute(final Boolean results) {
			if(Globals.DataList.LiveAccounts_info.size()>0) {
				liveAccounts= new ArrayList<LiveAccounts>(Globals.DataList.LiveAccounts_info);
				GoldLoanListAdapterForReportChooser goldLoanAdapter = new GoldLoanListAdapterForReportChooser(context, liveAccounts, dialog);
				accountListView.setAdapter(goldLoanAdapter);
			}
			else
			{
				if(!Utility.HaveInternetConnection(context))
					Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection), Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false,0);
				else
					Utility.showAlertDialog(context, "Empty","No Live Account", R.drawable.ic_dialog_alert, false, false,0);
			}
			loadingDialog.dismiss();
		}

		@Override
		protected void onProgressUpdate(final Void... values) {
		}
	}
	/**
	 * Same flow for settled loans, except that the service call takes only the customer id.
	 */
	private class getSettledAccounts extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
		}

		protected Boolean doInBackground(final String... args) {
			try {
				WSFetchformobileapp homeAllInfo = new WSFetchformobileapp(context);

				homeAllInfo.getSettledAccounts(Globals.DataList.Customer_info.get(0).getCUSTID());
			}

			catch (Exception e) {

			}
			return true;

		}
		
		@Override
		protected void onPostExecute(final Boolean results) {
			if(Globals.DataList.SettledAccounts_info.size()>0) {
				// Each SettledAccounts entry is copied field by field into a LiveAccounts so the
				// gold loan adapter can show it. Entries are appended to settledAccounts, which
				// the radio handler empties when the settled type is chosen.
				for(SettledAccounts item:Globals.DataList.SettledAccounts_info){
					LiveAccounts temp= new LiveAccounts();
					temp.setACT_WEIGHT(item.getACT_WEIGHT());
					temp.setBRANCH_ID(item.getBRANCH_ID());
					temp.setBRANCH_NAME(item.getBRANCH_NAME());
					temp.setDUE_DATE(item.getDUE_DATE());
					temp.setDURATION(item.getDURATION());
					temp.setINTEREST_RATE(item.getINTEREST_RATE());
					temp.setLOAN_DATE(item.getLOAN_DATE());
					temp.setLOAN_NUMBER(item.getLOAN_NUMBER());
					temp.setLOAN_VALUE(item.getLOAN_VALUE());
					temp.setSCHEME_NM(item.getSCHEME_NM());
					settledAccounts.add(temp);
				}
				GoldLoanListAdapterForReportChooser goldLoanAdapter = new GoldLoanListAdapterForReportChooser(context, settledAccounts, dialog);
				accountListView.setAdapter(goldLoanAdapter);
			}
			else
			{
				if(!Utility.HaveInternetConnection(context))
					Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection), Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false,0);
				else
					Utility.showAlertDialog(context, "Empty","No Settled Account", R.drawable.ic_dialog_alert, false, false,0);
			}
			loadingDialog.dismiss();
		}

		@Override
		protected void onProgressUpdate(final Void... values) {
		}
	}
}
