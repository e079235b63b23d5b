/*
 * Adapts an inventory item list the caller owns, inflating a fresh goldloanlistitem row on each
 * getView call.
 */
package com.evlator.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evlator.entities.InventoryItem;
import com.evlator.mafin.R;
import com.evlator.utilities.Utility;

import java.util.ArrayList;

/**
 * Shows ITEM_NAME for each entry of the list passed in, one row per entry.
 */
public class InventoryItemListAdapter extends ArrayAdapter<String> {

    private final Context context;
    ArrayList<InventoryItem> items;

    public InventoryItemListAdapter(Context context, FragmentActivity act, ArrayList<InventoryItem> list) {
        // The ArrayAdapter gets only the layout and no items, so getCount must come from the item
        // list.
        super(context, R.layout.goldloanlistitem);

        this.context = context;
        this.items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // convertView is ignored; each call builds a new row with parent's layout parameters
            // but does not attach it to parent.
            rowView = inflater.inflate(R.layout.goldloanlistitem, parent, false);

            TextView txtItemName = (TextView) rowView.findViewById(R.id.txtItemName);
            txtItemName.setText(items.get(position).getITEM_NAME());
        } catch (Exception ex) {
            // Errors show as a toast with the exception text; null comes back only when inflation
            // itself failed.
            Utility.showToast(context, ex.toString());
        }

        return rowView;
    }
}
