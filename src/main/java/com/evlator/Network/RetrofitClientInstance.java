/*
 * Builds one Retrofit per backend base URL on first use and caches it in a static field, so every
 * later call to the same getter returns that object. All three instances use Gson for JSON. The
 * customer and Android instances get an OkHttp client with longer timeouts; the beneficiary
 * instance keeps Retrofit's default client.
 */
package com.evlator.Network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientInstance
{
    // Host of the three APIs; the system property evlator.api.base points them elsewhere.
    private static final String API_BASE = System.getProperty("evlator.api.base", "https://service.example/");

    private static Retrofit retrofitandroid;
    private static final String BASE_URL_ANDROID = API_BASE + "AndroidAPIGen/api/V1/";

    private static Retrofit retrofit;
    private static final String BASE_URL = API_BASE + "CustomerAPIGen/api/V1/";

    private static Retrofit retrofitbeneficiary;
    private static final String BASE_URL_BENEFICIARY = API_BASE + "BeneficiaryAPIGen/api/V1/";

    public static Retrofit getRetrofitInstance()
    {

        // The connect and read timeouts are both two minutes; the write timeout is 30 seconds. A
        // client is built on every call, but it is attached only when the cached instance is still
        // null.
        OkHttpClient okHttpClient = new OkHttpClient
                .Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        // A relative endpoint path such as CustomerAPI/getOTP... resolves to BASE_URL followed by
        // that path.
        if (retrofit == null)
        {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit;
    }

    public static Retrofit getRetrofitInstanceAndroid()
    {

        OkHttpClient okHttpClient = new OkHttpClient
                .Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        if (retrofitandroid == null)
        {
            retrofitandroid = new Retrofit.Builder()
                    .baseUrl(BASE_URL_ANDROID)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofitandroid;
    }

    /**
     * No client is set here, so this instance uses OkHttp's default timeouts of 10 seconds.
     */
    public static Retrofit getRetrofitInstanceBeneficiary()
    {
        if (retrofitbeneficiary == null)
        {
            retrofitbeneficiary = new Retrofit.Builder()
                    .baseUrl(BASE_URL_BENEFICIARY)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofitbeneficiary;
    }
}
