/*
 * Asks for a verification code in a dialog and passes the typed text to the registered listener
 * when Continue is pressed. Cancel dismisses the dialog and then calls onCloseClick. In mode 1 the
 * cancel button is hidden, and a code already held in Globals.OTP is prefilled and then cleared.
 * Set the listener with setOnClickListener before either button can be tapped, because both
 * handlers call it.
 */
package com.evlator.fragments;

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
public class WithdrawalVerificationFragment extends BaseDialogFragment {
	protected ProgressDialog AppoinmentLoadingDialog;
	Button btnCancel;
	long PatientId = 0;
	long DoctorID;
	String DoctorName;
	private OnClickListener mListener;
	Button btnContinue;
	/**
	 * Public so a caller can anchor messages to the code field, as WithdrawalSummaryFragment does
	 * when a code does not match.
	 */
	public EditText txt_accountnumber;
	/**
	 * Set by the int constructor. Only the value 1 changes the behaviour; any other value,
	 * including the default -1, keeps cancel visible and leaves the field empty.
	 */
	int mode = -1;
	WithdrawalVerificationFragment _this;

	public WithdrawalVerificationFragment() {
	}

	public WithdrawalVerificationFragment(int mode) {
		this.mode = mode;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			myBaseFragmentView = inflater.inflate(
					R.layout.mobilenumberacceptor, container, false);
			myBaseFragmentView.getRootView()
					.setFilterTouchesWhenObscured(true);

			context = getActivity();
			act = getActivity();
			getDialog().getWindow().requestFeature(
					Window.FEATURE_NO_TITLE);
			getDialog().setCanceledOnTouchOutside(false);
			_this = this;

			btnContinue = getLayoutObject(
                    Globals.Button.Button, R.id.btnContinue);
			btnCancel = getLayoutObject(
                    Globals.Button.Button, R.id.btnCancel);
			txt_accountnumber = getLayoutObject(
                    Globals.EditText.EditText, R.id.txt_accountnumber);
			if (mode == 1) {
				btnCancel.setVisibility(View.GONE);
				// The prefilled code is used once: Globals.OTP is reset to an empty string right
				// after it is copied into the field.
				if (Globals.OTP.trim().length() > 0) {
					txt_accountnumber.setText(Globals.OTP);
					Globals.OTP = "";
				}
			}
			btnCancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					dismiss();
					mListener.onCloseClick();
				}
			});
			btnContinue.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// Continue does not dismiss the dialog; the listener's owner closes it, for
					// example after its own submission finishes.
					mListener.onSaveClick(txt_accountnumber.getText()
							.toString());
				}
			});
			getDialog().getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
		} catch (Exception e) {
		}

		return myBaseFragmentView;
	}

	public void setOnClickListener(OnClickListener l) {
		mListener = l;
	}

	public interface OnClickListener {
		public abstract void onCloseClick();

		public abstract void onSaveClick(String txtOtp);

		public abstract void onCancelClick();
	}

}
