/*
 * Holds one account's balance, minimum balance, withdrawal charge and beneficiary as a
 * serializable value object, with string constants naming the record and each of its four fields.
 * Each getter returns what its matching setter last stored, and nothing here links or checks the
 * three amounts against each other.
 */
package com.evlator.entities;

import java.io.Serializable;

public class AccountStatus implements Serializable{

    public static final String TB_Name="AccountStatus";
    public static final String _AccountBalance="AccountBalance";
    public static final String _Beneficiary="Beneficiary";
    public static final String _MinAccountBal="MinAccountBal";
    public static final String _WithDrawalCharge="WithDrawalCharge";


    /**
     * Amounts start at 0.0 and the beneficiary at an empty string, so an unset object reads as
     * zero and blank rather than null.
     */
    private String Beneficiary="";
    private double MinAccountBal=0.0;
    private double AccountBalance=0.0;
    private double WithDrawalCharge=0.0;


    public double getAccountBalance() {
        return AccountBalance;
    }

    public String getBeneficiary() {
        return Beneficiary;
    }

    public double getMinAccountBal() {
        return MinAccountBal;
    }

    public double getWithDrawalCharge() {
        return WithDrawalCharge;
    }

    public void setAccountBalance(double accountBalance) {
        AccountBalance = accountBalance;
    }

    public void setBeneficiary(String beneficiary) {
        Beneficiary = beneficiary;
    }

    public void setMinAccountBal(double minAccountBal) {
        MinAccountBal = minAccountBal;
    }

    public void setWithDrawalCharge(double withDrawalCharge) {
        WithDrawalCharge = withDrawalCharge;
    }


}
