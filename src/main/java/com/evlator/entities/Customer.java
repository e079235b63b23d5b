/*
 * Holds one customer's login and address details: firm and branch ids and names, customer id,
 * TRADT, name, house, locality, district, state, PIN code and password, along with a logout flag
 * and a user-id switch. String constants name the record and every field except UsrIDEnabled,
 * which has no constant. FIRM_ID, BRANCH_ID and LogOut are ints, UsrIDEnabled is a boolean and the
 * rest are strings, and each accessor passes its value through unchanged.
 */
package com.evlator.entities;

public class Customer {

    public static final String TB_Name="Customer";
    public static final String _FIRM_ID="FIRM_ID";
    public static final String _BRANCH_ID="BRANCH_ID";
    public static final String _CUSTID="CUSTID";
    public static final String _TRADT="TRADT";
    public static final String _LogOut="LogOut";
    public static final String _BRANCH_NAME="BRANCH_NAME";
    public static final String _FIRM_NAME="FIRM_NAME";
    public static final String _HOUSE_NAME="HOUSE_NAME";
    public static final String _LOCALITY="LOCALITY";
    public static final String _DISTRICT_NAME="DISTRICT_NAME";
    public static final String _STATE_NAME="STATE_NAME";
    public static final String _PIN_CODE="PIN_CODE";
    public static final String _NAME="NAME";
    public static final String _Passwd="Passwd";

    /**
     * Both ids are ints here and start at 0, but Employee keeps BRANCH_ID as a string, so copying
     * a value from one to the other needs conversion.
     */
    private int FIRM_ID=0;
    private int BRANCH_ID=0;
    /**
     * LogOut is an int flag that starts at 0, and the class places no range on it.
     */
    private int LogOut=0;

    private String CUSTID="";
    private String TRADT="";
    private String NAME="";
    private String FIRM_NAME="";
    private String BRANCH_NAME="";
    private String HOUSE_NAME="";
    private String LOCALITY="";
    private String DISTRICT_NAME="";
    private String STATE_NAME="";
    private String PIN_CODE="";
    /**
     * Starts empty and is returned exactly as last set.
     */
    private String Passwd="";

    /**
     * Starts false and has no matching constant, so it is set only through setUsrIDEnabled.
     */
    private boolean UsrIDEnabled=false;

    public int getBRANCH_ID() {
        return BRANCH_ID;
    }

    public String getBRANCH_NAME() {
        return BRANCH_NAME;
    }

    public String getCUSTID() {
        return CUSTID;
    }

    public String getDISTRICT_NAME() {
        return DISTRICT_NAME;
    }

    public int getFIRM_ID() {
        return FIRM_ID;
    }

    public String getFIRM_NAME() {
        return FIRM_NAME;
    }

    public String getHOUSE_NAME() {
        return HOUSE_NAME;
    }

    public String getLOCALITY() {
        return LOCALITY;
    }

    public int getLogOut() {
        return LogOut;
    }

    public String getNAME() {
        return NAME;
    }

    public String getPIN_CODE() {
        return PIN_CODE;
    }

    public String getPasswd() {
        return Passwd;
    }

    public String getSTATE_NAME() {
        return STATE_NAME;
    }

    public String getTRADT() {
        return TRADT;
    }

    /**
     * This boolean getter uses the is prefix, unlike every other accessor in the class.
     */
    public boolean isUsrIDEnabled() {
        return UsrIDEnabled;
    }

    public void setBRANCH_ID(int BRANCH_ID) {
        this.BRANCH_ID = BRANCH_ID;
    }

    public void setBRANCH_NAME(String BRANCH_NAME) {
        this.BRANCH_NAME = BRANCH_NAME;
    }

    public void setCUSTID(String CUSTID) {
        this.CUSTID = CUSTID;
    }

    public void setDISTRICT_NAME(String DISTRICT_NAME) {
        this.DISTRICT_NAME = DISTRICT_NAME;
    }

    public void setFIRM_ID(int FIRM_ID) {
        this.FIRM_ID = FIRM_ID;
    }

    public void setFIRM_NAME(String FIRM_NAME) {
        this.FIRM_NAME = FIRM_NAME;
    }

    public void setHOUSE_NAME(String HOUSE_NAME) {
        this.HOUSE_NAME = HOUSE_NAME;
    }

    public void setLOCALITY(String LOCALITY) {
        this.LOCALITY = LOCALITY;
    }

    public void setLogOut(int logOut) {
        LogOut = logOut;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    /**
     * PIN_CODE is text, so leading zeros survive where an int field would drop them.
     */
    public void setPIN_CODE(String PIN_CODE) {
        this.PIN_CODE = PIN_CODE;
    }

    public void setPasswd(String passwd) {
        Passwd = passwd;
    }

    public void setSTATE_NAME(String STATE_NAME) {
        this.STATE_NAME = STATE_NAME;
    }

    public void setTRADT(String TRADT) {
        this.TRADT = TRADT;
    }

    public void setUsrIDEnabled(boolean usrIDEnabled) {
        UsrIDEnabled = usrIDEnabled;
    }

}
