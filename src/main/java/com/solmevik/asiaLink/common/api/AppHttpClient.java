/*
 * Holds the single OkHttp client used by AppHttpRequest, with a 15-second connect timeout and a
 * 30-second read timeout.
 */
package com.solmevik.asiaLink.common.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The OkHttp client that every AppHttpRequest call shares, built once at application start.
 */
public class AppHttpClient {

    private static OkHttpClient httpClient;

    public static void setHttpClient() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Returns null until setHttpClient has run, so setHttpClient must run before the first
     * request.
     */
    static OkHttpClient getHttpClient() {
        return httpClient;
    }
}
