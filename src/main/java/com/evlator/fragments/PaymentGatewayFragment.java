/*
 * Opens the URL passed in the "URL" argument inside a WebView with JavaScript and DOM storage
 * turned on. It clears the shared selected-cart list as soon as the view is built. MyWebViewClient
 * shows a progress dialog when each page starts loading and dismisses it when the page finishes or
 * fails. A failed load is replaced with a page bundled in the app's assets.
 */
package com.evlator.fragments;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlator.baseclasses.BaseFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

public class PaymentGatewayFragment extends BaseFragment {
	WebView paymentWebView;
	private ProgressDialog mDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myBaseFragmentView = inflater
				.inflate(R.layout.paymentgateway, container, false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
		context = this.getActivity();
		act = this.getActivity();
		setHeader(act, myBaseFragmentView, this, "Payment Gateway", true, false);
		// Callers must pass a Bundle holding a "URL" string, since the arguments are read without
		// a null check.
		String urlToLoad = getArguments().getString("URL");
		paymentWebView = getLayoutObject(Globals.WebView.WebView,
				R.id.knetwebview);
		paymentWebView = (WebView) myBaseFragmentView
				.findViewById(R.id.knetwebview);

		MyWebViewClient mWebViewClient = new MyWebViewClient();
		paymentWebView.setWebViewClient(mWebViewClient);
		WebSettings webSettings = paymentWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		paymentWebView.loadUrl(urlToLoad);
		// The selected accounts are cleared when the screen is built, before any page load
		// finishes.
		Globals.DataList.SelectedCartLiveAccounts_info.clear();

		return myBaseFragmentView;
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			try {
				mDialog.dismiss();
			} catch (Exception ex) {
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			try {
				// On the first page mDialog is still null, so this dismiss throws and the catch
				// absorbs it.
				mDialog.dismiss();
			} catch (Exception ex) {
			}
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
				// A new dialog is shown for every page start, including redirects within the
				// gateway.
				mDialog = ProgressDialog.show(context, "", "Please Wait...");
			} catch (Exception ex) {
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Loading the local error page starts a new load, so the dialog shows and dismisses
			// again for that page.
			paymentWebView.loadUrl("file:///android_asset/www/myerrorpage.html");
			try {
				mDialog.dismiss();
			} catch (Exception ex) {
			}
		}
	}
}
