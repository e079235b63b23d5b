// Stands in for the bank's core-banking back end behind its SOAP service: customers, gold loans,
// deposits, inventories, schemes and the payment-gateway orders, loaded from stubs/service/seed.json
// and changed by the calls. Every answer is computed from this data and the request.
package standin;

import static standin.Soap.dataset;
import static standin.Soap.el;
import static standin.Soap.money;
import static standin.Soap.row;
import static standin.Soap.status;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;

final class Bank {
    // ---- seed records (field names as in seed.json) ----
    static class Config { String AUTH_USER, AUTH_PASSWORD, MIN_VERSION, HOST; double MIN_BALANCE, MIN_NEFT_AMOUNT, SERAMT; int NEXT_LOAN_SEQ; }
    static class Customer {
        String CUSTID, NAME, TRADT, FAT_HUS, HOUSE_NAME, LOCALITY, POST_OFFICE, DISTRICT_NAME, STATE_NAME, PIN_CODE, MOBILE, PHONE,
                PASSWORD, USER_ID, PANCARD, FIRM_NAME, BRANCH_NAME, NEFT_ACCOUNT, NEFT_IFSC;
        boolean USER_ID_ENABLED;
        int FIRM_ID, BRANCH_ID;
    }
    static class Employee { String USERNAME, PASSWORD, EMP_CODE, EMP_NAME, FIRM_NAME, BRANCH_NAME, DESIGNATION_ID, DESIGNATION, POST_ID, USERTYPE; int FIRM_ID, BRANCH_ID; }
    static class Slab { int MIN_PRD, MAX_PERIOD; double INT_RATE; }
    static class Scheme { String SCHEME_NM; double PER_GRAM, MIN_LOAN, REBATE_PCT; int PERIOD; List<Slab> slabs; }
    static class Item { String ITEM_ID, ITEM_NAME, ITEM_COUNT, DEDUCTION_NAME, PURITY_ID, REMARKS; double ACT_WT, STONE_WT, NET_WT; }
    /** PLEDGE_NO, if set, is the pledge a loan's statement row is filed under (else the loan's own number). */
    static class Txn { int DATE, TRANS_ID; String TYPE, DESCR, PLEDGE_NO; double AMOUNT; }
    static class Loan {
        String LOAN_NUMBER, CUSTID, SCHEME_NM, BRANCH_NAME, STATUS, PURPOSE;
        int FIRM_ID, BRANCH_ID, LOAN_DATE, DURATION, INT_FROM, CLOSE_DATE;
        double LOAN_VALUE, INT_PAID, POST_CHARGES, SERAMT, WAIVER;
        Double REBATE_PCT; // the loan's own rebate rate, if set, in place of its scheme's
        List<Item> items;
        List<Txn> txns;
    }
    static class Inventory { String INVENTORY_ID, CUSTID, PLEDGE_NO; int FIRM_ID, INV_DT; }
    static class Deposit {
        String DEPOSIT_NO, CUSTID, BRANCH_NAME, DEPOSIT_TYPE;
        int FIRM_ID, BRANCH_ID, DEPOSIT_DATE;
        double INTEREST_RATE, MIN_BAL, WD_CHARGE;
        boolean WITHDRAWABLE;
        List<Txn> txns;
    }
    static class PgService { int PAYMODE_ID, BANK_ID, CALC_TYPE; String PAYMODENAME; double CHARGE_RATE, SER_TAX_RATE, FROM_AMT, TO_AMT; }
    static class BankBranch { String IFSC, BANKNAME, BRANCH, CENTRE, STATE_NAME; int BANK_ID, STATE_ID; }
    static class Report { int ID; String NAME; }
    static class Seed {
        Config config;
        List<Customer> customers;
        List<Employee> employees;
        List<Scheme> schemes;
        List<Loan> loans;
        List<Inventory> inventories;
        List<Deposit> deposits;
        List<PgService> pgServices;
        Map<String, String> gateways;
        List<BankBranch> banks;
        List<Report> reports;
    }

    /** An order handed to the payment gateway; only a paid order changes the accounts. */
    static class Payment {
        String ref, kind, custId, payMode;
        final Map<String, Double> accounts = new LinkedHashMap<>();
        final Map<String, String> gatewayParams = new LinkedHashMap<>();
        double amount, charge;
        int gatewayBank;
        boolean paid;
    }

    /** A failure the app reads from Status/Flag (or the op's own fields). */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** A failure answered as a SOAP Fault. */
    static class Fault extends RuntimeException {
        Fault(String message) { super(message); }
    }

    static final int AUTH = -100, LOGIN = -101, NOT_FOUND = -102, INVALID = -103, NO_CODE = -104;
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MMM/yyyy", Locale.US);
    static final DateTimeFormatter DMY_IN = new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("d/MMM/yyyy").toFormatter(Locale.US);
    static final Set<String> NO_HEADER = Set.of("RegisterDeviceForNotification", "Checkwaiverstatus");
    static final Set<String> STATUSLESS = Set.of("CheckPanCardStatus", "getNominalAmount", "Check_NPA", "ZeroBalanceBlock", "Checkwaiverstatus");

    final Seed s;
    final int today = (int) LocalDate.now().toEpochDay();
    int nextTxn = 1, nextPayment = 1, nextWithdrawal = 1;
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    final Map<String, String> purposes = new HashMap<>();
    final List<String> devices = new ArrayList<>();
    final List<Map<String, String>> neftRequests = new ArrayList<>();
    final SecureRandom random = new SecureRandom();

    Bank(Seed seed) {
        s = seed;
        for (Loan l : s.loans) {
            l.LOAN_DATE += today;
            l.INT_FROM += today;
            l.CLOSE_DATE += today;
            for (Txn t : l.txns) { t.DATE += today; t.TRANS_ID = nextTxn++; }
        }
        for (Deposit d : s.deposits) {
            d.DEPOSIT_DATE += today;
            for (Txn t : d.txns) { t.DATE += today; t.TRANS_ID = nextTxn++; }
        }
        for (Inventory i : s.inventories)
            i.INV_DT += today;
    }

    static Bank load() {
        try (Reader r = new FileReader("stubs/service/seed.json")) {
            return new Bank(new Gson().fromJson(r, Seed.class));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stubs/service/seed.json (run from the project root)", e);
        }
    }

    // ---- SOAP entry ----

    /** The content of NAMEResult for one call; throws Fault for a SOAP Fault. */
    synchronized String soap(Soap.Request r) {
        Map<String, String> h = r.header;
        boolean auth = h == null ? NO_HEADER.contains(r.op)
                : s.config.AUTH_USER.equals(h.get("UserName")) && s.config.AUTH_PASSWORD.equals(h.get("Password"));
        try {
            if (!auth)
                throw new Fail(AUTH, "Invalid authentication header");
            return call(r.op, r.params, h);
        } catch (Fail f) {
            if (r.op.equals("CheckLatestVersion"))
                return el("Code", f.code) + el("Message", f.getMessage());
            if (STATUSLESS.contains(r.op))
                throw new Fault(f.getMessage());
            if (r.op.equals("RegisterDeviceForNotification"))
                return "<Status>" + el("Code", f.code) + el("Description", f.getMessage()) + "</Status>" + el("Flag", 0);
            return status(f.code, f.getMessage(), 0) + (r.op.equals("getDepositStatement") ? el("PrevBalance", 0.0) : "");
        }
    }

    private String call(String op, Map<String, String> p, Map<String, String> h) {
        switch (op) {
            case "CheckLatestVersion": return checkLatestVersion(h);
            case "UserLogin": return userLogin(p);
            case "GetUserID": return getUserID(p);
            case "UserRegistrationAndGetOTP": return registerAndGetOTP(p);
            case "VerifyOTPAndActivateUserOnlineAccount": return verifyAndActivate(p);
            case "CheckUserIDAndSendOTP": return checkUserIDAndSendOTP(p);
            case "UpdateCustomerUserID": return updateCustomerUserID(p);
            case "ResendForgotPassword": return resendForgotPassword(p);
            case "RegisterDeviceForNotification": return registerDevice(p);
            case "getLiveAccounts": return getLiveAccounts(p);
            case "getGoldLoanItemDetails": return getGoldLoanItemDetails(p);
            case "getPledgeStatus": return getPledgeStatus(p);
            case "ZeroBalanceBlock": return el("minBalance", s.config.MIN_BALANCE);
            case "Checkwaiverstatus": return checkWaiverStatus(p);
            case "getBalanceInfo": return balanceInfo(p.get("LOAN_NUMBER"), p.get("Amt"), true);
            case "getRebateAmount": return balanceInfo(p.get("LoanNumber"), "0", false);
            case "getNominalAmount": return getNominalAmount(p);
            case "SubmitGoldLoanCartToPay": return submitGoldLoanCart(p);
            case "SubmitGoldLoanPay":
            case "SubmitQuickGoldLoanPay": return submitGoldLoanPay(p);
            case "getSettledAccounts": return closedAccounts(p.get("CustId"), "SETTLED", "SettledAccInfo", "SettledAccountTable");
            case "getAuctionedAccounts": return closedAccounts(p.get("CustId"), "AUCTIONED", "LiveAccInfo", "LiveAccountTable");
            case "getGoldTransactionDetail": return getGoldTransactionDetail(p);
            case "getDepositStatement": return getDepositStatement(p);
            case "SubmitSavingDepositPay":
            case "SubmitQuickSavingDepositPay": return submitSavingDepositPay(p);
            case "getWithdrawalAccounts": return getWithdrawalAccounts(p);
            case "getSDWithdrawalAccountStatus": return getSDWithdrawalAccountStatus(p);
            case "getWithdrwalDepositSMS": return getWithdrawalDepositSMS(p);
            case "SubmitSDWithDrawal": return submitSDWithdrawal(p);
            case "getInventoryList": return getInventoryList(p);
            case "getInventoryItemList": return getInventoryItemList(p);
            case "getInventorySchemeList": return getInventorySchemeList(p);
            case "getInventoryNEFTDetails": return getInventoryNEFTDetails(p);
            case "Check_NPA": return el("chk_npa", isNpa(loan(p.get("Pledgenum"))) ? 1 : 0);
            case "CheckPanCardStatus": return checkPanCardStatus(p);
            case "getMinimumNEFTAmount": return status(100, "Success", 1) + el("MinAmount", s.config.MIN_NEFT_AMOUNT);
            case "getInventoryLoanVerficationDetails": return getInventoryLoanVerificationDetails(p);
            case "getLoanAgainstAnInventory": return getLoanAgainstAnInventory(p);
            case "LoanPurpose": return loanPurpose(p);
            case "getInventoryInterestSlab": return getInventoryInterestSlab(p);
            case "getInventoryInterestCalculation": return getInventoryInterestCalculation(p);
            case "getMailReport": return getMailReport(p);
            default: throw new Fault("Server did not recognize the operation " + op);
        }
    }

    // ---- customers and sign-in ----

    private String checkLatestVersion(Map<String, String> h) {
        if (compareVersions(h.get("Version"), s.config.MIN_VERSION) >= 0)
            return el("Code", 100) + el("Message", "Application is up to date");
        return el("Code", 101) + el("Message", "A new version of the application is available");
    }

    private String userLogin(Map<String, String> p) {
        String user = arg(p, "Username").trim(), password = arg(p, "Passwd");
        for (Employee e : s.employees)
            if (e.USERNAME.equalsIgnoreCase(user) && e.PASSWORD.equals(password))
                return status(1, "Login successful", 1) + el("CustomerInfo", "") + el("EmployeeInfo", dataset("Row", List.of(row(
                        "FIRM_ID", e.FIRM_ID, "BRANCH_ID", e.BRANCH_ID, "EMP_CODE", e.EMP_CODE, "EMP_NAME", e.EMP_NAME,
                        "BRANCH_NAME", e.BRANCH_NAME, "FIRM_NAME", e.FIRM_NAME, "DESIGNATION_ID", e.DESIGNATION_ID,
                        "DESIGNATION", e.DESIGNATION, "POST_ID", e.POST_ID, "USERTYPE", e.USERTYPE))));
        Customer c = byLogin(user);
        if (c == null || c.PASSWORD == null || !c.PASSWORD.equals(password))
            throw new Fail(LOGIN, "Invalid Username or Password");
        return status(1, "Login successful", 1) + el("CustomerInfo", dataset("CustomerTable", List.of(row(
                "CUSTID", c.CUSTID, "TRADT", c.TRADT, "NAME", c.NAME, "FIRM_ID", c.FIRM_ID, "FIRM_NAME", c.FIRM_NAME,
                "BRANCH_ID", c.BRANCH_ID, "BRANCH_NAME", c.BRANCH_NAME, "HOUSE_NAME", c.HOUSE_NAME, "LOCALITY", c.LOCALITY,
                "DISTRICT_NAME", c.DISTRICT_NAME, "STATE_NAME", c.STATE_NAME, "PIN_CODE", c.PIN_CODE))));
    }

    private String getUserID(Map<String, String> p) {
        Customer c = byLogin(arg(p, "CustomerID").trim());
        if (c == null)
            throw new Fail(NOT_FOUND, "Customer not found");
        if (!c.USER_ID_ENABLED)
            throw new Fail(NOT_FOUND, "User ID not created");
        return status(100, "User ID exists", 1) + el("SMSCode", c.USER_ID);
    }

    private String registerAndGetOTP(Map<String, String> p) {
        Customer c = customer(p.get("CustomerID"));
        checkMobile(c, p.get("PhoneNumber"));
        if (c.PASSWORD != null)
            throw new Fail(INVALID, "Customer already registered for online access");
        if (arg(p, "password").isEmpty())
            throw new Fail(INVALID, "Enter Password");
        return status(100, newCode(c, "REGISTER", p.get("password")), 1);
    }

    private String verifyAndActivate(Map<String, String> p) {
        Customer c = customer(p.get("CustomerID"));
        c.PASSWORD = useCode(c, "REGISTER", "No registration is waiting for verification");
        return status(100, "Your online account is activated. Please login with your Customer ID and password", 1);
    }

    private String checkUserIDAndSendOTP(Map<String, String> p) {
        Customer c = customer(p.get("CustomerID"));
        checkMobile(c, p.get("PhoneNumber"));
        if (c.PASSWORD == null || !c.PASSWORD.equals(p.get("Password")))
            throw new Fail(LOGIN, "Invalid password");
        String userId = arg(p, "UserID").trim();
        if ("0".equals(p.get("ID"))) {
            if (userId.isEmpty() || userId.contains(" "))
                throw new Fail(INVALID, "Invalid User ID");
            Customer other = byLogin(userId);
            boolean taken = other != null && other != c;
            for (Employee e : s.employees)
                taken |= e.USERNAME.equalsIgnoreCase(userId);
            if (taken)
                throw new Fail(INVALID, "User ID already exists");
            return status(100, "Verification code sent to your mobile number", 1) + el("SMSCode", newCode(c, "USERID", userId));
        }
        if ("1".equals(p.get("ID")))
            return status(100, "Verification code sent to your mobile number", 1) + el("SMSCode", newCode(c, "PAWNTICKET", null));
        throw new Fail(INVALID, "Invalid request");
    }

    private String updateCustomerUserID(Map<String, String> p) {
        Customer c = customer(p.get("CustomerID"));
        String userId = arg(p, "UserID").trim();
        String[] pending = codes.get(c.CUSTID + "|USERID");
        if (pending == null || !pending[1].equals(userId))
            throw new Fail(NO_CODE, "No verification was done for this User ID");
        useCode(c, "USERID", null);
        c.USER_ID = userId;
        c.USER_ID_ENABLED = true;
        return status(100, "Your User ID Updation Completed Successfully.", 1);
    }

    private String resendForgotPassword(Map<String, String> p) {
        Customer c = byLogin(arg(p, "CustomerID").trim());
        if (c == null)
            throw new Fail(NOT_FOUND, "Customer not found");
        checkMobile(c, p.get("PhoneNumber"));
        if (c.PASSWORD == null)
            throw new Fail(NOT_FOUND, "Customer not registered for online access");
        return status(100, "Your password has been sent to your registered mobile number", 1);
    }

    private String registerDevice(Map<String, String> p) {
        String id = arg(p, "GCMRegID").trim();
        if (id.isEmpty())
            throw new Fail(INVALID, "Registration id missing");
        if (!devices.contains(id))
            devices.add(id);
        return "<Status>" + el("Code", 100) + el("Description", "Device registered") + "</Status>" + el("Flag", 1);
    }

    // ---- gold loans ----

    private String getLiveAccounts(Map<String, String> p) {
        Customer c = customer(p.get("CustId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        if ("7".equals(p.get("ModId"))) {
            for (Loan l : s.loans)
                if (l.CUSTID.equals(c.CUSTID) && l.STATUS.equals("LIVE"))
                    rows.add(loanRow(l));
        } else if ("-10".equals(p.get("ModId"))) {
            for (Deposit d : s.deposits)
                if (d.CUSTID.equals(c.CUSTID))
                    rows.add(row("BRANCH_ID", d.BRANCH_ID, "BRANCH_NAME", d.BRANCH_NAME, "DEPOSIT_AMT", balance(d),
                            "DEPOSIT_DATE", date(d.DEPOSIT_DATE), "DEPOSIT_NO", d.DEPOSIT_NO, "DEPOSIT_TYPE", d.DEPOSIT_TYPE,
                            "INTEREST_RATE", d.INTEREST_RATE, "TRANS_DATE", date(lastDate(d.txns)), "FIRM_ID", d.FIRM_ID));
        } else {
            throw new Fail(INVALID, "Invalid module");
        }
        return status(100, "Success", 1) + el("LiveAccInfo", dataset("LiveAccountTable", rows)) + pgServiceInfo();
    }

    private String closedAccounts(String custId, String state, String field, String table) {
        Customer c = customer(custId);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Loan l : s.loans)
            if (l.CUSTID.equals(c.CUSTID) && l.STATUS.equals(state))
                rows.add(loanRow(l));
        return status(100, "Success", 1) + el(field, dataset(table, rows));
    }

    private Map<String, Object> loanRow(Loan l) {
        return row("LOAN_NUMBER", l.LOAN_NUMBER, "LOAN_VALUE", l.LOAN_VALUE, "LOAN_DATE", date(l.LOAN_DATE),
                "INTEREST_RATE", rate(scheme(l.SCHEME_NM), today - l.INT_FROM), "DURATION", l.DURATION,
                "DUE_DATE", date(l.LOAN_DATE + l.DURATION), "BRANCH_ID", l.BRANCH_ID, "BRANCH_NAME", l.BRANCH_NAME,
                "ACT_WEIGHT", weight(l, "ACT"), "SCHEME_NM", l.SCHEME_NM);
    }

    private String pgServiceInfo() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (PgService g : s.pgServices)
            rows.add(row("CHARGE_RATE", g.CHARGE_RATE, "FROM_AMT", g.FROM_AMT, "PAYMODENAME", g.PAYMODENAME, "PAYMODE_ID", g.PAYMODE_ID,
                    "SER_TAX_RATE", g.SER_TAX_RATE, "TO_AMT", g.TO_AMT, "BANK_ID", g.BANK_ID, "CALC_TYPE", g.CALC_TYPE));
        return el("PGServiceInfo", dataset("PaymentServieTable", rows));
    }

    private String getGoldLoanItemDetails(Map<String, String> p) {
        Loan l = loan(p.get("AccNo"));
        if (!String.valueOf(l.BRANCH_ID).equals(arg(p, "BranchId").trim()))
            throw new Fail(NOT_FOUND, "Loan not found in this branch");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Item i : l.items)
            rows.add(row("ACT_WT", i.ACT_WT, "DEDUCTION_NAME", i.DEDUCTION_NAME, "ITEM_COUNT", i.ITEM_COUNT, "ITEM_ID", i.ITEM_ID,
                    "ITEM_NAME", i.ITEM_NAME, "NET_WT", i.NET_WT, "STONE_WT", i.STONE_WT));
        return status(100, "Success", 1) + el("AccInfo", dataset("AccountTable", rows));
    }

    private String getPledgeStatus(Map<String, String> p) {
        Loan l = loan(p.get("LoanNumber"));
        if (!l.STATUS.equals("LIVE"))
            throw new Fail(INVALID, "Pledge " + l.LOAN_NUMBER + " is " + l.STATUS.toLowerCase());
        return status(100, "Pledge is valid", 1);
    }

    private String checkWaiverStatus(Map<String, String> p) {
        if (!s.config.AUTH_USER.equals(p.get("UserName")) || !s.config.AUTH_PASSWORD.equals(p.get("Password")))
            throw new Fail(AUTH, "Invalid credentials");
        return el("waiver", loan(p.get("pledge_no")).WAIVER);
    }

    private String balanceInfo(String loanNumber, String amount, boolean withServiceAmount) {
        Loan l = loan(loanNumber);
        if (!l.STATUS.equals("LIVE"))
            throw new Fail(INVALID, "Loan " + l.LOAN_NUMBER + " is not live");
        double amt = number(amount, "amount");
        if (amt < 0 || amt > settlement(l))
            throw new Fail(INVALID, "Amount should be between 0 and the settlement amount");
        Map<String, Object> r = row("CUSTOMER_ID", l.CUSTID, "LOAN_BALANCE", principal(l), "LOAN_NUMBER", l.LOAN_NUMBER,
                "POST_CHARGES", l.POST_CHARGES, "SETTLEMENT_AMOUNT", settlement(l), "TOTAL_INTEREST_AMOUNT", interest(l),
                "RCURRAMT", rebate(l), "IntWaive", l.WAIVER, "TCURRAMT", 0.0);
        if (withServiceAmount)
            r.put("SERAMT", l.SERAMT);
        return status(100, "Success", 1) + el("BalanceInfo", dataset("Balance", List.of(r)));
    }

    private String getNominalAmount(Map<String, String> p) {
        Loan l = loan(p.get("loannumber"));
        double left = payable(l) - number(p.get("payamt"), "amount");
        return el("stat", left < s.config.MIN_BALANCE + l.SERAMT ? 1 : 0);
    }

    private String getGoldTransactionDetail(Map<String, String> p) {
        Loan l = loan(p.get("LoanNumber"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Txn t : l.txns) {
            boolean debit = t.TYPE.equals("D");
            rows.add(row("AMOUNT", t.AMOUNT, "BALANCE", debit ? t.AMOUNT : -t.AMOUNT, "CREDIT", debit ? 0.0 : t.AMOUNT,
                    "DEBIT", debit ? t.AMOUNT : 0.0, "DESCR", t.DESCR, "PLEDGE_NO", t.PLEDGE_NO != null ? t.PLEDGE_NO : l.LOAN_NUMBER, "TRANS_ID", t.TRANS_ID,
                    "TRA_DT", date(t.DATE), "TYPE", t.TYPE));
        }
        return status(100, "Success", 1) + el("TransactionDetailInfo", dataset("TransactionTable", rows));
    }

    private String submitGoldLoanCart(Map<String, String> p) {
        Customer c = owner(p);
        Payment pm = newPayment("LOAN", c, p.get("PayMode"));
        for (String entry : arg(p, "LoanData").split("~")) {
            String[] f = entry.split("\\|");
            if (f.length < 4)
                throw new Fail(INVALID, "Invalid loan data");
            Loan l = ownLiveLoan(c, f[0]);
            double amt = number(f[2], "amount");
            if (amt <= 0 || amt > payable(l) + 0.01)
                throw new Fail(INVALID, "Invalid pay amount for loan " + l.LOAN_NUMBER);
            pm.accounts.merge(l.LOAN_NUMBER, amt, Double::sum);
            pm.amount = r2(pm.amount + amt);
        }
        if (Math.abs(pm.amount - number(p.get("CartTotalAmount"), "cart total")) > 0.01)
            throw new Fail(INVALID, "Cart total does not match the loans");
        return status(-301, "Redirecting to payment gateway", 1) + el("PGURL", order(pm));
    }

    private String submitGoldLoanPay(Map<String, String> p) {
        Customer c = owner(p);
        Loan l = ownLiveLoan(c, p.get("LoanNumber"));
        double amt = number(p.get("PayAmount"), "amount");
        if (amt <= 0 || amt > payable(l) + 0.01)
            throw new Fail(INVALID, "Invalid pay amount");
        Payment pm = newPayment("LOAN", c, p.get("PayMode"));
        pm.accounts.put(l.LOAN_NUMBER, amt);
        pm.amount = amt;
        return status(-301, "Redirecting to payment gateway", 1) + el("PGURL", order(pm));
    }

    // ---- deposits ----

    private String getDepositStatement(Map<String, String> p) {
        Customer c = customer(p.get("CustID"));
        Deposit d = ownDeposit(c, p.get("DepositNo"));
        int from = parseDate(p.get("FromDate")), to = parseDate(p.get("ToDate"));
        if (from > to)
            throw new Fail(INVALID, "From date must not be after to date");
        double prev = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Txn t : d.txns) {
            if (t.DATE < from)
                prev += t.TYPE.equals("C") ? t.AMOUNT : -t.AMOUNT;
            else if (t.DATE <= to)
                rows.add(row("AMOUNT", t.AMOUNT, "TYPE", t.TYPE, "DESCRIPTION", t.DESCR, "TRANSNO", t.TRANS_ID, "TRA_DT", date(t.DATE)));
        }
        return el("PrevBalance", r2(prev)) + status(100, "Success", 1) + el("DespositStatementInfo", dataset("DespositStatementTable", rows));
    }

    private String submitSavingDepositPay(Map<String, String> p) {
        Customer c = owner(p);
        String[] f = arg(p, "DepositString").split("&");
        if (f.length < 4)
            throw new Fail(INVALID, "Invalid deposit data");
        Deposit d = ownDeposit(c, f[3]);
        double amt = number(p.get("PayValWithoutCharge"), "amount");
        if (amt <= 0)
            throw new Fail(INVALID, "Invalid amount");
        Payment pm = newPayment("DEPOSIT", c, p.get("PayMode"));
        pm.accounts.put(d.DEPOSIT_NO, amt);
        pm.amount = amt;
        return status(100, "Redirecting to payment gateway", 1) + el("PGURL", order(pm));
    }

    private String getWithdrawalAccounts(Map<String, String> p) {
        Customer c = customer(p.get("CustId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Deposit d : s.deposits)
            if (d.CUSTID.equals(c.CUSTID) && d.WITHDRAWABLE)
                rows.add(row("BRANCH_ID", d.BRANCH_ID, "BRANCH_NAME", d.BRANCH_NAME, "DEPOSIT_AMOUNT", balance(d),
                        "DEPOSIT_DATE", date(d.DEPOSIT_DATE), "DOC_ID", d.DEPOSIT_NO, "DEPOSIT_TYPE", d.DEPOSIT_TYPE,
                        "INTEREST_RATE", d.INTEREST_RATE, "LAST_TRANSACTION_DATE", date(lastDate(d.txns)), "FIRM_ID", d.FIRM_ID));
        return status(100, "Success", 1) + el("WithdrwalInfo", dataset("WithdrawalTable", rows));
    }

    private String getSDWithdrawalAccountStatus(Map<String, String> p) {
        Customer c = customer(p.get("CustId"));
        Deposit d = ownDeposit(c, p.get("DepositNo"));
        if (!d.WITHDRAWABLE)
            throw new Fail(INVALID, "Withdrawal is not allowed from this deposit");
        return status(100, "Success", 1) + el("DepositAccountStatusInfo", dataset("AccountStatus", List.of(row(
                "AccountBalance", balance(d), "Beneficiary", beneficiary(c), "MinAccountBal", d.MIN_BAL, "WithDrawalCharge", d.WD_CHARGE))));
    }

    private String getWithdrawalDepositSMS(Map<String, String> p) {
        Customer c = customer(p.get("CustomerID"));
        if (c.PASSWORD == null || !c.PASSWORD.equals(p.get("Password")))
            throw new Fail(LOGIN, "Invalid password");
        return status(100, "Verification code sent to your mobile number", 1) + el("SMSCode", newCode(c, "WITHDRAWAL", null));
    }

    private String submitSDWithdrawal(Map<String, String> p) {
        Customer c = owner(p);
        Deposit d = ownDeposit(c, p.get("DepositNo"));
        String[] f = arg(p, "DepositConfString").split("&");
        if (f.length < 4 || !f[3].equals(d.DEPOSIT_NO))
            throw new Fail(INVALID, "Invalid withdrawal data");
        if (!d.WITHDRAWABLE)
            throw new Fail(INVALID, "Withdrawal is not allowed from this deposit");
        double amt = number(p.get("AmountCredited"), "amount");
        if (amt <= 0 || amt + d.WD_CHARGE > balance(d) - d.MIN_BAL + 0.005)
            throw new Fail(INVALID, "You do not have sufficient fund for this withdrawal");
        if (c.NEFT_ACCOUNT == null || c.NEFT_ACCOUNT.isEmpty())
            throw new Fail(NOT_FOUND, "No bank account registered for NEFT");
        useCode(c, "WITHDRAWAL", "Withdrawal was not verified");
        String ref = String.format("WD%06d", nextWithdrawal++);
        txn(d.txns, "D", amt, "Withdrawal to A/c " + c.NEFT_ACCOUNT + " ref " + ref);
        if (d.WD_CHARGE > 0)
            txn(d.txns, "D", d.WD_CHARGE, "Withdrawal charge ref " + ref);
        return status(100, "Withdrawal processed", 1) + el("SMSCode", "Rs. " + money(amt) + " withdrawn from " + d.DEPOSIT_NO
                + " will be credited to A/c " + c.NEFT_ACCOUNT + ". Ref " + ref);
    }

    // ---- inventories (online gold loan) ----

    private String getInventoryList(Map<String, String> p) {
        Customer c = customer(p.get("CustomerID"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Inventory i : s.inventories)
            if (i.CUSTID.equals(c.CUSTID) && String.valueOf(i.FIRM_ID).equals(p.get("FirmID"))) {
                Loan l = loan(i.PLEDGE_NO);
                int count = 0;
                for (Item it : l.items)
                    count += Integer.parseInt(it.ITEM_COUNT);
                rows.add(row("ACT_WT", weight(l, "ACT"), "INVENTORY_ID", i.INVENTORY_ID, "INV_DT", date(i.INV_DT), "ITEM_COUNT", count,
                        "NET_WT", weight(l, "NET"), "PLEDGE_NO", i.PLEDGE_NO, "STONE_WT", weight(l, "STONE"), "SCHEME_NM", l.SCHEME_NM));
            }
        return status(100, "Success", 1) + el("InventoryListInfo", dataset("InventoryTable", rows)) + pgServiceInfo();
    }

    private String getInventoryItemList(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Item i : loan(inventory(p.get("InventoryID")).PLEDGE_NO).items)
            rows.add(row("ACT_WT", i.ACT_WT, "DEDUCTION_NAME", i.DEDUCTION_NAME, "ITEM_COUNT", i.ITEM_COUNT, "ITEM_ID", i.ITEM_ID,
                    "ITEM_NAME", i.ITEM_NAME, "NET_WT", i.NET_WT, "PURITY_ID", i.PURITY_ID, "REMARKS", i.REMARKS, "STONE_WT", i.STONE_WT));
        return status(100, "Success", 1) + el("InventoryListItemInfo", dataset("InventoryItemTable", rows));
    }

    private String getInventorySchemeList(Map<String, String> p) {
        Loan pledge = loan(inventory(p.get("InventoryID")).PLEDGE_NO);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Scheme sc : s.schemes)
            rows.add(row("amount", eligible(pledge, sc), "interest", sc.slabs.get(0).INT_RATE, "period", sc.PERIOD,
                    "rate", sc.PER_GRAM, "scheme", sc.SCHEME_NM, "min_loan", sc.MIN_LOAN));
        return status(100, "Success", 1) + el("InventorySchemeListInfo", dataset("InventorySchemeTable", rows));
    }

    private String getInventoryNEFTDetails(Map<String, String> p) {
        Customer c = customer(inventory(p.get("InventoryID")).CUSTID);
        BankBranch b = neftBank(c);
        return status(100, "Success", 1) + el("NEFTInfo", dataset("NEFTTable", List.of(row("ACCOUNT", c.NEFT_ACCOUNT,
                "BANK", b.BANKNAME + ", " + b.BRANCH, "IFSC", b.IFSC, "PHONE1", c.PHONE, "PHONE2", c.MOBILE))));
    }

    private String getInventoryLoanVerificationDetails(Map<String, String> p) {
        Inventory i = inventory(p.get("InventoryID"));
        Customer c = customer(i.CUSTID);
        neftBank(c);
        return status(100, "Verification code sent to your mobile number", 1) + el("NEFTInfo", newCode(c, "REPLEDGE", i.INVENTORY_ID));
    }

    private String checkPanCardStatus(Map<String, String> p) {
        Customer c = customer(p.get("CustomerID"));
        if (c.PANCARD != null && !c.PANCARD.isEmpty())
            return el("PanStaus", 1);
        double outstanding = 0;
        for (Loan l : s.loans)
            if (l.CUSTID.equals(c.CUSTID) && l.STATUS.equals("LIVE"))
                outstanding += principal(l);
        return el("PanStaus", 2) + el("OutStanding", r2(outstanding));
    }

    private String loanPurpose(Map<String, String> p) {
        Customer c = customer(p.get("cusid"));
        int id = (int) number(p.get("purpid"), "purpose");
        if (id < 1 || id > 16 || arg(p, "purpose").trim().isEmpty())
            throw new Fail(INVALID, "Please select a valid loan purpose");
        if (!String.valueOf(c.BRANCH_ID).equals(arg(p, "brid").trim()))
            throw new Fail(INVALID, "Invalid branch");
        purposes.put(c.CUSTID, p.get("purpose").trim());
        return status(100, "Loan purpose recorded", 1);
    }

    private String getLoanAgainstAnInventory(Map<String, String> p) {
        Customer c = customer(p.get("UserID"));
        Inventory i = inventory(p.get("InventoryID"));
        if (!i.CUSTID.equals(c.CUSTID) || !i.PLEDGE_NO.equals(p.get("LoanNumber")))
            throw new Fail(NOT_FOUND, "Inventory not found for this customer");
        Loan old = loan(i.PLEDGE_NO);
        Scheme sc = scheme(p.get("SchemeID"));
        double amt = number(p.get("RequiredAmount"), "amount"), payable = payable(old);
        if (isNpa(old))
            throw new Fail(INVALID, "Cannot Repledge. The account is NPA");
        if (amt + 0.01 < payable || amt > eligible(old, sc) + 0.01 || amt < sc.MIN_LOAN)
            throw new Fail(INVALID, "Amount should be between Rs. " + money(Math.max(payable, sc.MIN_LOAN)) + " and Rs. " + money(eligible(old, sc)));
        double net = r2(amt - payable);
        if (net > 0.005 && net < s.config.MIN_NEFT_AMOUNT)
            throw new Fail(INVALID, "Net payment should be at least Rs. " + money(s.config.MIN_NEFT_AMOUNT) + " or zero");
        BankBranch b = neftBank(c);
        String[] code = codes.get(c.CUSTID + "|REPLEDGE");
        if (code == null || !i.INVENTORY_ID.equals(code[1]))
            throw new Fail(NO_CODE, "Repledge was not verified");
        useCode(c, "REPLEDGE", null);
        String no = repledge(i, old, sc, amt);
        return status(100, "Success", 1) + el("LoanInfo", "Your new loan " + no + " of Rs. " + money(amt) + " is sanctioned."
                + (net > 0.005 ? " Rs. " + money(net) + " will be credited to A/c " + c.NEFT_ACCOUNT + " (" + b.BANKNAME + ")." : ""));
    }

    private String getInventoryInterestSlab(Map<String, String> p) {
        Scheme sc = scheme(p.get("SchemeID"));
        Loan pledge = loan(inventory(p.get("InventoryID")).PLEDGE_NO);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Slab x : sc.slabs)
            rows.add(row("BRANCH_ID", pledge.BRANCH_ID, "INT_RATE", x.INT_RATE, "MAX_PERIOD", x.MAX_PERIOD, "MIN_PRD", x.MIN_PRD, "SCHEME_NM", sc.SCHEME_NM));
        return status(100, "Success", 1) + el("InterestSlabInfo", dataset("InventoryInterestSlabTable", rows));
    }

    private String getInventoryInterestCalculation(Map<String, String> p) {
        Scheme sc = scheme(p.get("SchemeID"));
        Loan pledge = loan(inventory(p.get("InventoryID")).PLEDGE_NO);
        double amt = number(p.get("Amount"), "amount");
        if (amt <= 0 || amt > eligible(pledge, sc) + 0.01)
            throw new Fail(INVALID, "Amount should be between 0 and Rs. " + money(eligible(pledge, sc)));
        int days = parseDate(p.get("PaymentDate")) - today;
        if (days < 0)
            throw new Fail(INVALID, "Payment date must not be before today");
        days = Math.max(days, 1);
        return status(100, "Success", 1) + el("InterestCalcInfo", money(r2(amt * rate(sc, days) * days / 36500)));
    }

    // ---- admin reports ----

    private String getMailReport(Map<String, String> p) {
        Employee e = null;
        for (Employee x : s.employees)
            if (x.EMP_CODE.equals(p.get("EmplyeeID")))
                e = x;
        if (e == null)
            throw new Fail(NOT_FOUND, "Employee not found");
        Report rep = null;
        for (Report r : s.reports)
            if (String.valueOf(r.ID).equals(p.get("ReportId")))
                rep = r;
        if (rep == null)
            throw new Fail(NOT_FOUND, "Report not found");
        int day = parseDate(p.get("ReportDate"));
        StringBuilder table = new StringBuilder();
        double total = 0;
        int count = 0;
        if (rep.ID == 1) {
            table.append("<tr><th>Account</th><th>Customer</th><th>Particulars</th><th>Amount</th></tr>");
            for (Loan l : s.loans)
                for (Txn x : l.txns)
                    if (l.BRANCH_ID == e.BRANCH_ID && x.DATE == day && x.TYPE.equals("C")) {
                        table.append(tr(l.LOAN_NUMBER, customer(l.CUSTID).NAME, x.DESCR, money(x.AMOUNT)));
                        total += x.AMOUNT;
                        count++;
                    }
            for (Deposit d : s.deposits)
                for (Txn x : d.txns)
                    if (d.BRANCH_ID == e.BRANCH_ID && x.DATE == day && x.TYPE.equals("C")) {
                        table.append(tr(d.DEPOSIT_NO, customer(d.CUSTID).NAME, x.DESCR, money(x.AMOUNT)));
                        total += x.AMOUNT;
                        count++;
                    }
        } else {
            table.append("<tr><th>Loan No</th><th>Customer</th><th>Scheme</th><th>Loan Date</th><th>Due Date</th><th>Outstanding</th></tr>");
            for (Loan l : s.loans) {
                if (l.BRANCH_ID != e.BRANCH_ID || l.LOAN_DATE > day || (!l.STATUS.equals("LIVE") && l.CLOSE_DATE <= day))
                    continue;
                double out = 0;
                for (Txn x : l.txns)
                    if (x.DATE <= day)
                        out += x.TYPE.equals("D") ? x.AMOUNT : -x.AMOUNT;
                table.append(tr(l.LOAN_NUMBER, customer(l.CUSTID).NAME, l.SCHEME_NM, date(l.LOAN_DATE), date(l.LOAN_DATE + l.DURATION), money(out)));
                total += out;
                count++;
            }
        }
        String html = "<html><body><h3>" + Soap.esc(rep.NAME) + "</h3><p>" + Soap.esc(e.BRANCH_NAME) + " &middot; " + date(day)
                + " &middot; prepared for " + Soap.esc(e.EMP_NAME) + " (" + e.EMP_CODE + ")</p><table border=\"1\">" + table
                + "</table><p>Entries: " + count + " &middot; Total: Rs. " + money(r2(total)) + "</p></body></html>";
        return status(100, "Success", 1) + el("MailReportInfo", html);
    }

    private static String tr(String... cells) {
        StringBuilder sb = new StringBuilder("<tr>");
        for (String c : cells)
            sb.append("<td>").append(Soap.esc(c)).append("</td>");
        return sb.append("</tr>").toString();
    }

    // ---- payment gateway orders ----

    private Payment newPayment(String kind, Customer c, String payMode) {
        if (!"DC".equals(payMode) && !"NB".equals(payMode))
            throw new Fail(INVALID, "Select Payment Mode");
        Payment pm = new Payment();
        pm.kind = kind;
        pm.custId = c.CUSTID;
        pm.payMode = payMode;
        return pm;
    }

    /** Prices the order with the gateway's charge slabs, stores it and returns its page. */
    String order(Payment pm) {
        int mode = pm.payMode.equals("DC") ? 1 : 2;
        double best = -1;
        for (PgService g : s.pgServices)
            if (g.PAYMODE_ID == mode && pm.amount >= g.FROM_AMT && pm.amount <= g.TO_AMT) {
                double charge = g.CALC_TYPE == 1 ? pm.amount * g.CHARGE_RATE / 100 : g.CHARGE_RATE;
                charge = r2(charge + charge * g.SER_TAX_RATE / 100);
                if (best < 0 || charge < best) {
                    best = charge;
                    pm.gatewayBank = g.BANK_ID;
                }
            }
        if (best < 0)
            throw new Fail(INVALID, "No payment gateway accepts this amount");
        pm.charge = best;
        pm.ref = String.format("PG%06d", nextPayment++);
        payments.put(pm.ref, pm);
        return s.config.HOST + "/pg?ref=" + pm.ref;
    }

    /** The stand-in's Quick Pay page: pays a live loan without signing in, checked by the registered mobile number. */
    synchronized String quickPay(String loanNumber, String mobile, String amount, String payMode) {
        Loan l = loan(loanNumber);
        Customer c = customer(l.CUSTID);
        checkMobile(c, mobile);
        if (!l.STATUS.equals("LIVE"))
            throw new Fail(INVALID, "Loan " + l.LOAN_NUMBER + " is not live");
        double amt = number(amount, "amount");
        if (amt <= 0 || amt > payable(l) + 0.01)
            throw new Fail(INVALID, "Amount should be between Rs. 1 and Rs. " + money(payable(l)));
        Payment pm = newPayment("LOAN", c, payMode);
        pm.accounts.put(l.LOAN_NUMBER, amt);
        pm.amount = amt;
        return order(pm);
    }

    /** The gateway page was opened: keeps the parameters the app appended (GATEWAY, CLANDREPL, inv_id, scheme ...). */
    synchronized Payment visit(String ref, Map<String, String> params) {
        Payment pm = payments.get(ref);
        if (pm != null && !pm.paid)
            for (Map.Entry<String, String> e : params.entrySet())
                if (!e.getKey().equals("ref"))
                    pm.gatewayParams.put(e.getKey(), e.getValue());
        return pm;
    }

    synchronized void markPaid(String ref) {
        Payment pm = payments.get(ref);
        if (pm == null)
            throw new IllegalArgumentException("unknown payment " + ref);
        if (pm.paid)
            throw new IllegalStateException("payment " + ref + " is already paid");
        pm.paid = true;
        for (Map.Entry<String, Double> e : pm.accounts.entrySet()) {
            if (pm.kind.equals("DEPOSIT")) {
                txn(deposit(e.getKey()).txns, "C", e.getValue(), "Online deposit ref " + ref);
            } else {
                Loan l = loan(e.getKey());
                if (l.STATUS.equals("LIVE"))
                    payLoan(l, Math.min(e.getValue(), payable(l)), "Online payment ref " + ref);
            }
        }
        if ("Y".equals(pm.gatewayParams.get("CLANDREPL"))) {
            Inventory i = find(s.inventories, x -> x.INVENTORY_ID.equals(pm.gatewayParams.get("inv_id")));
            Scheme sc = find(s.schemes, x -> x.SCHEME_NM.equals(pm.gatewayParams.get("scheme")));
            Loan old = i == null ? null : loan(i.PLEDGE_NO);
            if (sc != null && old != null && old.STATUS.equals("LIVE") && pm.accounts.containsKey(old.LOAN_NUMBER)
                    && payable(old) <= eligible(old, sc) + 0.01)
                repledge(i, old, sc, payable(old));
        }
    }

    // ---- account arithmetic ----

    /** Pays interest (less rebate) and charges first, the rest off the principal; a loan paid off is settled. */
    private void payLoan(Loan l, double amt, String descr) {
        double interest = interest(l), rebate = rebate(l);
        if (amt + 0.005 >= r2(interest - rebate + l.POST_CHARGES)) {
            if (interest - rebate > 0)
                txn(l.txns, "D", r2(interest - rebate), "Interest upto " + date(today));
            if (l.POST_CHARGES > 0)
                txn(l.txns, "D", l.POST_CHARGES, "Post charges");
            l.INT_FROM = today;
            l.INT_PAID = 0;
            l.POST_CHARGES = 0;
        } else {
            double toInterest = Math.min(amt, interest);
            txn(l.txns, "D", amt, "Interest and charges (part payment)");
            l.INT_PAID = r2(l.INT_PAID + toInterest);
            l.POST_CHARGES = r2(l.POST_CHARGES - (amt - toInterest));
        }
        txn(l.txns, "C", amt, descr);
        if (principal(l) <= 0.005) {
            l.STATUS = "SETTLED";
            l.CLOSE_DATE = today;
        }
    }

    /** Closes the inventory's pledge and opens a new loan on the same gold under the scheme. */
    private String repledge(Inventory i, Loan old, Scheme sc, double amount) {
        String no = "GL" + s.config.NEXT_LOAN_SEQ++;
        payLoan(old, payable(old), "Closed by repledge to " + no);
        Loan n = new Loan();
        n.LOAN_NUMBER = no;
        n.CUSTID = old.CUSTID;
        n.SCHEME_NM = sc.SCHEME_NM;
        n.FIRM_ID = old.FIRM_ID;
        n.BRANCH_ID = old.BRANCH_ID;
        n.BRANCH_NAME = old.BRANCH_NAME;
        n.LOAN_VALUE = r2(amount);
        n.LOAN_DATE = n.INT_FROM = today;
        n.DURATION = sc.PERIOD;
        n.SERAMT = s.config.SERAMT;
        n.STATUS = "LIVE";
        String purpose = purposes.remove(old.CUSTID);
        n.PURPOSE = purpose != null ? purpose : old.PURPOSE;
        n.items = old.items;
        n.txns = new ArrayList<>();
        txn(n.txns, "D", n.LOAN_VALUE, "Loan disbursed (repledge of " + old.LOAN_NUMBER + ")");
        s.loans.add(n);
        i.PLEDGE_NO = no;
        return no;
    }

    private void txn(List<Txn> list, String type, double amount, String descr) {
        Txn t = new Txn();
        t.DATE = today;
        t.TRANS_ID = nextTxn++;
        t.TYPE = type;
        t.AMOUNT = r2(amount);
        t.DESCR = descr;
        list.add(t);
    }

    double principal(Loan l) {
        double b = 0;
        for (Txn t : l.txns)
            b += t.TYPE.equals("D") ? t.AMOUNT : -t.AMOUNT;
        return r2(b);
    }

    double interest(Loan l) {
        int days = today - l.INT_FROM;
        return r2(Math.max(0, r2(principal(l) * rate(scheme(l.SCHEME_NM), days) * days / 36500) - l.INT_PAID));
    }

    double rebate(Loan l) {
        return r2(interest(l) * (l.REBATE_PCT != null ? l.REBATE_PCT : scheme(l.SCHEME_NM).REBATE_PCT) / 100);
    }

    double settlement(Loan l) {
        return r2(principal(l) + interest(l) + l.POST_CHARGES);
    }

    double payable(Loan l) {
        return r2(settlement(l) - rebate(l));
    }

    private static double rate(Scheme sc, int days) {
        int d = Math.max(days, 1);
        for (Slab x : sc.slabs)
            if (d >= x.MIN_PRD && d <= x.MAX_PERIOD)
                return x.INT_RATE;
        return sc.slabs.get(sc.slabs.size() - 1).INT_RATE;
    }

    private double eligible(Loan pledge, Scheme sc) {
        return r2(weight(pledge, "NET") * sc.PER_GRAM);
    }

    private boolean isNpa(Loan l) {
        return l.STATUS.equals("LIVE") && today > l.LOAN_DATE + l.DURATION + 90;
    }

    double weight(Loan l, String kind) {
        double w = 0;
        for (Item i : l.items)
            w += kind.equals("ACT") ? i.ACT_WT : kind.equals("NET") ? i.NET_WT : i.STONE_WT;
        return r2(w);
    }

    double balance(Deposit d) {
        double b = 0;
        for (Txn t : d.txns)
            b += t.TYPE.equals("C") ? t.AMOUNT : -t.AMOUNT;
        return r2(b);
    }

    private static int lastDate(List<Txn> txns) {
        return txns.get(txns.size() - 1).DATE;
    }

    // ---- verification codes ----

    private String newCode(Customer c, String purpose, String extra) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(c.CUSTID + "|" + purpose, new String[] {code, extra});
        return code;
    }

    /** Takes the pending code of that customer and purpose and returns what was kept with it. */
    private String useCode(Customer c, String purpose, String missing) {
        String[] code = codes.remove(c.CUSTID + "|" + purpose);
        if (code == null)
            throw new Fail(NO_CODE, missing);
        return code[1];
    }

    /** Issues a numeric code for the JSON API (bank-details OTP). */
    synchronized int newNumericCode(Customer c, String purpose) {
        return Integer.parseInt(newCode(c, purpose, null));
    }

    synchronized boolean takeCode(Customer c, String purpose) {
        return codes.remove(c.CUSTID + "|" + purpose) != null;
    }

    // ---- look-ups ----

    Customer customer(String id) {
        Customer c = find(s.customers, x -> x.CUSTID.equals(id == null ? "" : id.trim()));
        if (c == null)
            throw new Fail(NOT_FOUND, "Invalid Customer ID");
        return c;
    }

    private Customer byLogin(String name) {
        return find(s.customers, x -> x.CUSTID.equals(name) || (x.USER_ID_ENABLED && x.USER_ID.equalsIgnoreCase(name)));
    }

    private Customer owner(Map<String, String> p) {
        Customer c = find(s.customers, x -> x.CUSTID.equals(p.get("UserId")));
        if (c == null || c.PASSWORD == null || !c.PASSWORD.equals(p.get("PassWord")))
            throw new Fail(LOGIN, "Invalid customer id or password");
        return c;
    }

    private void checkMobile(Customer c, String mobile) {
        if (!c.MOBILE.equals(mobile == null ? "" : mobile.trim()))
            throw new Fail(INVALID, "Mobile number does not match our records");
    }

    Loan loan(String number) {
        Loan l = find(s.loans, x -> x.LOAN_NUMBER.equalsIgnoreCase(number == null ? "" : number.trim()));
        if (l == null)
            throw new Fail(NOT_FOUND, "Loan not found");
        return l;
    }

    private Loan ownLiveLoan(Customer c, String number) {
        Loan l = loan(number);
        if (!l.CUSTID.equals(c.CUSTID) || !l.STATUS.equals("LIVE"))
            throw new Fail(NOT_FOUND, "Loan " + l.LOAN_NUMBER + " is not a live loan of this customer");
        return l;
    }

    private Deposit deposit(String number) {
        Deposit d = find(s.deposits, x -> x.DEPOSIT_NO.equals(number == null ? "" : number.trim()));
        if (d == null)
            throw new Fail(NOT_FOUND, "Deposit not found");
        return d;
    }

    private Deposit ownDeposit(Customer c, String number) {
        Deposit d = deposit(number);
        if (!d.CUSTID.equals(c.CUSTID))
            throw new Fail(NOT_FOUND, "Deposit not found");
        return d;
    }

    private Inventory inventory(String id) {
        Inventory i = find(s.inventories, x -> x.INVENTORY_ID.equals(id == null ? "" : id.trim()));
        if (i == null)
            throw new Fail(NOT_FOUND, "Inventory not found");
        return i;
    }

    private Scheme scheme(String name) {
        Scheme sc = find(s.schemes, x -> x.SCHEME_NM.equals(name == null ? "" : name.trim()));
        if (sc == null)
            throw new Fail(NOT_FOUND, "Scheme not found");
        return sc;
    }

    BankBranch bankBranch(String ifsc) {
        return find(s.banks, x -> x.IFSC.equalsIgnoreCase(ifsc == null ? "" : ifsc.trim()));
    }

    private BankBranch neftBank(Customer c) {
        BankBranch b = bankBranch(c.NEFT_IFSC);
        if (b == null || c.NEFT_ACCOUNT == null || c.NEFT_ACCOUNT.isEmpty())
            throw new Fail(NOT_FOUND, "NEFT details not found");
        return b;
    }

    private String beneficiary(Customer c) {
        BankBranch b = bankBranch(c.NEFT_IFSC);
        return b == null ? "Not registered" : c.NEFT_ACCOUNT + " - " + b.BANKNAME + " (" + b.IFSC + ")";
    }

    static <T> T find(List<T> list, java.util.function.Predicate<T> test) {
        for (T t : list)
            if (test.test(t))
                return t;
        return null;
    }

    // ---- small helpers ----

    private static String arg(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v;
    }

    private static double number(String text, String what) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            throw new Fail(INVALID, "Invalid " + what);
        }
    }

    static int parseDate(String text) {
        try {
            return (int) LocalDate.parse(text.trim(), DMY_IN).toEpochDay();
        } catch (RuntimeException e) {
            throw new Fail(INVALID, "Invalid date " + text);
        }
    }

    static String date(int epochDay) {
        return LocalDate.ofEpochDay(epochDay).format(DMY);
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static int compareVersions(String a, String b) {
        String[] x = (a == null ? "0" : a.trim()).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? parseIntOr(x[i]) : 0, v = i < y.length ? parseIntOr(y[i]) : 0;
            if (u != v)
                return Integer.compare(u, v);
        }
        return 0;
    }

    private static int parseIntOr(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
