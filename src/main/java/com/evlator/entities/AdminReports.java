/*
 * A plain holder for a report entry: a numeric report id, its name and an employee id, plus string
 * constants naming the record and those three fields.
 */
package com.evlator.entities;

public class AdminReports {
    public static final String TB_Name="AdminReports";
    public static final String _EmployeeID="EmployeeID";
    public static final String _REPORT_ID="REPORT_ID";
    public static final String _REPORT_NAME="REPORT_NAME";

    /**
     * The id starts at 0 and both strings start empty, so a fresh object reads as blank rather
     * than null.
     */
    private int REPORT_ID=0;
    private String REPORT_NAME="";
    private String EmployeeID="";

    public String getEmployeeID() {
        return EmployeeID;
    }

    public int getREPORT_ID() {
        return REPORT_ID;
    }

    public String getREPORT_NAME() {
        return REPORT_NAME;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setREPORT_ID(int REPORT_ID) {
        this.REPORT_ID = REPORT_ID;
    }

    public void setREPORT_NAME(String REPORT_NAME) {
        this.REPORT_NAME = REPORT_NAME;
    }
}
