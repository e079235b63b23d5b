/*
 * Serializable mutable holder for one inventory record with eight String properties, each with a
 * getter and setter, and public constants giving a record name and one key string per property.
 * Dates and weights are kept as raw text, so formatting and numeric checks are left to callers.
 */
package com.evlator.entities;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping members changes it and stops previously serialized instances from being read back.
 */
public class Inventory implements Serializable {
	
	public static final  String TB_Name="Inventory";
	public static final  String _ACT_WT="ACT_WT";
	public static final  String _INVENTORY_ID="INVENTORY_ID";
	public static final  String _INV_DT="INV_DT";
	public static final  String _ITEM_COUNT="ITEM_COUNT";
	public static final  String _NET_WT="NET_WT";
	public static final  String _PLEDGE_NO="PLEDGE_NO";
	public static final  String _STONE_WT="STONE_WT";
	public static final  String _SCHEME_NM="SCHEME_NM";
	
	/**
	 * All fields default to "", so a freshly built instance reports empty strings, not null.
	 */
	private String INVENTORY_ID="";
	private String INV_DT="";
	private String PLEDGE_NO="";
	private String ITEM_COUNT="";
	private String ACT_WT="";
	private String STONE_WT="";
	private String NET_WT="";
	private String SCHEME_NM="";
	
	public String getACT_WT() {
		return ACT_WT;
	}
	public String getINVENTORY_ID() {
		return INVENTORY_ID;
	}
	public String getINV_DT() {
		return INV_DT;
	}
	public String getITEM_COUNT() {
		return ITEM_COUNT;
	}
	public String getNET_WT() {
		return NET_WT;
	}
	public String getPLEDGE_NO() {
		return PLEDGE_NO;
	}
	public String getSTONE_WT() {
		return STONE_WT;
	}
	public String getSCHEME_NM() {
		return SCHEME_NM;
	}
	public void setACT_WT(String aCT_WT) {
		ACT_WT = aCT_WT;
	}
	public void setINVENTORY_ID(String iNVENTORY_ID) {
		INVENTORY_ID = iNVENTORY_ID;
	}
	public void setINV_DT(String iNV_DT) {
		INV_DT = iNV_DT;
	}
	public void setITEM_COUNT(String iTEM_COUNT) {
		ITEM_COUNT = iTEM_COUNT;
	}
	public void setNET_WT(String nET_WT) {
		NET_WT = nET_WT;
	}
	public void setPLEDGE_NO(String pLEDGE_NO) {
		PLEDGE_NO = pLEDGE_NO;
	}
	public void setSTONE_WT(String sTONE_WT) {
		STONE_WT = sTONE_WT;
	}
	public void setSCHEME_NM(String sCHEME_NM) {
		SCHEME_NM = sCHEME_NM;
	}
	
	
}
