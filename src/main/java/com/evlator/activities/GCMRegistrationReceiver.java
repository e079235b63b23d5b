/*
 * Handles two legacy C2DM broadcast actions and ignores the rest. For a registration intent it
 * stores the registration_id extra with the app's versionCode in the private MAAFIN preferences,
 * then sends the ID to the server in a background AsyncTask. For a receive intent it plays a sound
 * and posts a notification carrying the message extra, which opens StartActivity when tapped, but
 * only when Utility's getCachedNotifyContext returns true.
 */
package com.evlator.activities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.evlator.mafin.R;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

public class GCMRegistrationReceiver extends BroadcastReceiver {

    private static final String TAG = "GCM";
    /**
     * Static and bumped after each notify, so every notification this process posts gets its own
     * ID and none replaces an earlier one; a new process starts again at 1.
     */
    private static int NOTIFICATION_ID = 1;
    /**
     * The registration task reads this field, not its String argument, so it must be set before
     * the task starts.
     */
    String registrationId;
    /**
     * Set at the start of each onReceive; the preference, notification and task code all read it
     * afterwards.
     */
    Context context = null;
    private static final String EXTRA_MESSAGE = "message";
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        this.context = context;
        Log.w("C2DM", "Registration Receiver called");
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
            Log.w("C2DM", "Received registration ID");
            registrationId = intent.getStringExtra("registration_id");
            setRegistrationId(registrationId);
            // The thread pool lets this run alongside other AsyncTasks, which from Honeycomb
            // otherwise run one at a time.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
                new RegisterDeviceForNotification()
                        .executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                new String[]{registrationId});
            else
                new RegisterDeviceForNotification().execute(new String[]{registrationId});
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            sendNotification(intent.getExtras().getString(EXTRA_MESSAGE));
        }
    }

    /**
     * Reads this package's versionCode; a missing package is rethrown unchecked, which would abort
     * the receiver.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private SharedPreferences getGCMPreferences() {
        return context.getSharedPreferences("MAAFIN", Context.MODE_PRIVATE);
    }

    private void sendNotification(String msg) {
        Utility u = new Utility();
        if (u.getCachedNotifyContext(context)) {
            Utility.playsound(context, R.raw.notifications);
            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            long when = System.currentTimeMillis();
            Intent notificationIntent = new Intent(context, StartActivity.class);

            // FLAG_IMMUTABLE is required when targeting API 31 or later; request code 0 and an
            // equal intent make every notification share one PendingIntent.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            // From API 26 a notification without a channel is not shown.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                mNotificationManager.createNotificationChannel(new NotificationChannel("MAAFIN", "MAAFIN", NotificationManager.IMPORTANCE_DEFAULT));
            // Uses the MAAFIN channel created above; creating an existing channel again leaves its
            // settings unchanged.
            Notification n = new NotificationCompat.Builder(context, "MAAFIN").setSmallIcon(R.drawable.icon)
                    .setTicker(msg).setContentText(msg).setWhen(when).setContentIntent(contentIntent).build();
            // Plain assignment leaves only auto-cancel set, so a tap dismisses the notification.
            n.flags = Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(NOTIFICATION_ID++, n);
        }
    }

    private void setRegistrationId(String registrationId) {
        final SharedPreferences prefs = getGCMPreferences();
        int appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, registrationId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit writes synchronously on the receiver's thread, so the stored ID is saved before
        // the registration task is started.
        editor.commit();
    }

    /**
     * Inner class, so it reads the receiver's context and registrationId; its pre, progress and
     * post hooks are empty.
     */
    private class RegisterDeviceForNotification extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            // Stays false when the service call throws, since the exception is swallowed;
            // onPostExecute ignores the result either way.
            Boolean Value = false;
            try {

                WSFetchformobileapp ws = new WSFetchformobileapp(context);
                Value = ws.RegisterDeviceForNotification(registrationId);

            } catch (Exception ex) {
            }
            return Value;

        }

        @Override
        protected void onPostExecute(Boolean dataresult) {

        }

    }
}
