/*
 * Gson fills one customer address from a response by reflection, using the key in each annotation.
 * Any key missing from the JSON leaves its field null, and the accessors hold no logic.
 */
package com.evlator.POJO.Output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address
{

    /**
     * The snake_case keys in the JSON map onto camelCase fields here, so only the annotation has
     * to match the server.
     */
    @SerializedName("cust_name")
    @Expose
    private String custName;
    @SerializedName("district_name")
    @Expose
    private String districtName;
    @SerializedName("fat_hus")
    @Expose
    private String fatHus;
    @SerializedName("house_name")
    @Expose
    private String houseName;
    @SerializedName("locality")
    @Expose
    private String locality;
    /**
     * Gson matches keys exactly. Only a member named with this leading space and capital M fills
     * mobileno; a member named mobileNo would leave it null.
     */
    @SerializedName(" MobileNo")
    @Expose
    private String mobileno;
    @SerializedName("pancard")
    @Expose
    private String pancard;
    /**
     * Gson reads a JSON number, or a numeric string such as "123456", into this field. A
     * non-numeric value makes parsing throw. An absent value stays null, so unboxing getPincode()
     * into an int would throw NullPointerException.
     */
    @SerializedName("pincode")
    @Expose
    private Integer pincode;
    @SerializedName("post_office")
    @Expose
    private String postOffice;

    public String getCustName()
    {
        return custName;
    }

    public String getDistrictName()
    {
        return districtName;
    }

    public String getFatHus()
    {
        return fatHus;
    }

    public String getHouseName()
    {
        return houseName;
    }

    public String getLocality()
    {
        return locality;
    }

    public String getMobileno()
    {
        return mobileno;
    }

    public String getPancard()
    {
        return pancard;
    }

    public Integer getPincode()
    {
        return pincode;
    }

    public String getPostOffice()
    {
        return postOffice;
    }

    public void setCustName(String custName)
    {
        this.custName = custName;
    }

    public void setDistrictName(String districtName)
    {
        this.districtName = districtName;
    }

    public void setFatHus(String fatHus)
    {
        this.fatHus = fatHus;
    }

    public void setHouseName(String houseName)
    {
        this.houseName = houseName;
    }

    public void setLocality(String locality)
    {
        this.locality = locality;
    }

    public void setMobileno(String mobileno)
    {
        this.mobileno = mobileno;
    }

    public void setPancard(String pancard)
    {
        this.pancard = pancard;
    }

    public void setPincode(Integer pincode)
    {
        this.pincode = pincode;
    }

    public void setPostOffice(String postOffice)
    {
        this.postOffice = postOffice;
    }
}
