/*
 * Mutable holder for one payment-mode charge entry: two int ids and six String properties, each
 * with a getter and setter, and key constants equal to the field names. The amount bounds and
 * rates are text, so a caller picking an entry by amount range or computing a charge must parse
 * FROM_AMT, TO_AMT, CHARGE_RATE and SER_TAX_RATE itself.
 */
package com.evlator.entities;

public class PGServiceInfo {
	
	public static final  String TB_Name="PGServiceInfo";
	public static final  String _PAYMODE_ID="PAYMODE_ID";
	public static final  String _BANK_ID="BANK_ID";
	public static final  String _PAYMODENAME="PAYMODENAME";
	public static final  String _CHARGE_RATE="CHARGE_RATE";
	public static final  String _SER_TAX_RATE="SER_TAX_RATE";
	public static final  String _FROM_AMT="FROM_AMT";
	public static final  String _TO_AMT="TO_AMT";
	public static final  String _CALC_TYPE="CALC_TYPE";
	
	/**
	 * The two ids are primitives that default to 0, so an unset id reads as 0 and can never be
	 * null. The String fields instead default to "".
	 */
	private int PAYMODE_ID=0;
	private int BANK_ID=0;
	private String PAYMODENAME="";
	private String CHARGE_RATE="";
	private String SER_TAX_RATE="";
	private String FROM_AMT="";
	private String TO_AMT="";
	private String CALC_TYPE="";
	
	
	public int getBANK_ID() {
		return BANK_ID;
	}
	public String getCALC_TYPE() {
		return CALC_TYPE;
	}
	public String getCHARGE_RATE() {
		return CHARGE_RATE;
	}
	public String getFROM_AMT() {
		return FROM_AMT;
	}
	public String getPAYMODENAME() {
		return PAYMODENAME;
	}
	public int getPAYMODE_ID() {
		return PAYMODE_ID;
	}
	public String getSER_TAX_RATE() {
		return SER_TAX_RATE;
	}
	public String getTO_AMT() {
		return TO_AMT;
	}
	public void setBANK_ID(int bANK_ID) {
		BANK_ID = bANK_ID;
	}
	public void setCALC_TYPE(String cALC_TYPE) {
		CALC_TYPE = cALC_TYPE;
	}
	public void setCHARGE_RATE(String cHARGE_RATE) {
		CHARGE_RATE = cHARGE_RATE;
	}
	public void setFROM_AMT(String fROM_AMT) {
		FROM_AMT = fROM_AMT;
	}
	public void setPAYMODENAME(String pAYMODENAME) {
		PAYMODENAME = pAYMODENAME;
	}
	public void setPAYMODE_ID(int pAYMODE_ID) {
		PAYMODE_ID = pAYMODE_ID;
	}
	public void setSER_TAX_RATE(String sER_TAX_RATE) {
		SER_TAX_RATE = sER_TAX_RATE;
	}
	public void setTO_AMT(String tO_AMT) {
		TO_AMT = tO_AMT;
	}
	
	
	
	
	
	
}
