/*
 * Drives a savings-deposit customer through the app's screens under Robolectric, with the shared
 * AppDriver helpers doing the taps, typing and waiting. The tests cover three flows: a dated
 * statement, paying into a deposit up to the payment gateway, and a withdrawal confirmed by a
 * one-time code. The private helpers at the top log the customer in, find a fragment once it is
 * attached, read a view's text, focus and fill a field, and set a date picker. Each test starts
 * with loginAnil, and the withdrawal test points Globals.WS_URL.URL at an unreachable port for one
 * step, then puts it back.
 */
package com.evlator;

import static com.evlator.AppDriver.app;
import static com.evlator.AppDriver.child;
import static com.evlator.AppDriver.click;
import static com.evlator.AppDriver.fetch;
import static com.evlator.AppDriver.login;
import static com.evlator.AppDriver.texts;
import static com.evlator.AppDriver.toast;
import static com.evlator.AppDriver.top;
import static com.evlator.AppDriver.type;
import static com.evlator.AppDriver.view;
import static com.evlator.AppDriver.waitForDialog;
import static com.evlator.AppDriver.waitForTop;
import static com.evlator.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlator.adapters.DepositListAdapterForReportChooser;
import com.evlator.fragments.DateSelectorDialog;
import com.evlator.fragments.DepositLiveAccountListFragment;
import com.evlator.fragments.DepositMoreInfoDialog;
import com.evlator.fragments.DepositSummaryFragment;
import com.evlator.fragments.DepositTransListFragment;
import com.evlator.fragments.PaymentGatewayFragment;
import com.evlator.fragments.ReportTypeSelectorDialog;
import com.evlator.fragments.WithDrawalLiveAccountListFragment;
import com.evlator.fragments.WelcomeFragment;
import com.evlator.fragments.WithdrawalMoreInfoDialog;
import com.evlator.fragments.WithdrawalSummaryFragment;
import com.evlator.fragments.WithdrawalVerificationFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Savings deposits of a customer: statement, paying in, withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class DepositJobsTest {

    /** Anil Kumar (SD10010001 balance 15500, SD10010002 balance 25300), past the create-user-ID prompt. */
    private static void loginAnil() {
        login("10010000000001", "pass123");
        // The negative button declines the create-user-ID prompt so the home screen is on top for
        // the first click of each test.
        click(((AlertDialog) waitForDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shownDialog(Class<T> type) {
        // Polls until a fragment of the wanted type is attached, because dialogs and screens
        // appear after background loads rather than at once.
        waitUntil(() -> app.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        // The isInstance filter guarantees the first match has type T, which makes the unchecked
        // cast hold.
        return (T) app.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private static String shown(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a field (it takes the focus, the one before loses it) and types into it. */
    private static void enter(int id, String text) {
        view(id).requestFocus();
        type(id, text);
    }

    /** Picks a date in the DatePickerDialog a date field opens. */
    private static void pickDate(View field, LocalDate date) {
        click(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0 to 11 while LocalDate months run from 1 to 12, so March (3)
        // is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
    }

    @Test
    public void statementOfChosenPeriodShowsRowsAndBalances() {
        loginAnil();
        click(R.id.btnStatements);
        ReportTypeSelectorDialog chooser = shownDialog(ReportTypeSelectorDialog.class);
        ListView accounts = chooser.getView().findViewById(R.id.listview);
        // Waiting for the first adapter before tapping Deposit means the check below sees the
        // adapter the Deposit choice installs, not the first load.
        waitUntil(() -> accounts.getAdapter() != null);
        click(chooser.getView().findViewById(R.id.radio_Deposit));
        waitUntil(() -> accounts.getAdapter() instanceof DepositListAdapterForReportChooser && accounts.getChildCount() == 2);
        // Tapping row 1 must check its radio and leave row 0 unchecked: only one account can be
        // chosen.
        accounts.performItemClick(accounts.getChildAt(1), 1, 1);
        assertTrue(((RadioButton) accounts.getChildAt(1).findViewById(R.id.radio_MemberItem)).isChecked()
                && !((RadioButton) accounts.getChildAt(0).findViewById(R.id.radio_MemberItem)).isChecked());
        // A row built fresh from the adapter is tapped, so the chosen account is the first one,
        // SD10010001.
        View row = accounts.getAdapter().getView(0, null, accounts);
        assertEquals("SD10010001", shown(row, R.id.txtMemberItem));
        accounts.performItemClick(row, 0, 0);
        click(chooser.getView().findViewById(R.id.btnContinue));

        DepositTransListFragment statement = waitForTop(DepositTransListFragment.class);
        DateSelectorDialog dates = shownDialog(DateSelectorDialog.class);
        // Sets only the from-date, 150 days back, wide enough to take in all three rows below.
        pickDate(dates.getView().findViewById(R.id.edttxt_FrmDate), LocalDate.now().minusDays(150));
        click(dates.getView().findViewById(R.id.btnSearch));
        waitUntil(() -> ((ExpandableListView) view(R.id.listview)).getExpandableListAdapter() != null);

        // Search closes the date dialog and leaves the statement screen on top.
        assertTrue(top() == statement && !dates.isAdded());
        assertEquals("Balance brought forward = Rs 15000.0", ((TextView) view(R.id.txtheader)).getText().toString());
        ExpandableListView list = view(R.id.listview);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        assertEquals(3, rows.getGroupCount());
        // The balances run from the 15000 brought forward: 15000 - 2000 = 13000, then + 1500 =
        // 14500, then + 1000 = 15500, which matches the account's current balance.
        String[][] expected = {{"Withdrawal", "Rs. 2000.00", "Rs. 0.00", "Rs. 13000.00"},
                {"Online deposit", "Rs. 0.00", "Rs. 1500.00", "Rs. 14500.00"},
                {"Cash deposit at branch", "Rs. 0.00", "Rs. 1000.00", "Rs. 15500.00"}};
        for (int g = 0; g < 3; g++) {
            assertTrue(texts(rows.getGroupView(g, false, null, list)).startsWith("Trans ID = "));
            assertEquals(1, rows.getChildrenCount(g));
            View child = rows.getChildView(g, 0, true, null, list);
            assertEquals(expected[g][0], shown(child, R.id.txtDescription));
            assertEquals(expected[g][1], shown(child, R.id.txtDebit));
            assertEquals(expected[g][2], shown(child, R.id.txtCredit));
            assertEquals(expected[g][3], shown(child, R.id.txtBalance));
        }
        // A list asks the child counts of all its groups before it builds an earlier group's row.
        for (int g = 0; g < 3; g++)
            rows.getChildrenCount(g);
        // After every group's count has been asked, group 0's child must still show its own row,
        // not the last group's.
        assertEquals("Withdrawal", shown(rows.getChildView(0, 0, true, null, list), R.id.txtDescription));
    }

    @Test
    public void payIntoDepositChecksPasswordAndOpensUnpaidGatewayOrder() throws Exception {
        loginAnil();
        click(R.id.btnDepositAccounts);
        waitForTop(DepositLiveAccountListFragment.class);
        click(child(view(R.id.listview), 0).findViewById(R.id.btnMoreInfo));
        DepositMoreInfoDialog info = shownDialog(DepositMoreInfoDialog.class);
        // The more-info dialog reads the first account's number and balance before the pay flow
        // starts.
        assertEquals("SD10010001", shown(info.getView(), R.id.txtDocID));
        assertEquals("15500.00", shown(info.getView(), R.id.txtDepositAmount));
        click(info.getView().findViewById(R.id.btnCancel));

        click(child(view(R.id.listview), 0).findViewById(R.id.btnpayNow));
        waitForTop(DepositSummaryFragment.class);
        assertEquals("Rs.15500.00", ((TextView) view(R.id.txtBalanceAmount)).getText().toString());
        enter(R.id.edtPayAmount, "1000");
        enter(R.id.edtPaswd, "PASS123");
        click(R.id.btnPay);
        // The password check is case sensitive: "PASS123" is refused although "pass123" is
        // accepted later.
        assertEquals("Invalid password", toast());
        enter(R.id.edtPaswd, "pass12");
        assertEquals(View.VISIBLE, view(R.id.btnPay).getVisibility());
        // With a wrong password typed, Pay stays visible and the total is already worked out:
        // 1014.16 is 14.16 above the 1000 entered.
        assertEquals("Rs. 1014.16", ((TextView) view(R.id.txtTotalPayment)).getText().toString());
        click(R.id.btnPay);
        assertEquals("Invalid password", toast());
        type(R.id.edtPaswd, "pass123");
        click(R.id.btnPay);

        waitForTop(PaymentGatewayFragment.class);
        String url = shadowOf((WebView) view(R.id.knetwebview)).getLastLoadedUrl();
        // The gateway page is served on localhost port 18089, and the ref parameter starts with
        // PG.
        assertTrue(url, url.startsWith("http://localhost:18089/pg?ref=PG"));
        String page = fetch(url);
        // Fetching the page shows that an order for 1000.00 on SD10010001 exists but has not been
        // paid.
        assertTrue(page, page.contains("<td>SD10010001</td><td>1000.00</td>") && page.contains("Status: UNPAID"));
    }

    @Test
    public void withdrawalChecksAmountsThenVerifiedWithdrawalLowersBalance() {
        loginAnil();
        click(R.id.btnWithdrawalAccounts);
        waitForTop(WithDrawalLiveAccountListFragment.class);
        click(child(view(R.id.listview), 0).findViewById(R.id.btnpayNow));
        waitForTop(WithdrawalSummaryFragment.class);
        // The withdrawal screen shows the balance as a plain double, 15500.0, where the deposit
        // screen shows Rs.15500.00.
        assertEquals("15500.0", ((TextView) view(R.id.txtBalanceAmount)).getText().toString());

        enter(R.id.edtPayAmount, "15000");
        // Moving the focus off the amount field runs the fund check, which hides Pay (GONE) rather
        // than disabling it.
        view(R.id.edtPaswd).requestFocus();
        assertEquals("You do not have sufficient fund for this withdrawal", toast());
        assertEquals(View.GONE, view(R.id.btnPay).getVisibility());

        enter(R.id.edtPayAmount, "14990");
        enter(R.id.edtPaswd, "pass123");
        click(R.id.btnPay);
        // 14990 passes the focus check, yet Pay refuses it with a limit of 15490.0, which is 10
        // below the 15500 balance.
        assertEquals("Withdrwal amount must be less than 15490.0", toast());

        enter(R.id.edtPayAmount, "2000");
        enter(R.id.edtPaswd, "PASS123");
        click(R.id.btnPay);
        assertEquals("Invalid password", toast());
        type(R.id.edtPaswd, "pass123");
        click(R.id.btnPay);
        WithdrawalVerificationFragment code = shownDialog(WithdrawalVerificationFragment.class);
        // The code the SMS brings; the app keeps it in Globals.OTP to check what is typed.
        ((EditText) code.getView().findViewById(R.id.txt_accountnumber)).setText(Globals.OTP);
        // The network is gone when the code is sent: the withdrawal fails and the screen stays for a retry.
        String service = Globals.WS_URL.URL;
        // Port 9 on localhost has no listener, so the call to the service fails.
        Globals.WS_URL.URL = "http://localhost:9/service.asmx";
        click(code.getView().findViewById(R.id.btnContinue));
        // The latest dialog at this point is the progress dialog of the send, and the URL is
        // restored only after it closes.
        Dialog wait = ShadowDialog.getLatestDialog();
        waitUntil(() -> !wait.isShowing());
        Globals.WS_URL.URL = service;
        assertTrue(top() instanceof WithdrawalSummaryFragment);
        // No success message may appear, and the summary stays on top so the same amount and
        // password can be sent again.
        assertTrue(!texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("processed successfully"));

        // The retry reuses the fields left on the screen, so a new code dialog opens without
        // retyping.
        click(R.id.btnPay);
        WithdrawalVerificationFragment retry = shownDialog(WithdrawalVerificationFragment.class);
        ((EditText) retry.getView().findViewById(R.id.txt_accountnumber)).setText(Globals.OTP);
        click(retry.getView().findViewById(R.id.btnContinue));
        waitForTop(WithDrawalLiveAccountListFragment.class);
        // On success the app returns to the withdrawal account list and shows the success alert
        // over it.
        assertTrue(texts(waitForDialog().getWindow().getDecorView()).contains("Your request has been processed successfully"));

        click(R.id.imgbtn_back);
        waitForTop(WelcomeFragment.class);
        click(R.id.btnWithdrawalAccounts);
        waitForTop(WithDrawalLiveAccountListFragment.class);
        click(child(view(R.id.listview), 0).findViewById(R.id.btnMoreInfo));
        WithdrawalMoreInfoDialog info = shownDialog(WithdrawalMoreInfoDialog.class);
        assertEquals("SD10010001", shown(info.getView(), R.id.txtDocID));
        // A fresh list read after going home shows 13490.00, 2010 below the earlier 15500.
        assertEquals("13490.00", shown(info.getView(), R.id.txtDepositAmount));
    }
}
