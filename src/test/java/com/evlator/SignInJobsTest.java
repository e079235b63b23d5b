/*
 * Tests a customer's session in the AppContainer activity under Robolectric: reopening after
 * login, login input checks, the create-user-ID prompt, back navigation across hidden fragments,
 * the navigation drawer, three ways to log out, profile details and rebuilding from saved state.
 * All tests drive the shared AppDriver.app activity. recreateContainer swaps in a fresh
 * AppContainer, so a test can see which screen a restart opens, and logout tests also check the
 * logout flag in Globals.DataList. drawer and settle step the DrawerLayout's slide frame by frame.
 * drawer asserts that the drawer is open before a row is chosen and closed afterwards.
 */
package com.evlator;

import static com.evlator.AppDriver.app;
import static com.evlator.AppDriver.child;
import static com.evlator.AppDriver.click;
import static com.evlator.AppDriver.later;
import static com.evlator.AppDriver.login;
import static com.evlator.AppDriver.text;
import static com.evlator.AppDriver.texts;
import static com.evlator.AppDriver.toast;
import static com.evlator.AppDriver.top;
import static com.evlator.AppDriver.type;
import static com.evlator.AppDriver.view;
import static com.evlator.AppDriver.waitForDialog;
import static com.evlator.AppDriver.waitForTop;
import static com.evlator.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.core.view.GravityCompat;

import com.evlator.activities.AppContainer;
import com.evlator.baseclasses.BaseFragmentActivity;
import com.evlator.fragments.AboutusFragment;
import com.evlator.fragments.ChangePasswordFragment;
import com.evlator.fragments.ContactUsFragment;
import com.evlator.fragments.GoldLoanCartSummaryFragment;
import com.evlator.fragments.GoldLoanLiveAccountListFragment;
import com.evlator.fragments.GoldLoanSummaryFragment;
import com.evlator.fragments.LiveMoreInfoDialog;
import com.evlator.fragments.LoginFragment;
import com.evlator.fragments.ProfileFragment;
import com.evlator.fragments.QuickPayFragment;
import com.evlator.fragments.WelcomeAdminFragment;
import com.evlator.fragments.WelcomeFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Start, login, back, drawer, logout and profile of a customer. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * Customer numbers also serve as login names, and the second customer can log in by the user
     * ID "anitha" too.
     */
    private static final String ANIL = "10010000000001";  // user ID not enabled
    private static final String ANITHA = "10010000000002"; // user ID "anitha" enabled

    /** Opens the drawer from the screen's menu button and taps the row showing that name. */
    private static void drawer(String name) {
        later(); // past the menu button's debounce
        click(R.id.imgbtn_slide);
        // Lets the opening slide finish before the drawer's rows are read.
        settle();
        assertTrue(BaseFragmentActivity.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        ListView list = app.findViewById(R.id.left_drawer);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are rebuilt from the adapter and matched on their trimmed text, and every
            // matching row is clicked.
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).trim().equals(name)) {
                list.performItemClick(row, i, i);
            }
        }
        settle();
        // isDrawerVisible is false only once the closing slide has fully ended.
        assertFalse(BaseFragmentActivity.mDrawerLayout.isDrawerVisible(GravityCompat.START));
    }

    /** Runs the drawer's slide to its end: the frames Robolectric does not draw call computeScroll. */
    private static void settle() {
        // 60 frames of 16 ms give 960 ms of clock time, and each frame advances the clock, lets
        // the DrawerLayout compute its scroll and idles the main looper.
        for (int frame = 0; frame < 60; frame++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            BaseFragmentActivity.mDrawerLayout.computeScroll();
            AppDriver.idle();
        }
    }

    private static void recreateContainer() {
        // Replaces the shared app field, so every later AppDriver call works on the new, fully
        // set-up activity.
        app = Robolectric.buildActivity(AppContainer.class).setup().get();
        AppDriver.idle();
    }

    @Test
    public void loggedInCustomerReopensOnWelcome() {
        login(ANITHA, "pass456");
        recreateContainer();
        // After a login, a fresh container opens on Welcome instead of login.
        assertTrue(top() instanceof WelcomeFragment);
        assertEquals("Welcome  Anitha Varghese", text(R.id.txtUsername));
    }

    @Test
    public void customerLoginShowsWelcomeAndCreateUserIdPromptWithoutUserId() {
        login(ANIL, "pass123");
        assertEquals("Welcome  Anil Kumar", text(R.id.txtUsername));
        // The prompt appears for a customer without a user ID, and its negative button only
        // dismisses it.
        Dialog prompt = waitForDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("Create User ID"));
        click(((AlertDialog) prompt).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(prompt.isShowing());

        login("anitha", "pass456");
        assertEquals("Welcome  Anitha Varghese", text(R.id.txtUsername));
        // Logging in by user ID raises no prompt, so the last dialog, the dismissed one, is not
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginChecksUsernamePasswordAndWrongPassword() {
        AppDriver.start();
        // An empty username and then an empty password are each refused by a toast before any
        // request.
        click(R.id.btn_login);
        assertEquals("Enter Username", toast());
        type(R.id.edttxt_username, ANIL);
        click(R.id.btn_login);
        assertEquals("Enter Password", toast());
        type(R.id.edttxt_password, "wrong");
        click(R.id.btn_login);
        // The wrong-password answer comes from the service, so the toast is polled.
        waitUntil(() -> "Invalid Username or Password".equals(toast()));
        assertTrue(top() instanceof LoginFragment);
    }

    @Test
    public void backShowsScreenBeneathAndRunsItsResumeHook() {
        login(ANIL, "pass123");
        click(((AlertDialog) waitForDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        click(R.id.imgDeposit);
        GoldLoanLiveAccountListFragment loans = waitForTop(GoldLoanLiveAccountListFragment.class);
        ExpandableListView list = view(R.id.listview);
        // Child 0 of group 1 is the second loan's pay button.
        click(list.getExpandableListAdapter().getChildView(1, 0, true, null, list).findViewById(R.id.btnpayNow));
        waitForTop(GoldLoanSummaryFragment.class);
        // Waits until the summary has loaded the chosen loan and its payable amount.
        waitUntil(() -> text(R.id.txtLoanNumber).equals("GL100102") && text(R.id.txtTotalPaybleAmt).length() > 0);
        type(R.id.edtPayAmount, "2000");
        // later() advances time before the tap, as drawer does for its menu button.
        later();
        click(R.id.btn_AddToCart);
        waitForTop(GoldLoanCartSummaryFragment.class);
        // Opening a screen hides the one beneath it instead of removing it, which is what lets
        // back restore the same instance.
        assertTrue(loans.isHidden());

        // The app's back button brings back the same list instance, and Go To Cart turning visible
        // shows that the list's resume logic ran after the item was added.
        click(R.id.imgbtn_back);
        assertSame(loans, top());
        assertFalse(loans.isHidden());
        assertEquals(View.VISIBLE, view(R.id.btn_GoToCart).getVisibility());
        // The system back from the list goes to Welcome, and back from Welcome finishes the
        // activity.
        app.onBackPressed();
        waitForTop(WelcomeFragment.class);
        app.onBackPressed();
        assertTrue(app.isFinishing());
    }

    @Test
    public void backFromLoginOverQuickPayShowsQuickPay() {
        AppDriver.start();
        click(R.id.txt_quickPay);
        QuickPayFragment quickPay = waitForTop(QuickPayFragment.class);
        WebView web = quickPay.getView().findViewById(R.id.wbviewQuickpay);
        // The support link inside quick pay opens login on top, and quick pay stays hidden beneath
        // it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:18089/onlinesupport");
        waitForTop(LoginFragment.class);
        assertTrue(quickPay.isHidden());

        // Back from that login shows quick pay again and does not finish the activity.
        app.onBackPressed();
        AppDriver.idle();
        assertSame(quickPay, top());
        assertFalse(quickPay.isHidden());
        assertFalse(app.isFinishing());
    }

    @Test
    public void drawerOpensAboutContactHomeAndLogout() {
        login(ANITHA, "pass456");
        drawer("About Us");
        AboutusFragment about = waitForTop(AboutusFragment.class);
        WebView page = about.getView().findViewById(R.id.knetwebview);
        assertEquals("file:///android_asset/www/aboutus.html", shadowOf(page).getLastLoadedUrl());

        drawer("Contact Us");
        ContactUsFragment contact = waitForTop(ContactUsFragment.class);
        page = contact.getView().findViewById(R.id.knetwebview);
        assertEquals("file:///android_asset/www/contactus.html", shadowOf(page).getLastLoadedUrl());
        // tel: links are taken over (the method returns true) and start ACTION_DIAL with the same
        // URI.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:+910000000000"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals("tel:+910000000000", next.getDataString());
        // A mailto: link becomes ACTION_SEND with the address in EXTRA_EMAIL, while an http link
        // opens ACTION_VIEW.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:support@example.com");
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, next.getAction());
        assertEquals("support@example.com", next.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://localhost:18089/");
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://localhost:18089/", next.getDataString());

        drawer("Home");
        waitForTop(WelcomeFragment.class);
        // Home leaves only Welcome on the fragment stack.
        assertEquals(1, AppContainer.FragmentStack.size());

        drawer("Logout");
        waitForTop(LoginFragment.class);
        // After logout, the first customer record's logout flag reads 0.
        assertEquals(0, Globals.DataList.Customer_info.get(0).getLogOut());
    }

    @Test
    public void logoutFromWelcomeProfileAndDrawerShowsLogin() {
        login(ANITHA, "pass456");
        click(R.id.imgbtn_Logout);
        waitForTop(LoginFragment.class);
        assertEquals(0, Globals.DataList.Customer_info.get(0).getLogOut());
        // After this logout, a rebuilt container opens on login.
        recreateContainer();
        assertTrue(top() instanceof LoginFragment);

        login(ANITHA, "pass456");
        click(R.id.btnProfile);
        waitForTop(ProfileFragment.class);
        click(R.id.btnSignOut);
        waitForTop(LoginFragment.class);
        // Signing out from the profile leaves only login on the fragment stack.
        assertEquals(1, AppContainer.FragmentStack.size());
        assertEquals(0, Globals.DataList.Customer_info.get(0).getLogOut());

        // An employee login leads to WelcomeAdminFragment, and drawer logout then clears the
        // employee record's flag instead.
        AppDriver.start();
        type(R.id.edttxt_username, "emp01");
        type(R.id.edttxt_password, "emp123");
        click(R.id.btn_login);
        waitForTop(WelcomeAdminFragment.class);
        drawer("Logout");
        waitForTop(LoginFragment.class);
        assertEquals(0, Globals.DataList.Employee_info.get(0).getLogOut());
        recreateContainer();
        assertTrue(top() instanceof LoginFragment);
    }

    @Test
    public void profileShowsCustomerDetails() {
        login(ANIL, "pass123");
        click(((AlertDialog) waitForDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        click(R.id.btnProfile);
        waitForTop(ProfileFragment.class);
        assertEquals("Anil Kumar", text(R.id.txtNAME));
        assertEquals("Sreeragam", text(R.id.txtHouseName));
        assertEquals("Kaloor", text(R.id.txtLocality));
        assertEquals("682017", text(R.id.txtPOBox));
        assertEquals("Ernakulam", text(R.id.txtDistrict));
        assertEquals("Kerala", text(R.id.txtState));
        assertEquals(ANIL, text(R.id.txtCustm_ID));

        // selectItem with this value opens ChangePasswordFragment.
        app.selectItem(30000);
        waitForTop(ChangePasswordFragment.class);
    }

    @Test
    public void containerRebuiltFromSavedStateOpensHomeInsteadOfOldScreens() {
        login(ANITHA, "pass456");
        click(R.id.btnDeposit);
        waitForTop(GoldLoanLiveAccountListFragment.class);
        click(child(view(R.id.listview), 0).findViewById(R.id.btnMoreInfo));
        // The More Info dialog is added to the fragment manager asynchronously, so the check is
        // polled.
        waitUntil(() -> app.getSupportFragmentManager().getFragments().stream().anyMatch(LiveMoreInfoDialog.class::isInstance));
        Bundle saved = new Bundle();
        // Saves the activity state, including the fragment manager's state, as the system would
        // before recreating it.
        new android.app.Instrumentation().callActivityOnSaveInstanceState(app, saved);
        app = Robolectric.buildActivity(AppContainer.class).setup(saved).get();
        waitForTop(WelcomeFragment.class);
        // The rebuilt container holds only Welcome, so neither the loan list nor its dialog is
        // restored.
        assertEquals(1, app.getSupportFragmentManager().getFragments().size());
    }
}
