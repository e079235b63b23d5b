package com.evlator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlator.activities.AppContainer;
import com.evlator.activities.StartActivity;
import com.evlator.baseclasses.BaseFragmentActivity;
import com.evlator.fragments.WelcomeFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.BankService;

/** Drives the app the way a user does: from StartActivity, through taps and typed text. */
public final class AppDriver {

    public static AppContainer app;

    /** Fresh stand-in data and a cold start: version check, then AppContainer's first screen. */
    public static AppContainer start() {
        BankService.start();
        BankService.reset();
        // StartActivity and AppContainer call setHideOverlayWindows; Robolectric grants no permission by itself.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.HIDE_OVERLAY_WINDOWS);
        Globals.SMSCode = "";
        Globals.CustomerID = "";
        BaseFragmentActivity.DrawerIsOpen = false;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
        assertEquals(AppContainer.class.getName(), next[0].getComponent().getClassName());
        app = Robolectric.buildActivity(AppContainer.class, next[0]).setup().get();
        idle();
        return app;
    }

    /** Logs in from the login screen and waits for the home screen. */
    public static AppContainer login(String user, String password) {
        start();
        type(R.id.edttxt_username, user);
        type(R.id.edttxt_password, password);
        click(R.id.btn_login);
        waitForTop(WelcomeFragment.class);
        return app;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; background tasks run on real threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out; top screen " + top().getClass().getSimpleName() + ", toast " + ShadowToast.getTextOfLatestToast());
    }

    public static Fragment top() {
        return AppContainer.FragmentStack.peek();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T waitForTop(Class<T> type) {
        waitUntil(() -> type.isInstance(top()));
        idle();
        return (T) top();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(int id) {
        T found = (T) top().getView().findViewById(id);
        if (found == null) {
            fail("no view " + app.getResources().getResourceEntryName(id) + " on " + top().getClass().getSimpleName());
        }
        return found;
    }

    public static void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    public static void click(int id) {
        click(view(id));
    }

    public static void click(View v) {
        v.performClick();
        idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The newest dialog that is showing, after waiting for one. */
    public static Dialog waitForDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The text a view of the top screen shows. */
    public static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The user waits a moment, so buttons that ignore taps within 1.5 s take the next one. */
    public static void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    /** Child row 0 of a group, built by the list's own adapter as the list asks: size first, then the row. */
    public static View child(ExpandableListView list, int group) {
        list.getExpandableListAdapter().getChildrenCount(group);
        return list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
    }

    /** A page of the stand-in, as a browser fetches it. */
    public static String fetch(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** All text shown by a view tree, for assertions on what a screen or dialog says. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static {
        // Retrofit picks its Android platform (callbacks posted to the main looper, as on a device)
        // only on a VM named Dalvik; the name is lent to it while its Platform class initialises.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
