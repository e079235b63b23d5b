/*
 * Shows the signed-in customer's profile from the first entry of Globals.DataList.Customer_info,
 * filling seven text views. The change-password button gets a listener but is then hidden. Sign
 * out calls Utility.CustomerLogOut, empties AppContainer.FragmentStack and commits a new
 * LoginFragment.
 */
package com.evlator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evlator.activities.AppContainer;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;

public class ProfileFragment extends BaseFragment {
	TextView nameView;
	TextView houseNameView;
	TextView localityView;
	TextView pinCodeView;
	TextView districtView;
	TextView stateView;
	TextView customerIdView;
	Button changePasswordButton;
	Button signOutButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myBaseFragmentView = inflater.inflate(R.layout.profile, container, false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
		context = this.getActivity();
		act = this.getActivity();
		setHeader(act, myBaseFragmentView, this, "Profile", true, false);

		getLayoutObject(Globals.ScrollView.ScrollView, R.id.scrollview1);
		nameView = getLayoutObject(Globals.TextView.TextView, R.id.txtNAME);
		houseNameView = getLayoutObject(Globals.TextView.TextView,
				R.id.txtHouseName);
		localityView = getLayoutObject(Globals.TextView.TextView,
				R.id.txtLocality);
		pinCodeView = getLayoutObject(Globals.TextView.TextView,
				R.id.txtPOBox);
		districtView = getLayoutObject(Globals.TextView.TextView,
				R.id.txtDistrict);
		stateView = getLayoutObject(Globals.TextView.TextView,
				R.id.txtState);
		customerIdView = getLayoutObject(Globals.TextView.TextView,
				R.id.txtCustm_ID);

		changePasswordButton = getLayoutObject(Globals.Button.Button,
				R.id.btnChngePswd);
		// The listener would push ChangePasswordFragment, but it has no effect while the button
		// stays hidden.
		changePasswordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ChangePasswordFragment frag = new ChangePasswordFragment();
				Bundle bundle = new Bundle();
				commitFragment(context, frag, bundle,
						AppContainer.FragmentStack, true);
			}

		});
		// Hidden after the listener is set, so the button cannot be tapped unless it is made
		// visible again.
		changePasswordButton.setVisibility(View.GONE);

		signOutButton = getLayoutObject(Globals.Button.Button, R.id.btnSignOut);
		signOutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Utility.CustomerLogOut(context);
				// The stack is emptied after logout and before the login fragment is committed.
				AppContainer.FragmentStack.clear();
				LoginFragment frag = new LoginFragment();
				Bundle bundle = new Bundle();
				commitFragment(context, frag, bundle,
						AppContainer.FragmentStack, false);
			}

		});

		// Every field comes from Customer_info.get(0), so this fragment needs at least one
		// customer record when its view is created; with an empty list get(0) throws
		// IndexOutOfBoundsException.
		nameView.setText(Globals.DataList.Customer_info.get(0).getNAME());
		houseNameView.setText(Globals.DataList.Customer_info.get(0).getHOUSE_NAME());
		localityView.setText(Globals.DataList.Customer_info.get(0).getLOCALITY());
		pinCodeView.setText(Globals.DataList.Customer_info.get(0).getPIN_CODE());
		districtView.setText(Globals.DataList.Customer_info.get(0).getDISTRICT_NAME());
		stateView.setText(Globals.DataList.Customer_info.get(0).getSTATE_NAME());
		customerIdView.setText(Globals.DataList.Customer_info.get(0).getCUSTID());

		return myBaseFragmentView;
	}


}
