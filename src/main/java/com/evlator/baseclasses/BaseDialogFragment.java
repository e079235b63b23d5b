/*
 * Gives dialog fragments typed view lookup and a click debounce. Every getLayoutObject overload
 * calls findViewById on myBaseFragmentView and casts the result to the widget type that its enum
 * argument names. An id that is not found gives null, and a view of another widget type fails the
 * cast with ClassCastException. isReadyToPerformClick keeps its own last-accepted time, so each
 * fragment instance has a separate window.
 */
package com.evlator.baseclasses;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evlator.utilities.Globals;

/**
 * Base for the dialogs, with the same view helpers as BaseFragment. Subclasses set
 * myBaseFragmentView, context and act in onCreateView.
 */
public class BaseDialogFragment extends DialogFragment {
	/**
	 * Root of every lookup below; while it is null, any getLayoutObject call throws
	 * NullPointerException.
	 */
	protected View myBaseFragmentView;
	protected Context context;
	protected FragmentActivity act;

	/**
	 * Untyped lookup, for callers that need only View methods or cast the result themselves.
	 */
	protected View getLayoutObject(int resource) {
		return myBaseFragmentView.findViewById(resource);
	}

	// The first argument only picks the return type
	protected LinearLayout getLayoutObject(Globals.LinearLayout TypeofLinearLayout, int resource) {
		return (LinearLayout) myBaseFragmentView.findViewById(resource);
	}

	protected RelativeLayout getLayoutObject(Globals.RelativeLayout TypeofRelativeLayout, int resource) {
		return (RelativeLayout) myBaseFragmentView.findViewById(resource);
	}

	protected EditText getLayoutObject(Globals.EditText TypeofEditText, int resource) {
		return (EditText) myBaseFragmentView.findViewById(resource);
	}

	protected Button getLayoutObject(Globals.Button TypeofButton, int resource) {
		return (Button) myBaseFragmentView.findViewById(resource);
	}

	protected ListView getLayoutObject(Globals.ListView TypeofListView, int resource) {
		return (ListView) myBaseFragmentView.findViewById(resource);
	}

	protected Spinner getLayoutObject(Globals.Spinner TypeofSpinner, int resource) {
		return (Spinner) myBaseFragmentView.findViewById(resource);
	}

	protected WebView getLayoutObject(Globals.WebView TypeofWebView, int resource) {
		return (WebView) myBaseFragmentView.findViewById(resource);
	}

	protected ImageButton getLayoutObject(Globals.ImageButton TypeofImageButton, int resource) {
		return (ImageButton) myBaseFragmentView.findViewById(resource);
	}

	protected TextView getLayoutObject(Globals.TextView TypeofTextView, int resource) {
		return (TextView) myBaseFragmentView.findViewById(resource);
	}

	protected CheckBox getLayoutObject(Globals.CheckBox TypeofCheckBox, int resource) {
		return (CheckBox) myBaseFragmentView.findViewById(resource);
	}

	protected ScrollView getLayoutObject(Globals.ScrollView TypeofScrollView, int resource) {
		return (ScrollView) myBaseFragmentView.findViewById(resource);
	}

	protected ImageView getLayoutObject(Globals.ImageView TypeofImageView, int resource) {
		return (ImageView) myBaseFragmentView.findViewById(resource);
	}

	/**
	 * Time of the last accepted click on the elapsedRealtime clock, which keeps counting through
	 * sleep and is unaffected by wall-clock changes.
	 */
	private long mLastClickTime = 0;

	// Debounce: allows at most one click per 1.5 seconds
	public boolean isReadyToPerformClick() {
		// Example: a click at 10000 ms is accepted and stored; a click at 11000 ms gives a
		// difference of 1000, which is under 1500, so it is refused; a click at 11600 ms gives
		// 1600 and is accepted.
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
			return false;
		} else {
			// Only accepted clicks move the stored time, so refused taps do not extend the window.
			mLastClickTime = SystemClock.elapsedRealtime();
		}
		return true;
	}
}
