/*
 * Lists the items of one inventory from the shared Globals item list and opens a details screen
 * for the tapped item. Tapping a row builds an InventoryItemDetailsFragment from the item at that
 * position and commits it onto the app's fragment stack. The pay button is hidden.
 */
package com.evlator.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.evlator.activities.AppContainer;
import com.evlator.adapters.InventoryItemListAdapter;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.entities.Inventory;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

public class InventoryItemListFragment extends BaseFragment
{
    ListView listView;
    Inventory inventory;
    Button payButton;

    public InventoryItemListFragment(Inventory inventory)
    {
        this.inventory = inventory;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        myBaseFragmentView = inflater.inflate(R.layout.goldloanitemlist, container, false);
        myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
        context = this.getActivity();
        act = this.getActivity();
        setHeader(act, myBaseFragmentView, this, inventory.getINVENTORY_ID(), true, false);

        // txt_Name is the header title view that setHeader has just set, enlarged here to 18sp.
        txt_Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        listView = getLayoutObject(Globals.ListView.ListView, R.id.listview);
        payButton = getLayoutObject(Globals.Button.Button, R.id.btnPay);
        InventoryItemListAdapter itemListAdapter = new InventoryItemListAdapter(context, act, Globals.DataList.InventoryItem_info);
        listView.setAdapter(itemListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // position indexes the same Globals list the adapter displays, so the list and the
                // details screen stay in step only while that list isn't changed underneath.
                InventoryItemDetailsFragment itemDetailsFragment = new InventoryItemDetailsFragment(Globals.DataList.InventoryItem_info.get(position), inventory);
                Bundle bundle = new Bundle();
                // The details fragment gets its data through its constructor; the bundle passed
                // here is empty.
                commitFragment(context, itemDetailsFragment, bundle, AppContainer.FragmentStack, true);
            }
        });


        // The button is hidden and its click handler does nothing.
        payButton.setVisibility(View.GONE);
        payButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });
        return myBaseFragmentView;
    }


    @Override
    public void onResume()
    {
        super.onResume();
    }
}
