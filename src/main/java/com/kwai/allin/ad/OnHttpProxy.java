/*
 * Lets the host app run HTTP requests for the ad layer, either asynchronously with a result
 * callback or synchronously returning the body.
 */
package com.kwai.allin.ad;

import java.util.Map;

public interface OnHttpProxy {

    interface OnProxyResult {
        void onResult(String result);
    }

    void onRequest(final String url, final Map<String, String> params, final OnProxyResult result);

    String onRequest(final String url, final Map<String, String> params);

}
