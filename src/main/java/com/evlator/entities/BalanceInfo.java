/*
 * A serializable holder for a loan's balance figures, keyed by customer and loan number and all
 * kept as strings: settlement amount, balance, charges, interest, rebate and related amounts.
 * String constants name the record and most of the fields. Three constants hold a value that
 * differs from the field name, and one field has no constant at all, so code that maps constants
 * to fields must not assume the names match.
 */
package com.evlator.entities;

import java.io.Serializable;

public class BalanceInfo implements Serializable{

    public static final String TB_Name="BalanceInfo";
    public static final String _CUSTOMER_ID="CUSTOMER_ID";
    /**
     * The value here is IntWaive while the field is IntWai, so lookups that use this constant get
     * the longer spelling.
     */
    public static final String _IntWai="IntWaive";
    public static final String _LOAN_BALANCE="LOAN_BALANCE";
    public static final String _LOAN_NUMBER="LOAN_NUMBER";
    public static final String _POST_CHARGES="POST_CHARGES";
    /**
     * _REBATE maps to RCURRAMT and _TCURRENT maps to TCURRAMT, not to the field names REBATE and
     * TCURRENT.
     */
    public static final String _REBATE="RCURRAMT";
    public static final String _SERAMT="SERAMT";
    public static final String _SETTLEMENT_AMOUNT="SETTLEMENT_AMOUNT";
    public static final String _TCURRENT="TCURRAMT";
    public static final String _TOTAL_INTEREST_AMOUNT="TOTAL_INTEREST_AMOUNT";


    /**
     * Each field starts as an empty string, so an unset amount is blank, not null and not 0.
     */
    private String   CUSTOMER_ID="";
    private String   LOAN_NUMBER="";
    private String   SETTLEMENT_AMOUNT="";
    private String   LOAN_BALANCE="";
    private String   POST_CHARGES="";
    private String   TOTAL_INTEREST_AMOUNT="";
    /**
     * This field has no matching constant and is reachable only through its getter and setter.
     */
    private String   PAYAMOUNTWithOutReCalculation="";
    private String   REBATE="";
    private String   TCURRENT="";
    private String   SERAMT="";
    private String   IntWai="";

    public String getCUSTOMER_ID() {
        return CUSTOMER_ID;
    }

    public String getIntWai() {
        return IntWai;
    }

    public String getLOAN_BALANCE() {
        return LOAN_BALANCE;
    }

    public String getLOAN_NUMBER() {
        return LOAN_NUMBER;
    }

    public String getPAYAMOUNTWithOutReCalculation() {
        return PAYAMOUNTWithOutReCalculation;
    }

    public String getPOST_CHARGES() {
        return POST_CHARGES;
    }

    public String getREBATE() {
        return REBATE;
    }

    public String getSERAMT() {
        return SERAMT;
    }

    /**
     * The amount is returned as text exactly as stored, so any sum with the other amounts needs
     * parsing first.
     */
    public String getSETTLEMENT_AMOUNT() {
        return SETTLEMENT_AMOUNT;
    }

    public String getTCURRENT() {
        return TCURRENT;
    }

    public String getTOTAL_INTEREST_AMOUNT() {
        return TOTAL_INTEREST_AMOUNT;
    }

    public void setCUSTOMER_ID(String CUSTOMER_ID) {
        this.CUSTOMER_ID = CUSTOMER_ID;
    }

    public void setIntWai(String intWai) {
        IntWai = intWai;
    }

    public void setLOAN_BALANCE(String LOAN_BALANCE) {
        this.LOAN_BALANCE = LOAN_BALANCE;
    }

    public void setLOAN_NUMBER(String LOAN_NUMBER) {
        this.LOAN_NUMBER = LOAN_NUMBER;
    }

    public void setPAYAMOUNTWithOutReCalculation(String PAYAMOUNTWithOutReCalculation) {
        this.PAYAMOUNTWithOutReCalculation = PAYAMOUNTWithOutReCalculation;
    }

    public void setPOST_CHARGES(String POST_CHARGES) {
        this.POST_CHARGES = POST_CHARGES;
    }

    public void setREBATE(String REBATE) {
        this.REBATE = REBATE;
    }

    public void setSERAMT(String SERAMT) {
        this.SERAMT = SERAMT;
    }

    public void setSETTLEMENT_AMOUNT(String SETTLEMENT_AMOUNT) {
        this.SETTLEMENT_AMOUNT = SETTLEMENT_AMOUNT;
    }

    public void setTCURRENT(String TCURRENT) {
        this.TCURRENT = TCURRENT;
    }

    public void setTOTAL_INTEREST_AMOUNT(String TOTAL_INTEREST_AMOUNT) {
        this.TOTAL_INTEREST_AMOUNT = TOTAL_INTEREST_AMOUNT;
    }
}
