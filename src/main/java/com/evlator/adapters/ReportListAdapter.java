/*
 * Adapts an admin report list the caller owns, building a new row on each getView call with a
 * fixed report icon and the report's name.
 */
package com.evlator.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evlator.entities.AdminReports;
import com.evlator.mafin.R;
import com.evlator.utilities.Utility;

import java.util.ArrayList;

/**
 * One row per admin report: report logo and REPORT_NAME. Rows follow the list order, so a
 * position indexes the same list.
 */
public class ReportListAdapter extends ArrayAdapter<String> {
	private final Context context;
	ArrayList<AdminReports> reports;

	public ReportListAdapter(Context context, FragmentActivity act, ArrayList<AdminReports> list)
	{
		// ArrayAdapter holds no items here; getCount reads the report list instead.
		super(context, R.layout.listitem);
		this.context = context;
		this.reports = list;
	}

	@Override
	public int getCount() {
		return reports.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = null;
		try
		{
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// convertView is ignored, so every call inflates a new row sized by parent but not
			// attached to it.
			rowView=inflater.inflate(R.layout.listitem, parent,false);
			ImageView imgLogo=(ImageView) rowView.findViewById(R.id.imgLogo);
			imgLogo.setImageResource(R.drawable.ic_report);
			TextView txtItemName=(TextView) rowView.findViewById(R.id.txtItemName);
			txtItemName.setText(reports.get(position).getREPORT_NAME());
		}
		catch (Exception e)
		{
			// Any failure shows as a toast of the exception text; null is returned only if
			// inflation failed.
			Utility.showToast(context, e.toString());
		}
		return rowView;
	}
}
