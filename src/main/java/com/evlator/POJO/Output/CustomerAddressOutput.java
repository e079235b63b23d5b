/*
 * Address reply: Gson fills the address list from the JSON key address, next to the inherited
 * responseStatus.
 */
package com.evlator.POJO.Output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerAddressOutput extends CommonOutput
{

    @SerializedName("address")
    @Expose
    private List<Address> address;

    public List<Address> getAddress()
    {
        return address;
    }
}
