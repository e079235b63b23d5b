package com.evlator.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlator.AppDriver;
import com.evlator.activities.AppContainer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on this machine: runs StartActivity under Robolectric (the app's host here)
 * against the bank stand-in, follows it into AppContainer and prints the screen it reached with
 * its visible texts. Run it with: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        // The same cold start the tests make: stand-in up, version check, AppContainer's first screen.
        AppDriver.start();
        System.out.println("Screen: " + AppContainer.FragmentStack.peek().getClass().getSimpleName());
        printTexts(AppContainer.FragmentStack.peek().getView());
    }

    private static void printTexts(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
