/*
 * Shows a payment web page, whose address comes from a string resource, inside a fragment and
 * reacts to each URL the page navigates to. onCreateView builds the view, hides the slide and
 * share buttons and starts the load. The inner web client shows a wait dialog while pages load and
 * checks every URL for a success, support or error marker. Each marker leads to a new
 * LoginFragment through commitFragment, either at once or after an OK alert. commitFragment pushes
 * that fragment onto the shared AppContainer.FragmentStack and adds it to the content frame.
 */
package com.evlator.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlator.activities.AppContainer;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

import java.util.Stack;

public class QuickPayFragment extends Fragment {

	ImageButton slideButton, shareButton;
	TextView titleText;
	String quickPayUrl = "";

	WebView webView;
	View rootView;

	private ProgressDialog mDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);



	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// rootView is kept in a field because the alert callbacks later pass it to commitFragment,
		// which takes its window token to hide the keyboard.
		rootView = inflater.inflate(R.layout.quickpay_layout, container,
				false);
		// With this flag set, Android drops touches that arrive while another window covers this
		// view.
		rootView.getRootView().setFilterTouchesWhenObscured(true);

		webView = (WebView) rootView.findViewById(R.id.wbviewQuickpay);

		quickPayUrl=getString(R.string.QuickPayURL);

		slideButton = (ImageButton) rootView.findViewById(R.id.imgbtn_slide);

		slideButton.setVisibility(View.GONE);

		shareButton = (ImageButton) rootView.findViewById(R.id.imgbtn_share);
		shareButton.setVisibility(View.GONE);


		titleText = (TextView) rootView.findViewById(R.id.txt_Name);
		titleText.setText("Quick Pay");

		MyWebViewClient webViewClient = new MyWebViewClient();
		webView.setWebViewClient(webViewClient);
		// JavaScript is enabled before loadUrl, so the first page already runs with it.
		webView.getSettings().setJavaScriptEnabled(true);
    	webView.loadUrl(quickPayUrl);
		return rootView;

	}


	/**
	 * An inner class, so its callbacks can reach the fragment's mDialog, rootView and
	 * commitFragment.
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// The URL is lower-cased first, so the markers match in any case. The branches are
			// tested in order, so a URL containing both "paymenty_success" and "error" gets only
			// the "Transaction Completed" alert.
			if (url.toLowerCase().contains("paymenty_success")) {
				AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
				alertDialog.setMessage("Transaction Completed");
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								LoginFragment objFragment = new LoginFragment();
								Bundle bundle = new Bundle();
								commitFragment(getActivity(), objFragment, bundle, AppContainer.FragmentStack,
										true,rootView);
							}
						});
				// Showing Alert Message
				alertDialog.show();
			} else if (url.toLowerCase().contains("onlinesupport")) {

				// The support marker skips the alert and switches fragments straight away.
				LoginFragment objFragment = new LoginFragment();
				Bundle bundle = new Bundle();
				commitFragment(getActivity(), objFragment, bundle, AppContainer.FragmentStack,
						true,rootView);
			} else if (url.toLowerCase().contains("error")) {
				AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
				alertDialog.setMessage("Transaction Failed");
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								LoginFragment objFragment = new LoginFragment();
								Bundle bundle = new Bundle();
								commitFragment(getActivity(), objFragment, bundle, AppContainer.FragmentStack,
										true,rootView);
							}
						});
				// Showing Alert Message
				alertDialog.show();
			}

			// The default result is returned even when a marker matched, so the WebView still
			// loads that URL beneath the alert.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			try {

				// mDialog is null until a page has started; the empty catch absorbs that case.
				mDialog.dismiss();
			} catch (Exception e) {
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			try {
				// Any earlier dialog is dismissed first, so back-to-back page starts during
				// redirects leave only one dialog on screen.
				if (mDialog != null)
					mDialog.dismiss();
				mDialog = ProgressDialog.show(getContext(), "", "Please Wait...");

			} catch (Exception e) {
			}

		}

		@Override
		public void onReceivedError(WebView webView, int errorCode,
				String description, String failingUrl) {
			// The parameter named webView shadows the field, hence the explicit outer reference.
			// Loading the asset page fires onPageStarted again, which opens a new wait dialog.
			QuickPayFragment.this.webView.loadUrl("file:///android_asset/www/myerrorpage.html");
			try {

				mDialog.dismiss();
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Does nothing unless Globals.AppStatus is true. When isFromStart is false, the top of the
	 * stack is popped and removed before the new fragment is added. Every call in this file passes
	 * true, so the earlier fragment stays on the stack.
	 */
	public void commitFragment(Context cx, Fragment objFragment,
			Bundle extras, Stack<Fragment> stack, boolean isFromStart, View v) {
		if (Globals.AppStatus) {
			try {
				Globals.needappPaused = false;
				InputMethodManager imm = (InputMethodManager) cx
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			} catch (Exception e) {
			}
			objFragment.setArguments(extras);
			Fragment currentFragment = null;
			try {
				// Stack.peek throws EmptyStackException on an empty stack; the catch leaves
				// currentFragment null, so nothing is hidden.
				currentFragment = stack.peek();
			} catch (Exception e) {
			}
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.setCustomAnimations(R.anim.anim_in, R.anim.anim_out);
			if (!isFromStart) {
				try {
					if (stack.size() > 0) {
						FragmentTransaction trans = getActivity()
								.getSupportFragmentManager().beginTransaction();
						trans.remove(stack.pop());
						trans.commitAllowingStateLoss();
					}
				} catch (Exception e) {
				}
			}

			// Stack.push returns its argument, so the same fragment goes both onto the stack and
			// into the transaction.
			ft.add(R.id.content_frame, stack.push(objFragment));
			ft.commit();
			if (currentFragment != null) {
				ft.hide(currentFragment);
			}
		}
	}
}
