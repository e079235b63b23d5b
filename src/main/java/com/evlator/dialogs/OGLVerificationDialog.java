/*
 * Prompts for a single value in a titleless, transparent dialog built from the
 * mobilenumberacceptor layout and reports it through OnClickListener. Continue passes the field's
 * text to onSaveClick and leaves the dialog open, so the host decides when to dismiss it. Cancel
 * dismisses the dialog and then calls onCloseClick. When built with mode 1, the dialog hides
 * cancel, pre-fills the field from Globals.OTP and then clears that global.
 */
package com.evlator.dialogs;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.evlator.baseclasses.BaseDialogFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

@SuppressLint("ValidFragment")
public class OGLVerificationDialog extends BaseDialogFragment {

	// //////// DECLARATIONS ///////////
	long DoctorID;
	long PatientId = 0;
	
	int mode=-1;
	OGLVerificationDialog fr;
	String DoctorName;
	// Progressdialog
	protected ProgressDialog AppoinmentLoadingDialog;
	public EditText txt_accountnumber;

	Button btnContinue, btnCancel;

	// *********** Implements OnClickListener Event for Interface over Fragment
	// ****************
	private OnClickListener mListener;

	public OGLVerificationDialog() {
	}
	
	/**
	 * Any mode other than 1, including the default -1 from the empty constructor, shows both
	 * buttons and leaves the field empty.
	 */
	public OGLVerificationDialog(int mode) {
		this.mode = mode;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		try {
			myBaseFragmentView = inflater.inflate(
					R.layout.mobilenumberacceptor, container, false);

			context = getActivity();
			act = getActivity();

			// To Remove Title from Fragment
			getDialog().getWindow().requestFeature(
					Window.FEATURE_NO_TITLE);
			getDialog().setCanceledOnTouchOutside(false);

			
			
			fr = OGLVerificationDialog.this;

			btnContinue = getLayoutObject(Globals.Button.Button,
					R.id.btnContinue);
			btnCancel = getLayoutObject(Globals.Button.Button,
					R.id.btnCancel);

			txt_accountnumber = getLayoutObject(
					Globals.EditText.EditText, R.id.txt_accountnumber);
		
			if (mode == 1) {
				btnCancel.setVisibility(View.GONE);
				// Only a value with non-whitespace content is copied; for example "1234" fills the
				// field and Globals.OTP becomes empty, so a second mode-1 dialog starts blank.
				if (Globals.OTP.trim().length() > 0) {
					txt_accountnumber.setText(Globals.OTP);
					Globals.OTP = "";
				}
			}

			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					dismiss();
					mListener.onCloseClick();
				}
			});

			btnContinue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					// The raw text is sent untrimmed, and the dialog stays open.
					mListener.onSaveClick(txt_accountnumber.getText().toString());	

				}
			});
			

			getDialog().getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));

		} catch (Exception e) {

		}
		return myBaseFragmentView;
	}

	public interface OnClickListener {

		void onSaveClick(String otp);

		void onCloseClick();

		void onCancelClick();
	}

	// *********************************************************************************************

	public void setOnClickListener(OnClickListener eventlistener) {
		// Must be set before either button is pressed, because both click handlers call it.
		mListener = eventlistener;
	}

}
