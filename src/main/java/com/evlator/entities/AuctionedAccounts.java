/*
 * Carries one loan record with its number, value, date, interest rate, duration, due date, branch
 * and weight, all stored as text. String constants give the record name and one name per field,
 * each spelled the same as its field. Getters and setters pass values through without parsing or
 * validation, so any arithmetic or date handling belongs to the caller.
 */
package com.evlator.entities;

public class AuctionedAccounts {
    public static final String TB_Name = "AuctionedAccounts";
    public static final String _ACT_WEIGHT = "ACT_WEIGHT";
    public static final String _BRANCH_ID = "BRANCH_ID";
    public static final String _BRANCH_NAME = "BRANCH_NAME";
    public static final String _DUE_DATE = "DUE_DATE";
    public static final String _DURATION = "DURATION";
    public static final String _INTEREST_RATE = "INTEREST_RATE";
    public static final String _LOAN_DATE = "LOAN_DATE";
    public static final String _LOAN_NUMBER = "LOAN_NUMBER";
    public static final String _LOAN_VALUE = "LOAN_VALUE";

    /**
     * All nine fields start as empty strings, so a caller that parses LOAN_VALUE or INTEREST_RATE
     * as a number must handle the empty default, because parsing an empty string throws
     * NumberFormatException.
     */
    private String LOAN_NUMBER = "";
    private String LOAN_VALUE = "";
    private String LOAN_DATE = "";
    private String INTEREST_RATE = "";
    private String DURATION = "";
    private String DUE_DATE = "";
    private String BRANCH_ID = "";
    private String BRANCH_NAME = "";
    private String ACT_WEIGHT = "";

    public String getACT_WEIGHT() {
        return ACT_WEIGHT;
    }

    public String getBRANCH_ID() {
        return BRANCH_ID;
    }

    public String getBRANCH_NAME() {
        return BRANCH_NAME;
    }

    public String getDUE_DATE() {
        return DUE_DATE;
    }

    public String getDURATION() {
        return DURATION;
    }

    public String getINTEREST_RATE() {
        return INTEREST_RATE;
    }

    public String getLOAN_DATE() {
        return LOAN_DATE;
    }

    public String getLOAN_NUMBER() {
        return LOAN_NUMBER;
    }

    public String getLOAN_VALUE() {
        return LOAN_VALUE;
    }

    public void setACT_WEIGHT(String ACT_WEIGHT) {
        this.ACT_WEIGHT = ACT_WEIGHT;
    }

    public void setBRANCH_ID(String BRANCH_ID) {
        this.BRANCH_ID = BRANCH_ID;
    }

    public void setBRANCH_NAME(String BRANCH_NAME) {
        this.BRANCH_NAME = BRANCH_NAME;
    }

    public void setDUE_DATE(String DUE_DATE) {
        this.DUE_DATE = DUE_DATE;
    }

    public void setDURATION(String DURATION) {
        this.DURATION = DURATION;
    }

    public void setINTEREST_RATE(String INTEREST_RATE) {
        this.INTEREST_RATE = INTEREST_RATE;
    }

    public void setLOAN_DATE(String LOAN_DATE) {
        this.LOAN_DATE = LOAN_DATE;
    }

    /**
     * The value is stored as given, with no trimming or null check, so passing null makes
     * getLOAN_NUMBER return null.
     */
    public void setLOAN_NUMBER(String LOAN_NUMBER) {
        this.LOAN_NUMBER = LOAN_NUMBER;
    }

    public void setLOAN_VALUE(String LOAN_VALUE) {
        this.LOAN_VALUE = LOAN_VALUE;
    }
}
