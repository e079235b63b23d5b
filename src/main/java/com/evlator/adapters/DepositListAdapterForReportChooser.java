/*
 * Shows deposit accounts as radio-button rows for a report chooser dialog and keeps the chosen
 * position in SelectedMember. Until a choice exists, drawing the first row checks it and makes it
 * the choice. Tapping a radio stores its position and hands it, with the tapped view, to the
 * dialog's refreshListViewForSelection.
 */
package com.evlator.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlator.entities.DepositAccounts;
import com.evlator.fragments.ReportTypeSelectorDialog;
import com.evlator.mafin.R;
import com.evlator.utilities.Utility;

import java.util.ArrayList;

public class DepositListAdapterForReportChooser extends ArrayAdapter<String> {
	private final Context context;

	ReportTypeSelectorDialog dialog;
	ArrayList<DepositAccounts> deposits;
	/**
	 * The chosen row position, or -1 before any row has been chosen or defaulted.
	 */
	public int SelectedMember=-1;
	/**
	 * These hold the views of the most recently built row only, since each getView call overwrites
	 * them.
	 */
	RadioButton memberRadio;
	TextView memberText;
	public DepositListAdapterForReportChooser(Context context, ArrayList<DepositAccounts> deposits,ReportTypeSelectorDialog dialog) {
		super(context,R.layout.reportlistitem);
		this.context=context;
		this.deposits=deposits;
		this.dialog=dialog;
	}


	@Override
	public int getCount() {
		return deposits.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		View rowView = null;
		try {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView=inflater.inflate(R.layout.reportlistitem, parent,false);
			memberText=(TextView) rowView.findViewById(R.id.txtMemberItem);
			memberRadio=(RadioButton) rowView.findViewById(R.id.radio_MemberItem);
			// The tag carries the row position so that the click handler can recover it.
			memberRadio.setTag(position);
			memberText.setText(deposits.get(position).getDEPOSIT_NO().trim().replaceAll("^\\s+", ""));
			// For example, after row 2 is tapped SelectedMember is 2, so on the next draw only row
			// 2 is checked and the other rows keep the state they were inflated with.
			if(SelectedMember!=-1)
			{
				if(SelectedMember==Integer.parseInt(memberRadio.getTag().toString())){
					memberRadio.setChecked(true);
				}
			}
			else
			{
				// With no choice yet, drawing row 0 checks it and records 0 as the choice.
				if(position==0)
				{
					memberRadio.setChecked(true);
					SelectedMember=0;
				}
				else{
					memberRadio.setChecked(false);
				}
			}
			memberRadio.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SelectedMember=Integer.parseInt(v.getTag().toString());
					dialog.refreshListViewForSelection(v,SelectedMember);
				}
			});
		}
		catch (Exception e) 
		{
			Utility.showToast(context, e.toString());
		}
		return rowView;
	}
}
