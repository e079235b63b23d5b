/*
 * Request body holding one customer id, which Gson writes under the JSON key custId.
 */
package com.evlator.POJO.Input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerIdInput
{

    @SerializedName("custId")
    @Expose
    private String custId;

    public void setCustId(String custId)
    {
        this.custId = custId;
    }
}
