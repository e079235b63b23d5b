/*
 * A second adapter for the bulk-payment account list, built on BaseAdapter with a ViewHolder per
 * row. Here each account goes into the shared cart list the first time its row is built, and its
 * select button starts checked. Building a row also starts a getBalanceInfo task. The task fetches
 * the account's balance info, attaches it to the matching entry in
 * Globals.DataList.LiveAccounts_info and then shows the total interest in the row. A failed fetch
 * disables the row and takes the account back out of the cart. The pay button is shown only once
 * fetches have ended for as many accounts as the global live-account list holds.
 */
package com.evlator.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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

public class BulkPayAdapter_ extends BaseAdapter {
	private final Context context;
	ArrayList<LiveAccounts> liveAccounts;
	   LayoutInflater inflater;
	   BulkPayFragment fragment;
	   /**
	    * Balance infos fetched so far, kept without duplicates. Its size plus failedFetches is
	    * compared with the global live-account count.
	    */
	   ArrayList<BalanceInfo> balanceInfos;
	   boolean[] selectedFlags;
	   View[] itemViews;
	   int failedFetches;
	   
	public BulkPayAdapter_(Context context,BulkPayFragment fragment,FragmentActivity activity,ArrayList<LiveAccounts> liveAccounts) 
	{
		this.context=context;
		this.fragment=fragment;
		this.liveAccounts=liveAccounts;
		balanceInfos=new ArrayList<BalanceInfo>();
		ChekItems[] chekitems=new ChekItems[liveAccounts.size()];
		selectedFlags=new boolean[liveAccounts.size()];
		itemViews=new View[liveAccounts.size()];
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return liveAccounts.size();
	}

	@Override
	public Object getItem(int position) {
		// No item objects or ids are exposed, and rows read their data straight from liveAccounts
		// by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		try 
		{
			ViewHolder holder;
			// selectedFlags marks positions already built. Later calls return the position's own
			// cached view and ignore convertView, so the check state and amount stay with it.
			if (!selectedFlags[position])
            {
				convertView = inflater.inflate(R.layout.bulkpayitem, parent,false);
				holder = new ViewHolder();
				holder.txtPledgeNumber=(TextView) convertView.findViewById(R.id.txtPledgeNumber);
				holder.txtIntrestAmount=(TextView) convertView.findViewById(R.id.txtIntrestAmount);
				holder.pgsbar_loading=(ProgressBar) convertView.findViewById(R.id.pgsbar_loading);
				holder.btn_Select=(Button) convertView.findViewById(R.id.btn_Select);
				holder.txtIntrestAmount.setText("Rs 0.00");
				selectedFlags[position]=true;
				itemViews[position]=convertView;
				// Each newly built row puts its account in the cart, so accounts start selected,
				// which matches the checked button set just below.
				Globals.DataList.SelectedCartLiveAccounts_info.add(liveAccounts.get(position));
				holder.btn_Select.setBackgroundResource(R.drawable.check_active);
				holder.btn_Select.setTag(true);
			// The task gets the account at this position from the global live-account list, not
			// from liveAccounts, together with the holder whose views it will fill.
			Object[] parms={Globals.DataList.LiveAccounts_info.get(position),holder};
			new getBalanceInfo().execute(parms);
			// The holder is stored on the row so that a cached row can get its views back.
			convertView.setTag(holder);
            }
			else
			{
				convertView = itemViews[position];
				holder = (ViewHolder) convertView.getTag();
			}
				// This runs for new and cached rows alike: the loan number is set again and a
				// fresh click listener replaces the old one.
				holder.txtPledgeNumber.setText(liveAccounts.get(position).getLOAN_NUMBER().trim().replaceAll("^\\s+", ""));
				final ViewHolder finalHolder=holder;
				holder.btn_Select.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						// The button tag holds the selection as a Boolean. The cart gains the
						// account only when it is absent and loses it only when it is present, so
						// repeated taps leave no duplicates.
						boolean tag=(boolean) finalHolder.btn_Select.getTag();
						if(tag)
						{
							finalHolder.btn_Select.setBackgroundResource(R.drawable.check_inactive);
							if(Globals.DataList.SelectedCartLiveAccounts_info.contains(liveAccounts.get(position)))
							{
								Globals.DataList.SelectedCartLiveAccounts_info.remove(liveAccounts.get(position));
							}
						}
						else
						{
							finalHolder.btn_Select.setBackgroundResource(R.drawable.check_active);
							if(!Globals.DataList.SelectedCartLiveAccounts_info.contains(liveAccounts.get(position)))
							{
								Globals.DataList.SelectedCartLiveAccounts_info.add(liveAccounts.get(position));
							}
						}
						finalHolder.btn_Select.setTag(!tag);
					}
				});
		}
		catch (Exception e) 
		{
			Utility.showToast(context, e.toString());
		}
		// After an exception the toast shows it, and convertView is returned as it stands.
		return convertView;
	}
	
	static class ViewHolder 
	{
	    public TextView txtPledgeNumber;
	    public TextView txtIntrestAmount;
	    public ProgressBar pgsbar_loading;
	    public Button btn_Select;

	    public void setChecked(boolean val)
	    {
	    }
	    
	    public String getIntrestAmount()
	    {
	    	return txtIntrestAmount.getText().toString();
	    }
	    
	    public void setIntrestAmount(double val)
	    {
	    	// Prefixes "Rs. " to the amount as formatted by Utility.FormatAmountToString.
	    	txtIntrestAmount.setText("Rs. "+Utility.FormatAmountToString(val));
	    }
	}
	
	private class ChekItems
	{
		public CheckBox checkBox;
		   
		ChekItems(){}

	public ChekItems(CheckBox checkBox, boolean checked,int position)
	   {
	       this.checkBox = checkBox;
	       this.checkBox.setTag(position);
	   }
		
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
				// Three slots: the row holder, the fetched balance info and the account.
				retParms=new Object[3];
					WSFetchformobileapp ws=new WSFetchformobileapp(context);
					LiveAccounts liveAccount=(LiveAccounts) params[0];
					retParms[0]=(ViewHolder) params[1];
					retParms[2]=liveAccount;
					retParms[1]=ws.getRebateAmount(liveAccount.getLOAN_NUMBER());
					// The service's error text is read from the global exception info, for the
					// toast shown when no balance info came back.
					errorMessage=Globals.ExceptionInfo.ExMessage;
					if(retParms[1]!=null)
					{
						//Add balance info
						if(!balanceInfos.contains((BalanceInfo)retParms[1]))
						{
							
							balanceInfos.add((BalanceInfo)retParms[1]);
						}
						//Update live accounts.
						for (LiveAccounts item : Globals.DataList.LiveAccounts_info) 
	    				{
	    					if(item.getLOAN_NUMBER().trim().equalsIgnoreCase(((BalanceInfo)retParms[1]).getLOAN_NUMBER().trim()))
	    					{
	    						item.setBalanceInfo((BalanceInfo) retParms[1]);
	    						break;
	    					}
	    				}
					}
			} catch (Exception e) {
				errorMessage=e.toString();
			}
			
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
				BalanceInfo info=(BalanceInfo) result[1];
				
				ViewHolder hldr=(ViewHolder) result[0];
				// The row shows the full total interest, not reduced by any rebate.
				hldr.setIntrestAmount(Double.parseDouble(info.getTOTAL_INTEREST_AMOUNT()));
				// GONE rather than INVISIBLE, so the spinner no longer takes up space.
				hldr.pgsbar_loading.setVisibility(View.GONE);
				hldr.txtIntrestAmount.setVisibility(View.VISIBLE);
				// The pay button is shown only when every account's fetch has ended.
				if(Globals.DataList.LiveAccounts_info.size()==balanceInfos.size()+failedFetches){
					// For example, with four global accounts, three fetched and one failed, 4 == 3
					// + 1 and the button shows.
					fragment.setPayButtonVisibility(true);
				}
				else{
					fragment.setPayButtonVisibility(false);
				}
			}
			else
			{
				// A failed fetch stops the row's spinner, takes the account out of the cart and
				// shows the error.
				failedFetches++;
				ViewHolder hldr=(ViewHolder) result[0];
				hldr.pgsbar_loading.setVisibility(View.GONE);
				hldr.btn_Select.setBackgroundResource(R.drawable.check_inactive);
				hldr.btn_Select.setEnabled(false);
				// result[2] is the account itself, so it is removed from the cart as an object.
				Globals.DataList.SelectedCartLiveAccounts_info.remove(result[2]);
				Utility.showToast(context, errorMessage);
				fragment.setPayButtonVisibility(Globals.DataList.LiveAccounts_info.size()==balanceInfos.size()+failedFetches);
			}
		}
	}
	
}
