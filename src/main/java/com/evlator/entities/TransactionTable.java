/*
 * Mutable holder for one transaction entry with nine String properties, a getter and setter for
 * each, and key constants equal to the field names.
 */
package com.evlator.entities;

public class TransactionTable {
	
	/**
	 * Key values are the field names verbatim; for example, _TRA_DT holds "TRA_DT".
	 */
	public static final  String TB_Name="TransactionTable";
	public static final  String _PLEDGE_NO="PLEDGE_NO";
	public static final  String _TRANS_ID="TRANS_ID";
	public static final  String _TYPE="TYPE";
	public static final  String _DEBIT="DEBIT";
	public static final  String _CREDIT="CREDIT";
	public static final  String _BALANCE="BALANCE";
	public static final  String _TRA_DT="TRA_DT";
	public static final  String _DESCR="DESCR";
	public static final  String _AMOUNT="AMOUNT";
	
	/**
	 * DEBIT, CREDIT, BALANCE and AMOUNT are independent text fields. Nothing here computes BALANCE
	 * from the others or checks that they agree, so callers must set each one.
	 */
	private String PLEDGE_NO="";
	private String TRANS_ID="";
	private String TYPE="";
	private String DEBIT="";
	private String CREDIT="";
	private String BALANCE="";
	private String TRA_DT="";
	private String DESCR="";
	private String AMOUNT="";
	
	
	public String getAMOUNT() {
		return AMOUNT;
	}
	public String getBALANCE() {
		return BALANCE;
	}
	public String getCREDIT() {
		return CREDIT;
	}
	public String getDEBIT() {
		return DEBIT;
	}
	public String getDESCR() {
		return DESCR;
	}
	public String getPLEDGE_NO() {
		return PLEDGE_NO;
	}
	public String getTRANS_ID() {
		return TRANS_ID;
	}
	public String getTRA_DT() {
		return TRA_DT;
	}
	public String getTYPE() {
		return TYPE;
	}
	/**
	 * Setters store the given string unchanged, null included, replacing the "" default.
	 */
	public void setAMOUNT(String aMOUNT) {
		AMOUNT = aMOUNT;
	}
	public void setBALANCE(String bALANCE) {
		BALANCE = bALANCE;
	}
	public void setCREDIT(String cREDIT) {
		CREDIT = cREDIT;
	}
	public void setDEBIT(String dEBIT) {
		DEBIT = dEBIT;
	}
	public void setDESCR(String dESCR) {
		DESCR = dESCR;
	}
	public void setPLEDGE_NO(String pLEDGE_NO) {
		PLEDGE_NO = pLEDGE_NO;
	}
	public void setTRANS_ID(String tRANS_ID) {
		TRANS_ID = tRANS_ID;
	}
	public void setTRA_DT(String tRA_DT) {
		TRA_DT = tRA_DT;
	}
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}


	
}
