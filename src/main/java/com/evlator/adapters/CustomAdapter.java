/*
 * Spinner adapter over a list of strings that puts each value into the platform's text1 view. It
 * uses the simple spinner item layout for the closed spinner and the drop-down item layout for the
 * open list. Both methods reuse convertView when one is given and inflate only when it is null.
 */
package com.evlator.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CustomAdapter extends ArrayAdapter<String> {

	private Context context;
	private List<String> values;

	public CustomAdapter(Context context, int resource, List<String> values) {
		// The same list is also handed to the base ArrayAdapter, which supplies the item count,
		// and positions from it index into values.
		super(context, resource,values);
		this.context=context;
		this.values=values;
	}
	
	@Override public View getDropDownView (int position, View cnvtView, ViewGroup prnt) {
	    if(cnvtView == null){
	    	cnvtView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, prnt, false);
	    }
	    TextView main_text = (TextView) cnvtView.findViewById(android.R.id.text1);
	    main_text.setText(values.get(position));
	    return cnvtView;
	  }
	  @Override public View getView(int pos, View cnvtView, ViewGroup prnt) {
	    if(cnvtView == null){
	    	cnvtView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, prnt, false);
	    }
	    TextView main_text = (TextView) cnvtView.findViewById(android.R.id.text1);
	    main_text.setText(values.get(pos));
	    return cnvtView;
	  }

}
