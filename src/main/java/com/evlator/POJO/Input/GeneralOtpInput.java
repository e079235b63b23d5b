/*
 * Request body for getOTPConfirm. Gson writes each field under the key named in its
 * SerializedName, so renaming a Java field leaves the JSON unchanged, while editing an annotation
 * changes it. GsonConverterFactory.create() uses a plain Gson, which ignores Expose. By default
 * Gson also leaves out fields that are null.
 */
package com.evlator.POJO.Input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeneralOtpInput
{

    /**
     * All five values are plain strings with no checks; numbers must be formatted by the caller.
     */
    @SerializedName("custid")
    @Expose
    private String custid;
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("postsmscontent")
    @Expose
    private String postsmscontent;
    @SerializedName("presmscontent")
    @Expose
    private String presmscontent;
    @SerializedName("statusAppWeb")
    @Expose
    private String statusAppWeb;

    public String getCustid()
    {
        return custid;
    }

    public String getMobileNo()
    {
        return mobileNo;
    }

    public String getPostsmscontent()
    {
        return postsmscontent;
    }

    public String getPresmscontent()
    {
        return presmscontent;
    }

    public String getStatusAppWeb()
    {
        return statusAppWeb;
    }

    public void setCustid(String custid)
    {
        this.custid = custid;
    }

    public void setMobileNo(String mobileNo)
    {
        this.mobileNo = mobileNo;
    }

    public void setPostsmscontent(String postsmscontent)
    {
        this.postsmscontent = postsmscontent;
    }

    public void setPresmscontent(String presmscontent)
    {
        this.presmscontent = presmscontent;
    }

    public void setStatusAppWeb(String statusAppWeb)
    {
        this.statusAppWeb = statusAppWeb;
    }
}
