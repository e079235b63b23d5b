/*
 * Dialog fragment that lets the user pick a from-date and a to-date through platform
 * DatePickerDialogs and reports them to a registered listener. Both fields start at today and
 * display as "dd / Mon / yyyy". Both pickers share one Calendar, selectedDate: each picker opens
 * at it, and each date set replaces it, so the next picker opens at the last date chosen in either
 * field. Search strips the spaces around the slashes and calls onSearchClick, and dismissal calls
 * onDismiss. setOnClickListener must be called before either happens, because mListener is used
 * without a null check.
 */
package com.evlator.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.evlator.baseclasses.BaseDialogFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

import java.util.Calendar;
import java.util.Locale;

public class DateSelectorDialog extends BaseDialogFragment{
	
	EditText fromDateField;
	EditText toDateField;
	Calendar selectedDate;
	Button searchButton;
	/**
	 * Callbacks the host supplies through setOnClickListener to receive the chosen range and to
	 * learn when the dialog closes.
	 */
	public interface OnClickListener{
		public void onCancelClick();
		public void onSearchClick(String fromDate, String toDate);
		public void onDismiss();
	}
	private OnClickListener mListener;
	/**
	 * Set true on search and never reset in this class; it is public so the host can tell, for
	 * example in onDismiss, whether a search preceded the close.
	 */
	public boolean searchClicked = false;
	/**
	 * Handles the from-date picker: formats the chosen date into fromDateField and stores it as
	 * the shared selectedDate.
	 */
	private DatePickerDialog.OnDateSetListener FromDatePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when a date is set in the dialog, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// A new Calendar replaces the shared one, so the next picker of either kind opens at
			// this date.
			selectedDate = Calendar.getInstance();
			selectedDate.set(selectedYear, selectedMonth, selectedDay);
			String year = ""+selectedDate.get(Calendar.YEAR);
			String month = selectedDate.getDisplayName(Calendar.MONTH,Calendar.SHORT, Locale.US);
			String day1 = "" + selectedDate.get(Calendar.DAY_OF_MONTH);
			// Days below 10 get a leading zero: day 5 becomes "05" and day 17 stays "17".
			// Locale.US keeps the month abbreviation in English on any device, so month index 2
			// gives "Mar" and the field reads "05 / Mar / " followed by the four-digit year.
			String day = (day1.length() > 1 ? selectedDate.get(Calendar.DAY_OF_MONTH) : ""+ "0" + selectedDate.get(Calendar.DAY_OF_MONTH)) + "";
			fromDateField.setText(day+" / "+month+" / "+year);
		}
	};
	/**
	 * Same formatting as the from-date listener, but writes into toDateField.
	 */
	private DatePickerDialog.OnDateSetListener ToDatePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when a date is set in the dialog, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			selectedDate = Calendar.getInstance();
			selectedDate.set(selectedYear, selectedMonth, selectedDay);
			String year = ""+selectedDate.get(Calendar.YEAR);
			String month = selectedDate.getDisplayName(Calendar.MONTH,Calendar.SHORT, Locale.US);
			String day1 = "" + selectedDate.get(Calendar.DAY_OF_MONTH);
			String day = (day1.length() > 1 ? selectedDate.get(Calendar.DAY_OF_MONTH) : ""+ "0" + selectedDate.get(Calendar.DAY_OF_MONTH)) + "";
			toDateField.setText(day+" / "+month+" / "+year);
		}
	};

	/**
	 * id 0 builds the from-date picker and id 1 the to-date picker, both seeded from selectedDate
	 * rather than from the text of the tapped field. Any other id returns null, which would throw
	 * on show(); only 0 and 1 are passed here.
	 */
	protected Dialog onCreateDialog(int id) {
		if (id == 0) {
			return new DatePickerDialog(context, FromDatePickerListener,
					selectedDate.get(Calendar.YEAR), selectedDate
							.get(Calendar.MONTH), selectedDate
							.get(Calendar.DAY_OF_MONTH));
		} else if (id == 1) {
			return new DatePickerDialog(context, ToDatePickerListener,
					selectedDate.get(Calendar.YEAR), selectedDate
							.get(Calendar.MONTH), selectedDate
							.get(Calendar.DAY_OF_MONTH));
		} 
		return null;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			myBaseFragmentView = inflater.inflate(R.layout.datechooser, container, false);
			myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
			context = getActivity();
			act = getActivity();
			// Android requires requestFeature to run before the window's content is installed,
			// which is why the title bar is removed here in onCreateView.
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			// Touches outside the dialog do not close it; it closes only through dismissal.
			getDialog().setCanceledOnTouchOutside(false);
			
			toDateField = getLayoutObject(Globals.EditText.EditText, R.id.edttxt_ToDate);
			fromDateField = getLayoutObject(Globals.EditText.EditText, R.id.edttxt_FrmDate);
			searchButton = getLayoutObject(Globals.Button.Button, R.id.btnSearch);
			
			// Both fields start at today's date, formatted the same way as in the picker
			// listeners.
			selectedDate = Calendar.getInstance();
			String year = ""+selectedDate.get(Calendar.YEAR);
			String month = selectedDate.getDisplayName(Calendar.MONTH,Calendar.SHORT, Locale.US);
			String day1 = "" + selectedDate.get(Calendar.DAY_OF_MONTH);
			String day = (day1.length() > 1 ? selectedDate.get(Calendar.DAY_OF_MONTH) : ""+ "0" + selectedDate.get(Calendar.DAY_OF_MONTH)) + "";
			toDateField.setText(day+" / "+month+" / "+year);
			fromDateField.setText(day+" / "+month+" / "+year);
			
			toDateField.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onCreateDialog(1).show();
				}
			});
			fromDateField.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onCreateDialog(0).show();
				}
			});
			// Removing the key listeners means the text can only change through the pickers, which
			// keeps the "dd / Mon / yyyy" shape the search handler splits on. Of the two
			// requestFocus calls, the from-date field's comes last, so that field ends up focused.
			toDateField.setKeyListener(null);
			toDateField.requestFocus();
			fromDateField.setKeyListener(null);
			fromDateField.requestFocus();
			searchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String fromDate, toDate;
					// For example, "05 / Mar / yyyy" splits on "/" into "05 ", " Mar " and "
					// yyyy", and after trimming becomes "05/Mar/yyyy". The from and to dates are
					// not compared, so a from-date later than the to-date is passed on as it
					// stands.
					String[] sm = fromDateField.getText().toString().trim().split("/");
					fromDate = sm[0].trim() +"/"+sm[1].trim()+"/"+sm[2].trim();
					String[] sn = toDateField.getText().toString().trim().split("/");
					toDate = sn[0].trim() +"/"+sn[1].trim()+"/"+sn[2].trim();
					searchClicked = true;
					mListener.onSearchClick(fromDate, toDate);
				}
			});
			
			getDialog().getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
		} catch (Exception e) {

		}
		return myBaseFragmentView;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		// The listener is called before super.onDismiss; if no listener was set, this throws
		// before the dialog finishes dismissing.
		mListener.onDismiss();
		super.onDismiss(dialog);
	}
	public void setOnClickListener(OnClickListener mListener) {
		this.mListener = mListener;
	}
}
