// Stands in for the bank's JSON APIs (CustomerAPIGen, AndroidAPIGen and BeneficiaryAPIGen, api/V1)
// used by the add-bank-details screen: IFSC look-up, customer address, OTP and the NEFT beneficiary
// request. Encrypted fields use the app's AES scheme (AES/CBC/PKCS5Padding, key 'YOUR_AES_KEY_16B',
// zero IV, Base64 with line breaks).
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class JsonApi {
    static final String AES_KEY = "YOUR_AES_KEY_16B";

    static String handle(Bank bank, String endpoint, String body) {
        JsonObject in = JsonParser.parseString(body).getAsJsonObject();
        JsonObject out = new JsonObject();
        synchronized (bank) {
            try {
                switch (endpoint) {
                    case "getCustomerBankBranchData": branch(bank, in, out); break;
                    case "getCustomerAddres": address(bank, in, out); break;
                    case "getGeneralOtpConfirm": otp(bank, in, out); break;
                    case "getneftBankGeneration": neft(bank, in, out); break;
                    default: throw new Bank.Fail(Bank.NOT_FOUND, "Unknown API " + endpoint);
                }
                status(out, 1, "Success");
            } catch (Bank.Fail f) {
                status(out, 0, f.getMessage());
                out.addProperty("errStat", 1);
                out.addProperty("errMessage", f.getMessage());
            }
        }
        return out.toString();
    }

    private static void branch(Bank bank, JsonObject in, JsonObject out) {
        Bank.BankBranch b = bank.bankBranch(text(in, "ifscCode"));
        if (b == null)
            throw new Bank.Fail(Bank.NOT_FOUND, "Invalid IFSC Code");
        out.addProperty("bankID", b.BANK_ID);
        out.addProperty("bankname", b.BANKNAME);
        out.addProperty("branch", b.BRANCH);
        out.addProperty("centre", b.CENTRE);
        out.addProperty("stateID", b.STATE_ID);
        out.addProperty("stateName", b.STATE_NAME);
    }

    private static void address(Bank bank, JsonObject in, JsonObject out) {
        Bank.Customer c = bank.customer(decrypt(text(in, "custId")));
        JsonObject a = new JsonObject();
        a.addProperty("cust_name", c.NAME);
        a.addProperty("district_name", c.DISTRICT_NAME);
        a.addProperty("fat_hus", c.FAT_HUS);
        a.addProperty("house_name", c.HOUSE_NAME);
        a.addProperty("locality", c.LOCALITY);
        a.addProperty(" MobileNo", c.MOBILE);
        a.addProperty("pancard", c.PANCARD);
        a.addProperty("pincode", Integer.parseInt(c.PIN_CODE));
        a.addProperty("post_office", c.POST_OFFICE);
        JsonArray list = new JsonArray();
        list.add(a);
        out.add("address", list);
    }

    private static void otp(Bank bank, JsonObject in, JsonObject out) {
        Bank.Customer c = bank.customer(decrypt(text(in, "custid")));
        if (!c.MOBILE.equals(decrypt(text(in, "mobileNo"))))
            throw new Bank.Fail(Bank.INVALID, "Mobile number does not match our records");
        if (!"2".equals(decrypt(text(in, "statusAppWeb"))))
            throw new Bank.Fail(Bank.INVALID, "Invalid request source");
        String post = text(in, "postsmscontent");
        int otp = bank.newNumericCode(c, "NEFT");
        out.addProperty("errStat", 0);
        out.addProperty("errMessage", "OTP sent");
        out.addProperty("otp", otp);
        out.addProperty("smsOut", decrypt(text(in, "presmscontent")) + " " + otp + (post.isEmpty() ? "" : " " + decrypt(post)));
    }

    private static void neft(Bank bank, JsonObject in, JsonObject out) {
        Bank.Customer c = bank.customer(text(in, "customerID"));
        Bank.BankBranch b = bank.bankBranch(text(in, "ifscCode"));
        if (b == null)
            throw new Bank.Fail(Bank.NOT_FOUND, "Invalid IFSC Code");
        if (!text(in, "accountNo").matches("[0-9]{7,18}"))
            throw new Bank.Fail(Bank.INVALID, "Enter Correct bank account number");
        if (text(in, "accountType").isEmpty())
            throw new Bank.Fail(Bank.INVALID, "Select any account type");
        if (!c.MOBILE.equals(text(in, "mobileNo")) || !String.valueOf(c.BRANCH_ID).equals(text(in, "branchID")))
            throw new Bank.Fail(Bank.INVALID, "Customer details do not match our records");
        byte[] document;
        try {
            document = Base64.getMimeDecoder().decode(text(in, "iBankDocument"));
        } catch (IllegalArgumentException e) {
            document = new byte[0];
        }
        if (document.length == 0)
            throw new Bank.Fail(Bank.INVALID, "Browse and attach your KYC");
        if (!bank.takeCode(c, "NEFT"))
            throw new Bank.Fail(Bank.NO_CODE, "OTP was not verified");
        Map<String, String> request = new HashMap<>();
        request.put("CUSTID", c.CUSTID);
        request.put("MOBILE", text(in, "mobileNo"));
        request.put("IFSC", b.IFSC);
        request.put("ACCOUNT", text(in, "accountNo"));
        request.put("ACCOUNT_TYPE", text(in, "accountType"));
        request.put("DOCUMENT_BYTES", String.valueOf(document.length));
        request.put("STATUS", "PENDING");
        bank.neftRequests.add(request);
        out.addProperty("errStat", 0);
        out.addProperty("errMessage", "NEFT details sent for approval");
    }

    private static void status(JsonObject out, int code, String message) {
        JsonObject st = new JsonObject();
        st.addProperty("code", code);
        st.addProperty("message", message);
        out.add("responseStatus", st);
    }

    private static String text(JsonObject in, String name) {
        return in.has(name) && !in.get(name).isJsonNull() ? in.get(name).getAsString() : "";
    }

    static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(new byte[16]));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Bank.Fail(Bank.INVALID, "Invalid encrypted data");
        }
    }
}
