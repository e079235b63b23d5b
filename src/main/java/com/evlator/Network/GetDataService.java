/*
 * Declares four POST endpoints for Retrofit. Each method writes its input object as the JSON
 * request body and returns a Call that, when executed or enqueued, parses the reply into the
 * matching output type. Paths are relative, so they resolve against the base URL of whichever
 * Retrofit instance creates the service.
 */
package com.evlator.Network;

import com.evlator.POJO.Input.CustomerBankBranchDataInput;
import com.evlator.POJO.Input.CustomerIdInput;
import com.evlator.POJO.Input.GeneralOtpInput;
import com.evlator.POJO.Input.NeftBankGenerationInput;
import com.evlator.POJO.Output.CustomerAddressOutput;
import com.evlator.POJO.Output.CustomerBankBranchDataOutput;
import com.evlator.POJO.Output.CustomerEnquiryOutput;
import com.evlator.POJO.Output.OTPOutput;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetDataService
{
    @POST("CustomerAPI/getneftBankGeneration")
    Call<CustomerEnquiryOutput> getNeftBankGeneration(@Body NeftBankGenerationInput input);

    @POST("CustomerAPI/getGeneralOtpConfirm")
    Call<OTPOutput> getOTPConfirm(@Body GeneralOtpInput input);

    @POST("MabenAndroidAPI/getCustomerAddres")
    Call<CustomerAddressOutput> getCustomerAddres(@Body CustomerIdInput input);

    @POST("MaafinBeneficiaryAPI/getCustomerBankBranchData")
    Call<CustomerBankBranchDataOutput> getCustomerBankBranchDataDetails(@Body CustomerBankBranchDataInput input);
}
