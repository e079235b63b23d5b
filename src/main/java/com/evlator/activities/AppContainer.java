/*
 * Hosts the app's fragment screens and picks the first one from state in Globals. A pending SMS
 * code plus a customer ID opens SMS verification; otherwise the LogOut value of the first customer
 * record, or failing that the first employee record, chooses between login and a welcome screen.
 * The window is secure, and touches that arrive while another window partly covers it are dropped.
 * FragmentStack is static, rebuilt on each onCreate, and handed to navigateBack on the back key.
 */
package com.evlator.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evlator.baseclasses.BaseFragment;
import com.evlator.baseclasses.BaseFragmentActivity;
import com.evlator.fragments.LoginFragment;
import com.evlator.fragments.SMSVerificationFragment;
import com.evlator.fragments.WelcomeAdminFragment;
import com.evlator.fragments.WelcomeFragment;
import com.evlator.utilities.Globals;

import java.util.Stack;

public class AppContainer extends BaseFragmentActivity {


    /**
     * Static, so all code shares one stack; onCreate replaces it with a fresh empty stack,
     * dropping any entries from an earlier instance.
     */
    public static Stack<Fragment> FragmentStack;
    public Context context;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            context = this;
            mContext = this;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                getWindow().setHideOverlayWindows(true);
            }

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            FragmentStack = null;
            FragmentStack = new Stack<Fragment>();
            BaseFragment CurrentFragment = null;
            Stack<Fragment> TempFragmentStack = null;
            // Checked first, so a pending SMS code wins over any stored record. Both values must
            // be non-blank after trimming, so SMSCode "1234" with CustomerID " " falls through to
            // the customer branch.
            if (Globals.SMSCode.trim().length() > 0 &&
                    Globals.CustomerID.trim().length() > 0) {
                CurrentFragment = new SMSVerificationFragment();
                TempFragmentStack = FragmentStack;
            } else if (Globals.DataList.Customer_info.size() > 0) {
                // Only LogOut 1 opens WelcomeFragment; 0 and every other value show LoginFragment.
                switch (Globals.DataList.Customer_info.get(0).getLogOut()) {
                    case 0:
                        CurrentFragment = new LoginFragment();
                        TempFragmentStack = FragmentStack;
                        break;
                    case 1:
                        CurrentFragment = new WelcomeFragment();
                        TempFragmentStack = FragmentStack;
                        break;
                    default:
                        CurrentFragment = new LoginFragment();
                        TempFragmentStack = FragmentStack;
                        break;
                }
            } else if (Globals.DataList.Employee_info.size() > 0) {
                // Reached only when there is no customer record; the same rule applies, with 1
                // opening WelcomeAdminFragment.
                switch (Globals.DataList.Employee_info.get(0).getLogOut()) {
                    case 0:
                        CurrentFragment = new LoginFragment();
                        TempFragmentStack = FragmentStack;
                        break;
                    case 1:
                        CurrentFragment = new WelcomeAdminFragment();
                        TempFragmentStack = FragmentStack;
                        break;
                    default:
                        CurrentFragment = new LoginFragment();
                        TempFragmentStack = FragmentStack;
                        break;
                }
            } else {
                CurrentFragment = new LoginFragment();
                TempFragmentStack = FragmentStack;
            }
            // Each branch sets TempFragmentStack to the new FragmentStack, so the first screen is
            // always added against the fresh stack.
            addFragment(CurrentFragment, FragmentTransaction.TRANSIT_NONE, TempFragmentStack);
        } catch (Exception e) {
            // A null Globals field or any other failure above ends here: only a toast shows, and
            // no fragment is added.
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setContext() {
        mContext = context;
    }

    @Override
    public void onBackPressed() {
        Globals.needappPaused = false;
        navigateBack(FragmentStack);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // FLAG_WINDOW_IS_PARTIALLY_OBSCURED marks a touch received while another visible window
        // covers part of this one; returning false means no view gets it.
        boolean sealed = (motionEvent.getFlags() & MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED) != 0;
        if (sealed) {
            return false;
        } else {
            return super.dispatchTouchEvent(motionEvent);
        }
    }

    public void finishMe() {
        finishMe(context);
    }

    public void hideKeyBoard(View view) {
        try {
            // Any exception is swallowed, so a failed hide only leaves the keyboard open.
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }


}
