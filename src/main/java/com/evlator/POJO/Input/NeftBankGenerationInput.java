/*
 * Request body that getNeftBankGeneration posts. Gson maps each of the twelve string fields to the
 * key in its annotation. The getters and setters hold no logic, and fields left unset are omitted
 * from the JSON.
 */
package com.evlator.POJO.Input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NeftBankGenerationInput
{
    /**
     * Kept as a string, the account number keeps any leading zeros and may be longer than a long
     * can hold.
     */
    @SerializedName("accountNo")
    @Expose
    private String accountNo;
    @SerializedName("accountType")
    @Expose
    private String accountType;
    @SerializedName("attachmentType")
    @Expose
    private String attachmentType;
    /**
     * The branch identifier is sent as a string, even though some response types carry identifiers
     * as integers.
     */
    @SerializedName("branchID")
    @Expose
    private String branchID;
    @SerializedName("branchName")
    @Expose
    private String branchName;
    @SerializedName("customerID")
    @Expose
    private String customerID;
    @SerializedName("customerName")
    @Expose
    private String customerName;
    /**
     * Gson reads the field itself, so the accessor spelling getIBankDocument has no effect on the
     * key.
     */
    @SerializedName("iBankDocument")
    @Expose
    private String iBankDocument;
    @SerializedName("ifscCode")
    @Expose
    private String ifscCode;
    /**
     * A string keeps a leading zero or plus sign in the mobile number that an integer would drop.
     */
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("operationStatus")
    @Expose
    private String operationStatus;
    /**
     * This uses the same key as the field of the same name in GeneralOtpInput.
     */
    @SerializedName("statusAppWeb")
    @Expose
    private String statusAppWeb;

    public String getAccountNo()
    {
        return accountNo;
    }

    public String getAccountType()
    {
        return accountType;
    }

    public String getAttachmentType()
    {
        return attachmentType;
    }

    public String getBranchID()
    {
        return branchID;
    }

    public String getBranchName()
    {
        return branchName;
    }

    public String getCustomerID()
    {
        return customerID;
    }

    public String getCustomerName()
    {
        return customerName;
    }

    public String getIBankDocument()
    {
        return iBankDocument;
    }

    public String getIfscCode()
    {
        return ifscCode;
    }

    public String getMobileNo()
    {
        return mobileNo;
    }

    public String getOperationStatus()
    {
        return operationStatus;
    }

    public String getStatusAppWeb()
    {
        return statusAppWeb;
    }

    public void setAccountNo(String accountNo)
    {
        this.accountNo = accountNo;
    }

    public void setAccountType(String accountType)
    {
        this.accountType = accountType;
    }

    public void setAttachmentType(String attachmentType)
    {
        this.attachmentType = attachmentType;
    }

    public void setBranchID(String branchID)
    {
        this.branchID = branchID;
    }

    public void setBranchName(String branchName)
    {
        this.branchName = branchName;
    }

    public void setCustomerID(String customerID)
    {
        this.customerID = customerID;
    }

    public void setCustomerName(String customerName)
    {
        this.customerName = customerName;
    }

    public void setIBankDocument(String iBankDocument)
    {
        this.iBankDocument = iBankDocument;
    }

    public void setIfscCode(String ifscCode)
    {
        this.ifscCode = ifscCode;
    }

    public void setMobileNo(String mobileNo)
    {
        this.mobileNo = mobileNo;
    }

    public void setOperationStatus(String operationStatus)
    {
        this.operationStatus = operationStatus;
    }

    public void setStatusAppWeb(String statusAppWeb)
    {
        this.statusAppWeb = statusAppWeb;
    }
}
