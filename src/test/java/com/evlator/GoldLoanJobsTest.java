/*
 * Runs a gold-loan customer through the app's loan screens under Robolectric, using the AppDriver
 * helpers to tap, type and wait. The tests cover live, settled and auctioned loan lists, item
 * details, single and bulk payment up to the gateway, refusals for bad amounts or missing charge
 * slabs, and statements. Most tests start at home, which logs in and declines the user-ID offer.
 * openSummaryOfSecondLoan and statementNotFound build on home, and gatewayPage checks and fetches
 * the gateway URL the app loads. dialogWith, groups and rows read what is on screen by building
 * adapter views or scanning shown dialogs. One test swaps Globals.WS_URL.URL for an unreachable
 * address and restores it in a finally block.
 */
package com.evlator;

import static com.evlator.AppDriver.child;
import static com.evlator.AppDriver.click;
import static com.evlator.AppDriver.fetch;
import static com.evlator.AppDriver.later;
import static com.evlator.AppDriver.text;
import static com.evlator.AppDriver.texts;
import static com.evlator.AppDriver.type;
import static com.evlator.AppDriver.view;
import static com.evlator.AppDriver.waitForTop;
import static com.evlator.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evlator.fragments.AuctionedAccountListFragment;
import com.evlator.fragments.BulkPayCartSummaryFragment;
import com.evlator.fragments.BulkPayFragment;
import com.evlator.fragments.GoldLoanCartSummaryFragment;
import com.evlator.fragments.GoldLoanItemDetailsFragment;
import com.evlator.fragments.GoldLoanItemListFragment;
import com.evlator.fragments.GoldLoanLiveAccountListFragment;
import com.evlator.fragments.GoldLoanLiveAccountTransListFragment;
import com.evlator.fragments.GoldLoanSummaryFragment;
import com.evlator.fragments.InventoryListFragment;
import com.evlator.fragments.PaymentGatewayFragment;
import com.evlator.fragments.SettelldItemListFragment;
import com.evlator.fragments.SettelldTransListFragment;
import com.evlator.fragments.SettledAccountListFragment;
import com.evlator.fragments.SettledItemDetailsFragment;
import com.evlator.fragments.WelcomeFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Gold loans of a customer with live, settled and auctioned loans: lists, paying and statements. */
@RunWith(RobolectricTestRunner.class)
public class GoldLoanJobsTest {

    @Test
    public void liveLoansShowMoreInfoAndItems() {
        home();
        click(R.id.btnDeposit);
        waitForTop(GoldLoanLiveAccountListFragment.class);
        ExpandableListView list = view(R.id.listview);
        // groups builds each group view from the adapter, so the four loan numbers come in adapter
        // order.
        assertEquals(List.of("GL100101", "GL100102", "GL100103", "GL100104"), groups(list));

        click(child(list, 0).findViewById(R.id.btnMoreInfo));
        Dialog info = dialogWith(R.id.txtLOAN_NUMBER);
        // The (?s) flag lets .* cross line breaks, so the regex checks that the values appear in
        // this order anywhere in the dialog's text.
        assertTrue(texts(info.getWindow().getDecorView()).matches("(?s).*GL100101.*Rs\\. 50000\\.00.*Kochi Main.*MKL1-Z.*"));
        later();
        click(info.findViewById(R.id.btnCancel));
        // Cancel must close the dialog, not just hide its content.
        assertFalse(info.isShowing());

        click(child(list, 1).findViewById(R.id.btnItemInfo));
        waitForTop(GoldLoanItemListFragment.class);
        ListView items = view(R.id.listview);
        assertEquals(List.of("Bangle", "Earring"), rows(items, R.id.txtItemName));
        // Position 1 of the item list is Earring, so the details screen shows the second item of
        // GL100102.
        items.performItemClick(null, 1, 2);
        waitForTop(GoldLoanItemDetailsFragment.class);
        assertEquals("GL100102", text(R.id.txtLOAN_NUMBER));
        assertEquals("Earring", text(R.id.txtITEM_NAME));
        assertEquals("5.40", text(R.id.txtNET_WT));
    }

    @Test
    public void payOneLoanOpensTheGatewayUnpaid() {
        openSummaryOfSecondLoan();
        // The total payable is the interest less the waiver: 554.79 - 120.00 = 434.79.
        assertEquals("Rs. 554.79", text(R.id.txtInterstCharges));
        assertEquals("Rs. 120.00", text(R.id.txtWavierAmt));
        assertEquals("Rs. 434.79", text(R.id.txtTotalPaybleAmt));
        assertEquals("Rs. 30579.79", text(R.id.txtBalanceAmount));

        type(R.id.edtPayAmount, "2000");
        later();
        click(R.id.btn_AddToCart);
        waitForTop(GoldLoanCartSummaryFragment.class);
        // Before a mode is chosen the cart shows a charge of 14.16, and picking debit card changes
        // it to 11.80, so the total is 2000 + 11.80 = 2011.80.
        assertEquals("Rs. 14.16", text(R.id.txtTranCharge));
        click(R.id.radio_DebitCard);
        assertEquals("Rs. 11.80", text(R.id.txtTranCharge));
        assertEquals("Rs. 2011.80", text(R.id.txtTotalPayment));

        later();
        click(R.id.btnPay);
        // Gateway "1" must appear as the GATEWAY parameter of the URL the WebView loaded.
        String page = gatewayPage("1");
        // The order holds the 2000.00 typed for GL100102 and the debit-card charge, and it is
        // still unpaid.
        assertTrue(page, page.contains("GL100102</td><td>2000.00"));
        assertTrue(page, page.contains("Debit Card via PayU"));
        assertTrue(page, page.contains("Amount Rs. 2000.00 + charges Rs. 11.80"));
        assertTrue(page, page.contains("Status: UNPAID"));
    }

    @Test
    public void payingMoreThanTheSettlementIsRefused() {
        openSummaryOfSecondLoan();
        type(R.id.edtPayAmount, "50000");
        later();
        click(R.id.btn_AddToCart);
        // 50000 is above the loan's settlement amount, so the cart is refused and the summary
        // stays on top.
        assertEquals("Pay amount must be less than settlement amount", AppDriver.toast());
        assertTrue(AppDriver.top() instanceof GoldLoanSummaryFragment);
    }

    @Test
    public void bulkPayTwoLoansOpensTheGateway() {
        home();
        click(R.id.btnBulkPay);
        waitForTop(BulkPayFragment.class);
        ListView list = view(R.id.listview);
        List<View> rows = new ArrayList<>();
        // Builds every row from the adapter once and keeps the views, so later taps land on the
        // same row objects whose state the screen updates.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(list.getAdapter().getView(i, null, list));
        // The pay area shows only after loading ends, so the interest figure is read after that.
        waitUntil(() -> view(R.id.llPayWrapper).getVisibility() == View.VISIBLE);
        // Parsing and reformatting to two decimals makes the check independent of how the row
        // prints its double.
        assertEquals("932.06", String.format("%.2f", Double.parseDouble(
                ((TextView) rows.get(0).findViewById(R.id.txtIntrestAmount)).getText().toString())));

        later();
        click(R.id.btnPay);
        // Pay with nothing selected is refused with a toast and does not open the cart.
        assertEquals("Select any loan number to pay", AppDriver.toast());
        // Rows 0 and 2 are GL100101 and GL100103, as the gateway page confirms below.
        click(rows.get(0).findViewById(R.id.btn_Select));
        click(rows.get(2).findViewById(R.id.btn_Select));
        later();
        click(R.id.btnPay);
        waitForTop(BulkPayCartSummaryFragment.class);
        // The selected total is the sum of the two amounts sent to the gateway: 1035.62 + 11835.62
        // = 12871.24.
        assertEquals("Rs. 12871.24", text(R.id.txt_SelectedTotalAmount));
        assertEquals("Rs. 14.16", text(R.id.txtTranCharge));

        click(R.id.btnPay);
        // The bulk cart goes to gateway "3", shown on the page as Net Banking via Razorpay.
        String page = gatewayPage("3");
        assertTrue(page, page.contains("GL100101</td><td>1035.62"));
        assertTrue(page, page.contains("GL100103</td><td>11835.62"));
        assertTrue(page, page.contains("Net Banking via Razorpay"));
        assertTrue(page, page.contains("Status: UNPAID"));
    }

    @Test
    public void bulkPayRowsWhoseBalanceFailsStopLoading() {
        home();
        String url = Globals.WS_URL.URL;
        // The network goes down once the live loans have come, as the bulk pay screen is built.
        AppDriver.app.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle state) {
                if (f instanceof BulkPayFragment)
                    Globals.WS_URL.URL = "http://localhost:9/service.asmx";
            }
        }, false);
        try {
            click(R.id.btnBulkPay);
            waitForTop(BulkPayFragment.class);
            ListView list = view(R.id.listview);
            View row = list.getAdapter().getView(0, null, list);
            waitUntil(() -> view(R.id.llPayWrapper).getVisibility() == View.VISIBLE);
            // A row whose balance call fails hides its spinner and disables its select button, so
            // the failed loan cannot be paid.
            assertEquals(View.INVISIBLE, row.findViewById(R.id.pgsbar_loading).getVisibility());
            assertFalse(row.findViewById(R.id.btn_Select).isEnabled());
            assertTrue(AppDriver.toast(), AppDriver.toast().contains("Connect"));
        } finally {
            // Globals is static, so the working URL must come back even if an assertion fails, or
            // later tests in the same JVM would fail to reach the service.
            Globals.WS_URL.URL = url;
        }
    }

    @Test
    public void bulkPayCartBeyondEveryGatewaySlabIsRefused() {
        // Logs in as a different customer, whose only selectable loan gives a cart larger than any
        // gateway slab covers.
        AppDriver.login("ravi", "pass789");
        click(R.id.btnBulkPay);
        waitForTop(BulkPayFragment.class);
        ListView list = view(R.id.listview);
        View row = list.getAdapter().getView(0, null, list);
        waitUntil(() -> view(R.id.llPayWrapper).getVisibility() == View.VISIBLE);
        click(row.findViewById(R.id.btn_Select));
        later();
        click(R.id.btnPay);
        waitForTop(BulkPayCartSummaryFragment.class);
        // No slab matches, so the charge is 0.00, the total equals the selected amount, and Pay
        // asks for a payment mode instead of opening the gateway.
        assertEquals("Rs. 0.00", text(R.id.txtTranCharge));
        assertEquals(text(R.id.txt_SelectedTotalAmount), text(R.id.txtTotalPayment));
        click(R.id.btnPay);
        assertEquals("Select Payment Mode", AppDriver.toast());
        assertTrue(AppDriver.top() instanceof BulkPayCartSummaryFragment);
    }

    @Test
    public void settledLoansShowMoreInfoAndItems() {
        home();
        click(R.id.btnWithdrawal);
        waitForTop(SettledAccountListFragment.class);
        ExpandableListView list = view(R.id.listview);
        assertEquals(List.of("GL100090", "GL100091"), groups(list));
        View child = child(list, 1);
        // A settled loan has no Pay Now button: it is GONE, not just disabled.
        assertEquals(View.GONE, child.findViewById(R.id.btnpayNow).getVisibility());

        click(child.findViewById(R.id.btnMoreInfo));
        Dialog info = dialogWith(R.id.txtLOAN_NUMBER);
        assertTrue(texts(info.getWindow().getDecorView()).matches("(?s).*GL100091.*Rs\\. 12000\\.00.*MKL1-Z.*"));
        click(info.findViewById(R.id.btnCancel));

        click(child.findViewById(R.id.btnItemInfo));
        waitForTop(SettelldItemListFragment.class);
        ListView items = view(R.id.listview);
        assertEquals(List.of("Pendant"), rows(items, R.id.txtItemName));
        // The settled loan has a single item, so position 0 opens the Pendant details.
        items.performItemClick(null, 0, 1);
        waitForTop(SettledItemDetailsFragment.class);
        assertEquals("GL100091", text(R.id.txtLOAN_NUMBER));
        assertEquals("2.70", text(R.id.txtNET_WT));
    }

    @Test
    public void accountTypeChooserOpensEachListAndAuctionedLoans() {
        home();
        // Each call returns home first if needed, so the four buttons of the chooser are tried in
        // turn from the same starting screen.
        chooseAccountType(R.id.btnLiveAccounts, GoldLoanLiveAccountListFragment.class);
        chooseAccountType(R.id.btnSettled, SettledAccountListFragment.class);
        chooseAccountType(R.id.btnOGL, InventoryListFragment.class);
        chooseAccountType(R.id.btnAuction, AuctionedAccountListFragment.class);
        ListView list = view(R.id.listview);
        // The auctioned list shows its loan numbers in the txtBranchName field.
        assertEquals(List.of("GL100080", "GL100081"), rows(list, R.id.txtBranchName));

        click(list.getAdapter().getView(1, null, list).findViewById(R.id.btnMoreInfo));
        Dialog info = dialogWith(R.id.txtLOAN_NUMBER);
        assertTrue(texts(info.getWindow().getDecorView()).matches("(?s).*GL100081.*Rs\\. 9000\\.00.*"));
    }

    @Test
    public void statementsOfAGoldLoanAndASettledLoan() {
        home();
        click(R.id.btnStatements);
        Dialog chooser = dialogWith(R.id.btnContinue);
        ListView loans = chooser.findViewById(R.id.listview);
        waitUntil(() -> loans.getAdapter() != null);
        assertEquals(List.of("GL100101", "GL100102", "GL100103", "GL100104"), rows(loans, R.id.txtMemberItem));
        // Row 1 of the live-loan chooser is GL100102, and its statement title must show that
        // number.
        loans.performItemClick(loans.getAdapter().getView(1, null, loans), 1, 2);
        click(chooser.findViewById(R.id.btnContinue));
        waitForTop(GoldLoanLiveAccountTransListFragment.class);
        assertEquals("GL100102", text(R.id.txt_Name));
        ExpandableListView trans = view(R.id.listview);
        waitUntil(() -> trans.getExpandableListAdapter() != null);
        // Tapping the first transaction row opens its detail dialog, which must name the disbursal
        // of 30000.00.
        click(child(trans, 0));
        Dialog info = dialogWith(R.id.txtTRANS_ID);
        assertTrue(texts(info.getWindow().getDecorView()).matches("(?s).*GL100102.*Loan disbursed.*30000\\.00.*"));
        click(info.findViewById(R.id.btnCancel));

        AppDriver.app.onBackPressed();
        waitForTop(WelcomeFragment.class);
        click(R.id.btnStatements);
        Dialog settledChooser = dialogWith(R.id.btnContinue);
        ListView accounts = settledChooser.findViewById(R.id.listview);
        waitUntil(() -> accounts.getAdapter() != null);
        // Switching the radio to Settled replaces the adapter, so the wait looks for exactly the
        // two settled loans.
        click(settledChooser.findViewById(R.id.radio_Settled));
        waitUntil(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() == 2);
        assertEquals(List.of("GL100090", "GL100091"), rows(accounts, R.id.txtMemberItem));
        accounts.performItemClick(accounts.getAdapter().getView(1, null, accounts), 1, 2);
        click(settledChooser.findViewById(R.id.btnContinue));
        waitForTop(SettelldTransListFragment.class);
        assertEquals("GL100091", text(R.id.txt_Name));
        ExpandableListView settled = view(R.id.listview);
        waitUntil(() -> settled.getExpandableListAdapter() != null);
        assertEquals(3, settled.getExpandableListAdapter().getGroupCount());
        // The settled loan's statement has three groups, and the last one is the cash settlement.
        assertTrue(texts(child(settled, 2)).contains("Loan settled (cash)"));
    }

    @Test
    public void payModeWithoutAChargeSlabForTheAmountIsRefused() {
        openSummaryOfSecondLoan();
        type(R.id.edtPayAmount, "5000.005");
        later();
        click(R.id.btn_AddToCart);
        waitForTop(GoldLoanCartSummaryFragment.class);
        assertEquals("Rs. 14.16", text(R.id.txtTranCharge));
        // The debit card slabs end at 5000.00 and start again at 5000.01.
        click(R.id.radio_DebitCard);
        // The amount is shown rounded to 5000.01, which no debit-card slab covers, so the charge
        // falls to 0.00 and the total equals the amount.
        assertEquals("Rs. 0.00", text(R.id.txtTranCharge));
        assertEquals("Rs. 5000.01", text(R.id.txtTotalPayment));
        later();
        click(R.id.btnPay);
        // With no charge found, Pay asks for a payment mode and the cart stays on top.
        assertEquals("Select Payment Mode", AppDriver.toast());
        assertTrue(AppDriver.top() instanceof GoldLoanCartSummaryFragment);
    }

    @Test
    public void loanWhoseRebateCoversTheInterestWaitsForThePayAmount() {
        AppDriver.login("anitha", "pass456");
        click(R.id.btnDeposit);
        waitForTop(GoldLoanLiveAccountListFragment.class);
        click(child(view(R.id.listview), 1).findViewById(R.id.btnpayNow));
        GoldLoanSummaryFragment summary = waitForTop(GoldLoanSummaryFragment.class);
        TextView payable = summary.getView().findViewById(R.id.txtTotalPaybleAmt);
        // The payable figure loads after the screen shows, so the wait keeps the checks below from
        // running against an empty summary.
        waitUntil(() -> payable.getText().length() > 0);
        // Even when the rebate covers the interest, the pay field stays enabled and the summary
        // stays on top, waiting for an amount.
        assertTrue(AppDriver.top() == summary && view(R.id.edtPayAmount).isEnabled());

        type(R.id.edtPayAmount, "1000");
        later();
        click(R.id.btn_AddToCart);
        waitForTop(GoldLoanCartSummaryFragment.class);
        // Paying 1000 gives a total 14.16 higher, the same charge the default mode adds elsewhere.
        assertEquals("Rs. 1014.16", text(R.id.txtTotalPayment));
    }

    @Test
    public void statementWithNoRowOfTheLoanIsNotFound() {
        home();
        // The bank files the rows of GL100104 and of GL100090 under earlier pledge numbers.
        statementNotFound(false, 3);
        // Each call ends at home with its alert dismissed, so the second call can open the chooser
        // again.
        statementNotFound(true, 0);
    }

    @Test
    public void withdrawalTileOpensTheSettledLoansAsItsButtonDoes() {
        home();
        // The withdrawal tile on the home screen must open the same settled-loan list as the
        // withdrawal button.
        click(R.id.imgWithdrawal);
        waitForTop(SettledAccountListFragment.class);
    }

    // ---- steps ----

    /** Logs in as the customer with gold loans and declines the "Create User ID" offer. */
    private static void home() {
        AppDriver.login("10010000000001", "pass123");
        // android.R.id.button2 is the view id of an AlertDialog's negative button, so this waits
        // for the offer dialog itself.
        Dialog offer = dialogWith(android.R.id.button2);
        ((AlertDialog) offer).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The AppDriver idle call runs after the offer is declined, so the home screen is settled
        // before the first tap.
        AppDriver.idle();
    }

    /** Live loans, Pay Now on the second one, and its summary once the balance has loaded. */
    private static void openSummaryOfSecondLoan() {
        home();
        click(R.id.imgDeposit);
        waitForTop(GoldLoanLiveAccountListFragment.class);
        click(child(view(R.id.listview), 1).findViewById(R.id.btnpayNow));
        waitForTop(GoldLoanSummaryFragment.class);
        // The screen appears before its data, so the wait requires both the loan number and a
        // non-empty payable amount.
        waitUntil(() -> text(R.id.txtLoanNumber).equals("GL100102") && text(R.id.txtTotalPaybleAmt).length() > 0);
    }

    /** Loan Accounts tile, then one button of the chooser; comes back home with Back. */
    private static void chooseAccountType(int button, Class<? extends androidx.fragment.app.Fragment> screen) {
        // Leaves any list screen with Back first, because the Loan Accounts tile is on the home
        // screen.
        if (!(AppDriver.top() instanceof WelcomeFragment)) {
            AppDriver.app.onBackPressed();
            waitForTop(WelcomeFragment.class);
        }
        click(R.id.btnAccountSummary);
        // dialogWith finds the chooser by the very button to be pressed, so the click goes to the
        // chooser that holds it.
        click(dialogWith(button).findViewById(button));
        waitForTop(screen);
    }

    /** Statements tile, one loan of the chooser: its screen says "not found" and goes back home. */
    private static void statementNotFound(boolean settled, int row) {
        click(R.id.btnStatements);
        Dialog chooser = dialogWith(R.id.btnContinue);
        ListView loans = chooser.findViewById(R.id.listview);
        waitUntil(() -> loans.getAdapter() != null);
        if (settled) {
            click(chooser.findViewById(R.id.radio_Settled));
            // The settled list must finish replacing the live one before a row index is used, or
            // the wrong loan would be chosen.
            waitUntil(() -> loans.getAdapter() != null && loans.getAdapter().getCount() == 2);
        }
        // The item id passed is row + 1, the same pattern the other statement taps use.
        loans.performItemClick(loans.getAdapter().getView(row, null, loans), row, row + 1);
        click(chooser.findViewById(R.id.btnContinue));
        // A loan with no statement rows sends the app back home and shows an alert there, which is
        // read as the latest dialog.
        waitForTop(WelcomeFragment.class);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing() && texts(alert.getWindow().getDecorView()).contains("Statement is not found for this loan"));
        alert.dismiss();
    }

    /** The gateway page the WebView was sent to, as the stand-in's gateway serves it. */
    private static String gatewayPage(String gateway) {
        waitForTop(PaymentGatewayFragment.class);
        String url = shadowOf((WebView) view(R.id.knetwebview)).getLastLoadedUrl();
        // The regex escapes the ?, requires digits after ref=PG and ties GATEWAY to the given id,
        // so the check fails if the wrong gateway is chosen.
        assertTrue(url, url.matches("http://localhost:18089/pg\\?ref=PG\\d+&GATEWAY=" + gateway));
        return fetch(url);
    }

    // ---- reading the screen ----

    /** The newest showing dialog that holds the view. */
    private static Dialog dialogWith(int id) {
        // A one-element array lets the lambda store its result, since lambdas may only capture
        // effectively final locals.
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            // Every shown dialog is scanned, and a later match overwrites an earlier one, so the
            // last matching dialog in shown order is returned.
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && d.findViewById(id) != null)
                    found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    private static List<String> groups(ExpandableListView list) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int g = 0; g < a.getGroupCount(); g++)
            out.add(((TextView) a.getGroupView(g, false, null, list).findViewById(R.id.listTitle)).getText().toString());
        return out;
    }

    private static List<String> rows(ListView list, int textId) {
        ListAdapter a = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++)
            out.add(((TextView) a.getView(i, null, list).findViewById(textId)).getText().toString());
        return out;
    }
}
