/*
 * Request body holding one IFSC code, which Gson writes under the JSON key ifscCode.
 */
package com.evlator.POJO.Input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerBankBranchDataInput
{

    @SerializedName("ifscCode")
    @Expose
    private String ifscCode;

    public void setIfscCode(String ifscCode)
    {
        this.ifscCode = ifscCode;
    }
}
