/*
 * Mutable holder for one interest slab with five String properties and matching key constants. The
 * period bounds and the rate are text, so a range lookup must parse them first.
 */
package com.evlator.entities;

public class InventoryInterestSlab {

	public static final  String TB_Name="InventoryInterestSlab";
	/**
	 * Key values repeat the field names character for character, MIN_PRD included, so a key and
	 * its field must be renamed together.
	 */
	public static final  String _SCHEME_NM="SCHEME_NM";
	public static final  String _MIN_PRD="MIN_PRD";
	public static final  String _MAX_PERIOD="MAX_PERIOD";
	public static final  String _INT_RATE="INT_RATE";
	public static final  String _BRANCH_ID="BRANCH_ID";
	
	
	private String BRANCH_ID="";
	private String SCHEME_NM="";
	private String MIN_PRD="";
	private String MAX_PERIOD="";
	private String INT_RATE="";
	
	
	public String getBRANCH_ID() {
		return BRANCH_ID;
	}
	public String getINT_RATE() {
		return INT_RATE;
	}
	public String getMAX_PERIOD() {
		return MAX_PERIOD;
	}
	public String getMIN_PRD() {
		return MIN_PRD;
	}
	public String getSCHEME_NM() {
		return SCHEME_NM;
	}
	/**
	 * Nothing here relates MIN_PRD to MAX_PERIOD; any ordering between the two bounds is up to
	 * whoever sets them.
	 */
	public void setBRANCH_ID(String bRANCH_ID) {
		BRANCH_ID = bRANCH_ID;
	}
	public void setINT_RATE(String iNT_RATE) {
		INT_RATE = iNT_RATE;
	}
	public void setMAX_PERIOD(String mAX_PERIOD) {
		MAX_PERIOD = mAX_PERIOD;
	}
	public void setMIN_PRD(String mIN_PRD) {
		MIN_PRD = mIN_PRD;
	}
	public void setSCHEME_NM(String sCHEME_NM) {
		SCHEME_NM = sCHEME_NM;
	}
	
	
}
