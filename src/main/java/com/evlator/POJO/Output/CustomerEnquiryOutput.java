/*
 * Reply type of getNeftBankGeneration. It adds an error message and a numeric status to
 * CommonOutput. Gson creates it through the no-argument constructor and then sets its fields from
 * the JSON.
 */
package com.evlator.POJO.Output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerEnquiryOutput extends CommonOutput
{
    @SerializedName("errMessage")
    @Expose
    private String errMessage;
    @SerializedName("errStat")
    @Expose
    private Integer errStat;

    public CustomerEnquiryOutput()
    {
    }

    /**
     * Lets code build a reply directly without going through Gson.
     */
    public CustomerEnquiryOutput(String errMessage, Integer errStat)
    {
        this.errMessage = errMessage;
        this.errStat = errStat;
    }

    public String getErrMessage()
    {
        return errMessage;
    }

    public Integer getErrStat()
    {
        return errStat;
    }

    public void setErrMessage(String errMessage)
    {
        this.errMessage = errMessage;
    }

    public void setErrStat(Integer errStat)
    {
        this.errStat = errStat;
    }
}
