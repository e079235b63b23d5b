/*
 * Shows a scheme's interest slabs and works out the interest on a pledge amount up to a chosen
 * pay-return date. onCreateView wires the views, puts today's date in the date field and binds the
 * slab list from the shared Globals data. The pay button checks the amount, shows a progress
 * dialog and starts getInventoryInterestCalculation with the scheme, inventory ID, amount and
 * date. onPostExecute then shows the interest or an alert and closes that dialog. The calendar
 * field is shared: it seeds the date picker and is replaced on each pick, and editing the amount
 * hides any earlier result.
 */
package com.evlator.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evlator.adapters.InterestSlabItemListAdapter;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.entities.Inventory;
import com.evlator.entities.InventoryScheme;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

import java.util.Calendar;
import java.util.Locale;

/**
 * The scheme and inventory come in through the constructor rather than an arguments bundle, so the
 * lint check on fragment constructors is suppressed.
 */
@SuppressLint("ValidFragment")
public class InterestCalculationFragment extends BaseFragment 
{
	Button btnpay;
	ScrollView scrollview1;
	ListView listview;
	EditText edtPayRtnDate;
	TextView txtSCHEMENAME;
	EditText edtPledgeAmount;
	String _edtPledgeAmount;
	String _edtPayRtnDate;
	TextView txtINTEREST_RATE;
	String _txtSCHEMENAME, _txtINTEREST_RATE;
	protected ProgressDialog processDialog;
	/**
	 * Progress dialog for the running calculation; it is dismissed before a new request starts and
	 * again when a request finishes.
	 */
	ProgressDialog itemDetailsDialog;
	Inventory inventory;
	InventoryScheme inventoryScheme;
	/**
	 * Holds the date last written to edtPayRtnDate, so the picker reopens at that date rather than
	 * today.
	 */
	Calendar calendar;
	
	public InterestCalculationFragment(Inventory inventory,InventoryScheme inventoryScheme) 
	{
		this.inventory = inventory;
		this.inventoryScheme = inventoryScheme;
	}
	
    /**
     * The id is ignored; the picker always opens at the calendar's date. Calendar.MONTH is
     * zero-based, which is the form DatePickerDialog expects.
     */
    protected Dialog onCreateDialog(int id) 
	{
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return new DatePickerDialog(this.context, datePickerListener, year, month, day);
    }
	
	/**
	 * Replaces the shared calendar with the picked date and writes it as "dd / Mon / yyyy", using
	 * the US short month name.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener
	        = new DatePickerDialog.OnDateSetListener() 
	{
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) 
		{
			calendar  = Calendar.getInstance();
			calendar.set(selectedYear, selectedMonth, selectedDay);
			
			String year = ""+calendar.get(Calendar.YEAR);
			String month = ""+calendar.getDisplayName(Calendar.MONTH,Calendar.SHORT, Locale.US);
			// Pads single-digit days, so day 5 becomes "05" while day 15 stays "15".
			String day = ((""+calendar.get(Calendar.DATE)).length()>1) ? ""+calendar.get(Calendar.DATE) : "0"+calendar.get(Calendar.DATE);
			edtPayRtnDate.setText(day+" / "+month+" / "+year);
		}
	};
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        myBaseFragmentView = inflater.inflate(R.layout.interestcalculation, container, false);
        // Drops touches that arrive while another window covers this view.
        myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
        context = this.getActivity();
		act = this.getActivity();
		setHeader(act, myBaseFragmentView, this, "Interest Calculation", true, false);
		
        listview = getLayoutObject(Globals.ListView.ListView, R.id.listview);

        scrollview1 = getLayoutObject(Globals.ScrollView.ScrollView,R.id.scrollview1);
        txtSCHEMENAME = getLayoutObject(Globals.TextView.TextView,R.id.txtSCHEMENAME);
        edtPledgeAmount = getLayoutObject(Globals.EditText.EditText,R.id.edtPledgeAmount);
        edtPayRtnDate = getLayoutObject(Globals.EditText.EditText,R.id.edtPayRtnDate);
        txtINTEREST_RATE = getLayoutObject(Globals.TextView.TextView,R.id.txtINTEREST_RATE);
        btnpay= getLayoutObject(Globals.Button.Button,R.id.btnpay);
        
        btnpay.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				_edtPledgeAmount = edtPledgeAmount.getText().toString();
				_edtPayRtnDate = edtPayRtnDate.getText().toString();
				// Removes the spaces added for display, so "05 / Mar / yyyy" is sent as
				// "05/Mar/yyyy".
				_edtPayRtnDate = _edtPayRtnDate.replace(" ", "");
				
				if(_edtPledgeAmount.trim().length() > 0)
				{	
					// Only a positive whole amount starts a request; text that is no whole number
					// within int range counts as 0, so it gets the invalid-amount message.
					int pledgeAmount = 0;
					try { pledgeAmount = Integer.parseInt(_edtPledgeAmount); } catch(NumberFormatException e) {}
					if(pledgeAmount > 0)
					{
						// Closes any dialog still held from an earlier tap before its reference is
						// replaced.
						if(itemDetailsDialog != null)
							itemDetailsDialog.dismiss();
	
						String scheme = inventoryScheme.getScheme();
						String inventoryId = inventory.getINVENTORY_ID();
						
						itemDetailsDialog = ProgressDialog.show(context, "", "Please Wait...");
						// The argument order is scheme, inventory ID, amount, date; doInBackground
						// passes params[0] to params[3] on in that same order.
						new getInventoryInterestCalculation().execute(scheme, inventoryId,_edtPledgeAmount,_edtPayRtnDate);
					}
					else
					{
						Utility.showToast(context, "Enter valid amount", edtPledgeAmount);
					}
				}
				else
				{
					Utility.showToast(context, "Enter amount to check", edtPledgeAmount);
				}
			}
		});
        
        edtPledgeAmount.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Hides the last computed interest as soon as the amount changes, so a result
				// never sits next to an amount it wasn't computed for.
				txtINTEREST_RATE.setText("");
				txtINTEREST_RATE.setVisibility(View.GONE);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after)
			{}
			
			@Override
			public void afterTextChanged(Editable s)
			{}
		});
        // Starts the date at today; this must run before the picker can be opened, because
        // onCreateDialog reads calendar.
        calendar  = Calendar.getInstance();
		String year = ""+calendar.get(Calendar.YEAR);
		String month = ""+calendar.getDisplayName(Calendar.MONTH,Calendar.SHORT, Locale.US);
		String day = ((""+calendar.get(Calendar.DATE)).length()>1) ? ""+calendar.get(Calendar.DATE) : "0"+calendar.get(Calendar.DATE);
		edtPayRtnDate.setText(day+" / "+month+" / "+year);
        edtPayRtnDate.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				Dialog date = onCreateDialog(0);
				date.show();
			}
		});
        // The date can only be chosen through the date picker
        edtPayRtnDate.setKeyListener(null);
        txtSCHEMENAME.setText(inventoryScheme.getScheme());
        // The slabs shown come from the shared Globals list, not from the scheme passed to this
        // fragment.
        InterestSlabItemListAdapter itemAdapter = new InterestSlabItemListAdapter(context, act, Globals.DataList.InventoryInterestSlab_info);
        listview.setAdapter(itemAdapter);
        return myBaseFragmentView;
    }
	
	private class getInventoryInterestCalculation extends AsyncTask<String, Void, Double> 
	{
		@Override
		protected void onPreExecute()
		{}

		@Override
		protected Double doInBackground(String... params)
		{
			// -1 stands for failure; any exception from the web service call leaves this value,
			// and onPostExecute treats it as no result.
			double result = -1;
			try
			{
		        WSFetchformobileapp ws = new WSFetchformobileapp(context);
		        result = ws.getInventoryInterestCalculation(params[0],params[1],params[2],params[3]);
			}
			catch(Exception e)
			{}
			return result;
		}

		@Override
		protected void onPostExecute(Double result)
		{
			// Only a positive amount is shown. Zero, a negative value or the -1 failure value all
			// lead to an alert, and the connection check picks which message appears.
			if(result > 0)
			{
				txtINTEREST_RATE.setText("Interest : Rs. " + Utility.FormatAmountToString(result));
				txtINTEREST_RATE.setVisibility(View.VISIBLE);
				
			}
			else
			{	
				if(!Utility.HaveInternetConnection(context))
				{
					Utility.showAlertDialog(context,
						Utility.getStringVal(context, R.string.noconnection), 
						Utility.getStringVal(context, R.string.noconnectionmsg), 
						R.drawable.ic_dialog_alert, false, false, 0);
				}
				else
				{	
					Utility.showAlertDialog(context,
						"Not Found", 
						"Interest calculation failed.\nPlease try again", 
						R.drawable.ic_dialog_alert, false, false, 0);
				}
			}
			// Closes the dialog opened in the pay button's click handler, on success and on
			// failure alike.
			itemDetailsDialog.dismiss();
		}

		@Override
		protected void onProgressUpdate(Void... values)
		{}
	}
}
