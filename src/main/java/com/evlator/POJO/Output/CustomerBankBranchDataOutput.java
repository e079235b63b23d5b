/*
 * Reply for the bank-branch lookup. It adds six bank and branch fields to those declared in
 * CommonOutput, and Gson fills both sets from the same JSON object.
 */
package com.evlator.POJO.Output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerBankBranchDataOutput extends CommonOutput
{

    /**
     * If bankID is absent it stays null. A fractional or non-numeric value makes Gson throw, and
     * Retrofit then reports the failure through the Call instead of returning this object.
     */
    @SerializedName("bankID")
    @Expose
    private Integer bankID;
    @SerializedName("bankname")
    @Expose
    private String bankname;
    @SerializedName("branch")
    @Expose
    private String branch;
    @SerializedName("centre")
    @Expose
    private String centre;
    /**
     * Unboxing a missing stateID into an int throws NullPointerException, so check for null first.
     */
    @SerializedName("stateID")
    @Expose
    private Integer stateID;
    @SerializedName("stateName")
    @Expose
    private String stateName;

    public Integer getBankID()
    {
        return bankID;
    }

    public String getBankname()
    {
        return bankname;
    }

    public String getBranch()
    {
        return branch;
    }

    public String getCentre()
    {
        return centre;
    }

    public Integer getStateID()
    {
        return stateID;
    }

    public String getStateName()
    {
        return stateName;
    }

    public void setBankID(Integer bankID)
    {
        this.bankID = bankID;
    }

    public void setBankname(String bankname)
    {
        this.bankname = bankname;
    }

    public void setBranch(String branch)
    {
        this.branch = branch;
    }

    public void setCentre(String centre)
    {
        this.centre = centre;
    }

    public void setStateID(Integer stateID)
    {
        this.stateID = stateID;
    }

    public void setStateName(String stateName)
    {
        this.stateName = stateName;
    }

}
