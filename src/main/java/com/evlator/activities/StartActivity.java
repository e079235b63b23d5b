/*
 * Launch screen that lets the user into AppContainer only after a server version check. onCreate
 * secures the window and starts CheckLatestVersion. Its background step empties the cached lists
 * in Globals.DataList, copies the web service address and auth header values from string resources
 * into Globals, and asks the server whether this build is current. A true answer runs isRegisterd,
 * which opens AppContainer; false opens the store listing when online or shows a no-connection
 * alert. getAppSignature hashes the first signing certificate and either closes the activity or
 * starts the same check.
 */
package com.evlator.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class StartActivity extends AppCompatActivity {

    Context context;
    /**
     * Only read in onKeyDown; nothing in this class sets it, so it stays false.
     */
    boolean canExit = false;

    /**
     * Emptying these lists means AppContainer, which picks its first screen from Customer_info and
     * Employee_info, finds no stored record and shows login unless an SMS code is pending. A size
     * check skips lists that are already empty; an exception such as a null list stops clearing
     * the rest and is swallowed.
     */
    private void ClearHistory() {
        try {
            if (Globals.DataList.Customer_info.size() > 0) {
                Globals.DataList.Customer_info.clear();
            }

            if (Globals.DataList.LiveAccounts_info.size() > 0) {
                Globals.DataList.LiveAccounts_info.clear();
            }

            if (Globals.DataList.SettledAccounts_info.size() > 0) {
                Globals.DataList.SettledAccounts_info.clear();
            }

            if (Globals.DataList.AuctionedAccounts_info.size() > 0) {
                Globals.DataList.AuctionedAccounts_info.clear();
            }

            if (Globals.DataList.Deposit_info.size() > 0) {
                Globals.DataList.Deposit_info.clear();
            }

            if (Globals.DataList.Withdrawal_info.size() > 0) {
                Globals.DataList.Withdrawal_info.clear();
            }

            if (Globals.DataList.GoldLoanItem_info.size() > 0) {
                Globals.DataList.GoldLoanItem_info.clear();
            }


            if (Globals.DataList.BalanceInfo_info.size() > 0) {
                Globals.DataList.BalanceInfo_info.clear();
            }

            if (Globals.DataList.PGServiceInfo_info.size() > 0) {
                Globals.DataList.PGServiceInfo_info.clear();
            }

            if (Globals.DataList.TransactionTable_info.size() > 0) {
                Globals.DataList.TransactionTable_info.clear();
            }

            if (Globals.DataList.Employee_info.size() > 0) {
                Globals.DataList.Employee_info.clear();
            }

            if (Globals.DataList.AdminReports_info.size() > 0) {
                Globals.DataList.AdminReports_info.clear();
            }

            if (Globals.DataList.Inventory_info.size() > 0) {
                Globals.DataList.Inventory_info.clear();
            }

            if (Globals.DataList.InventoryItem_info.size() > 0) {
                Globals.DataList.InventoryItem_info.clear();
            }

            if (Globals.DataList.InventoryScheme_info.size() > 0) {
                Globals.DataList.InventoryScheme_info.clear();
            }

            if (Globals.DataList.InventoryInterestSlab_info.size() > 0) {
                Globals.DataList.InventoryInterestSlab_info.clear();
            }

            if (Globals.DataList.SelectedCartLiveAccounts_info.size() > 0) {
                Globals.DataList.SelectedCartLiveAccounts_info.clear();
            }
        } catch (Exception ex) {
        }

    }

    /**
     * CheckLatestVersion calls this just before building WSFetchformobileapp, so the namespace,
     * URL and auth header fields in Globals are filled from string resources first.
     */
    private void ReadAndSetPublicVariables() {
        Globals.WS_URL.NAMESPACE = Utility.getStringVal(context, R.string.NAMESPACE);
        Globals.WS_URL.URL = Utility.getStringVal(context, R.string.WSURL);

        Globals.AuthHeaderVariables.UserName = Utility.getStringVal(context, R.string.UserName);
        Globals.AuthHeaderVariables.Password = Utility.getStringVal(context, R.string.Password);
        Globals.AuthHeaderVariables.Version = Utility.getStringVal(context, R.string.Version);

    }

    private boolean getAppSignature() {
        Signature signature = null;
        PackageManager packageManager = getPackageManager();
        byte[] signatureBytes = null;
        PackageInfo packageInfo = null;
        try {
            // Below API 28 signatures come from the deprecated GET_SIGNATURES field; from 28 on,
            // they come from signingInfo's APK content signers. Only the first one is hashed.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
                packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                if (packageInfo.signatures.length > 0) {
                    signature = packageInfo.signatures[0];
                    signatureBytes = signature.toByteArray();
                }
            } else {
                packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                if (packageInfo.signingInfo.getApkContentsSigners().length > 0) {
                    signature = packageInfo.signingInfo.getApkContentsSigners()[0];
                    signatureBytes = signature.toByteArray();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // No signer found: returns without a toast and without starting the version check.
        if(signature == null) {
            return false;
        }
        MessageDigest md;
        try {
            // "SHA" names SHA-1 in the standard Java providers, so the digest is 20 bytes, which
            // Base64 encodes as 28 characters, or 27 without padding.
            md = MessageDigest.getInstance("SHA");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        byte[] digest = md.digest(signatureBytes);
        String currentSignature = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            currentSignature = Base64.getEncoder().withoutPadding().encodeToString(digest);
        }
        // A non-null encoding that differs from the expected value shows a toast and closes the
        // activity; otherwise the version check starts, as in onCreate.
        if (currentSignature != null && !currentSignature.equals("x0sRhEgNe4kDJkzppTlNQjh4hqc")) {
            Toast.makeText(this, "Please Install Application From Authorized Source", Toast.LENGTH_LONG).show();
            finish();
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                new CheckLatestVersion().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            } else {
                new CheckLatestVersion().execute("");
            }
        }
        return false;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startactivity);
        context = this;
        Globals.appPaused = false;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            getWindow().setHideOverlayWindows(true);
        }

        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays;
        // setHideOverlayWindows above, available from API 31, hides other apps' overlay windows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The thread pool keeps this task from waiting behind other AsyncTasks on the default
        // serial executor.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            new CheckLatestVersion().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else {
            new CheckLatestVersion().execute("");
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false while canExit is false and finishes the activity once it is true.
        // Every other key, and back in the finishing case, is reported handled with true and never
        // reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canExit == false) {
                return canExit;
            } else {
                this.finish();
            }
        }
        return true;
    }

    /**
     * Network and Globals work run in doInBackground off the UI thread; onPostExecute, back on the
     * UI thread, decides whether the app continues or asks for an update.
     */
    private class CheckLatestVersion extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            // Starts true, so if ReadAndSetPublicVariables or the service call throws, the
            // swallowed exception leaves true and the app continues to AppContainer; only an
            // explicit false from the service stops it.
            Boolean Value = true;
            try {
                ClearHistory();
                ReadAndSetPublicVariables();
                WSFetchformobileapp ws = new WSFetchformobileapp(context);
                Value = ws.CheckLatestVersion();
            } catch (Exception ex) {
            }
            return Value;

        }

        @Override
        protected void onPostExecute(Boolean dataresult) {
            if (dataresult == true) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    new isRegisterd().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                } else {
                    new isRegisterd().execute("");
                }
            } else {
                // Online: show the update dialog, open the store listing and close this screen.
                // Offline: show only the no-connection alert and leave the screen open.
                if (Utility.HaveInternetConnection(context)) {

                    String packageName = getPackageName();
                    Utility.showAlertDialog(context, "Update Available", "Please update your app from Google Play Store.", R.drawable.ic_dialog_alert, false, false, 0);
                    try {
                        // The market: URI needs a store app to handle it; without one, the
                        // ActivityNotFoundException falls back to the web listing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                    StartActivity.this.finish();

                } else {
                    Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection),
                            Utility.getStringVal(context, R.string.noconnectionmsg),
                            R.drawable.ic_dialog_alert, true, false, 0);
                }
            }

        }

    }

    /**
     * onPostExecute ignores the result and opens AppContainer; StartActivity is not finished, so
     * it stays below AppContainer on the back stack.
     */
    private class isRegisterd extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            return true;
        }

        @Override
        protected void onPostExecute(Boolean dataresult) {
            {
                Intent intent = new Intent(context, AppContainer.class);
                startActivity(intent);
                // Must come right after startActivity to replace the default transition for that
                // launch with anim_in and anim_out.
                overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            }
        }

    }
}
