/*
 * Gives each client built by createClient a single "did" cookie for the request host, using
 * Agent's device id or "unknow" when that id is empty. Cookies from responses are dropped.
 */
package com.kuaishou.dfp.core;

import android.text.TextUtils;

import com.kuaishou.dfp.device.Agent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

final class DeviceCookieJarAlt implements CookieJar {

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> list) {
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        String did = Agent.getInstance().getDid();
        if (TextUtils.isEmpty(did)) {
            did = "unknow";
        }
        cookies.add(new Cookie.Builder().domain(url.host()).name("did").value(did).build());
        return cookies;
    }

}
