/*
 * Lists accounts in a ListView through GoldLoanAuctionedAccountListAdapter, under a header titled
 * "Live Accounts" shown at 18sp. The adapter is built from only the context and the activity, and
 * no list is passed in here. onResume adds nothing beyond the base behaviour.
 */
package com.evlator.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evlator.adapters.GoldLoanAuctionedAccountListAdapter;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

public class AuctionedAccountListFragment extends BaseFragment {
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myBaseFragmentView = inflater.inflate(R.layout.accountlist, container, false);
        // Touches are discarded while another visible window covers this view.
        myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
        context = this.getActivity();
        act = this.getActivity();
        setHeader(act, myBaseFragmentView, this, "Live Accounts", true, true);
        txt_Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        listView = getLayoutObject(Globals.ListView.ListView, R.id.listview);
        GoldLoanAuctionedAccountListAdapter adapter = new GoldLoanAuctionedAccountListAdapter(context, act);
        listView.setAdapter(adapter);
        return myBaseFragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
