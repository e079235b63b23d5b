/*
 * Shows a bundled HTML contact page from the app assets in a JavaScript-enabled WebView and routes
 * every link tapped in it out of the WebView. tel: links open the dialer, mailto: links become an
 * email send intent, http and https links open in an external viewer, and other schemes are
 * dropped. A load error swaps in a local error page. Back handling clears Globals.needappPaused,
 * hides the keyboard and delegates to AppContainer, while goBack steps through the WebView's own
 * history.
 */
package com.evlator.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evlator.activities.AppContainer;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

public class ContactUsFragment extends BaseFragment {

	WebView webView;
	private ProgressDialog mDialog;
	
	/**
	 * shouldOverrideUrlLoading returns true on every path, so the WebView never navigates to a
	 * tapped link itself; each link is either handed to another app or ignored.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			Intent intent;
			if(url.startsWith("tel:")) {
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			}
			else if(url.startsWith("mailto:")) {
				try {
					sendMail(view, url);
					return true;
				}
				catch(Exception ex) {

				}
				return true;
			}
			else if(url.startsWith("http:")||url.startsWith("https:")) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			} else {
				return true;
			}
			startActivity(intent);
			return true;
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			// Uses the webView field rather than the view parameter; the two are the same object
			// because this client is only installed on webView.
			webView.loadUrl("file:///android_asset/www/myerrorpage.html");
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// Reapplied after each page finishes, including the error page, so every loaded page
			// keeps the transparent background and software rendering.
			webView.setBackgroundColor(Color.TRANSPARENT);  
			webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * Builds an ACTION_SEND intent from the parsed mailto URL: the trimmed recipient goes in a
	 * one-element EXTRA_EMAIL array and the body, subject and cc query values are copied across.
	 * The message/rfc822 type steers the chooser toward mail apps. Failures are caught by the
	 * caller, and the returned true is not used there.
	 */
	private boolean sendMail(WebView view, String url) {
		MailTo mTo = MailTo.parse(url);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mTo.getTo().trim()});
		intent.putExtra(Intent.EXTRA_TEXT, mTo.getBody());
		intent.putExtra(Intent.EXTRA_SUBJECT, mTo.getSubject());
		intent.putExtra(Intent.EXTRA_CC, mTo.getCc());
		intent.setType("message/rfc822");
		startActivity(intent);
		return true;
	}

	@Override
	protected void BackPressed() {
		Globals.needappPaused = false;
		// The keyboard is hidden before the fragment is popped so it does not stay open over the
		// previous screen.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(myBaseFragmentView
				.getWindowToken(), 0);
		AppContainer appContainerObj = (AppContainer) act;
		appContainerObj.onBackPressed();
	}
	
	public void goBack() {

		// With no WebView history this does nothing; it does not leave the fragment.
		if( webView.canGoBack() ){
			webView.goBack();
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			myBaseFragmentView = inflater.inflate(R.layout.aboutus, container,
					false);
			myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
			context = getActivity();
			act = getActivity();

			setHeader(act, myBaseFragmentView, this, "Contact Us", true, true);
			TextView zoneLayoutHeader = (TextView) myBaseFragmentView.findViewById(R.id.AboutUs_header);
			webView = (WebView) myBaseFragmentView.findViewById(R.id.knetwebview);

			MyWebViewClient objWebViewClient = new MyWebViewClient();
			webView.setWebViewClient(objWebViewClient);
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			webView.setBackgroundColor(Color.TRANSPARENT);

			webView.loadUrl("file:///android_asset/www/contactus.html");

		} catch (Exception e) {

		}
		return myBaseFragmentView;
	}
}
