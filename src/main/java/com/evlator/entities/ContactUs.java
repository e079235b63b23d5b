/*
 * Holds one set of organisation contact details plus an int id: company names in two forms, phone,
 * fax, email, website, several social-media addresses, a postal address and a sync timestamp.
 * String constants name the record and every field with the same spelling, so each constant
 * matches exactly one field. The accessors store and return values untouched, with no formatting
 * or checks.
 */
package com.evlator.entities;

public class ContactUs {

    public static final String TB_Name = "ContactUs";
    public static final String _ID = "ID";
    public static final String _CompanyName = "CompanyName";
    /**
     * This second company name field is separate from _CompanyName; both are kept side by side and
     * neither falls back to the other.
     */
    public static final String _CompanyNameAr = "CompanyNameAr";
    public static final String _PhoneNumber = "PhoneNumber";
    public static final String _Fax = "Fax";
    public static final String _EmailID = "EmailID";
    public static final String _Website = "Website";
    public static final String _Facebook = "Facebook";
    public static final String _Twitter = "Twitter";
    public static final String _YouTube = "YouTube";
    public static final String _GooglePlus = "GooglePlus";
    public static final String _LinkedIn = "LinkedIn";
    public static final String _Instagram = "Instagram";
    /**
     * Spelled LastUpdatedDataSync in both the constant and the field, and held as text, so its
     * format is set by whatever code writes it.
     */
    public static final String _LastUpdatedDataSync= "LastUpdatedDataSync";
    public static final String _Address = "Address";

    /**
     * All text fields start empty, so unset contact entries read as empty strings rather than
     * null.
     */
    private String CompanyName = "";
    private String CompanyNameAr = "";
    private String PhoneNumber = "";
    private String Fax = "";
    private String EmailID = "";
    private String Website = "";
    private String Facebook = "";
    private String Twitter = "";
    private String YouTube = "";
    private String GooglePlus = "";
    private String LinkedIn = "";
    private String Instagram = "";
    private String LastUpdatedDataSync = "";
    private String Address = "";

    /**
     * Starts at 0, and the class treats neither 0 nor any other id specially.
     */
    private int ID = 0;

    public String getAddress() {
        return Address;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getCompanyNameAr() {
        return CompanyNameAr;
    }

    public String getEmailID() {
        return EmailID;
    }

    public String getFacebook() {
        return Facebook;
    }

    public String getFax() {
        return Fax;
    }

    public String getGooglePlus() {
        return GooglePlus;
    }

    public int getID() {
        return ID;
    }

    public String getInstagram() {
        return Instagram;
    }

    public String getLastUpdatedDataSync() {
        return LastUpdatedDataSync;
    }

    public String getLinkedIn() {
        return LinkedIn;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getTwitter() {
        return Twitter;
    }

    public String getWebsite() {
        return Website;
    }

    public String getYouTube() {
        return YouTube;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public void setCompanyNameAr(String companyNameAr) {
        CompanyNameAr = companyNameAr;
    }

    /**
     * Stored as given with no format check, so an invalid address is kept unchanged.
     */
    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public void setFacebook(String facebook) {
        Facebook = facebook;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public void setGooglePlus(String googlePlus) {
        GooglePlus = googlePlus;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setInstagram(String instagram) {
        Instagram = instagram;
    }

    public void setLastUpdatedDataSync(String lastUpdatedDataSync) {
        LastUpdatedDataSync = lastUpdatedDataSync;
    }

    public void setLinkedIn(String linkedIn) {
        LinkedIn = linkedIn;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setTwitter(String twitter) {
        Twitter = twitter;
    }

    /**
     * Kept as plain text, and nothing here checks that it is a well-formed URL.
     */
    public void setWebsite(String website) {
        Website = website;
    }

    public void setYouTube(String youTube) {
        YouTube = youTube;
    }
}
