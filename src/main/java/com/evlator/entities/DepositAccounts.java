/*
 * Carries one deposit record with every value kept as a string: number, amount, deposit date,
 * interest rate, transaction date, branch, type and firm id. String constants name the record and
 * each field with matching spelling. The accessors copy values in and out without conversion.
 */
package com.evlator.entities;

public class DepositAccounts {

    public static final String TB_Name="DepositAccounts";
    public static final String _BRANCH_ID="BRANCH_ID";
    public static final String _BRANCH_NAME="BRANCH_NAME";
    public static final String _DEPOSIT_AMT="DEPOSIT_AMT";
    public static final String _DEPOSIT_DATE="DEPOSIT_DATE";
    public static final String _DEPOSIT_NO="DEPOSIT_NO";
    public static final String _DEPOSIT_TYPE="DEPOSIT_TYPE";
    public static final String _FIRM_ID="FIRM_ID";
    public static final String _INTEREST_RATE="INTEREST_RATE";
    public static final String _TRANS_DATE="TRANS_DATE";

    /**
     * All fields start empty, so numeric-looking ones such as DEPOSIT_AMT and INTEREST_RATE need
     * parsing by the caller, and parsing the empty default fails.
     */
    private String DEPOSIT_NO="";
    private String DEPOSIT_AMT="";
    /**
     * Two separate dates are kept, DEPOSIT_DATE and TRANS_DATE, and the class neither compares nor
     * orders them.
     */
    private String DEPOSIT_DATE="";
    private String INTEREST_RATE="";
    private String TRANS_DATE="";
    private String BRANCH_ID="";
    private String BRANCH_NAME="";
    private String DEPOSIT_TYPE="";
    /**
     * FIRM_ID is a string here, while Customer and Employee keep it as an int, so values moved
     * between them need conversion.
     */
    private String FIRM_ID="";

    public String getBRANCH_ID() {
        return BRANCH_ID;
    }

    public String getBRANCH_NAME() {
        return BRANCH_NAME;
    }

    public String getDEPOSIT_AMT() {
        return DEPOSIT_AMT;
    }

    public String getDEPOSIT_DATE() {
        return DEPOSIT_DATE;
    }

    public String getDEPOSIT_NO() {
        return DEPOSIT_NO;
    }

    public String getDEPOSIT_TYPE() {
        return DEPOSIT_TYPE;
    }

    public String getFIRM_ID() {
        return FIRM_ID;
    }

    public String getINTEREST_RATE() {
        return INTEREST_RATE;
    }

    public String getTRANS_DATE() {
        return TRANS_DATE;
    }

    public void setBRANCH_ID(String BRANCH_ID) {
        this.BRANCH_ID = BRANCH_ID;
    }

    public void setBRANCH_NAME(String BRANCH_NAME) {
        this.BRANCH_NAME = BRANCH_NAME;
    }

    public void setDEPOSIT_AMT(String DEPOSIT_AMT) {
        this.DEPOSIT_AMT = DEPOSIT_AMT;
    }

    public void setDEPOSIT_DATE(String DEPOSIT_DATE) {
        this.DEPOSIT_DATE = DEPOSIT_DATE;
    }

    public void setDEPOSIT_NO(String DEPOSIT_NO) {
        this.DEPOSIT_NO = DEPOSIT_NO;
    }

    public void setDEPOSIT_TYPE(String DEPOSIT_TYPE) {
        this.DEPOSIT_TYPE = DEPOSIT_TYPE;
    }

    public void setFIRM_ID(String FIRM_ID) {
        this.FIRM_ID = FIRM_ID;
    }

    public void setINTEREST_RATE(String INTEREST_RATE) {
        this.INTEREST_RATE = INTEREST_RATE;
    }

    public void setTRANS_DATE(String TRANS_DATE) {
        this.TRANS_DATE = TRANS_DATE;
    }
}
