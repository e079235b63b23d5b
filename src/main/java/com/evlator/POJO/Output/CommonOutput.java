/*
 * Base Gson reply type: every subclass inherits the responseStatus object parsed from the JSON
 * reply.
 */
package com.evlator.POJO.Output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonOutput
{

    @SerializedName("responseStatus")
    @Expose
    private ResponseStatus responseStatus;

    public ResponseStatus getResponseStatus()
    {
        return responseStatus;
    }
}
