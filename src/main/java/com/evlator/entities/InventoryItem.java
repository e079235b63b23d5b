/*
 * Mutable holder for one inventory item with nine String properties, a getter and setter for each,
 * and public key constants whose values equal the field names. Counts, weights and the purity id
 * are all text, and nothing relates ACT_WT, STONE_WT and NET_WT to each other, so callers compute
 * any derived weight and keep the three consistent.
 */
package com.evlator.entities;

public class InventoryItem {

	public static final  String TB_Name="InventoryItem";
	public static final  String _ITEM_ID="ITEM_ID";
	public static final  String _ITEM_NAME="ITEM_NAME";
	public static final String _ITEM_COUNT="ITEM_COUNT";
	public static final String _PURITY_ID="PURITY_ID";
	public static final String _DEDUCTION_NAME="DEDUCTION_NAME";
	public static final String _ACT_WT="ACT_WT";
	public static final String _STONE_WT="STONE_WT";
	public static final String _NET_WT="NET_WT";
	public static final String _REMARKS="REMARKS";
	
	
	/**
	 * Every field starts as an empty string, so unset values read back as "" instead of null.
	 */
	private String ITEM_ID="";
	private String ITEM_NAME="";
	private String ITEM_COUNT="";
	private String PURITY_ID="";
	private String DEDUCTION_NAME="";
	private String ACT_WT="";
	private String STONE_WT="";
	private String NET_WT="";
	private String REMARKS="";
	
	
	public String getACT_WT() {
		return ACT_WT;
	}
	public String getDEDUCTION_NAME() {
		return DEDUCTION_NAME;
	}
	public String getITEM_COUNT() {
		return ITEM_COUNT;
	}
	public String getITEM_ID() {
		return ITEM_ID;
	}
	public String getITEM_NAME() {
		return ITEM_NAME;
	}
	public String getNET_WT() {
		return NET_WT;
	}
	public String getPURITY_ID() {
		return PURITY_ID;
	}
	public String getREMARKS() {
		return REMARKS;
	}
	public String getSTONE_WT() {
		return STONE_WT;
	}
	public void setACT_WT(String aCT_WT) {
		ACT_WT = aCT_WT;
	}
	public void setDEDUCTION_NAME(String dEDUCTION_NAME) {
		DEDUCTION_NAME = dEDUCTION_NAME;
	}
	public void setITEM_COUNT(String iTEM_COUNT) {
		ITEM_COUNT = iTEM_COUNT;
	}
	public void setITEM_ID(String iTEM_ID) {
		ITEM_ID = iTEM_ID;
	}
	public void setITEM_NAME(String iTEM_NAME) {
		ITEM_NAME = iTEM_NAME;
	}
	public void setNET_WT(String nET_WT) {
		NET_WT = nET_WT;
	}
	public void setPURITY_ID(String pURITY_ID) {
		PURITY_ID = pURITY_ID;
	}
	/**
	 * REMARKS is stored exactly as given, with no trimming or length limit.
	 */
	public void setREMARKS(String rEMARKS) {
		REMARKS = rEMARKS;
	}
	public void setSTONE_WT(String sTONE_WT) {
		STONE_WT = sTONE_WT;
	}
	
	
}
