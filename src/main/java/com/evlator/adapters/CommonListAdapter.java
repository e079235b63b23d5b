/*
 * Shows a fixed array of strings as plain rows in the listitem layout, with the logo and arrow
 * images hidden.
 */
package com.evlator.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlator.mafin.R;
import com.evlator.utilities.Utility;

public class CommonListAdapter extends ArrayAdapter<String> {
	private final Context context;
	String[] items=null;
	
	public CommonListAdapter(Context context,String[] items) 
	{
		// The base ArrayAdapter holds no data, so items must not be null: getCount reads its
		// length directly, and getView reads it by position.
		super(context,R.layout.listitem);
		this.context=context;
		this.items=items;
	}
	

	@Override
	public int getCount() {
		return items.length;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = null;
		try 
		{
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call, and convertView is not reused.
			rowView=inflater.inflate(R.layout.listitem, parent,false);
			ImageView imgLogo=(ImageView) rowView.findViewById(R.id.imgLogo);
			imgLogo.setVisibility(View.GONE);
			ImageView imgArrow=(ImageView) rowView.findViewById(R.id.imgArrow);
			imgArrow.setVisibility(View.GONE);
			TextView txtItemName=(TextView) rowView.findViewById(R.id.txtItemName);
			txtItemName.setText(items[position]);
		}
		catch (Exception e) 
		{
			Utility.showToast(context, e.toString());
		}
		return rowView;
	}
}
