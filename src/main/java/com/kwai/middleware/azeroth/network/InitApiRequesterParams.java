/*
 * Host-supplied settings for SDK API requests: target hosts, protocol and SSL choices, extra
 * parameters and interceptors, plus a hook that adjusts an okhttp client builder in place.
 */
package com.kwai.middleware.azeroth.network;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * How the host wants the SDK API requests to be made.
 */
public interface InitApiRequesterParams {
    List<String> getHosts();

    boolean useStandardSSLSocketFactory();

    boolean useHttps();

    BaseApiParams getApiParams();

    List<Interceptor> getCustomApiInterceptors();

    void reprocessOkHttpClientBuilder(OkHttpClient.Builder builder);
}
