/*
 * Shows a bundled HTML about page in a WebView under the shared header. On back it hides the
 * keyboard, then hands the back action to the hosting AppContainer activity. onCreateView fills
 * the base fragment's context, act and root view fields, which BackPressed later relies on, and
 * then loads the asset page. The inner WebViewClient reapplies the display settings after each
 * load and swaps in a bundled error page when a load fails.
 */
package com.evlator.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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

public class AboutusFragment extends BaseFragment {
    WebView webView;
    private ProgressDialog mDialog;
    @Override
    protected void BackPressed() {
        Globals.needappPaused = false;
        // Needs both context and myBaseFragmentView from onCreateView, since the keyboard is
        // hidden using that view's window token.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(myBaseFragmentView.getWindowToken(), 0);
        ((AppContainer) act).onBackPressed();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Any exception during setup is caught and dropped, so the method still returns whatever
        // myBaseFragmentView holds at that point.
        try {
            myBaseFragmentView = inflater.inflate(R.layout.aboutus, container, false);
            // Touches are discarded while another visible window covers this view.
            myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
            context = this.getActivity();
            act = this.getActivity();
            setHeader(act, myBaseFragmentView, this, "MAAFIN",false,true);
            TextView AboutUs_header = (TextView) myBaseFragmentView.findViewById(R.id.AboutUs_header);
            webView = (WebView) myBaseFragmentView.findViewById(R.id.knetwebview);
            AboutusFragment.MyWebViewClient webViewClient = new AboutusFragment.MyWebViewClient();
            webView.setWebViewClient(webViewClient);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.loadUrl("file:///android_asset/www/aboutus.html");
        } catch (Exception ex) {

        }
        return myBaseFragmentView;
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished load, including the error page, so the transparent
            // background and software layer apply to whichever page ends up shown.
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A failed load is replaced by the bundled error page, loaded through the same client.
            webView.loadUrl("file:///android_asset/www/myerrorpage.html");

        }
    }
}
