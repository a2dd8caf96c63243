/*
 * Static helpers that send blocking HTTP requests through KwaiNetwork and return the response body
 * as a string. Each method layers caller headers over a default header map, builds the request,
 * and returns the body only for a successful response. A failed status or any exception is logged
 * through Flog and yields null. The methods differ in verb and body encoding: a GET with a query
 * string, a raw JSON string, params as a JSON object, or params as a form.
 */
package com.kwai.opensdk.allin.internal.manager;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiNetwork;
import com.kwai.common.internal.net.base.Request;
import com.kwai.common.internal.net.base.RequestBody;
import com.kwai.common.internal.net.base.Response;
import com.kwai.opensdk.allin.internal.utils.NetUtil;

import java.util.Map;

/**
 * http请求
 */
public class HttpProxyImpl {
    private static final String TAG = "HttpProxyImpl";

    public static String get(String url, Map<String, String> params, Map<String, String> headers) {
        // GET builds its defaults from getDefaultRequestBuild, which receives the caller's
        // headers, while the POST methods use getDefaultHeaders. Caller entries are put last, so
        // they override defaults with the same key.
        Map<String, String> header = NetUtil.getDefaultRequestBuild(headers);
        if (headers != null && headers.size() > 0) {
            header.putAll(headers);
        }
        String requestUrl = NetUtil.buildUrl(url, params);
        Request.Builder builder = new Request.Builder();
        try {
            Request request = builder.get().headers(header).url(requestUrl).build();
            Response response = KwaiNetwork.request(request);
            // Non-success responses are logged with their status code and fall through to null; a
            // null response only reaches the final log line.
            if (response != null && response.isSuccessful()) {
                return response.body();
            } else {
                if (response != null) {
                    Flog.e(TAG, "请求失败" + response.code());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Flog.d("HttpProxyImpl", e.getMessage());
            Flog.logException(e);
        }
        // Every failure path reaches this line, which logs the URL without its query string.
        Flog.e(TAG, "请求失败get:" + url);
        return null;
    }




    /**
     * params go only into the query string, and data is sent unchanged as the JSON body. Unlike
     * the other methods, a failure writes no final log line.
     */
    public static String postData(String url, Map<String, String> params, String data, Map<String, String> headers)
    {
        Map<String, String> header = NetUtil.getDefaultHeaders();
        if (headers != null && headers.size() > 0) {
            header.putAll(headers);
        }
        url = NetUtil.buildUrl(url, params);
        RequestBody postBody = RequestBody.createJson(data);
        try {
            Response response = KwaiNetwork.request(new Request.Builder()
                    .post(postBody)
                    .url(url)
                    .headers(header)
                    .build());
            if (response != null && response.isSuccessful()) {
                return response.body();
            } else {
                if (response != null) {
                    Flog.e(TAG, "请求失败" + response.code());
                }
            }
        } catch (Exception e) {
            Flog.d("HttpProxyImpl", e.getMessage());
            Flog.logException(e);
        }
        return null;
    }

    public static String postFormJSON(String url, Map<String, String> params, Map<String, String> headers) {
        Map<String, String> header = NetUtil.getDefaultHeaders();
        if (headers != null && headers.size() > 0) {
            header.putAll(headers);
        }
        String requestUrl = NetUtil.buildUrl(url, params);
        // params are sent twice: once in the query string and once as the JSON body built by
        // buildJson.
        RequestBody postBody = RequestBody.createJson(NetUtil.buildJson(params));
        try {
            Response response = KwaiNetwork.request(new Request.Builder().headers(header)
                    .post(postBody)
                    .url(requestUrl)
                    .build());
            if (response != null && response.isSuccessful()) {
                return response.body();
            } else {
                if (response != null) {
                    Flog.e(TAG, "请求失败" + response.code());
                }
            }
        } catch (Exception e) {
            Flog.d("HttpProxyImpl", e.getMessage());
            Flog.logException(e);
        }
        Flog.e(TAG, "请求失败:" + url);
        return null;
    }

    /**
     * The URL is used as given; params travel only in the form-encoded body.
     */
    public static String postFrom(String url, Map<String, String> params, Map<String, String> headers) {
        Map<String, String> header = NetUtil.getDefaultHeaders();
        if (headers != null && headers.size() > 0) {
            header.putAll(headers);
        }
        RequestBody postBody = RequestBody.createForm(NetUtil.buildFrom(params));
        try {
            Response response = KwaiNetwork.request(new Request.Builder()
                    .url(url)
                    .headers(header)
                    .post(postBody)
                    .build());
            if (response != null && response.isSuccessful()) {
                return response.body();
            } else {
                if (response != null) {
                    Flog.e(TAG, "请求失败" + response.code());
                }
            }
        } catch (Exception e) {
            Flog.d("HttpProxyImpl", e.getMessage());
            Flog.logException(e);
        }
        Flog.e(TAG, "请求失败:" + url);
        return null;
    }


}
