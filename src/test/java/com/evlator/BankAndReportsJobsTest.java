/*
 * Runs user journeys through the full app on Robolectric: a customer adds bank details with a KYC
 * image and OTP, an invalid IFSC is refused, and an employee reads a report and logs out. Each
 * test logs in through AppDriver, taps and types on the top fragment, and waits on the main looper
 * for asynchronous answers from the BankService test server. Before each tap on a button that
 * ignores repeated taps, later() advances the clock by 2 s, past the 1.5 s debounce, or the tap
 * would be dropped. The last test checks requests recorded by the server and the HTML loaded into
 * the report WebView.
 */
package com.evlator;

import static com.evlator.AppDriver.app;
import static com.evlator.AppDriver.click;
import static com.evlator.AppDriver.later;
import static com.evlator.AppDriver.login;
import static com.evlator.AppDriver.text;
import static com.evlator.AppDriver.texts;
import static com.evlator.AppDriver.toast;
import static com.evlator.AppDriver.type;
import static com.evlator.AppDriver.view;
import static com.evlator.AppDriver.waitForDialog;
import static com.evlator.AppDriver.waitForTop;
import static com.evlator.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.evlator.POJO.Output.OTPOutput;
import com.evlator.fragments.AddBankDetailsFragment;
import com.evlator.fragments.AdminReportFragment;
import com.evlator.fragments.LoginFragment;
import com.evlator.fragments.WelcomeAdminFragment;
import com.evlator.fragments.WelcomeFragment;
import com.evlator.mafin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.Arrays;

import standin.BankService;

/** A customer adds NEFT bank details; an employee reads the admin reports. */
@RunWith(RobolectricTestRunner.class)
public class BankAndReportsJobsTest {

    /** The user allows what the screen asks for in the system's permission dialog. */
    private static void grantRequestedPermissions() {
        // Takes the permissions that the screen requested most recently, as the system dialog
        // would show them.
        ShadowActivity.PermissionsRequest asked = shadowOf(app).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A fresh int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested
        // permission is reported as allowed.
        int[] granted = new int[asked.requestedPermissions.length];
        app.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        AppDriver.idle();
    }

    /** Like a phone, the device has an app answering ACTION_IMAGE_CAPTURE (the image chooser shows its icon). */
    private static void installCameraApp() throws Exception {
        // The image source dialog builds its camera entry from an activity that answers the
        // capture intent, and that activity's icon, so both must be registered before Browse is
        // tapped.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        shadowOf(app.getPackageManager()).setApplicationIcon(camera.getPackageName(), new ColorDrawable());
    }

    @Test
    public void addBankDetailsWithGalleryKycAndOtpSendsBeneficiaryForApproval() throws Exception {
        login("anitha", "pass456");
        click(R.id.imgbtn_AddBank);
        AddBankDetailsFragment screen = waitForTop(AddBankDetailsFragment.class);
        // The bank screen requests permissions as it opens, and they must be granted before
        // browsing for an image.
        grantRequestedPermissions();
        type(R.id.edttxt_IFSCCode, "SBIN0001234");
        // The IFSC lookup answers off the main thread, so the test polls until the bank name fills
        // in, then checks the branch that came with it.
        waitUntil(() -> text(R.id.edttxt_BankName).equals("State Bank of India"));
        assertEquals("Kochi Main", text(R.id.edttxt_BankBranchName));
        type(R.id.edttxt_BankAccountNumber, "50100099887766");
        ((Spinner) view(R.id.spnr_AccountType)).setSelection(1);
        click(R.id.chkTerms);

        installCameraApp();
        later();
        click(R.id.btn_Browse);
        // The Gallery button sits in the image source dialog, so the test waits for that dialog to
        // show first.
        click(waitForDialog().findViewById(R.id.btn_Gallery));
        File png = new File(app.getFilesDir(), "kyc.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery request goes out wrapped in a chooser, and the result is delivered against
        // that same intent.
        Intent chooser = shadowOf(app).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The result points at the PNG written just above, which the app loads and shows in the
        // KYC view.
        shadowOf(app).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        AppDriver.idle();
        assertEquals(View.VISIBLE, view(R.id.img_KYC).getVisibility());
        // The user retakes the KYC with the camera, which saves a JPEG photo where the app asked.
        later();
        click(R.id.btn_Browse);
        click(waitForDialog().findViewById(R.id.btn_Camera));
        // The camera is told to save at this path, so the test writes a JPEG there even though the
        // name ends in .png.
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "_0000.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera's reply carries no data, so the app must read back the file it named.
        shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        AppDriver.idle();
        assertEquals(View.VISIBLE, view(R.id.img_KYC).getVisibility());
        // What is sent is the image the app compressed, not the raw photo file.
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // Expected upload: the photo decoded and re-encoded as PNG at quality 100. Its byte count
        // must match DOCUMENT_BYTES in the request.
        MediaStore.Images.Media.getBitmap(app.getContentResolver(), Uri.fromFile(photo)).compress(Bitmap.CompressFormat.PNG, 100, sent);

        later();
        click(R.id.btn_OTP);
        // The OTP request is asynchronous; the toast confirms the answer arrived before the code
        // dialog is used.
        waitUntil(() -> "OTP Successfully sent to your Mobile Number".equals(toast()));
        Dialog code = waitForDialog();
        // The SMS text; the app keeps the answer holding it to check the code typed.
        OTPOutput sms = ReflectionHelpers.getField(screen, "otpOutput");
        assertEquals("Your Maafin OTP is " + sms.getOtp(), sms.getSmsOut());
        ((EditText) code.findViewById(R.id.edttxt_otp)).setText(String.valueOf(sms.getOtp()));
        click(code.findViewById(R.id.btn_submit));

        // ProgressDialog extends AlertDialog, so the first check skips the spinner and waits for
        // the result alert itself.
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog success = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(success.getWindow().getDecorView()).contains("Your NEFT details successfully sent for approval"));
        // Exactly one NEFT request must be recorded; a repeated submit would make two.
        String[] requests = BankService.neftRequests();
        assertEquals(1, requests.length);
        for (String field : Arrays.asList("CUSTID=10010000000002", "MOBILE=9123456780", "IFSC=SBIN0001234",
                "ACCOUNT=50100099887766", "ACCOUNT_TYPE=SB", "STATUS=PENDING", "DOCUMENT_BYTES=" + sent.size()))
            assertTrue(requests[0], requests[0].contains(field));
        // Confirming the alert returns to the customer home screen.
        click(success.getButton(AlertDialog.BUTTON_POSITIVE));
        waitForTop(WelcomeFragment.class);
    }

    @Test
    public void invalidIfscCodeIsRefused() {
        login("anitha", "pass456");
        click(R.id.imgbtn_AddBank);
        waitForTop(AddBankDetailsFragment.class);
        // This code differs from the accepted format only in its fifth character. It is refused at
        // once with a toast and the field is cleared, so no wait is needed.
        type(R.id.edttxt_IFSCCode, "SBIN1001234");
        assertEquals("Enter Valid IFSC Code", toast());
        assertEquals("", text(R.id.edttxt_IFSCCode));
        // This code is well formed but unknown, so rejection comes asynchronously from the lookup,
        // and the bank name stays empty.
        type(R.id.edttxt_IFSCCode, "SBIN0009999");
        waitUntil(() -> "Invalid IFSC Code".equals(toast()));
        assertEquals("", text(R.id.edttxt_BankName));
    }

    @Test
    public void employeeReadsReportOfChosenDayAndLogsOut() {
        // AppDriver.start is used here because login() waits for the customer home screen, not the
        // admin one.
        AppDriver.start();
        type(R.id.edttxt_username, "emp01");
        type(R.id.edttxt_password, "emp123");
        click(R.id.btn_login);
        waitForTop(WelcomeAdminFragment.class);
        assertEquals("Welcome  Suresh Menon", text(R.id.txtUsername));
        ListView reports = view(R.id.listview);
        // The list adapter holds two reports, and each row renders only its title.
        assertEquals(2, reports.getAdapter().getCount());
        assertEquals("Daily Collection Report\n", texts(reports.getAdapter().getView(0, null, reports)));
        assertEquals("Branch Loan Summary\n", texts(reports.getAdapter().getView(1, null, reports)));

        // Opening the first report loads its HTML into the WebView through loadData, which is why
        // the test reads getLastLoadData.
        reports.performItemClick(reports.getAdapter().getView(0, null, reports), 0, 0);
        waitForTop(AdminReportFragment.class);
        WebView page = view(R.id.knetwebview);
        waitUntil(() -> shadowOf(page).getLastLoadData() != null);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("<td>SD10010001</td><td>Anil Kumar</td><td>Cash deposit at branch</td>"));
        later();
        click(R.id.txtsearchbox);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date picker takes zero-based months, so the month from LocalDate is lowered by one;
        // for example, March is passed as 2.
        LocalDate day = LocalDate.now().minusDays(60);
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
        later();
        click(R.id.btn_search);
        // Search reloads the page asynchronously; the test waits until the chosen day's account
        // appears.
        waitUntil(() -> shadowOf(page).getLastLoadData().data.contains("GL100101"));
        String html = shadowOf(page).getLastLoadData().data;
        // The chosen day has one entry, so the count is 1 and the total equals that entry's
        // amount.
        assertTrue(html, html.contains("<h3>Daily Collection Report</h3>") && html.contains("<td>Anil Kumar</td><td>Cash payment</td><td>6035.62</td>")
                && html.contains("Entries: 1 &middot; Total: Rs. 6035.62"));

        click(R.id.imgbtn_back);
        waitForTop(WelcomeAdminFragment.class);
        later();
        // Logout needs a fresh debounce window after the Back tap, and then it returns to the
        // login screen.
        click(R.id.imgbtn_Logout);
        waitForTop(LoginFragment.class);
    }
}
