/*
 * Lists the accounts in the shared cart Globals.DataList.SelectedCartLiveAccounts_info for the
 * bulk-payment summary, each row showing the loan number and total interest. getCount reads the
 * cart's size, so changes to the global cart appear on the next refresh. The delete handler
 * removes an entry, refreshes the list and asks the summary fragment to recalculate the service
 * charge. It leaves the screen once the cart is empty.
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

import com.evlator.fragments.BulkPayCartSummaryFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;

public class BulkPayCartListAdapter extends ArrayAdapter<String> {
	private final Context context;
	FragmentActivity activity;
	BulkPayCartSummaryFragment summaryFragment;
	
	public BulkPayCartListAdapter(Context context,FragmentActivity activity, BulkPayCartSummaryFragment summaryFragment) 
	{
		super(context,R.layout.cartlistitem);
		this.context=context;
		this.activity=activity;
		this.summaryFragment=summaryFragment;
	}
	

	@Override
	public int getCount() {
		return Globals.DataList.SelectedCartLiveAccounts_info.size();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = null;
		try 
		{
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView=inflater.inflate(R.layout.cartlistitem, parent,false);
			ImageView imgLogo=(ImageView) rowView.findViewById(R.id.imgLogo);
			imgLogo.setVisibility(View.GONE);
			ImageView imgArrow=(ImageView) rowView.findViewById(R.id.imgArrow);
			// The arrow gets the delete icon and its handler but starts hidden.
			imgArrow.setImageResource(R.drawable.delete);
			imgArrow.setVisibility(View.GONE);
			imgArrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					// position is an int, so the index overload of remove is chosen. The later
					// rows shift up and take new positions on refresh.
					Globals.DataList.SelectedCartLiveAccounts_info.remove(position);
					notifyDataSetChanged();
					summaryFragment.calculateServiceCharge();
					if(!(Globals.DataList.SelectedCartLiveAccounts_info.size()>0))
					{
						activity.onBackPressed();
					}
				}
			});
			TextView txtItemName=(TextView) rowView.findViewById(R.id.txtItemName);
			// The text is the loan number, a spaced dash and the formatted total interest, read
			// from the balance info that the bulk-pay fetch attached to the account.
			txtItemName.setText(""+Globals.DataList.SelectedCartLiveAccounts_info.get(position).getLOAN_NUMBER()+"  -  Rs. "+Utility.FormatAmountToString(Double.parseDouble(Globals.DataList.SelectedCartLiveAccounts_info.get(position).getBalanceInfo().getTOTAL_INTEREST_AMOUNT())));
			txtItemName.setTextColor(Utility.getColor(context, R.color.mabenbrown));
		}
		catch (Exception e) 
		{
			Utility.showToast(context, e.toString());
		}
		return rowView;
	}
}
