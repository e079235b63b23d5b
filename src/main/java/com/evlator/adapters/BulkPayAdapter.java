/*
 * Lists live loan accounts for bulk payment, one row per account with its loan number, a fetched
 * amount and a select toggle that adds the account to or removes it from the shared cart list
 * Globals.DataList.SelectedCartLiveAccounts_info. The first time a position is drawn, getView
 * builds its row, caches it and starts a getBalanceInfo task for it. Later calls for that position
 * reuse the cached row. Each task fetches the account's balance info in the background, attaches
 * it to the matching account, then fills the row's amount and hides its spinner. The successful
 * fetches in balanceInfos plus failedFetches decide when the fragment may show its pay button.
 */
package com.evlator.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evlator.entities.BalanceInfo;
import com.evlator.entities.LiveAccounts;
import com.evlator.fragments.BulkPayFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

import java.util.ArrayList;

public class BulkPayAdapter extends ArrayAdapter<String> {
	private final Context context;
	ArrayList<LiveAccounts> liveAccounts;
	   LayoutInflater inflater;
	   BulkPayFragment fragment;
	   /**
	    * Cached row per position. Together with initializedRows it ensures that each row, and its
	    * balance fetch, is built only once.
	    */
	   View[] itemViews;
	   boolean[] initializedRows;
	   ArrayList<BalanceInfo> balanceInfos;
	   /**
	    * Counts fetches that returned no balance info. It is added to balanceInfos.size() to tell
	    * when every account's fetch has ended.
	    */
	   int failedFetches;
	   
	public BulkPayAdapter(Context context,BulkPayFragment fragment,FragmentActivity activity,ArrayList<LiveAccounts> liveAccounts) 
	{
		// The base adapter is given no items, so getCount and getView work from liveAccounts
		// instead.
		super(context,R.layout.bulkpayitem);
		this.context=context;
		this.fragment=fragment;
		this.liveAccounts=liveAccounts;
		balanceInfos=new ArrayList<BalanceInfo>();
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both arrays are sized once from the account count at construction, so a position indexes
		// them directly.
		initializedRows = new boolean[liveAccounts.size()];
		itemViews = new View[liveAccounts.size()];
	}
	
	@Override
	public int getCount() {
		return liveAccounts.size();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = null;
		try 
		{
			// convertView is never used. A position that is already built gets its own cached row
			// back, so its selection and amount survive scrolling.
			if (!initializedRows[position]) 
            {
				initializedRows[position] = true;
			rowView=inflater.inflate(R.layout.bulkpayitem, parent,false);
			itemViews[position] = rowView;
			TextView txtPledgeNumber=(TextView) rowView.findViewById(R.id.txtPledgeNumber);
			TextView txtIntrestAmount=(TextView) rowView.findViewById(R.id.txtIntrestAmount);
			ProgressBar pgsbar_loading=(ProgressBar) rowView.findViewById(R.id.pgsbar_loading);
			final Button btn_Select=(Button) rowView.findViewById(R.id.btn_Select);
			// Rows start unselected, and the button's tag holds the selection as a Boolean that
			// onClick flips.
			btn_Select.setBackgroundResource(R.drawable.check_inactive);
			btn_Select.setTag(false);
			txtIntrestAmount.setText("Rs 0.00");
			// Order matters: account, amount text, progress bar, select button. doInBackground
			// reads them by index.
			Object[] parms={liveAccounts.get(position),txtIntrestAmount,pgsbar_loading,btn_Select};
			new getBalanceInfo().execute(parms);
			// Shows the loan number with its surrounding whitespace removed.
			txtPledgeNumber.setText(liveAccounts.get(position).getLOAN_NUMBER().trim().replaceAll("^\\s+", ""));
			btn_Select.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The cart list stays free of duplicates because the account is added only
					// when absent and removed only when present.
					boolean tag=(boolean) btn_Select.getTag();
					if(tag)
					{
						btn_Select.setBackgroundResource(R.drawable.check_inactive);
						if(Globals.DataList.SelectedCartLiveAccounts_info.contains(liveAccounts.get(position)))
						{
							Globals.DataList.SelectedCartLiveAccounts_info.remove(liveAccounts.get(position));
						}
					}
					else
					{
						btn_Select.setBackgroundResource(R.drawable.check_active);
						if(!Globals.DataList.SelectedCartLiveAccounts_info.contains(liveAccounts.get(position)))
						{
							Globals.DataList.SelectedCartLiveAccounts_info.add(liveAccounts.get(position));
						}
					}
					btn_Select.setTag(!tag);
				}
			});
            }
			else
			{
				rowView=itemViews[position];
			}
		}
		catch (Exception e) 
		{
			// On an exception the toast shows the error, and the row built so far, possibly null,
			// is returned.
			Utility.showToast(context, e.toString());
		}
		return rowView;
	}
	
	private class getBalanceInfo extends AsyncTask<Object, Void, Object[]>
	{
		String errorMessage;

		@Override
		protected void onPreExecute() {
		}
		@Override
		protected Object[] doInBackground(Object... params) {
			Object[] retParms=null;
			try {
				retParms=new Object[4];
				if(!balanceInfos.contains((BalanceInfo)retParms[1]))
				{
				WSFetchformobileapp ws=new WSFetchformobileapp(context);
				LiveAccounts liveAccount=(LiveAccounts) params[0];
				retParms[0]=(TextView) params[1];
				retParms[2]=(ProgressBar) params[2];
				retParms[3]=(Button) params[3];
				retParms[1]=ws.getRebateAmount(liveAccount.getLOAN_NUMBER());
				// The service helper reports its error through Globals.ExceptionInfo.ExMessage, so
				// that text is captured right after the call for the toast in onPostExecute.
				errorMessage=Globals.ExceptionInfo.ExMessage;
				// Only a non-null result is recorded. A failed fetch leaves the account without
				// balance info, and onPostExecute reports it.
				if(retParms[1]!=null)
				{
					//Add balance info
					balanceInfos.add((BalanceInfo)retParms[1]);
					//Update live accounts.
					for (LiveAccounts item : liveAccounts) 
    				{
    					// Matches on the trimmed loan number, ignoring case, and updates only the
    					// first matching account.
    					if(item.getLOAN_NUMBER().trim().equalsIgnoreCase(((BalanceInfo)retParms[1]).getLOAN_NUMBER().trim()))
    					{
    						BalanceInfo info=(BalanceInfo) retParms[1];
    						// Presets the amount to pay to the full total interest before the info
    						// is attached to the account.
    						info.setPAYAMOUNTWithOutReCalculation(info.getTOTAL_INTEREST_AMOUNT());
    						item.setBalanceInfo(info);
    						break;
    					}
    				}
				}
				}
			} catch (Exception e) {
				errorMessage=e.toString();
			}
			
			// After an exception the array is still returned, so onPostExecute sees a null
			// balance and reports the failure.
			return retParms;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(Object[] result) 
		{
			if(result[1]!=null)
			{
				TextView txtIntrestAmount=(TextView) result[0];
				BalanceInfo info=(BalanceInfo) result[1];
				ProgressBar pgsbar_loading=(ProgressBar) result[2];
				// Shows total interest minus rebate as a plain double, replacing the "Rs 0.00"
				// placeholder. For example, a total of "1200.50" and a rebate of "200.25" give
				// "1000.25".
				txtIntrestAmount.setText(""+(Double.parseDouble(info.getTOTAL_INTEREST_AMOUNT())-Double.parseDouble(info.getREBATE())));
				pgsbar_loading.setVisibility(View.INVISIBLE);
				txtIntrestAmount.setVisibility(View.VISIBLE);
				// The pay button appears only once every account's fetch has ended.
				if(liveAccounts.size()==balanceInfos.size()+failedFetches){
					// For example, with three accounts, two fetched and one failed, 3 == 2 + 1 and
					// the button shows. Until then it stays hidden.
					fragment.setPayButtonVisibility(true);
				}
				else{
					fragment.setPayButtonVisibility(false);
				}
			}
			else
			{
				// A failed fetch stops the row's spinner, keeps the account out of the cart and
				// shows the error.
				failedFetches++;
				((ProgressBar) result[2]).setVisibility(View.INVISIBLE);
				((Button) result[3]).setEnabled(false);
				Utility.showToast(context, errorMessage);
				fragment.setPayButtonVisibility(liveAccounts.size()==balanceInfos.size()+failedFetches);
			}
		}
	}
	
}
