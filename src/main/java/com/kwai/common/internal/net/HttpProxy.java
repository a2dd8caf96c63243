/*
 * Declares a string-returning HTTP contract: a cookie setter plus GET, form POST, JSON-form POST
 * and raw-body POST, each given a URL and a header map.
 */
package com.kwai.common.internal.net;

import java.util.Map;

public interface HttpProxy {
    void setOnceCookie(Map<String, String> cookies);

    String get(String url, Map<String, String> headers, Map<String, String> params);

    String postFrom(String url, Map<String, String> headers, Map<String, String> params);

    String postFormJSON(String url, Map<String, String> headers, Map<String, String> params);

    String postData(String url, Map<String, String> headers, String postData, Map<String, String> reqMap);
}
