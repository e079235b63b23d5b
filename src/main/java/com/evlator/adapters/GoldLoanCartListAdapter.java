/*
 * Lists the loan accounts in the shared cart list Globals.DataList.SelectedCartLiveAccounts_info,
 * one row per account. Each row shows the loan number and total interest next to a delete icon.
 * The count and the row contents come from that global list, not from the adapter's own storage,
 * so any change to the list needs notifyDataSetChanged. Deleting a row also makes the summary
 * fragment recompute its service charge, and the screen is left once the cart is empty.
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

import com.evlator.fragments.GoldLoanCartSummaryFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;

public class GoldLoanCartListAdapter  extends ArrayAdapter<String>{
    private final Context context;
    FragmentActivity activity;
    GoldLoanCartSummaryFragment summaryFragment;
    public GoldLoanCartListAdapter(Context context, FragmentActivity act,GoldLoanCartSummaryFragment frag) {
        super(context, R.layout.cartlistitem);

        this.context = context;
        this.activity = act;
        this.summaryFragment=frag;

    }

    @Override
    public int getCount() {
        // The count comes from the global cart list, not from items added to this ArrayAdapter.
        return Globals.DataList.SelectedCartLiveAccounts_info.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call; convertView is not reused.
            rowView = inflater.inflate(R.layout.cartlistitem, parent, false);
            ImageView imgLogo = (ImageView) rowView.findViewById(R.id.imgLogo);
            imgLogo.setVisibility(View.GONE);
            ImageView imgArrow = (ImageView) rowView.findViewById(R.id.imgArrow);
            imgArrow.setImageResource(R.drawable.delete);
            imgArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the position captured when this row was built. The notify call that
                    // follows redraws the list, and the charge is recomputed after removal so it
                    // covers only the remaining accounts.
                    Globals.DataList.SelectedCartLiveAccounts_info.remove(position);
                    notifyDataSetChanged();
                    summaryFragment.calculateServiceCharge();

                    // With the cart empty there is nothing left to pay for, so back navigation is
                    // triggered.
                    if (Globals.DataList.SelectedCartLiveAccounts_info.size() <= 0) {
                        activity.onBackPressed();
                    }
                }
            });
            TextView txtItemName = (TextView) rowView.findViewById(R.id.txtItemName);
            // The text is the loan number, then "  -  Rs. ", then the formatted interest. If the
            // interest text is not a number, parseDouble throws, the toast shows and the row keeps
            // its layout text.
            txtItemName.setText(Globals.DataList.SelectedCartLiveAccounts_info.get(position).getLOAN_NUMBER() + "  -  Rs. "
                    + Utility.FormatAmountToString(Double.parseDouble(Globals.DataList.SelectedCartLiveAccounts_info.get(position).getBalanceInfo().getTOTAL_INTEREST_AMOUNT())));
            txtItemName.setTextColor(Utility.getColor(context, R.color.mabenbrown));
        } catch (Exception ex) {
            Utility.showToast(context,ex.toString());
        }
        return rowView;
    }
}
