/*
 * Screen for registering a customer's bank account for NEFT: it checks the IFSC code, account
 * number and account type, attaches a KYC image, confirms with an OTP and submits everything to
 * the server. Typing a valid 11-character IFSC code looks up the bank and branch names. Tapping
 * OTP runs a chain of calls: getCustomerAddress gets the mobile number, getOTP sends the code,
 * showDialog checks what the user types, and getNeftBankGeneration submits the form. The steps
 * share state through fields: progressDialog stays open across the chain, otpOutput holds the
 * expected OTP, bankDocument holds the Base64 image, and Globals.customerMobileNo holds the mobile
 * number. Browsing for a KYC image hides the OTP button, and only a successful image read shows it
 * again.
 */
package com.evlator.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.evlator.Network.AES.AESEncryption;
import com.evlator.Network.GetDataService;
import com.evlator.Network.RetrofitClientInstance;
import com.evlator.POJO.Input.CustomerBankBranchDataInput;
import com.evlator.POJO.Input.CustomerIdInput;
import com.evlator.POJO.Input.GeneralOtpInput;
import com.evlator.POJO.Input.NeftBankGenerationInput;
import com.evlator.POJO.Output.CustomerAddressOutput;
import com.evlator.POJO.Output.CustomerBankBranchDataOutput;
import com.evlator.POJO.Output.CustomerEnquiryOutput;
import com.evlator.POJO.Output.OTPOutput;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses myBaseFragmentView, context and act inherited from BaseFragment; onCreateView assigns them
 * before any other method here reads them.
 */
public class AddBankDetailsFragment extends BaseFragment {
    EditText ifscCodeField;
    EditText branchNameField;
    EditText accountNumberField;
    EditText bankNameField;
    EditText passwordField;
    Button backButton, browseButton, otpButton;
    TextView customerIdLabel, termsLinkView;
    Spinner accountTypeSpinner;
    ImageView kycImageView;

    private String mParam1;
    private String mParam2;
    /**
     * Last OTP response from getOTP; showDialog compares the typed code against its getOtp()
     * value, so showDialog is only reached after this is set.
     */
    OTPOutput otpOutput;
    /**
     * Server value for the chosen account type, set by validateForm from the values array at the
     * spinner's selected position and sent by getNeftBankGeneration.
     */
    String accountType;
    private String userChoosenTask;
    /**
     * Content URI of the last gallery pick, kept after ReadImageFromGallery decodes it.
     */
    public Uri selectedImageUri;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private ProgressDialog mDialog;
    /**
     * Copies of the form fields taken by validateForm; getNeftBankGeneration sends these copies,
     * not the current contents of the fields.
     */
    String accountNumber, branchName, ifscCode;
    /**
     * Shared progress dialog: each step that starts a request shows it, and every end branch of
     * the request chain dismisses it, whether it succeeds, fails or finds no network.
     */
    ProgressDialog progressDialog;
    /**
     * Shared by the OTP and Browse buttons, so a tap on either within 1000 ms of the last accepted
     * tap on either is ignored.
     */
    private long mLastClickTime = 0;
    /**
     * Working values for the IFSC focus check: the first four characters and the character at
     * index 4 of the entered code.
     */
    private char fifthChar;
    private String upToNCharacters, txt_ifsccode;

    /**
     * Base64 of the attached KYC image; an empty or blank value means nothing is attached, which
     * blocks the OTP step. It is cleared after every server reply to the submission.
     */
    String bankDocument = "";
    CheckBox termsCheckBox;

    public AddBankDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Standard fragment factory: it stores both strings in the arguments Bundle so they survive
     * re-creation, and onCreate reads them back.
     */
    public static AddBankDetailsFragment newInstance(String param1, String param2) {
        AddBankDetailsFragment fragment = new AddBankDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myBaseFragmentView = inflater.inflate(R.layout.fragment_add_bank_details, container, false);
        // With touch filtering on, Android discards touches that arrive while another visible
        // window covers this one.
        myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
        // context and act must be set before init, because setHeader and the permission check use
        // the activity.
        context = getActivity();
        act = getActivity();

        // init runs before clickListener because the listeners are attached to views that init
        // looks up.
        init(myBaseFragmentView);
        clickListener(myBaseFragmentView);
        return myBaseFragmentView;
    }

    private void init(View viewInst) {
        setHeader(act, myBaseFragmentView, AddBankDetailsFragment.this, "Add Bank Details", true, false);
        backButton = (Button) viewInst.findViewById(R.id.imgbtn_back);
        backButton.setVisibility(View.VISIBLE);
        customerIdLabel = viewInst.findViewById(R.id.lbl_CustomerID);
        ifscCodeField = viewInst.findViewById(R.id.edttxt_IFSCCode);
        branchNameField = viewInst.findViewById(R.id.edttxt_BankBranchName);
        accountNumberField = viewInst.findViewById(R.id.edttxt_BankAccountNumber);
        bankNameField = viewInst.findViewById(R.id.edttxt_BankName);
        passwordField = viewInst.findViewById(R.id.edttxt_password);
        // The password field and OTP button start hidden; in this screen only
        // onImageChooserSaveClick makes the OTP button visible.
        passwordField.setVisibility(View.GONE);
        // Asks for the camera and storage permissions as soon as the view is built, before the
        // user tries to capture an image.
        isStoragePermissionGranted();
        otpButton = (Button) viewInst.findViewById(R.id.btn_OTP);
        otpButton.setVisibility(View.GONE);
        otpButton.setFilterTouchesWhenObscured(true);
        kycImageView = (ImageView) viewInst.findViewById(R.id.img_KYC);
        browseButton = (Button) viewInst.findViewById(R.id.btn_Browse);
        browseButton.setFilterTouchesWhenObscured(true);
        accountTypeSpinner = viewInst.findViewById(R.id.spnr_AccountType);

        // Expects Globals.DataList.Customer_info to hold at least one entry; the first entry's
        // customer ID is shown here and reused in every request below.
        customerIdLabel.setText(Globals.DataList.Customer_info.get(0).getCUSTID());
        termsCheckBox = (CheckBox) myBaseFragmentView.findViewById(R.id.chkTerms);
        termsLinkView = (TextView) myBaseFragmentView.findViewById(R.id.txtTermsView);
    }

    private void clickListener(View viewInst) {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackPressed();
            }
        });

        termsLinkView.setFilterTouchesWhenObscured(true);
        termsLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when the base-class guard isReadyToPerformClick reports false, so
                // no viewer is launched for that tap.
                if (!isReadyToPerformClick())
                    return;
                // Opens the terms URL from a string resource with ACTION_VIEW, so whatever app
                // handles the link shows it.
                Intent in = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(Utility.getStringVal(context, R.string.addbanktermsandconditionurl)));
                startActivity(in);
            }
        });

        ifscCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When validateIFSCCode clears the field after a bad code, this callback runs
                // again with an empty string; returning here stops that second pass from
                // validating and showing another toast.
                if (s.length() == 0)
                    return;
                // The lookup fires only at exactly 11 characters, so partial typing never shows
                // the invalid-code toast. For example, "ABCD0123456" passes the pattern and
                // triggers a branch lookup, while "ABCD1123456" is cleared with a toast.
                if (s.length() == 11 && validateIFSCCode(s.toString())) {
                    String ifscCode = ifscCodeField.getText().toString();
                    // The progress dialog is shown here; getCustomerBankBranchDataDetails
                    // dismisses it on every path.
                    progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...");
                    getCustomerBankBranchDataDetails(ifscCode);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        otpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();

                // Checks run in order: form fields, then the terms box, then the attached KYC
                // image. Only when all pass does the request chain start at getCustomerAddress.
                if (validateForm()) {
                    if (termsCheckBox.isChecked()) {
                        if (bankDocument.trim().length() > 0) {
                            if (mDialog != null)
                                mDialog.dismiss();
                            progressDialog = ProgressDialog.show(context, "", "Please Wait...");
                            getCustomerAddress();
                        } else {
                            Utility.showToast(context, "Browse and attach your KYC");
                        }
                    } else {
                        Utility.showToast(context, "Accept Terms & Conditions");
                    }
                }
            }
        });

        browseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before the debounce check, so even an ignored tap hides the OTP button
                // until another image is read.
                otpButton.setVisibility(View.GONE);
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();

                // Browsing needs the same valid form and accepted terms as submitting, so an image
                // can only be attached to a form that already validates.
                if (validateForm()) {
                    if (termsCheckBox.isChecked()) {
                        selectImage();
                    } else {
                        Utility.showToast(context, "Accept Terms & Conditions");
                    }
                }
            }
        });

        ifscCodeField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs only when focus leaves the field. Any length other than 11, including an
                // empty field, clears the field and sets an error. charAt(4) is reached only at
                // length 11, so the index is always in range.
                if (!hasFocus) {
                    txt_ifsccode = ifscCodeField.getText().toString();
                    if (txt_ifsccode.length() == 11) {
                        upToNCharacters = txt_ifsccode.substring(0, Math.min(txt_ifsccode.length(), 4));
                        fifthChar = txt_ifsccode.charAt(4);
                        // Example: "1BCD0ABC123" fails here because its first four characters are
                        // not all letters; "ABCD1ABC123" passes this test but fails on the fifth
                        // character.
                        if (Pattern.matches("[a-zA-Z]+", upToNCharacters)) {
                            if (fifthChar == '0') {

                            } else {
                                Utility.showToast(context, "Fifth letter of IFSC code must be zero");
                                ifscCodeField.setText("");
                                ifscCodeField.setError("Fifth letter  must be zero");
                            }
                        } else {
                            Utility.showToast(context, "First 4 letter of IFSC CODE should be Alphabet");
                            ifscCodeField.setText("");
                            ifscCodeField.setError("First 4 letter of IFSC CODE should be Alphabet");
                        }

                    } else {
                        Utility.showToast(context, "The Length of IFSC CODE should be 11 ");
                        ifscCodeField.setText("");
                        ifscCodeField.setError("The Length of IFSC CODE should be 11 ");
                    }

                }
            }
        });
    }

    /**
     * Reads the three text fields into the shared copies first, so they are set even when
     * validation fails. It shows at most one toast for the first failing rule and returns true
     * only when every rule passes.
     */
    private boolean validateForm() {
        ifscCode = ifscCodeField.getText().toString();
        branchName = branchNameField.getText().toString();
        accountNumber = accountNumberField.getText().toString();

        if (ifscCode.trim().length() > 0) {
            // When the IFSC code fails, validateIFSCCode has already shown a toast and cleared the
            // field, so this method adds no message of its own.
            if (validateIFSCCode(ifscCode)) {
                if (accountNumber.trim().length() >= 0) {
                    // The account number must be at least 7 characters after trimming; "123456"
                    // fails and "1234567" passes. Digits are not checked here.
                    if (accountNumber.trim().length() >= 7) {
                        // Position 0 of the spinner counts as "no selection"; any later position
                        // maps to the entry at the same index in array_AccountTypesValues.
                        if (accountTypeSpinner.getSelectedItemPosition() > 0) {
                            accountType = Utility.getStringArrayVal(context, R.array.array_AccountTypesValues,
                                    accountTypeSpinner.getSelectedItemPosition());
                            return true;
                        } else {
                            Utility.showToast(context, "Select any account type");
                        }
                    } else {
                        Utility.showToast(context, "Enter Correct bank account number");
                    }
                } else {
                    Utility.showToast(context, "Enter your bank account number");
                }
            }
        } else {
            Utility.showToast(context, "Enter your bank IFSC code", ifscCodeField);
        }
        return false;
    }

    /**
     * Looks up the bank and branch for an IFSC code on the beneficiary Retrofit instance. On a
     * response code of 1 it fills the bank and branch fields; otherwise it shows the server
     * message. The caller must show progressDialog first, because every branch here dismisses it.
     */
    private void getCustomerBankBranchDataDetails(String Ifsccode) {
        if (Utility.HaveInternetConnection(getActivity())) {
            GetDataService getDataService = RetrofitClientInstance.getRetrofitInstanceBeneficiary().create(GetDataService.class);
            CustomerBankBranchDataInput customerBankBranchDataInput = new CustomerBankBranchDataInput();
            customerBankBranchDataInput.setIfscCode(Ifsccode);
            Call<CustomerBankBranchDataOutput> call = getDataService.getCustomerBankBranchDataDetails(customerBankBranchDataInput);
            call.enqueue(new Callback<CustomerBankBranchDataOutput>() {
                @Override
                public void onResponse(Call<CustomerBankBranchDataOutput> call, Response<CustomerBankBranchDataOutput> response) {
                    // Any HTTP error or empty body gets the generic internal-error toast. The
                    // server's own code field is checked only inside a parsed body.
                    if (response.isSuccessful() && response.body() != null) {
                        CustomerBankBranchDataOutput customerBankBranchDataOutput = response.body();
                        if (customerBankBranchDataOutput.getResponseStatus().getCode() == 1) {
                            bankNameField.setText(customerBankBranchDataOutput.getBankname());
                            branchNameField.setText(customerBankBranchDataOutput.getBranch());
                        } else {
                            Utility.showToast(getActivity(), customerBankBranchDataOutput.getResponseStatus().getMessage());
                        }
                    } else {
                        Utility.showToast(getActivity(), getResources().getString(R.string.internalerror));
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<CustomerBankBranchDataOutput> call, Throwable t) {
                    // A network failure shows the throwable's message when it has one, and the
                    // generic no-connection text otherwise.
                    Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection),
                            t.getMessage() != null ? t.getMessage() : Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false, 0);
                    progressDialog.dismiss();
                }
            });
        } else {
            // When no connection is detected, no request is made; the dialog is dismissed at once
            // so the spinner shown by the caller does not stay on screen.
            Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection),
                    Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false, 0);
            progressDialog.dismiss();
        }
    }

    /**
     * First step of the OTP chain. It sends the AES-encrypted customer ID and, on success, stores
     * the first address's mobile number in Globals.customerMobileNo, which getOTP and
     * getNeftBankGeneration both read.
     */
    private void getCustomerAddress() {
        if (Utility.HaveInternetConnection(context)) {
            GetDataService getDataService = RetrofitClientInstance.getRetrofitInstanceAndroid().create(GetDataService.class);
            CustomerIdInput customerAddressDetailsInput = new CustomerIdInput();
            customerAddressDetailsInput.setCustId(AESEncryption.getInstance().encrypt(Globals.DataList.Customer_info.get(0).getCUSTID()));
            Call<CustomerAddressOutput> call = getDataService.getCustomerAddres(customerAddressDetailsInput);
            call.enqueue(new Callback<CustomerAddressOutput>() {
                @Override
                public void onResponse(Call<CustomerAddressOutput> call, Response<CustomerAddressOutput> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        CustomerAddressOutput customerAddressOutput = response.body();
                        if (customerAddressOutput.getResponseStatus().getCode() == 1) {
                            Globals.customerMobileNo = customerAddressOutput.getAddress().get(0).getMobileno();
                            // the progress dialog is dismissed once the OTP request completes
                            getOTP();
                        } else {
                            // A non-success code or a failed response ends the chain here, so this
                            // step must dismiss the dialog itself.
                            Utility.showToast(context, customerAddressOutput.getResponseStatus().getMessage());
                            progressDialog.dismiss();
                        }
                    } else {
                        Utility.showToast(context, context.getResources().getString(R.string.internalerror));
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<CustomerAddressOutput> call, Throwable t) {
                    Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection),
                            t.getMessage() != null ? t.getMessage() : Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false, 0);
                    progressDialog.dismiss();
                }
            });
        } else {
            Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection),
                    Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false, 0);
            progressDialog.dismiss();
        }

    }

    /**
     * Asks the server to send an OTP SMS to the stored mobile number. The customer ID, mobile
     * number, message prefix and app/web flag are each AES-encrypted and trimmed, while the
     * post-message text goes as an empty plain string. On success it opens the entry dialog.
     */
    private void getOTP() {
        if (Utility.HaveInternetConnection(getActivity())) {
            GeneralOtpInput otpInput = new GeneralOtpInput();
            otpInput.setCustid(AESEncryption.getInstance().encrypt(Globals.DataList.Customer_info.get(0).getCUSTID()).trim());
            otpInput.setMobileNo(AESEncryption.getInstance().encrypt(Globals.customerMobileNo).trim());
            otpInput.setPresmscontent(AESEncryption.getInstance().encrypt("Your Maafin OTP is").trim());
            otpInput.setPostsmscontent("");
            otpInput.setStatusAppWeb(AESEncryption.getInstance().encrypt("2").trim());

            GetDataService getDataService = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
            Call<OTPOutput> call = getDataService.getOTPConfirm(otpInput);
            call.enqueue(new Callback<OTPOutput>() {
                @Override
                public void onResponse(Call<OTPOutput> call, Response<OTPOutput> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Kept in a field even when the code is not 1; showDialog is only opened
                        // on success, so a failed response is never used for a comparison.
                        otpOutput = response.body();

                        if (otpOutput.getResponseStatus().getCode() == 1) {
                            Utility.showToast(getActivity(), "OTP Successfully sent to your Mobile Number");
                            showDialog();
                        } else {
                            Utility.showToast(getActivity(), otpOutput.getErrMessage());
                        }
                    } else {
                        Utility.showToast(getActivity(), getResources().getString(R.string.internalerror));
                    }
                    // Dismissed after showDialog has been called, so the OTP dialog stays on
                    // screen while the progress dialog closes.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<OTPOutput> call, Throwable t) {
                    Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection),
                            t.getMessage() != null ? t.getMessage() : Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false, 0);
                    progressDialog.dismiss();
                }
            });
        } else {
            Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection),
                    Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false, 0);
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the OTP entry dialog, which cannot be closed by touching outside it. Only a matching
     * code moves on to getNeftBankGeneration; Cancel only dismisses the dialog, and the user can
     * tap OTP again to restart the chain.
     */
    private void showDialog() {
        androidx.appcompat.app.AlertDialog.Builder otpDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        final View otpLayout = getLayoutInflater().inflate(R.layout.otpverificationdialog, null);
        otpDialog.setView(otpLayout);

        final androidx.appcompat.app.AlertDialog dialog = otpDialog.create();
        dialog.setCanceledOnTouchOutside(false);

        final EditText otpField = (EditText) otpLayout.findViewById(R.id.edttxt_otp);
        Button submitButton = (Button) otpLayout.findViewById(R.id.btn_submit);
        Button cancelButton = (Button) otpLayout.findViewById(R.id.btn_cancel);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otpString = otpField.getText().toString();
                // An empty field asks for an OTP. A single character gets the "6 digit" message.
                // Two or more characters are parsed as a long and compared numerically.
                if (otpString == null || otpString.isEmpty()) {
                    Utility.showToast(getActivity(), "Please enter otp");
                } else if (otpString.length() > 1) {
                    long ackCodeLong = Long.parseLong(otpString);
                    // The comparison is numeric, so leading zeros are dropped. For example, typing
                    // "012345" parses to 12345 and matches an OTP value of 12345.
                    if (ackCodeLong == otpOutput.getOtp()) {
                        dialog.dismiss();
                        // A fresh progress dialog is shown because getOTP already dismissed the
                        // earlier one; getNeftBankGeneration dismisses this one on every path.
                        progressDialog = ProgressDialog.show(context, "", "Please Wait...");
                        getNeftBankGeneration();
                    } else {
                        Utility.showToast(getActivity(), "Please enter correct otp");
                    }
                } else {
                    Utility.showToast(getActivity(), "Please enter 6 digit otp");
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Final step: sends the validated form, customer details from the first Customer_info entry,
     * the mobile number and the Base64 KYC image in plain form. After any parsed reply it clears
     * the form and the attachment, so a failed submission must be entered again in full.
     */
    private void getNeftBankGeneration() {
        if (Utility.HaveInternetConnection(getActivity())) {
            NeftBankGenerationInput neftBankGenerationInput = new NeftBankGenerationInput();

            neftBankGenerationInput.setOperationStatus("1");
            neftBankGenerationInput.setAccountType(accountType);
            // The branch ID is turned into a String by concatenating it with an empty string.
            neftBankGenerationInput.setBranchID("" + (Globals.DataList.Customer_info.get(0).getBRANCH_ID()));
            neftBankGenerationInput.setCustomerID(Globals.DataList.Customer_info.get(0).getCUSTID());
            neftBankGenerationInput.setIfscCode(ifscCode);
            neftBankGenerationInput.setAccountNo(accountNumber);
            neftBankGenerationInput.setCustomerName(Globals.DataList.Customer_info.get(0).getNAME());
            neftBankGenerationInput.setBranchName(branchName);
            neftBankGenerationInput.setMobileNo(Globals.customerMobileNo);
            neftBankGenerationInput.setAttachmentType("1234");
            neftBankGenerationInput.setIBankDocument(bankDocument);
            neftBankGenerationInput.setStatusAppWeb("2");

            GetDataService getDataService = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
            Call<CustomerEnquiryOutput> call = getDataService.getNeftBankGeneration(neftBankGenerationInput);
            call.enqueue(new Callback<CustomerEnquiryOutput>() {
                @Override
                public void onResponse(Call<CustomerEnquiryOutput> call, Response<CustomerEnquiryOutput> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        final CustomerEnquiryOutput customerEnquiryOutput = response.body();
                        if (customerEnquiryOutput.getResponseStatus().getCode() == 1) {
                            ifscCodeField.setText("");
                            accountNumberField.setText("");
                            branchNameField.setText("");
                            bankDocument = "";
                            bankNameField.setText("");
                            // Setting the spinner back to position 0 returns it to the "no
                            // selection" state that validateForm rejects.
                            accountTypeSpinner.setSelection(0);
                            kycImageView.setVisibility(View.GONE);

                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            alertDialog.setTitle("Success");
                            alertDialog.setMessage("Your NEFT details successfully sent for approval. Please check with the branch for the updates.\nThank You");
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The success dialog's OK button closes the dialog and
                                            // then leaves this screen through BackPressed.
                                            BackPressed();
                                        }
                                    });
                            alertDialog.show();
                        } else {
                            Utility.showToast(getActivity(), customerEnquiryOutput.getErrMessage());
                            // On a server error the message is shown and the form is reset the
                            // same way as on success, except that the screen stays open.
                            ifscCodeField.setText("");
                            branchNameField.setText("");
                            accountNumberField.setText("");
                            accountTypeSpinner.setSelection(0);
                            bankNameField.setText("");
                            bankDocument = "";
                            kycImageView.setVisibility(View.GONE);
                        }
                    } else {
                        Utility.showToast(getActivity(), getResources().getString(R.string.internalerror));
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<CustomerEnquiryOutput> call, Throwable t) {
                    Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection),
                            t.getMessage() != null ? t.getMessage() : Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false, 0);
                    progressDialog.dismiss();
                }
            });
        } else {
            Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.noconnection),
                    Utility.getStringVal(context, R.string.noconnectionmsg), R.drawable.ic_dialog_alert, false, false, 0);
            progressDialog.dismiss();
        }
    }

    /**
     * Hides any earlier preview and opens a picker dialog with camera, gallery and cancel. Both
     * capture paths report back through onActivityResult using request codes 1337 and 1338.
     */
    private void selectImage() {
        kycImageView.setVisibility(View.GONE);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        final View imageChooser = getLayoutInflater().inflate(R.layout.imagechooser, null);
        alertDialog.setView(imageChooser);
        final android.app.AlertDialog alert = alertDialog.create();
        alert.setCanceledOnTouchOutside(true);
        alert.setCancelable(true);
        alert.show();

        Button btnContinue = (Button) imageChooser.findViewById(R.id.btnContinue);
        Button btnCancel = (Button) imageChooser.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        Button btnCamera = (Button) imageChooser.findViewById(R.id.btn_Camera);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to a fixed file in the app-specific external pictures
                // directory, shared through the app's FileProvider authority. ReadImageFromCamera
                // reads the same path, so each capture overwrites the last.
                File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "_0000.png");
                Uri apkURI = FileProvider.getUriForFile(getActivity(), "com.evlator.mafin.provider", file);
                camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, apkURI);
                // Request code 1337 ties this launch to the camera branch in onActivityResult.
                startActivityForResult(camera_intent, 1337);

                alert.dismiss();
                // Grant every camera app access to the output URI.
                List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(camera_intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, apkURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
        });

        Button btnGallery = (Button) imageChooser.findViewById(R.id.btn_Gallery);
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent galleryIntent = new Intent();
                    galleryIntent.setType("image/*");
                    galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                    // Wraps ACTION_GET_CONTENT for any image type in a chooser; request code 1338
                    // routes the result to ReadImageFromGallery.
                    startActivityForResult(Intent.createChooser(galleryIntent, "Select file to upload "), 1338);
                    alert.dismiss();
                } catch (Exception e) {
                    Utility.showToast(context, e.toString());
                }
            }
        });

        // Uses the default camera app's icon as the camera button background. If no activity
        // handles image capture, resolveActivity returns null and the resulting exception is
        // caught and printed, so neither button background is changed.
        try {
            PackageManager manager = act.getPackageManager();
            String packageName = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(manager).getPackageName();
            btnCamera.setBackgroundDrawable(act.getPackageManager().getApplicationIcon(packageName));
            btnGallery.setBackgroundResource(R.drawable.gallery);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result other than RESULT_OK, such as a cancelled capture, is ignored: bankDocument
        // keeps any earlier image, but the OTP button stays hidden from the Browse tap.
        switch (requestCode) {
            case 1337:
                if (resultCode == Activity.RESULT_OK) {
                    ReadImageFromCamera(data);
                }
                break;
            case 1338:
                if (resultCode == Activity.RESULT_OK) {
                    ReadImageFromGallery(data);
                }
        }
    }

    /**
     * The capture result is read from the fixed output file, not from the Intent, because
     * EXTRA_OUTPUT tells the camera app to write the image there.
     */
    private void ReadImageFromCamera(Intent data) {
        try {
            File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "_0000.png");
            int size = (int) file.length();
            byte[] bytes = new byte[size];
            BufferedInputStream buf = null;
            Bitmap bmp = null;
            Uri bitmapUri = Uri.fromFile(file);
            bmp = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), bitmapUri);
            buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(bytes, 0, bytes.length);
            buf.close();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Android ignores the quality argument for PNG, so the size depends only on the
            // bitmap's dimensions and content.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            // An encoding larger than 2,000,000 bytes is resized once with
            // Utility.getResizedBitmap(bmp, 590) and encoded again. The new size is not checked,
            // so a 3,000,000-byte first encoding is resized exactly once.
            if (byteArray.length > 2000000) {
                bmp = Utility.getResizedBitmap(bmp, 590);
                stream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byteArray = stream.toByteArray();
            }
            String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
            // Passes the final bytes and bitmap on, so the attachment and the preview always come
            // from the same, possibly resized, image.
            onImageChooserSaveClick(true, encoded, bmp, byteArray);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            Utility.showToast(context, e.toString());
        }
    }

    /**
     * Decodes the picked image from its content URI and applies the same PNG encoding and
     * 2,000,000-byte resize as the camera path. A missing URI or a null bitmap sets status to
     * false and shows one "Image reading failed" toast.
     */
    private void ReadImageFromGallery(Intent data) {
        try {
            boolean status = true;
            Bitmap bmp = null;
            if (data.getData() != null) {
                selectedImageUri = data.getData();
                bmp = MediaStore.Images.Media.getBitmap(act.getContentResolver(), selectedImageUri);
                if (null != bmp) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    if (byteArray.length > 2000000) {
                        bmp = Utility.getResizedBitmap(bmp, 590);
                        stream = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byteArray = stream.toByteArray();
                    }
                    String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    onImageChooserSaveClick(true, encoded, bmp, byteArray);
                } else {
                    status = false;
                }
            } else {
                status = false;
            }
            if (!status)
                Utility.showToast(context, "Image reading failed");
        } catch (Exception e) {
            Utility.showToast(context, e.toString());
        }
    }

    /**
     * Sets bankDocument by Base64-encoding the byte array with the DEFAULT flag, which wraps
     * lines. It then shows the preview and reveals the OTP button; this is the only place in the
     * screen that makes that button visible.
     */
    public void onImageChooserSaveClick(boolean isGallery, String base64, Bitmap bitmap, byte[] bytes) {
        bankDocument = (Base64.encodeToString(bytes, Base64.DEFAULT));
        kycImageView.setImageBitmap(bitmap);
        kycImageView.setVisibility(View.VISIBLE);
        otpButton.setVisibility(View.VISIBLE);
    }

    private boolean validateIFSCCode(String ifsc) {
        // Matches four letters, a literal '0', then six letters or digits, which is 11 characters
        // in all. For example, "abcd0XYZ123" passes because letters of either case are accepted.
        Pattern pattern = Pattern.compile("[A-Za-z]{4}0[A-Z0-9a-z]{6}$");
        Matcher matcher = pattern.matcher(ifsc);
        if (matcher.matches()) {
            return true;
        } else {
            // On failure this shows a toast and clears the field. Callers rely on it to report the
            // error themselves.
            Toast.makeText(getContext(), "Enter Valid IFSC Code", Toast.LENGTH_LONG).show();
            ifscCodeField.setText("");
            return false;
        }
    }

    /**
     * Requests the camera and both storage permissions with request code 1 only when the check for
     * each of the three reports not granted. On API levels below 23 the first clause is false, so
     * nothing is requested.
     */
    public void isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23
                && getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED && getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED && getActivity().checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Log.v("MAAFIN", "Permission is revoked");
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("MAAFIN", "Permission is granted");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // For code 1, only the first result is checked and logged. No other step here
                // depends on the outcome.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v("MAAFIN", "Permission: " + permissions[0] + "was " + grantResults[0]);
                }
                break;
            }
            // Codes 1337 and 1338 start the camera or the gallery picker directly, using the same
            // intents as the picker dialog buttons.
            case 1337: {
                cameraIntent();
                break;
            }
            case 1338: {
                galleryIntent();
                break;
            }
        }
    }

    /**
     * Same capture setup as the dialog's camera button, with the same output file and request
     * code. It does not grant URI permissions to camera apps.
     */
    private void cameraIntent() {
        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "_0000.png");
        Uri apkURI = FileProvider.getUriForFile(getActivity(), "com.evlator.mafin.provider", file);
        camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, apkURI);
        startActivityForResult(camera_intent, 1337);
    }

    /**
     * Same chooser as the dialog's gallery button, with request code 1338, so its result also goes
     * to ReadImageFromGallery.
     */
    private void galleryIntent() {
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(galleryIntent, "Select file to upload "), 1338);
    }
}
