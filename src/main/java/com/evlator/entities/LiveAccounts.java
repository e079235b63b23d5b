/*
 * Mutable holder for one live loan account: eleven String properties plus a BalanceInfo reference,
 * with public key constants for the strings. Amounts, rates, durations and dates such as
 * LOAN_VALUE, INTEREST_RATE, DURATION and DUE_DATE are stored as text. Nothing here derives
 * DUE_DATE from LOAN_DATE and DURATION, so callers set each value themselves.
 */
package com.evlator.entities;

public class LiveAccounts {
	
	/**
	 * Key values equal the field names; only the String properties have keys, and there is none
	 * for balanceInfo.
	 */
	public static final  String TB_Name="LiveAccounts";
	public static final  String _LOAN_NUMBER="LOAN_NUMBER";
	public static final  String _LOAN_VALUE="LOAN_VALUE";
	public static final  String _LOAN_DATE="LOAN_DATE";
	public static final  String _INTEREST_RATE="INTEREST_RATE";
	public static final  String _DURATION="DURATION";
	public static final  String _DUE_DATE="DUE_DATE";
	public static final  String _BRANCH_ID="BRANCH_ID";
	public static final  String _ACT_WEIGHT="ACT_WEIGHT";
	public static final  String _BRANCH_NAME="BRANCH_NAME";
	public static final  String _SCHEME_NM="SCHEME_NM";
	public static final  String _REBATE="REBATE";
	
	/**
	 * String fields default to "", so unset values read back empty rather than null.
	 */
	private String LOAN_NUMBER="";
	private String LOAN_VALUE="";
	private String LOAN_DATE="";
	private String INTEREST_RATE="";
	private String DURATION="";
	private String DUE_DATE="";
	private String BRANCH_ID="";
	private String BRANCH_NAME="";
	private String ACT_WEIGHT="";
	private String SCHEME_NM="";
	private String REBATE="";
	
	/**
	 * balanceInfo has no initializer and stays null until setBalanceInfo is called, so callers of
	 * getBalanceInfo must handle null.
	 */
	private BalanceInfo balanceInfo;
	
	
	public String getACT_WEIGHT() {
		return ACT_WEIGHT;
	}
	public String getBRANCH_ID() {
		return BRANCH_ID;
	}
	public String getBRANCH_NAME() {
		return BRANCH_NAME;
	}
	public BalanceInfo getBalanceInfo() {
		return balanceInfo;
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
	public String getSCHEME_NM() {
		return SCHEME_NM;
	}
	/**
	 * REBATE and balanceInfo are the members this class has beyond the account fields it shares
	 * with SettledAccounts.
	 */
	public String getREBATE() {
		return REBATE;
	}
	public void setACT_WEIGHT(String aCT_WEIGHT) {
		ACT_WEIGHT = aCT_WEIGHT;
	}
	public void setBRANCH_ID(String bRANCH_ID) {
		BRANCH_ID = bRANCH_ID;
	}
	public void setBRANCH_NAME(String bRANCH_NAME) {
		BRANCH_NAME = bRANCH_NAME;
	}
	public void setBalanceInfo(BalanceInfo balanceInfo) {
		this.balanceInfo = balanceInfo;
	}
	public void setDUE_DATE(String dUE_DATE) {
		DUE_DATE = dUE_DATE;
	}
	public void setDURATION(String dURATION) {
		DURATION = dURATION;
	}
	public void setINTEREST_RATE(String iNTEREST_RATE) {
		INTEREST_RATE = iNTEREST_RATE;
	}
	public void setLOAN_DATE(String lOAN_DATE) {
		LOAN_DATE = lOAN_DATE;
	}
	public void setLOAN_NUMBER(String lOAN_NUMBER) {
		LOAN_NUMBER = lOAN_NUMBER;
	}
	public void setLOAN_VALUE(String lOAN_VALUE) {
		LOAN_VALUE = lOAN_VALUE;
	}
	public void setSCHEME_NM(String sCHEME_NM) {
		SCHEME_NM = sCHEME_NM;
	}
	public void setREBATE(String rEBATE) {
		REBATE = rEBATE;
	}

}
