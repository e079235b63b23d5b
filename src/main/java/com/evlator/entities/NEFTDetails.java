/*
 * Serializable mutable holder for five String properties (IFSC, BANK, ACCOUNT and two phone
 * numbers), with key constants equal to their field names.
 */
package com.evlator.entities;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure and any
 * member change alters it.
 */
public class NEFTDetails implements Serializable {
	
	public static final  String TB_Name="NEFTDetails";
	public static final  String _IFSC="IFSC";
	public static final  String _BANK="BANK";
	public static final  String _ACCOUNT="ACCOUNT";
	public static final  String _PHONE1="PHONE1";
	public static final  String _PHONE2="PHONE2";
	
	private String IFSC="";
	private String BANK="";
	private String ACCOUNT="";
	private String PHONE1="";
	private String PHONE2="";
	
	
	
	public String getACCOUNT() {
		return ACCOUNT;
	}
	public String getBANK() {
		return BANK;
	}
	public String getIFSC() {
		return IFSC;
	}
	public String getPHONE1() {
		return PHONE1;
	}
	public String getPHONE2() {
		return PHONE2;
	}
	/**
	 * Setters store values verbatim, with no format check on the IFSC, account or phone text.
	 */
	public void setACCOUNT(String aCCOUNT) {
		ACCOUNT = aCCOUNT;
	}
	public void setBANK(String bANK) {
		BANK = bANK;
	}
	public void setIFSC(String iFSC) {
		IFSC = iFSC;
	}
	public void setPHONE1(String pHONE1) {
		PHONE1 = pHONE1;
	}
	public void setPHONE2(String pHONE2) {
		PHONE2 = pHONE2;
	}
	
	
}
