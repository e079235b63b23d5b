/*
 * Reply of getOTPConfirm. Like CustomerEnquiryOutput it carries an error message and status, and
 * it adds an otp number and smsOut text on top of the CommonOutput fields.
 */
package com.evlator.POJO.Output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OTPOutput extends CommonOutput
{

    @SerializedName("errMessage")
    @Expose
    private String errMessage;
    @SerializedName("errStat")
    @Expose
    private Integer errStat;
    /**
     * Because this is an Integer, an OTP sent as the string "012345" arrives as 12345. Showing it
     * as six digits needs zero padding.
     */
    @SerializedName("otp")
    @Expose
    private Integer otp;
    @SerializedName("smsOut")
    @Expose
    private String smsOut;

    public String getErrMessage()
    {
        return errMessage;
    }

    public Integer getErrStat()
    {
        return errStat;
    }

    public Integer getOtp()
    {
        return otp;
    }

    public String getSmsOut()
    {
        return smsOut;
    }

    public void setErrMessage(String errMessage)
    {
        this.errMessage = errMessage;
    }

    public void setErrStat(Integer errStat)
    {
        this.errStat = errStat;
    }

    public void setOtp(Integer otp)
    {
        this.otp = otp;
    }

    public void setSmsOut(String smsOut)
    {
        this.smsOut = smsOut;
    }

}
