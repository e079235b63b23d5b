/*
 * Holds one employee's session details: firm id and name, branch id and name, employee code and
 * name, designation id and title, post id and user type, with an int logout flag. String constants
 * name the record and every field using the same spelling. Each accessor stores or returns its
 * value unchanged.
 */
package com.evlator.entities;

public class Employee {
    public static final String TB_Name="Employee";
    public static final String _FIRM_ID="FIRM_ID";
    public static final String _BRANCH_ID="BRANCH_ID";
    public static final String _EMP_CODE="EMP_CODE";
    public static final String _EMP_NAME="EMP_NAME";
    public static final String _LogOut="LogOut";
    public static final String _BRANCH_NAME="BRANCH_NAME";
    public static final String _FIRM_NAME="FIRM_NAME";
    public static final String _DESIGNATION_ID="DESIGNATION_ID";
    public static final String _DESIGNATION="DESIGNATION";
    public static final String _POST_ID="POST_ID";
    public static final String _USERTYPE="USERTYPE";

    /**
     * FIRM_ID and LogOut are ints that start at 0, and every other field is a string that starts
     * empty, so nothing reads as null until a setter is given null.
     */
    private int FIRM_ID=0;
    private int LogOut=0;

    private String FIRM_NAME="";
    /**
     * BRANCH_ID is a string here, although Customer keeps it as an int.
     */
    private String BRANCH_ID="";
    private String BRANCH_NAME="";
    private String EMP_CODE="";
    private String EMP_NAME="";

    /**
     * DESIGNATION_ID and DESIGNATION are separate values, so setting one does not update the
     * other.
     */
    private String DESIGNATION_ID="";
    private String DESIGNATION="";
    private String POST_ID="";
    /**
     * USERTYPE is free text, and the class defines no allowed values.
     */
    private String USERTYPE="";

    public String getBRANCH_ID() {
        return BRANCH_ID;
    }

    public String getBRANCH_NAME() {
        return BRANCH_NAME;
    }

    public String getDESIGNATION() {
        return DESIGNATION;
    }

    public String getDESIGNATION_ID() {
        return DESIGNATION_ID;
    }

    public String getEMP_CODE() {
        return EMP_CODE;
    }

    public String getEMP_NAME() {
        return EMP_NAME;
    }

    public int getFIRM_ID() {
        return FIRM_ID;
    }

    public String getFIRM_NAME() {
        return FIRM_NAME;
    }

    public int getLogOut() {
        return LogOut;
    }

    public String getPOST_ID() {
        return POST_ID;
    }

    public String getUSERTYPE() {
        return USERTYPE;
    }

    public void setBRANCH_ID(String BRANCH_ID) {
        this.BRANCH_ID = BRANCH_ID;
    }

    public void setBRANCH_NAME(String BRANCH_NAME) {
        this.BRANCH_NAME = BRANCH_NAME;
    }

    public void setDESIGNATION(String DESIGNATION) {
        this.DESIGNATION = DESIGNATION;
    }

    public void setDESIGNATION_ID(String DESIGNATION_ID) {
        this.DESIGNATION_ID = DESIGNATION_ID;
    }

    public void setEMP_CODE(String EMP_CODE) {
        this.EMP_CODE = EMP_CODE;
    }

    public void setEMP_NAME(String EMP_NAME) {
        this.EMP_NAME = EMP_NAME;
    }

    public void setFIRM_ID(int FIRM_ID) {
        this.FIRM_ID = FIRM_ID;
    }

    public void setFIRM_NAME(String FIRM_NAME) {
        this.FIRM_NAME = FIRM_NAME;
    }

    /**
     * Stores any int, and the class gives no meaning to particular LogOut values.
     */
    public void setLogOut(int logOut) {
        LogOut = logOut;
    }

    public void setPOST_ID(String POST_ID) {
        this.POST_ID = POST_ID;
    }

    public void setUSERTYPE(String USERTYPE) {
        this.USERTYPE = USERTYPE;
    }
}
