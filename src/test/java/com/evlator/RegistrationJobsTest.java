/*
 * Tests the app's account-setup jobs under Robolectric: sign-up confirmed by an SMS code, creating
 * a user ID after login, a forgotten password, the quick pay web page and its end URLs, rate and
 * share, and push registration and notifications. Tests move between fragments with AppDriver's
 * click, type and waitForTop helpers. They read results from toasts, the latest AlertDialog,
 * started intents, the NotificationManager and the dialog fragment tagged "Dialog". The code
 * dialogs of sign-up and of user-ID creation are both found by that tag and accept only
 * Globals.SMSCode.
 */
package com.evlator;

import static com.evlator.AppDriver.app;
import static com.evlator.AppDriver.click;
import static com.evlator.AppDriver.top;
import static com.evlator.AppDriver.type;
import static com.evlator.AppDriver.view;
import static com.evlator.AppDriver.waitForTop;
import static com.evlator.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evlator.activities.StartActivity;
import com.evlator.fragments.AboutusFragment;
import com.evlator.fragments.CreateUserNameFragment;
import com.evlator.fragments.ForgotPaswdFragment;
import com.evlator.fragments.LoginFragment;
import com.evlator.fragments.NewUserRegistrationFragment;
import com.evlator.fragments.QuickPayFragment;
import com.evlator.fragments.SMSVerificationFragment;
import com.evlator.fragments.SMSVerifyUserIDFragment;
import com.evlator.fragments.WelcomeFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import standin.BankService;

/** Sign-up, user ID, forgotten password, quick pay, rate/share and push notifications. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobsTest {

    @Test
    public void newUserRegistersWithSmsCodeAndLogsIn() {
        openSmsVerification();
        enterCode(Globals.SMSCode);
        waitForTop(LoginFragment.class);
        // The success alert is shown over the login screen, which the test then uses for the new
        // customer's first login.
        assertEquals("Your MGL360 OnlineSupport Registration Completed Successfully.", alertMessage());
        type(R.id.edttxt_username, "10010000000003");
        type(R.id.edttxt_password, "meera1");
        click(R.id.btn_login);
        waitForTop(WelcomeFragment.class);
        // The greeting has two spaces before the name.
        assertEquals("Welcome  Meera Das", ((TextView) view(R.id.txtUsername)).getText().toString());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        openSmsVerification();
        enterCode("000000");
        assertEquals("Please check your verification code", AppDriver.toast());
        assertTrue(top() instanceof SMSVerificationFragment);
        // After a wrong code, the verification screen stays on top and its code dialog stays open.
        assertTrue(codeDialog().getDialog().isShowing());
    }

    @Test
    public void customerCreatesUserIdWithSmsCodeAndLogsInWithIt() {
        AppDriver.login("10010000000001", "pass123");
        // A customer who logs in without a user ID gets this prompt as the latest alert.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Now, you can create your own User ID to login", shadowOf(prompt).getMessage().toString());
        click(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        waitForTop(CreateUserNameFragment.class);
        type(R.id.edttxt_userid, "anil");
        type(R.id.edttxt_customerid, "10010000000001");
        type(R.id.edttxt_mobilenumber, "9876543210");
        type(R.id.edttxt_password, "pass123");
        click(R.id.btn_login);
        // User-ID creation uses the same tagged code dialog as sign-up, so enterCode works here
        // too.
        waitForTop(SMSVerifyUserIDFragment.class);
        enterCode(Globals.SMSCode);
        waitForTop(WelcomeFragment.class);
        assertEquals("Your User ID Updation Completed Successfully.", alertMessage());

        // After logging out, the new user ID works as the login name in place of the customer
        // number.
        click(R.id.imgbtn_Logout);
        waitForTop(LoginFragment.class);
        type(R.id.edttxt_username, "anil");
        type(R.id.edttxt_password, "pass123");
        click(R.id.btn_login);
        waitForTop(WelcomeFragment.class);
        assertEquals("Welcome  Anil Kumar", ((TextView) view(R.id.txtUsername)).getText().toString());
        // The latest alert is no longer the create-user-ID prompt, so logging in with the user ID
        // did not raise it again.
        assertNotEquals("Now, you can create your own User ID to login", alertMessage());
    }

    @Test
    public void forgotPasswordIsSentAndLoginReturns() {
        AppDriver.start();
        click(R.id.btn_forgotpswd);
        waitForTop(ForgotPaswdFragment.class);
        type(R.id.edttxt_customerid, "10010000000002");
        type(R.id.edttxt_mobilenumber, "9123456780");
        click(R.id.btn_login);
        // The screen returns to login with an alert saying the password was sent by SMS.
        waitForTop(LoginFragment.class);
        assertEquals("Your password has been sent to your registered mobile number", alertMessage());
    }

    @Test
    public void quickPayShowsTheBankPageAndReturnsToLoginOnItsEndUrls() {
        AppDriver.start();
        // QuickPayURL is the page the quick pay WebView loads first, checked in every round.
        String base = app.getString(R.string.QuickPayURL);
        // the success page, the support link and the failed-payment page of the stand-in's quick pay
        String[][] ends = {{base + "/paymenty_success?ref=QP1", "Transaction Completed"},
                {"http://localhost:18089/onlinesupport", null},
                {base + "/error?msg=Loan+not+found", "Transaction Failed"}};
        // Each pair is a URL to feed to the page and the alert message it must raise, where null
        // means no alert and a direct return to login.
        for (String[] end : ends) {
            click(R.id.txt_quickPay);
            QuickPayFragment quickPay = waitForTop(QuickPayFragment.class);
            WebView web = quickPay.getView().findViewById(R.id.wbviewQuickpay);
            assertEquals(base, shadowOf(web).getLastLoadedUrl());
            WebViewClient client = shadowOf(web).getWebViewClient();
            // Robolectric's WebView loads nothing, so calling the client's override directly
            // stands for the page navigating to that URL.
            client.shouldOverrideUrlLoading(web, end[0]);
            // Runs posted tasks so that the alert or the fragment change takes place.
            AppDriver.idle();
            if (end[1] != null) {
                AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals(end[1], shadowOf(done).getMessage().toString());
                click(done.getButton(AlertDialog.BUTTON_POSITIVE));
            }
            // Each round ends on login, whose quick pay link starts the next round.
            waitForTop(LoginFragment.class);
        }
    }

    @Test
    public void rateAndShareTheApp() {
        AppDriver.login("anitha", "pass456");
        click(R.id.btnRateUs);
        // Rate Us starts ACTION_VIEW on a market URI naming the app's package.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.evlator.mafin", store.getDataString());
        click(R.id.btnShare);
        assertSharedApp();

        // With checkActivities(true), Robolectric refuses intents no activity can handle, so Rate
        // Us fails and a toast is shown. Checking is switched back off afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.btnRateUs);
        assertEquals("No apps found for this operation", AppDriver.toast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        ListView drawer = app.findViewById(R.id.left_drawer);
        // Drawer position 1 opens About Us, whose share button must send the same chooser.
        drawer.performItemClick(null, 1, 1);
        waitForTop(AboutusFragment.class);
        click(R.id.imgbtn_share);
        assertSharedApp();
    }

    @Test
    public void pushRegistrationIsSentAndMessagesAreNotified() {
        AppDriver.start();
        Context context = RuntimeEnvironment.getApplication();
        // The legacy C2DM registration broadcast carries the device ID, which must reach the
        // service's list of registered devices and the "MAAFIN" preferences.
        context.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "APA91-device-7"));
        waitUntil(() -> Arrays.asList(BankService.registeredDevices()).contains("APA91-device-7"));
        assertEquals("APA91-device-7", context.getSharedPreferences("MAAFIN", Context.MODE_PRIVATE).getString("registration_id", ""));

        // Robolectric's MediaPlayer needs media info for a data source before it can play, so 800
        // ms of duration with no prepare delay is registered for the raw notification sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.notifications), new ShadowMediaPlayer.MediaInfo(800, 0));
        ShadowMediaPlayer[] sound = new ShadowMediaPlayer[1];
        // The create listener captures the shadow of the player the app builds, so its source and
        // state can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = shadow);
        context.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Your gold loan GL100101 is due"));
        AppDriver.idle();
        // The notification sound must come from the raw resource and be started.
        assertEquals(R.raw.notifications, sound[0].getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, sound[0].getState());
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification shows the message as ticker text, opens StartActivity, and uses a
        // channel registered with the NotificationManager.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Your gold loan GL100101 is due", n.tickerText.toString());
        assertEquals(StartActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(n.getChannelId(), nm.getNotificationChannel(n.getChannelId()).getId());
    }

    /** Login → Register → the form → UserRegistrationAndGetOTP → SMS verification with its code dialog. */
    private static void openSmsVerification() {
        AppDriver.start();
        click(R.id.btn_register);
        waitForTop(NewUserRegistrationFragment.class);
        // The customer number, mobile number and two matching passwords pass the form checks.
        type(R.id.edttxt_customerid, "10010000000003");
        type(R.id.edttxt_mobilenumber, "9988776655");
        type(R.id.edttxt_password, "meera1");
        type(R.id.edttxt_retypepassword, "meera1");
        click(R.id.btn_login);
        waitForTop(SMSVerificationFragment.class);
        // The sign-up code dialog hides its Cancel button.
        assertEquals(View.GONE, codeDialog().getView().findViewById(R.id.btnCancel).getVisibility());
    }

    private static DialogFragment codeDialog() {
        // Returns whichever DialogFragment holds the tag "Dialog", or null when none does.
        return (DialogFragment) app.getSupportFragmentManager().findFragmentByTag("Dialog");
    }

    private static void enterCode(String code) {
        // txt_accountnumber is the field that takes the code, and Continue submits it.
        View dialog = codeDialog().getView();
        ((EditText) dialog.findViewById(R.id.txt_accountnumber)).setText(code);
        click(dialog.findViewById(R.id.btnContinue));
    }

    private static String alertMessage() {
        // String.valueOf turns a null message into the text "null", so comparisons do not throw.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static void assertSharedApp() {
        // Sharing must start a chooser wrapping an ACTION_SEND whose text contains the app's store
        // id.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.evlator.mafin"));
    }
}
