/*
 * Drives the app end to end under Robolectric through the static AppDriver helpers to test online
 * gold-loan inventory jobs. It covers listing inventories and their items, opening a pawn ticket
 * after a mobile number and code, and re-pledging an inventory into a new loan, which either
 * credits the customer the surplus or sends a shortfall to the payment gateway. It also covers the
 * interest calculator of a scheme. Each test logs in, then moves between screens by clicking views
 * by id and waiting for a fragment class to reach the top of the stack. The private helpers read
 * expandable-list group titles, dialog fields and the dialog fragment tagged "Dialog", and a code
 * is accepted only when it equals Globals.SMSCode.
 */
package com.evlator;

import static com.evlator.AppDriver.child;
import static com.evlator.AppDriver.click;
import static com.evlator.AppDriver.fetch;
import static com.evlator.AppDriver.text;
import static com.evlator.AppDriver.texts;
import static com.evlator.AppDriver.toast;
import static com.evlator.AppDriver.type;
import static com.evlator.AppDriver.view;
import static com.evlator.AppDriver.waitForDialog;
import static com.evlator.AppDriver.waitForTop;
import static com.evlator.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evlator.dialogs.CustomerAccountInfoDialogFragment;
import com.evlator.dialogs.InventoryMoreInfoDialog;
import com.evlator.dialogs.OGLVerificationDialog;
import com.evlator.dialogs.SchemeMoreInfoDialog;
import com.evlator.fragments.AvailableSchemeListFragment;
import com.evlator.fragments.DownloadInventoryPawnTicketFragment;
import com.evlator.fragments.GoldLoanLiveAccountListFragment;
import com.evlator.fragments.InterestCalculationFragment;
import com.evlator.fragments.InventoryItemDetailsFragment;
import com.evlator.fragments.InventoryItemListFragment;
import com.evlator.fragments.InventoryListFragment;
import com.evlator.fragments.InventorySummaryFragment;
import com.evlator.fragments.PaymentGatewayFragment;
import com.evlator.fragments.RePledgeClosingInfoFragment;
import com.evlator.fragments.WelcomeFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Online gold loan jobs: inventories and items, pawn ticket, re-pledge (and its shortfall payment), interest calculator. */
@RunWith(RobolectricTestRunner.class)
public class InventoryJobsTest {

    /** Anil Kumar: INV1001 on GL100103 (gold worth more than the settlement) and INV1002 on GL100104 (worth less). */
    static final String CUSTOMER = "10010000000001", PASSWORD = "pass123";

    @Test
    public void inventoryListShowsDetailsAndItems() {
        AppDriver.login(CUSTOMER, PASSWORD);
        click(R.id.btnGoldLoan);
        waitForTop(InventoryListFragment.class);
        // groups reads each group header of the expandable list in adapter order, so the reports
        // screen must list exactly these two inventories and in this order.
        assertEquals(List.of("INV1001", "INV1002"), groups());

        // child 0 is the first inventory's row; its More Info button shows InventoryMoreInfoDialog
        // under the fragment tag "Dialog", which the next line checks.
        click(child(view(R.id.listview), 0).findViewById(R.id.btnMoreInfo));
        Dialog info = waitForDialog();
        assertTrue(AppDriver.app.getSupportFragmentManager().findFragmentByTag("Dialog") instanceof InventoryMoreInfoDialog);
        String shown = texts(info.getWindow().getDecorView());
        // The checks run on the collected text of the whole dialog, so only substrings are
        // asserted: the inventory number, its pledge number and an amount formatted with two
        // decimals.
        assertTrue(shown, shown.contains("INV1001") && shown.contains("GL100103") && shown.contains("40.00"));
        assertEquals("MKL1-Z", ((TextView) info.findViewById(R.id.txtSCHEME_NM)).getText().toString());
        click(info.findViewById(R.id.btnCancel));
        // Cancel must dismiss the dialog, not just hide its content.
        assertFalse(info.isShowing());

        // The same row's Item Info button replaces the inventory list with that inventory's item
        // list.
        click(child(view(R.id.listview), 0).findViewById(R.id.btnItemInfo));
        waitForTop(InventoryItemListFragment.class);
        ListView items = view(R.id.listview);
        assertEquals(2, items.getAdapter().getCount());
        assertEquals("Bangle\n", texts(items.getAdapter().getView(1, null, items)));
        // Position 1 selects the second item, the bangle, whose row text was checked just above;
        // the details screen opens from this click.
        items.performItemClick(null, 1, 2);
        waitForTop(InventoryItemDetailsFragment.class);
        assertEquals("Bangle", ((TextView) view(R.id.txtITEMNAME)).getText().toString());
        assertEquals("Wastage", ((TextView) view(R.id.txtDEDUCTION_NAME)).getText().toString());
        assertEquals("15.50", ((TextView) view(R.id.txtNETWEIGHT)).getText().toString());
        assertEquals("Plain", ((TextView) view(R.id.edtREMARKS)).getText().toString());
    }

    @Test
    public void pawnTicketOpensAfterMobileNumberAndCode() throws Exception {
        AppDriver.login(CUSTOMER, PASSWORD);
        click(R.id.btnReports);
        waitForTop(DownloadInventoryPawnTicketFragment.class);
        assertEquals(List.of("INV1001", "INV1002"), groups());

        // A wrong code closes the code dialog without opening anything; the user asks again.
        Dialog code = askCode(true);
        // An empty code is rejected with a toast while the dialog stays open, so the same dialog
        // then takes the wrong code.
        setText(code, R.id.edttxt_mobOTP, "");
        click(code.findViewById(R.id.btn_submitOTP));
        assertEquals("Please enter the OTP", toast());
        setText(code, R.id.edttxt_mobOTP, "000000");
        click(code.findViewById(R.id.btn_submitOTP));
        assertEquals("Invalid OTP. Please try again.", toast());
        // A wrong code dismisses the code dialog, and no activity is started, so no ticket is
        // opened.
        assertFalse(code.isShowing());
        assertNull(shadowOf(AppDriver.app).getNextStartedActivity());

        // The second request skips the short number, because its validation was already covered.
        code = askCode(false);
        setText(code, R.id.edttxt_mobOTP, Globals.SMSCode);
        click(code.findViewById(R.id.btn_submitOTP));
        assertEquals("OTP verified successfully", toast());
        // On success the ticket is handed to an ACTION_VIEW intent whose URL carries the customer
        // ID and the second inventory's pledge number.
        Intent browser = shadowOf(AppDriver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String url = browser.getData().toString();
        assertEquals("http://localhost:18089/pawnticket?CustID=" + CUSTOMER + "&Pledge=GL100104", url);
        // fetch loads that URL over HTTP, so the served page itself is checked for the pledge
        // number, the customer's name and an item.
        String page = fetch(url);
        assertTrue(page, page.contains("Pledge No: <b>GL100104</b>") && page.contains("Anil Kumar") && page.contains("Ring"));
    }

    @Test
    public void rePledgeOpensNewLoanAndPaysTheDifference() {
        AppDriver.login(CUSTOMER, PASSWORD);
        // openScheme(0, ...) takes the first inventory, expects its pledge GL100103, and opens the
        // first scheme's screen.
        openScheme(0, "GL100103", 0);
        assertEquals("192000.00", ((TextView) view(R.id.txtLoanAmount)).getText().toString());
        click(R.id.btnpay);
        waitForTop(InventorySummaryFragment.class);
        // The settlement is what closing the old loan costs, and any new loan amount above it is
        // paid to the customer.
        assertEquals("Rs. 130652.06", ((TextView) view(R.id.txtSettlementAmount)).getText().toString());

        // Rs. 347.94 to the customer is below the bank's NEFT limit (Rs. 1000).
        type(R.id.edtAmount, "131000");
        click(R.id.chkTerms);
        click(R.id.btnpay);
        // A dialog states the net payment 131000 − 130652.06 = 347.94, and its text is polled
        // because it appears asynchronously.
        waitUntil(() -> texts(waitForDialog().getWindow().getDecorView()).contains("Net Payment is : Rs. 347.94/-."));
        click(((AlertDialog) waitForDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        type(R.id.edtAmount, "150000");
        // The label follows the typed amount at once: 150000 − 130652.06 = 19347.94.
        assertEquals("Net Payment To Customer : Rs. 19347.94", ((TextView) view(R.id.lblNetPayAmount)).getText().toString());
        click(R.id.btnpay);
        // verification() returns null until the tagged verification dialog is showing, so polling
        // it waits for the dialog to open.
        waitUntil(() -> verification() != null);
        OGLVerificationDialog verify = verification();
        // A wrong value in txt_accountnumber is refused with a toast, and the dialog stays open
        // for the right code.
        verify.txt_accountnumber.setText("000000");
        click(verify.getDialog().findViewById(R.id.btnContinue));
        assertEquals("Please check your verification code", toast());
        verify.txt_accountnumber.setText(Globals.SMSCode);
        click(verify.getDialog().findViewById(R.id.btnContinue));

        waitForTop(WelcomeFragment.class);
        String done = "";
        // The success message may sit in any shown dialog, so the text of every dialog Robolectric
        // recorded is joined before the check.
        for (Dialog d : ShadowDialog.getShownDialogs())
            done += texts(d.getWindow().getDecorView());
        assertTrue(done, done.contains("Success") && done.contains("Your new loan GL100501 of Rs. 150000.00 is sanctioned. Rs. 19347.94 will be credited to A/c 30012345678"));
        click(R.id.btnDeposit);
        waitForTop(GoldLoanLiveAccountListFragment.class);
        // The live loan list now lacks GL100103, which the re-pledge closed, and includes the new
        // GL100501.
        assertEquals(List.of("GL100101", "GL100102", "GL100104", "GL100501"), groups());
    }

    @Test
    public void rePledgeShortfallGoesToPaymentGateway() throws Exception {
        AppDriver.login(CUSTOMER, PASSWORD);
        // The second inventory's gold is worth less than its settlement, so the first scheme's
        // maximum loan sets the amount.
        openScheme(1, "GL100104", 0);
        click(R.id.btnpay);
        waitForTop(InventorySummaryFragment.class);
        assertEquals("Rs. 5950.68", ((TextView) view(R.id.txt_MaxLoanAmount)).getText().toString());

        type(R.id.edtAmount, "5950.68");
        click(R.id.chkTerms);
        click(R.id.btnpay);
        // Instead of a net-payment dialog, the payment panel appears, which is polled because it
        // is shown asynchronously.
        waitUntil(() -> view(R.id.ll_PaymentView).getVisibility() == View.VISIBLE);
        assertEquals("Rs. 14.16", ((TextView) view(R.id.txtTranCharge)).getText().toString());
        // The total is the entered amount plus the transaction charge: 5950.68 + 14.16 = 5964.84.
        assertEquals("Rs. 5964.84", ((TextView) view(R.id.txtTotalPayment)).getText().toString());

        click(R.id.btn_AccountInfo);
        Dialog account = waitForDialog();
        assertTrue(AppDriver.app.getSupportFragmentManager().findFragmentByTag("Dialog") instanceof CustomerAccountInfoDialogFragment);
        String shown = texts(account.getWindow().getDecorView());
        // The account dialog shows the customer's account number and branch code from the service
        // data.
        assertTrue(shown, shown.contains("30012345678") && shown.contains("SBIN0001234"));
        click(account.findViewById(R.id.btnCancel));

        // The password check is case sensitive, so the upper-cased password is refused before any
        // gateway page opens.
        type(R.id.edtPaswd, PASSWORD.toUpperCase());
        click(R.id.btnPay);
        assertEquals("Invalid password", AppDriver.toast());
        type(R.id.edtPaswd, PASSWORD);
        click(R.id.btnPay);
        waitForTop(PaymentGatewayFragment.class);
        String url = shadowOf((WebView) view(R.id.knetwebview)).getLastLoadedUrl();
        // The gateway URL starts with a reference prefixed PG and carries the re-pledge flag,
        // inventory, settlement amount, scheme, phone and gateway number as query parameters.
        assertTrue(url, url.startsWith("http://localhost:18089/pg?ref=PG")
                && url.contains("&CLANDREPL=Y&inv_id=INV1002&Settle_Amt=51550.68&scheme=MKL1-Z&phone=9876543210&GATEWAY=3"));
        String page = fetch(url);
        // The fetched gateway page shows the pledge, the amount and an UNPAID status, since no
        // payment was made.
        assertTrue(page, page.contains("GL100104") && page.contains("Amount Rs. 5950.68") && page.contains("Status: UNPAID"));
    }

    /** Anitha's PAN is on file, so the bank answers "updated" to the PAN check. */
    @Test
    public void rePledgeAmountIsCheckedBeforeVerification() {
        AppDriver.login("anitha", "pass456");
        openScheme(1, "GL100203", 0);
        click(R.id.btnpay);
        waitForTop(InventorySummaryFragment.class);
        // A lone "." yields a zero net payment, and submitting it is refused before any request.
        type(R.id.edtAmount, ".");
        assertEquals("Net Payment To Customer : Rs. 0.00", text(R.id.lblNetPayAmount));
        click(R.id.chkTerms);
        click(R.id.btnpay);
        assertEquals("Enter Valid Amount", toast());

        type(R.id.edtAmount, "90000");
        click(R.id.btnpay);
        // The limit message arrives after the service answers, so the toast is polled, and no
        // verification dialog may open.
        waitUntil(() -> "Amount should be less than or equal to Rs.48000.00".equals(toast()));
        assertNull(verification());

        // The PAN check cannot reach the bank: its failure is shown; the user asks again.
        String url = Globals.WS_URL.URL;
        // The service URL is saved and then pointed at port 9, where no service runs, so the PAN
        // check fails to connect.
        Globals.WS_URL.URL = "http://localhost:9/service.asmx";
        type(R.id.edtAmount, "40000");
        click(R.id.btnpay);
        // ProgressDialog is itself an AlertDialog, so the wait excludes it to catch the error
        // dialog that replaces the progress dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        // The URL is restored before the retry so that the next request reaches the service.
        Globals.WS_URL.URL = url;
        String shown = texts(waitForDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("ConnectException"));
        // With the service reachable, 40000, which is within the 48000.00 limit, passes the PAN
        // check, and the verification dialog opens.
        click(R.id.btnpay);
        waitUntil(() -> verification() != null);
    }

    @Test
    public void interestCalculatorUsesTheSchemeSlabs() {
        AppDriver.login(CUSTOMER, PASSWORD);
        // The first inventory again, but scheme index 1 opens the second scheme's screen.
        openScheme(0, "GL100103", 1);
        click(R.id.btninterestdetails);
        waitForTop(InterestCalculationFragment.class);
        ListView slabs = view(R.id.listview);
        // Four rows means one header row plus three slab rows.
        assertEquals(4, slabs.getAdapter().getCount());
        assertEquals("Days From\nDays To\nInterest Rate\n", texts(slabs.getAdapter().getView(0, null, slabs)));
        assertEquals("1\n90\n15.00\n", texts(slabs.getAdapter().getView(1, null, slabs)));

        // Empty, oversized and zero amounts are each refused by a toast before any calculation.
        click(R.id.btnpay);
        assertEquals("Enter amount to check", toast());
        type(R.id.edtPledgeAmount, "99999999999");
        click(R.id.btnpay);
        assertEquals("Enter valid amount", toast());
        type(R.id.edtPledgeAmount, "0");
        click(R.id.btnpay);
        assertEquals("Enter valid amount", toast());

        type(R.id.edtPledgeAmount, "10000");
        // A return date 45 days ahead falls in the first slab of 1 to 90 days.
        LocalDate back = LocalDate.now().plusDays(45);
        click(R.id.edtPayRtnDate);
        DatePickerDialog picker = (DatePickerDialog) waitForDialog();
        // DatePicker months are zero-based while LocalDate months run from 1, hence the − 1.
        picker.updateDate(back.getYear(), back.getMonthValue() - 1, back.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(R.id.btnpay);
        TextView interest = view(R.id.txtINTEREST_RATE);
        // The result view is only made visible once the interest is computed, so its visibility is
        // polled.
        waitUntil(() -> interest.getVisibility() == View.VISIBLE);
        // 10000 x 15% (slab 1-90 days) x 45 / 365
        assertEquals("Interest : Rs. 184.93", interest.getText().toString());
    }

    /** Reports tile -> inventory's RePledge -> purpose and terms -> scheme list -> the scheme's screen. */
    private static void openScheme(int inventory, String pledge, int scheme) {
        click(R.id.btnReports);
        waitForTop(DownloadInventoryPawnTicketFragment.class);
        // The row's btnpayNow button opens the re-pledge closing screen for that inventory.
        click(child(view(R.id.listview), inventory).findViewById(R.id.btnpayNow));
        waitForTop(RePledgeClosingInfoFragment.class);
        assertEquals(pledge, ((TextView) view(R.id.txtLoanNumber)).getText().toString());
        ((Spinner) view(R.id.spnrLoanPurpose)).setSelection(13);
        // Position 13 of the purpose spinner is selected just above, and the terms box must be
        // ticked before Proceed moves on.
        click(R.id.chkTerms);
        click(R.id.btnProceed);
        waitForTop(AvailableSchemeListFragment.class);
        assertEquals(List.of("MKL1-Z", "GL-STD"), groups());
        // SchemeMoreInfoDialog is awaited as the top of the stack, the same way as the screens.
        click(child(view(R.id.listview), scheme).findViewById(R.id.btnMoreInfo));
        waitForTop(SchemeMoreInfoDialog.class);
    }

    /** Pawn ticket of the second inventory: mobile number dialog (a short number first), then the code dialog. */
    private static Dialog askCode(boolean shortNumberFirst) {
        // Row 1 is the second inventory, so every code request in the pawn-ticket test concerns
        // pledge GL100104.
        click(child(view(R.id.listview), 1).findViewById(R.id.btn_PawnTicket));
        Dialog mobile = waitForDialog();
        if (shortNumberFirst) {
            // A nine-digit number is refused with a toast, and the dialog stays open for the
            // corrected number.
            setText(mobile, R.id.edttxt_mobilenumber, "987654321");
            click(mobile.findViewById(R.id.btn_submitt));
            assertEquals("Please enter a valid 10-digit mobile number", toast());
            assertTrue(mobile.isShowing());
        }
        setText(mobile, R.id.edttxt_mobilenumber, "9876543210");
        click(mobile.findViewById(R.id.btn_submitt));
        // Sending the code is asynchronous, so the toast is polled before the code dialog is
        // fetched.
        waitUntil(() -> "OTP sent successfully.".equals(toast()));
        Dialog code = waitForDialog();
        assertTrue(code.findViewById(R.id.edttxt_mobOTP) != null);
        return code;
    }

    private static OGLVerificationDialog verification() {
        // The verification dialog is returned only when the fragment tagged "Dialog" is an
        // OGLVerificationDialog whose Dialog exists and is showing, otherwise null, which lets
        // callers poll it.
        Object f = AppDriver.app.getSupportFragmentManager().findFragmentByTag("Dialog");
        return f instanceof OGLVerificationDialog && ((DialogFragment) f).getDialog() != null
                && ((DialogFragment) f).getDialog().isShowing() ? (OGLVerificationDialog) f : null;
    }

    /**
     * Sets dialog text directly, for fields inside dialogs rather than in the top screen.
     */
    private static void setText(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private static List<String> groups() {
        ExpandableListView list = view(R.id.listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++)
            titles.add(texts(adapter.getGroupView(i, false, null, list)).trim());
        return titles;
    }
}
