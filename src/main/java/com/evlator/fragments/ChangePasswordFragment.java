/*
 * Inflates the change-password screen, gives it a "Change Password" header, looks up its
 * user-info, scroll and three password views through getLayoutObject, and wires the cancel button
 * to the host activity's back handling.
 */
package com.evlator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evlator.activities.AppContainer;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

public class ChangePasswordFragment extends BaseFragment {

	Button continueButton ;
	Button cancelButton;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myBaseFragmentView = inflater.inflate(R.layout.changepaswd, container, false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
		context = getActivity();
		act = getActivity();
		
		setHeader(act, myBaseFragmentView, this, "Change Password", true, true);
		
		getLayoutObject(Globals.LinearLayout.LinearLayout, R.id.llUserInfo );
		getLayoutObject(Globals.TextView.TextView, R.id.txtUsername);
		getLayoutObject(Globals.ScrollView.ScrollView, R.id.scrollview1);
		getLayoutObject(Globals.EditText.EditText, R.id.edtOldPswd);
		getLayoutObject(Globals.EditText.EditText, R.id.edtNewPswd);
		getLayoutObject(Globals.EditText.EditText, R.id.edtConfirmPswd);
		
		cancelButton = getLayoutObject(Globals.Button.Button, R.id.btnCancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast assumes the hosting activity is an AppContainer; any other host throws
				// ClassCastException on cancel.
				AppContainer appContainerObj = (AppContainer) act;
				appContainerObj.onBackPressed();
			}
		});
		continueButton = getLayoutObject(Globals.Button.Button, R.id.btnContinue);
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		return myBaseFragmentView;
	}
}
