/*
 * Drives the customer home screen: it sets the global user mode to customer, greets the first
 * customer record by name, and wires each tile and its matching image to open another screen. Some
 * tiles commit a fragment at once or open a chooser dialog. Fetch tiles show the shared
 * loadingDialog and run an AsyncTask that calls WSFetchformobileapp off the UI thread. Each task's
 * onPostExecute then checks the matching Globals.DataList list, committing the next fragment onto
 * AppContainer.FragmentStack when it has entries and showing an alert otherwise.
 */
package com.evlator.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.evlator.activities.AppContainer;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.baseclasses.BaseFragmentActivity;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import com.evlator.wshelpers.WSFetchformobileapp;

public class WelcomeFragment extends BaseFragment {
    private static String file_url = "";
    private ProgressDialog pDialog;

    public static final int progress_bar_type = 0;

    //Reference to this fragment
    WelcomeFragment self;

    /**
     * Shared by every fetch tile and all four tasks: a click dismisses any dialog still held here
     * before storing a new one, and the task started by that click dismisses whatever this field
     * holds when it finishes, so it must be assigned before execute is called.
     */
    ProgressDialog loadingDialog;
    //Declare the UI components of this class
    ImageButton logoutButton;
    ImageButton addBankButton;
    Button profileButton;
    Button goldLoanButton;
    Button depositButton;
    Button withdrawalButton;
    Button rateUsButton;
    Button shareButton;
    Button reportsButton;
    Button bulkPayButton;

    /**
     * Kept as fields rather than locals so the anonymous listeners can dismiss the dialog and, for
     * the report chooser, read its reportType after a choice.
     */
    GoldLoanAccountTypeSelectorDialog accountTypeDialog;
    ReportTypeSelectorDialog reportTypeDialog;


    //Declare the Image components for enabling hints for visually impaired users.
    ImageView goldLoanImage;
    ImageView depositImage;
    ImageView withdrawalImage;
    ImageView reportsImage;

    /**
     * Constructor
     */
    public WelcomeFragment() {
        // Runs on every construction, so creating this fragment switches the global mode to
        // customer before any view exists.
        Globals.UserMode = Globals.EmployeeMode.Customer;
    }

    /**
     * The onCreateView method is called when Fragment should create its View object hierarchy,
     * either dynamically or via XML layout inflation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Get reference to the view
        myBaseFragmentView = inflater.inflate(R.layout.welcomenew, container, false);

        //Filter touches while the window is obscured
        myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);

        //Get context
        context = getActivity();

        act = getActivity();

        imgbtn_slide = getLayoutObject(Globals.ImageButton.ImageButton, R.id.imgbtn_slide);
        // Toggles the activity's drawer according to its static open flag; any exception thrown
        // while toggling is shown as a toast with its text instead of propagating.
        imgbtn_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!BaseFragmentActivity.DrawerIsOpen) {
                        BaseFragmentActivity.mDrawerLayout.openDrawer(Gravity.LEFT);
                    } else {
                        BaseFragmentActivity.mDrawerLayout.closeDrawer(Gravity.LEFT);
                    }
                } catch (Exception ex) {
                    Utility.showToast(act, ex.toString());
                }
            }
        });

        logoutButton = getLayoutObject(Globals.ImageButton.ImageButton, R.id.imgbtn_Logout);
        /**
         * Onclick listener for the logout button.
         */
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the customer out first, then empties the shared fragment stack so the login
                // fragment is committed onto a stack with no earlier screens.
                Utility.CustomerLogOut(context);

                AppContainer.FragmentStack.clear();
                LoginFragment loginFragment = new LoginFragment();
                Bundle bundle = new Bundle();
                commitFragment(context, loginFragment, bundle, AppContainer.FragmentStack, false);
            }
        });

        addBankButton = getLayoutObject(Globals.ImageButton.ImageButton, R.id.imgbtn_AddBank);
        /**
         * Onclick listener for the addBank button.
         */
        addBankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the add-bank screen directly with an empty bundle; no fetch or loading
                // dialog is involved.
                AddBankDetailsFragment addBankDetailsFragment = new AddBankDetailsFragment();
                Bundle bundle = new Bundle();
                commitFragment(context, addBankDetailsFragment, bundle, AppContainer.FragmentStack, false);

            }
        });


        // Anonymous listeners and the inner AsyncTask classes call commitFragment through self; it
        // is set before the view is returned, so it is ready before any click can arrive.
        self = this;

        // Reads the first entry of Customer_info; an empty list throws IndexOutOfBoundsException
        // here, so a customer record must be loaded before this fragment is shown.
        getLayoutObject(Globals.TextView.TextView, R.id.txtUsername).setText("Welcome  " + Globals.DataList.Customer_info.get(0).getNAME());

        getLayoutObject(Globals.ScrollView.ScrollView, R.id.scrollview1);

        /**
         * Get reference to the button and add onclick listener
         */
        profileButton = getLayoutObject(Globals.Button.Button, R.id.btnProfile);
        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ProfileFragment profileFragment = new ProfileFragment();
                Bundle bundledata = new Bundle();
                // Profile opens at once with no fetch; the last argument is true here, as for
                // every fetched list and chooser result, while logout, add-bank and the user-ID
                // prompt pass false.
                self.commitFragment(context, profileFragment, bundledata, AppContainer.FragmentStack, true);
            }
        });

        /**
         * Get reference to the button and add onclick listener
         */
        goldLoanButton = getLayoutObject(Globals.Button.Button, R.id.btnGoldLoan);
        goldLoanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any earlier dialog is dismissed before a new one is shown and stored, so the
                // field always holds the dialog that the task started below will dismiss.
                if (loadingDialog != null) loadingDialog.dismiss();
                loadingDialog = ProgressDialog.show(context, "",
                        "Please Wait...");
                // Mode 0 makes getInventoryList open the inventory list when items come back; the
                // reports tile uses mode 1 for the pawn ticket download screen instead.
                new getInventoryList(0).execute("");

            }
        });


        /**
         * Get reference to the image and add onclick listener
         */
        goldLoanImage = getLayoutObject(Globals.ImageView.ImageView, R.id.imgGoldLoan);
        // The image repeats the gold loan button's action, so tapping either starts the same
        // fetch.
        goldLoanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (loadingDialog != null) loadingDialog.dismiss();
                loadingDialog = ProgressDialog.show(context, "",
                        "Please Wait...");
                new getInventoryList(0).execute("");
            }
        });

        /**
         * Get reference to the button and add onclick listener
         */
        depositButton = getLayoutObject(Globals.Button.Button, R.id.btnDeposit);
        depositButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (loadingDialog != null) loadingDialog.dismiss();
                loadingDialog = ProgressDialog.show(context, "",
                        "Please Wait...");
                // Mode 0 opens the live account list; the bulk pay tile runs the same fetch with
                // mode 1.
                new getLiveAccounts(0).execute("");
            }
        });

        /**
         * Get reference to the image and add onclick listener
         */
        depositImage = getLayoutObject(Globals.ImageView.ImageView, R.id.imgDeposit);
        depositImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (loadingDialog != null) loadingDialog.dismiss();
                loadingDialog = ProgressDialog.show(context, "",
                        "Please Wait...");
                new getLiveAccounts(0).execute("");
            }
        });

        /**
         * Get reference to the button and add onclick listener
         */
        withdrawalButton = getLayoutObject(Globals.Button.Button, R.id.btnWithdrawal);
        withdrawalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (loadingDialog != null) loadingDialog.dismiss();
                loadingDialog = ProgressDialog.show(context, "",
                        "Please Wait...");
                // getSettledAccounts takes no mode: a non-empty settled list always opens the
                // settled account list.
                new getSettledAccounts().execute("");
            }
        });

        /**
         * Get reference to the image and add onclick listener
         */
        withdrawalImage = getLayoutObject(Globals.ImageView.ImageView, R.id.imgWithdrawal);
        withdrawalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (loadingDialog != null) loadingDialog.dismiss();
                loadingDialog = ProgressDialog.show(context, "",
                        "Please Wait...");
                new getSettledAccounts().execute("");

            }
        });


        /**
         * Get reference to the button and add onclick listener
         */
        reportsButton = getLayoutObject(Globals.Button.Button, R.id.btnReports);
        reportsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (loadingDialog != null) loadingDialog.dismiss();
                loadingDialog = ProgressDialog.show(context, "",
                        "Please Wait...");
                // Mode 1 sends a non-empty inventory list to DownloadInventoryPawnTicketFragment
                // rather than the inventory list screen.
                new getInventoryList(1).execute("");
            }
        });

        /**
         * Get reference to the image and add onclick listener
         */
        reportsImage = getLayoutObject(Globals.ImageView.ImageView, R.id.imgReports);
        reportsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (loadingDialog != null) loadingDialog.dismiss();
                loadingDialog = ProgressDialog.show(context, "",
                        "Please Wait...");
                new getInventoryList(1).execute("");
            }
        });

        /**
         * Rate Us
         */
        rateUsButton = getLayoutObject(Globals.Button.Button, R.id.btnRateUs);
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the app's store listing by market URI; when no activity can handle it,
                    // startActivity throws and the catch shows a toast instead.
                    act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.evlator.mafin")));
                } catch (Exception ex) {
                    Utility.showToast(context, "No apps found for this operation");
                }
            }
        });

        /**
         * Share
         */
        shareButton = getLayoutObject(Globals.Button.Button, R.id.btnShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.shareMyApp(act);
            }
        });

        /**
         * Get reference to the button and add onclick listener
         */
        bulkPayButton = getLayoutObject(Globals.Button.Button, R.id.btnBulkPay);
        bulkPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (loadingDialog != null) loadingDialog.dismiss();
                loadingDialog = ProgressDialog.show(context, "",
                        "Please Wait...");
                // Mode 1 sends a non-empty live account list to BulkPayFragment rather than the
                // live account list screen.
                new getLiveAccounts(1).execute("");

            }
        });


        // The account-type chooser, the statements chooser and the deposit lists have a tile each.
        getLayoutObject(Globals.Button.Button, R.id.btnAccountSummary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the account category chooser directly; the categories picked there are
                // committed without any fetch.
                showAccountSummary(0);
            }
        });
        getLayoutObject(Globals.Button.Button, R.id.btnStatements).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the report chooser, which commits a transaction list for one entry of an
                // already loaded shared list.
                ShowReportChooser();
            }
        });
        getLayoutObject(Globals.Button.Button, R.id.btnDepositAccounts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null) loadingDialog.dismiss();
                loadingDialog = ProgressDialog.show(context, "", "Please Wait...");
                // The two deposit tiles share getDepositAccounts and differ only by mode, 0 here
                // and 1 for withdrawals.
                new getDepositAccounts(0).execute("");
            }
        });
        getLayoutObject(Globals.Button.Button, R.id.btnWithdrawalAccounts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null) loadingDialog.dismiss();
                loadingDialog = ProgressDialog.show(context, "", "Please Wait...");
                new getDepositAccounts(1).execute("");
            }
        });

        /** *
         * Check User Name Enabled
         */
        if (!Globals.DataList.Customer_info.get(0).isUsrIDEnabled()) {
            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();

            //Setting the title manually
            alertDialog.setTitle("Create User ID");
            alertDialog.setMessage("Now, you can create your own User ID to login");
            alertDialog.setIcon(R.drawable.ic_dialog_info);

            // Create commits CreateUserNameFragment and then dismisses the prompt; the Cancel
            // button below only dismisses it.
            alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "Create", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    CreateUserNameFragment createUserNameFragment = new CreateUserNameFragment();
                    Bundle bundle = new Bundle();
                    commitFragment(context, createUserNameFragment, bundle, AppContainer.FragmentStack, false);

                    alertDialog.dismiss();

                }
            });

            alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    alertDialog.dismiss();

                }
            });

            alertDialog.show();
        }

        return myBaseFragmentView;
    }


    /**
     * Show the report type chooser
     */

    private void ShowReportChooser() {

        // A fresh dialog is built on each call and stored in the field so onSaveClick can read its
        // reportType.
        reportTypeDialog = new ReportTypeSelectorDialog();
        reportTypeDialog.setOnClickListener(new ReportTypeSelectorDialog.OnClickListener() {
            // Cancel and close add no action of their own here.
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onCloseClick() {
            }

            /**
             * On Saving the values
             */
            @Override
            public void onSaveClick(int position, String value, int SerialNo) {

                //Findout fragment :
                int type = reportTypeDialog.reportType;
                BaseFragment fragment = null;

                // The type selects which shared list SerialNo indexes: for example type -10 with
                // SerialNo 2 opens DepositTransListFragment for Deposit_info.get(2). SerialNo must
                // be a valid index into that list; any other type leaves fragment null.
                switch (type) {
                    case -101://Settled
                        fragment = new SettelldTransListFragment(Globals.DataList.SettledAccounts_info.get(SerialNo));
                        break;
                    case -10://Deposit
                        fragment = new DepositTransListFragment(Globals.DataList.Deposit_info.get(SerialNo));
                        break;
                    case 7://Live account
                        fragment = new GoldLoanLiveAccountTransListFragment(Globals.DataList.LiveAccounts_info.get(SerialNo));
                        break;
                }

                // With no matching type nothing is committed, but the dialog is still dismissed
                // below.
                if (fragment != null) {
                    Bundle bundledata = new Bundle();
                    self.commitFragment(context, fragment, bundledata, AppContainer.FragmentStack, true);
                }

                reportTypeDialog.dismiss();
            }
        });
        // Shown through the activity's support fragment manager under the tag "Dialog", the same
        // tag the account chooser uses.
        reportTypeDialog.show(act.getSupportFragmentManager(), "Dialog");


    }

    /**
     * Show the gold loan account type chooser
     */
    private void showAccountSummary(int accountSelectType) {
        // Only the cancel and commit callbacks are handled; the commit callback passes a category
        // number from the dialog.
        accountTypeDialog = new GoldLoanAccountTypeSelectorDialog();

        accountTypeDialog.setOnClickListener(new GoldLoanAccountTypeSelectorDialog.OnClickListener() {
            @Override
            public void onCancelClick() {
                //Cancel
                accountTypeDialog.dismiss();
            }

            @Override
            public void onCommitFragment(int type) {

                BaseFragment fragment = null;

                // Types 1 to 4 open the running, settled, auctioned or inventory list straight
                // away with no fetch; any other type only dismisses the dialog.
                switch (type) {
                    case 1://Running Loans
                        fragment = new GoldLoanLiveAccountListFragment();

                        break;
                    case 2://Settled Accounts
                        fragment = new SettledAccountListFragment();

                        break;
                    case 3://Auctioned Accounts
                        fragment = new AuctionedAccountListFragment();

                        break;
                    case 4://Inventory
                        fragment = new InventoryListFragment();

                        break;
                }

                if (fragment != null) {
                    Bundle bundledata = new Bundle();
                    commitFragment(context, fragment, bundledata, AppContainer.FragmentStack, true);
                }

                // Dismissed after every commit attempt, including types that open nothing.
                accountTypeDialog.dismiss();
            }

        });
        accountTypeDialog.show(act.getSupportFragmentManager(), "Dialog");


    }

    /**
     * Inventory List.
     */
    private class getInventoryList extends AsyncTask<String, Void, Boolean> {

        /**
         * 0 opens the inventory list and any other value the pawn ticket download screen; set once
         * by the constructor.
         */
        int listMode = 0;

        public getInventoryList(int mode) {
            listMode = mode;
        }

        protected void onPreExecute() {
        }

        protected Boolean doInBackground(String... args) {
            boolean result = true;
            try {

                //get inventory list
                WSFetchformobileapp wsFetch = new WSFetchformobileapp(context);
                // Cleared before the fetch so the size check in onPostExecute cannot count items
                // kept from an earlier fetch.
                Globals.DataList.Inventory_info.clear();
                result = wsFetch.getInventoryList(Globals.DataList.Customer_info.get(0).getCUSTID(), 4);

            } catch (Exception ex) {
                result = true;
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread after the fetch and dismisses the dialog stored by the tile
            // click, which every click that starts this task assigns first.
            loadingDialog.dismiss();

            String errorTitle = "";
            String errorMessage = "";
            BaseFragment fragment;

            // The outcome rests only on whether the shared inventory list has entries after the
            // fetch, so an empty result and a failed fetch reach the same branch.
            if (Globals.DataList.Inventory_info.size() > 0) {

                if (listMode == 0)//Inventory List
                {
                    fragment = new InventoryListFragment();
                } else//Download Pawn Ticket
                {
                    fragment = new DownloadInventoryPawnTicketFragment();
                }
                Bundle bundledata = new Bundle();
                self.commitFragment(context, fragment, bundledata, AppContainer.FragmentStack, true);
            } else {
                // Connectivity is checked only after an empty result, to tell an offline device
                // apart from a fetch that returned nothing; the offline texts come from string
                // resources.
                if (!Utility.HaveInternetConnection(context)) {
                    errorTitle = Utility.getStringVal(context, R.string.noconnection);
                    errorMessage = Utility.getStringVal(context, R.string.noconnectionmsg);
                } else {
                    errorTitle = "No data found";
                    // The last recorded exception message is appended on a new line, so an empty
                    // message leaves only the fixed text.
                    errorMessage = "No inventory found or data fetching failed " + "\n" + Globals.ExceptionInfo.ExMessage;
                }
                Utility.showAlertDialog(context, errorTitle, errorMessage, R.drawable.ic_dialog_alert, false, false, 0);
            }


        }
    }


    /**
     * Settled Accounts.
     */
    private class getSettledAccounts extends AsyncTask<String, Void, Boolean> {

        protected void onPreExecute() {
        }

        protected Boolean doInBackground(String... args) {
            try {
                //get settled loans
                WSFetchformobileapp wsFetch = new WSFetchformobileapp(context);
                // Any exception from the fetch is caught and ignored and true is returned, so
                // onPostExecute relies on SettledAccounts_info alone.
                wsFetch.getSettledAccounts(Globals.DataList.Customer_info.get(0).getCUSTID());

            } catch (Exception ex) {

            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Boolean result) {

            String errorTitle = "";
            String errorMessage = "";

            // Unlike the other tasks, this one dismisses the loading dialog only after the
            // fragment is committed or the alert is shown.
            if (Globals.DataList.SettledAccounts_info.size() > 0) {
                SettledAccountListFragment NextFragment = new SettledAccountListFragment();
                Bundle bundledata = new Bundle();
                self.commitFragment(context, NextFragment, bundledata, AppContainer.FragmentStack, true);
            } else {
                if (!Utility.HaveInternetConnection(context)) {
                    errorTitle = Utility.getStringVal(context, R.string.noconnection);
                    errorMessage = Utility.getStringVal(context, R.string.noconnectionmsg);
                } else {
                    errorTitle = "Empty";
                    errorMessage = "No Settled Account";
                }
                Utility.showAlertDialog(context, errorTitle, errorMessage, R.drawable.ic_dialog_alert, false, false, 0);
            }

            //Closing the dialog  box
            loadingDialog.dismiss();

        }
    }

    /**
     * Live Accounts.
     */
    private class getLiveAccounts extends AsyncTask<String, Void, Boolean> {


        int listMode = 0;

        public getLiveAccounts(int mode) {
            listMode = mode;
        }

        protected void onPreExecute() {
        }

        protected Boolean doInBackground(String... args) {
            try {

                WSFetchformobileapp fwsFetch = new WSFetchformobileapp(context);
                // The customer id and the fixed value 7 are passed; 7 is also the report type that
                // reads LiveAccounts_info in the report chooser.
                fwsFetch.getLiveAccounts(Globals.DataList.Customer_info.get(0).getCUSTID(), 7);
            } catch (Exception ex) {

            }

            return true;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Boolean result) {
            loadingDialog.dismiss();

            String errorTitle = "";
            String errorMessage = "";
            BaseFragment fragment;

            // Mode 0 shows the live account list and any other mode BulkPayFragment, both only
            // when the list has entries.
            if (Globals.DataList.LiveAccounts_info.size() > 0) {

                if (listMode == 0)//show Live Account List
                {
                    fragment = new GoldLoanLiveAccountListFragment();

                } else//Bulk Pay
                {
                    fragment = new BulkPayFragment();
                }

                Bundle bundledata = new Bundle();
                self.commitFragment(context, fragment, bundledata, AppContainer.FragmentStack, true);

            } else {

                if (!Utility.HaveInternetConnection(context)) {
                    errorTitle = Utility.getStringVal(context, R.string.noconnection);
                    errorMessage = Utility.getStringVal(context, R.string.noconnectionmsg);
                } else {
                    // When connected but empty, title and message hinge on ExMessage: "success" in
                    // any case gives "No data found" with a fixed message, "Timeout" gives "Data
                    // Fetching Failed" with "Timeout" as the message, and a blank value gives that
                    // title with a blank message. ExMessage must not be null, as trim is called on
                    // it.
                    errorTitle = (Globals.ExceptionInfo.ExMessage.trim().length() > 0) && Globals.ExceptionInfo.ExMessage.equalsIgnoreCase("Success") ? "No data found" : "Data Fetching Failed";
                    errorMessage = (Globals.ExceptionInfo.ExMessage.trim().length() > 0) && Globals.ExceptionInfo.ExMessage.equalsIgnoreCase("Success") ? "No live account or data fetching failed" : Globals.ExceptionInfo.ExMessage;
                }

                Utility.showAlertDialog(context, errorTitle, errorMessage, R.drawable.ic_dialog_alert, false, false, 0);
            }


        }
    }

    /**
     * Deposit accounts: listMode 0 fetches the deposits to pay into and opens their list, any
     * other value fetches the withdrawable deposits and opens the withdrawal list.
     */
    private class getDepositAccounts extends AsyncTask<String, Void, Boolean> {

        int listMode = 0;

        public getDepositAccounts(int mode) {
            listMode = mode;
        }

        protected Boolean doInBackground(String... args) {
            try {
                WSFetchformobileapp wsFetch = new WSFetchformobileapp(context);
                String custId = Globals.DataList.Customer_info.get(0).getCUSTID();
                // Mode 0 asks for deposit accounts with the value -10, the same type the report
                // chooser uses for Deposit_info; any other mode fetches withdrawal accounts, and
                // an exception returns false.
                return listMode == 0 ? wsFetch.getDepositAccounts(custId, -10) : wsFetch.getWithdrawalAccounts(custId);
            } catch (Exception ex) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            loadingDialog.dismiss();
            // The list checked follows the mode, so mode 1 with an empty Withdrawal_info shows an
            // alert even if Deposit_info has entries; the returned flag plays no part.
            int count = listMode == 0 ? Globals.DataList.Deposit_info.size() : Globals.DataList.Withdrawal_info.size();
            if (count > 0) {
                BaseFragment fragment = listMode == 0 ? new DepositLiveAccountListFragment() : new WithDrawalLiveAccountListFragment();
                self.commitFragment(context, fragment, new Bundle(), AppContainer.FragmentStack, true);
            } else if (!Utility.HaveInternetConnection(context)) {
                Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection),
                        Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false, 0);
            } else {
                // Connected but empty: the last exception message is appended to the fixed text on
                // its own line.
                Utility.showAlertDialog(context, "No data found", "No deposit account or data fetching failed " + "\n" + Globals.ExceptionInfo.ExMessage, R.drawable.ic_dialog_alert, false, false, 0);
            }
        }
    }

}
