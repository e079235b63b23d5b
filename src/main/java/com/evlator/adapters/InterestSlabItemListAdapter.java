/*
 * Adapts a slab list the caller owns to a list view, inflating a new row on every getView call and
 * filling it from the slab at that position.
 */
package com.evlator.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evlator.entities.InventoryInterestSlab;
import com.evlator.mafin.R;
import com.evlator.utilities.Utility;

import java.util.ArrayList;

/**
 * Three columns per slab: days from, days to, interest rate. Row 0 is the header row the web
 * service puts first in the list, so it is shown in bold.
 */
public class InterestSlabItemListAdapter extends ArrayAdapter<String> {

    private final Context context;
    ArrayList<InventoryInterestSlab> slabs;

    public InterestSlabItemListAdapter(Context context, FragmentActivity act, ArrayList<InventoryInterestSlab> list) {
        // Only the row layout goes to ArrayAdapter, which holds no items; getCount below supplies
        // the row count from the slab list.
        super(context, R.layout.interestslabitem);

        this.context = context;
        this.slabs = list;
    }

    @Override
    public int getCount() {
        return slabs.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // convertView is not reused; passing parent with false gives the row its layout
            // parameters without attaching it.
            rowView = inflater.inflate(R.layout.interestslabitem, parent, false);

            TextView txtFrom = (TextView) rowView.findViewById(R.id.txtSlabFrom);
            TextView txtTo = (TextView) rowView.findViewById(R.id.txtSlabTo);
            TextView txtRate = (TextView) rowView.findViewById(R.id.txtSlabRate);
            InventoryInterestSlab slab = slabs.get(position);
            txtFrom.setText(slab.getMIN_PRD());
            txtTo.setText(slab.getMAX_PERIOD());
            txtRate.setText(slab.getINT_RATE());
            // Because rows are never reused, rows after the first need no reset to normal weight.
            if (position == 0) {
                txtFrom.setTypeface(null, Typeface.BOLD);
                txtTo.setTypeface(null, Typeface.BOLD);
                txtRate.setTypeface(null, Typeface.BOLD);
            }
        } catch (Exception ex) {
            // Any failure shows the exception text as a toast; the row returned is null only if
            // inflation failed.
            Utility.showToast(context, ex.toString());
        }

        return rowView;
    }
}
