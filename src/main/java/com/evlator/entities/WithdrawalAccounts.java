/*
 * Mutable holder for one deposit account record with nine String properties, matching getters and
 * setters, and public key constants whose values are the field names. It follows the same pattern
 * as LiveAccounts and SettledAccounts but uses DEPOSIT_NO, DEPOSIT_DATE and TRANS_DATE in place of
 * the loan fields, and it adds DEPOSIT_TYPE and FIRM_ID.
 */
package com.evlator.entities;

public class WithdrawalAccounts {
	
	public static final  String TB_Name="WithdrawalAccounts";
	public static final  String _DEPOSIT_NO="DEPOSIT_NO";
	public static final  String _DEPOSIT_AMT="DEPOSIT_AMT";
	public static final  String _DEPOSIT_DATE="DEPOSIT_DATE";
	public static final  String _INTEREST_RATE="INTEREST_RATE";
	public static final  String _TRANS_DATE="TRANS_DATE";
	public static final  String _BRANCH_ID="BRANCH_ID";
	public static final  String _BRANCH_NAME="BRANCH_NAME";
	public static final  String _DEPOSIT_TYPE="DEPOSIT_TYPE";
	public static final  String _FIRM_ID="FIRM_ID";
	
	/**
	 * Every field starts as "", so an unset value reads back empty, not null, until a setter
	 * stores null.
	 */
	private String DEPOSIT_NO="";
	private String DEPOSIT_AMT="";
	private String DEPOSIT_DATE="";
	private String INTEREST_RATE="";
	private String TRANS_DATE="";
	private String BRANCH_ID="";
	private String BRANCH_NAME="";
	private String DEPOSIT_TYPE="";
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
	public void setBRANCH_ID(String bRANCH_ID) {
		BRANCH_ID = bRANCH_ID;
	}
	public void setBRANCH_NAME(String bRANCH_NAME) {
		BRANCH_NAME = bRANCH_NAME;
	}
	/**
	 * DEPOSIT_AMT, INTEREST_RATE and the dates stay as raw text, so parsing and formatting are
	 * left to the caller.
	 */
	public void setDEPOSIT_AMT(String dEPOSIT_AMT) {
		DEPOSIT_AMT = dEPOSIT_AMT;
	}
	public void setDEPOSIT_DATE(String dEPOSIT_DATE) {
		DEPOSIT_DATE = dEPOSIT_DATE;
	}
	public void setDEPOSIT_NO(String dEPOSIT_NO) {
		DEPOSIT_NO = dEPOSIT_NO;
	}
	public void setDEPOSIT_TYPE(String dEPOSIT_TYPE) {
		DEPOSIT_TYPE = dEPOSIT_TYPE;
	}
	/**
	 * FIRM_ID is stored as given; nothing here links it to BRANCH_ID or BRANCH_NAME.
	 */
	public void setFIRM_ID(String fIRM_ID) {
		FIRM_ID = fIRM_ID;
	}
	public void setINTEREST_RATE(String iNTEREST_RATE) {
		INTEREST_RATE = iNTEREST_RATE;
	}
	public void setTRANS_DATE(String tRANS_DATE) {
		TRANS_DATE = tRANS_DATE;
	}
	
	
	
	
}
