/*
 * Fetches a report for a chosen date from the web service and shows the resulting HTML in a
 * WebView. The report id and header title come from the fragment arguments. The shared calendar
 * field holds the selected date: it is set to today on creation and replaced by the date picker,
 * and both the date box and the background task read it. A fetch for today starts as soon as the
 * view is built, and the search button fetches again for the current calendar date. Each fetch
 * shows a progress dialog, which onPostExecute dismisses.
 */
package com.evlator.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.evlator.baseclasses.BaseFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

import java.util.Calendar;
import java.util.Locale;

public class AdminReportFragment extends BaseFragment {
    Button searchButton;
    WebView reportWebView;
    EditText dateField;
    Calendar calendar;
    private ProgressDialog processDialog;
    private String ReportString = "Nothing to show";
    /**
     * Read from the ReportID argument and sent with every fetch.
     */
    int reportId = 0;
    /**
     * Builds a new picker on each call, opened on the date in calendar so the last pick is
     * preselected; the id argument is not used.
     */
    protected Dialog onCreateDialog(int id) {
        return new DatePickerDialog(context, datePickerListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

    }

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // The fresh instance keeps the current time of day, because set(year, month, day)
            // changes only the date fields; the picker's 0-based month matches Calendar's.
            calendar = Calendar.getInstance();
            calendar.set(selectedYear, selectedMonth, selectedDay);
            String year = "" + calendar.get(Calendar.YEAR);
            String month = "" + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US);
            // Pads the day to two digits: day 5 gives "5", which has length 1, so it becomes "05",
            // while day 12 stays "12"; the box then reads "05 / Mar / " followed by the four-digit
            // year.
            String day = ("" + calendar.get(Calendar.DAY_OF_MONTH)).length() > 1 ? "" + calendar.get(Calendar.DAY_OF_MONTH) : "0" + calendar.get(Calendar.DAY_OF_MONTH);
            dateField.setText(day + " / " + month + " / " + year);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myBaseFragmentView = inflater.inflate(R.layout.adminreport, container, false);
        myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
        this.context = this.getActivity();
        act = this.getActivity();
        Bundle b = this.getArguments();
        // Arguments must carry ReportID and ReportName; without arguments b is null and this line
        // throws.
        reportId = b.getInt("ReportID");
        String mHeader = b.getString("ReportName");
        setHeader(act, myBaseFragmentView, this, mHeader, true, false);
        txt_Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        getLayoutObject(Globals.LinearLayout.LinearLayout, R.id.searchContainer);
        dateField = getLayoutObject(Globals.EditText.EditText, R.id.txtsearchbox);
        searchButton = getLayoutObject(Globals.Button.Button, R.id.btn_search);
        calendar = Calendar.getInstance();
        String year = "" + calendar.get(Calendar.YEAR);
        String month = "" + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US);
        String day = ("" + calendar.get(Calendar.DAY_OF_MONTH)).length() > 1 ? ("" + calendar.get(Calendar.DAY_OF_MONTH)) : "0" + calendar.get(Calendar.DAY_OF_MONTH);
        dateField.setText(day + " / " + month + " / " + year);
        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isReadyToPerformClick()) {
                    return;
                }
                onCreateDialog(0).show();
            }
        });

        // With no key listener the box can't be typed into, so the date changes only through the
        // picker opened by the click listener.
        dateField.setKeyListener(null);
        dateField.requestFocus();
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isReadyToPerformClick()) {
                    return;
                }
                // The fetch reads calendar, not this text, so this check only rejects a blank box.
                if (dateField.getText().toString().trim().length() > 0) {
                    {
                        // Any dialog still showing is closed before the reference is replaced, so
                        // processDialog always points at the newest one.
                        if (processDialog != null)
                            processDialog.dismiss();
                        processDialog = ProgressDialog.show(context, "", "Please Wait...");
                        new getMailReport().execute("");

                    }

                } else {
                    Utility.showToast(context, "Invalid date", dateField);
                }
            }
        });
        reportWebView = getLayoutObject(Globals.WebView.WebView, R.id.knetwebview);
        if (processDialog != null)
            processDialog.dismiss();
        processDialog = ProgressDialog.show(context, "", "Please Wait...");
        // reportWebView is assigned just above, so it is set by the time onPostExecute loads into
        // it.
        new getMailReport().execute("");
        return myBaseFragmentView;
    }

    private class getMailReport extends AsyncTask<String, Void, Boolean> {
        public getMailReport() {
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean bRetVal = true;
            try {
                WSFetchformobileapp mw = new WSFetchformobileapp(context);
                String year = "" + calendar.get(Calendar.YEAR);
                String month = "" + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US);
                String day = ("" + calendar.get(Calendar.DAY_OF_MONTH)).length() > 1 ? "" + calendar.get(Calendar.DAY_OF_MONTH) : "0" + calendar.get(Calendar.DAY_OF_MONTH);
                // Unlike the spaced text in the box, the service gets the date with no spaces, for
                // example "05/Mar/" followed by the year.
                String sfromDateCutDown = day + "/" + month + "/" + year;
                bRetVal = mw.getMailReport(reportId, sfromDateCutDown);
            } catch (Exception e) {
                // Any exception from building the date or calling the service turns into a false
                // result.
                bRetVal = false;
            }
            return bRetVal;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // The result flag is not checked: either way the view shows the HTML text held in
                // Globals.ExceptionInfo.ExMessage.
                reportWebView.loadData(Globals.ExceptionInfo.ExMessage, "text/html", "UTF-8");
                reportWebView.loadData(Globals.ExceptionInfo.ExMessage, "text/html", "UTF-8");
                processDialog.dismiss();
            } catch (Exception e) {
                // If loading throws, the dismiss above is skipped and the exception text is shown
                // as a toast.
                Utility.showToast(context, e.toString());
            }
        }


    }
}
