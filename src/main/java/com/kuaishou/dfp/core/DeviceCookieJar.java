/*
 * Supplies every OkHttp request from the shared getClient client with one "did" cookie, scoped to
 * the request's host and taken from Agent's current device id. Response cookies are discarded, so
 * nothing persists between requests.
 */
package com.kuaishou.dfp.core;

import android.text.TextUtils;

import com.kuaishou.dfp.device.Agent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

final class DeviceCookieJar implements CookieJar {

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> list) {
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        String did = Agent.getInstance().getDid();
        if (TextUtils.isEmpty(did)) {
            // A null or empty id falls back to the literal "unknow", so the cookie is always sent.
            did = "unknow";
        }
        cookies.add(new Cookie.Builder().domain(url.host()).name("did").value(did).build());
        return cookies;
    }

}
