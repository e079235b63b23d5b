/*
 * Lists loan accounts as single-choice rows for the report type dialog, each with a radio button
 * and the trimmed loan number. SelectedMember holds the chosen row index, where -1 means no choice
 * yet. The first time row 0 is drawn with no choice, it becomes the default. Clicking a radio
 * button records its index and hands both the clicked view and the index to the dialog's
 * refreshListViewForSelection.
 */
package com.evlator.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlator.entities.LiveAccounts;
import com.evlator.fragments.ReportTypeSelectorDialog;
import com.evlator.mafin.R;
import com.evlator.utilities.Utility;

import java.util.ArrayList;

public class GoldLoanListAdapterForReportChooser extends ArrayAdapter<String> {
    private final Context context;

    ArrayList<LiveAccounts> accounts;
    ReportTypeSelectorDialog reportDialog;
    TextView memberText;
    RadioButton memberRadio;
    /**
     * Public so the dialog can read the chosen index. It stays -1 until a row is clicked or row 0
     * is drawn.
     */
    public int SelectedMember = -1;
    public GoldLoanListAdapterForReportChooser(Context context, ArrayList<LiveAccounts> accounts, ReportTypeSelectorDialog dialog) {
        super(context, R.layout.reportlistitem);

        this.context = context;
        this.accounts = accounts;
        this.reportDialog = dialog;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = null;
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.reportlistitem, parent, false);
            // memberText and memberRadio are overwritten for every row, so after drawing they
            // refer to the last row built.
            memberText = (TextView) rowView.findViewById(R.id.txtMemberItem);

            memberRadio = (RadioButton) rowView.findViewById(R.id.radio_MemberItem);
            // The tag carries the row position, so the click handler can recover the index from
            // the view alone.
            memberRadio.setTag(position);

            // For example, "  GL100 " is shown as "GL100".
            memberText.setText(accounts.get(position).getLOAN_NUMBER().trim().replaceAll("^\\s+",""));

            // Once a selection exists, only the matching row is checked; every other row is left
            // as freshly inflated.
            if (SelectedMember != -1) {
                if (SelectedMember == Integer.parseInt(memberRadio.getTag().toString())) {
                    memberRadio.setChecked(true);
                }
            }
            else {
                // With no selection yet, row 0 is checked and SelectedMember becomes 0, so later
                // rows are drawn against that choice.
                if (position == 0) {
                    memberRadio.setChecked(true);
                    SelectedMember =0;
                }
                else {
                    memberRadio.setChecked(false);
                }
            }

            memberRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is read back from the tag set when the row was built, so it
                    // matches this row even after redraws.
                    SelectedMember = Integer.parseInt(view.getTag().toString());
                    reportDialog.refreshListViewForSelection(view, SelectedMember);
                }
            });

        } catch (Exception ex) {
            Utility.showToast(context,ex.toString());
        }
        return rowView;
    }
}
