/*
 * Plain mutable holder for one item row: eight String properties, each with a getter and setter,
 * plus public constants holding a record name and one key per property. Weights and counts are
 * kept as text, so any arithmetic on them needs parsing by the caller.
 */
package com.evlator.entities;

public class GoldLoanItem {
	
	/**
	 * Each key constant's value is the exact text of its field's name, so a renamed field must
	 * have its constant renamed with it to keep them matching.
	 */
	public static final  String TB_Name="GoldLoanItem";
	public static final  String _ITEM_NAME="ITEM_NAME";
	public static final  String _DEDUCTION_NAME="DEDUCTION_NAME";
	public static final  String _ITEM_COUNT="ITEM_COUNT";
	public static final  String _ACT_WT="ACT_WT";
	public static final  String _NET_WT="NET_WT";
	public static final  String _STONE_WT="STONE_WT";
	public static final  String _ITEM_ID="ITEM_ID";
	public static final  String _LOAN_NUMBER="LOAN_NUMBER";
	
	/**
	 * Fields start as empty strings, so getters return "" rather than null until a setter is
	 * called.
	 */
	private String ITEM_NAME="";
	private String DEDUCTION_NAME="";
	private String ITEM_COUNT="";
	private String ACT_WT="";
	private String NET_WT="";
	private String STONE_WT="";
	private String ITEM_ID="";
	private String LOAN_NUMBER="";
	
	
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
	public String getLOAN_NUMBER() {
		return LOAN_NUMBER;
	}
	public String getNET_WT() {
		return NET_WT;
	}
	public String getSTONE_WT() {
		return STONE_WT;
	}
	/**
	 * Setters store the argument as given, with no parsing or null check.
	 */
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
	public void setLOAN_NUMBER(String lOAN_NUMBER) {
		LOAN_NUMBER = lOAN_NUMBER;
	}
	public void setNET_WT(String nET_WT) {
		NET_WT = nET_WT;
	}
	public void setSTONE_WT(String sTONE_WT) {
		STONE_WT = sTONE_WT;
	}
	
	
	


}
