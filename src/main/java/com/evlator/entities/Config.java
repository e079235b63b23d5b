/*
 * Holds device and user settings, such as the registration flag, app type, device and MAC
 * identifiers, language, mobile number, customer id, version, key, email, device type, channel and
 * name, along with an optional Android Context. String constants name the record and each stored
 * setting, spelled the same as the field. The no-argument constructor leaves the context null,
 * while the other constructor keeps the context it is given, and setContext can replace it later.
 * The context has no constant and is not one of the settings.
 */
package com.evlator.entities;

import android.content.Context;

public class Config {

    public static final String TB_Name="Config";
    public static final String _id="id";
    public static final String _isregistered="isregistered";
    public static final String _apptypeid="apptypeid";
    public static final String _deviceid="deviceid";
    public static final String _language="language";
    public static final String _lastupdated="lastupdated";
    public static final String _macaddress="macaddress";
    public static final String _mobileno="mobileno";
    public static final String _customerid="customerid";
    public static final String _version="version";
    public static final String _wsdlkey="wsdlkey";
    public static final String _email="email";
    public static final String _devicetype="devicetype";
    public static final String _channelid="channelid";
    public static final String _name="name";

    /**
     * Leaves context null, so a caller that later uses getContext must first set it through
     * setContext or handle null.
     */
    public  Config(){}

    /**
     * Stores the reference as passed, without a null check, and the object keeps that Context for
     * as long as it lives.
     */
    public Config(Context context){
        this.context=context;
    }

    private int id=0;
    /**
     * isregistered is an int, not a boolean. It starts at 0, and the class puts no limit on the
     * values a caller stores.
     */
    private int isregistered=0;
    /**
     * All string settings start empty, so a new Config reads as blank rather than null until they
     * are set.
     */
    private String apptypeid="";
    private String deviceid="";
    private String language="";
    private String lastupdated="";
    private String macaddress="";
    private String mobileno="";
    private String customerid="";
    private String version="";
    private String wsdlkey="";
    private String email="";
    private String devicetype="";
    private String channelid="";
    private String name="";


    /**
     * Not one of the named settings: it has no constant and is set only by the constructor or by
     * setContext.
     */
    private  Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getId() {
        return id;
    }

    public int getIsregistered() {
        return isregistered;
    }

    public String getApptypeid() {
        return apptypeid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getLanguage() {
        return language;
    }

    public String getLastupdated() {
        return lastupdated;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getCustomerid() {
        return customerid;
    }

    public String getVersion() {
        return version;
    }

    public String getWsdlkey() {
        return wsdlkey;
    }

    public String getEmail() {
        return email;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getName() {
        return name;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setIsregistered(int isregistered) {
        this.isregistered = isregistered;
    }

    public void setApptypeid(String apptypeid) {
        this.apptypeid = apptypeid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastupdated(String lastupdated) {
        this.lastupdated = lastupdated;
    }

    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWsdlkey(String wsdlkey) {
        this.wsdlkey = wsdlkey;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setName(String name) {
        this.name = name;
    }

}
