/*
 * Every API client comes from create, which builds a new Retrofit instance with a Gson converter
 * over one base URL. createAPI and createTrialAPI differ only in the base URL they pass.
 */
package com.melvirio.et.data;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API client. The system property "et.domain", when set, replaces API.DOMAIN_URL, so
 * that a run can point the app at a portal on this machine.
 */
public class RetrofitAdapter {

    public static API createAPI() {
        return create(API.BASE_URL);
    }

    public static API createTrialAPI() {
        return create(API.BASE_URL_TRIAL);
    }

    private static API create(String baseUrl) {
        // The property is read on every call, so a client created after the property changes uses
        // the new value.
        String domain = System.getProperty("et.domain");
        if (domain != null) {
            // The first DOMAIN_URL.length() characters are dropped, so the base URL must begin
            // with DOMAIN_URL. If DOMAIN_URL has 20 characters, the property value is followed by
            // the base URL from its 21st character on.
            baseUrl = domain + baseUrl.substring(API.DOMAIN_URL.length());
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(API.class);
    }
}
