/*
 * Shows read-only details of one inventory item: its name, count, deduction name, actual, stone
 * and net weights, and remarks. The item and its parent inventory are passed in through the
 * constructor. onCreateView inflates the layout, sets the header to the inventory ID and copies
 * each item value into its view.
 */
package com.evlator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evlator.baseclasses.BaseFragment;
import com.evlator.entities.Inventory;
import com.evlator.entities.InventoryItem;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

public class InventoryItemDetailsFragment extends BaseFragment
{
    InventoryItem inventoryItem;
    Inventory inventory;
    TextView itemName;
    TextView itemCount;
    TextView deductionName;
    TextView actualWeight;
    TextView stoneWeight;
    TextView netWeight;
    EditText remarks;

    public InventoryItemDetailsFragment(InventoryItem inventoryItem, Inventory inventory)
    {
        this.inventoryItem = inventoryItem;
        this.inventory = inventory;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        myBaseFragmentView = inflater.inflate(R.layout.inventoryitemdetails, container, false);
        myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
        context = this.getActivity();
        act = this.getActivity();
        // The header title is the parent inventory's ID rather than a fixed label.
        setHeader(act, myBaseFragmentView, this, inventory.getINVENTORY_ID(), true, false);


        getLayoutObject(Globals.ScrollView.ScrollView, R.id.scrollview1);
        itemName = getLayoutObject(Globals.TextView.TextView, R.id.txtITEMNAME);
        itemCount = getLayoutObject(Globals.TextView.TextView, R.id.txtITEMCOUNT);
        deductionName = getLayoutObject(Globals.TextView.TextView, R.id.txtDEDUCTION_NAME);
        actualWeight = getLayoutObject(Globals.TextView.TextView, R.id.txtACTUALWEIGHT);
        stoneWeight = getLayoutObject(Globals.TextView.TextView, R.id.txtSTONEWEIGHT);
        netWeight = getLayoutObject(Globals.TextView.TextView, R.id.txtNETWEIGHT);
        remarks = getLayoutObject(Globals.EditText.EditText, R.id.edtREMARKS);

        itemName.setText(inventoryItem.getITEM_NAME());
        itemCount.setText(inventoryItem.getITEM_COUNT());
        deductionName.setText(inventoryItem.getDEDUCTION_NAME());
        actualWeight.setText(inventoryItem.getACT_WT());
        stoneWeight.setText(inventoryItem.getSTONE_WT());
        netWeight.setText(inventoryItem.getNET_WT());
        // Remarks go into an EditText, but nothing here reads the edited text back into the item.
        remarks.setText(inventoryItem.getREMARKS());
        return myBaseFragmentView;
    }
}
