/*
 * Holds one lazily built default OkHttpClient and builds further clients with the same setup.
 * createOKHttpClient applies timeouts in seconds, a cookie jar, application interceptors and
 * network interceptors; the other two entry points wrap it with an HttpCostInterceptor as the only
 * network interceptor. The cookie jar sends KwaiHttpRequest's default cookies plus a fixed map per
 * client and only logs cookies arriving in responses.
 */
package com.kwai.common.internal.net;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.log.Flog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * kwai common okhttp manager
 *
 */
public class KwaiOKHttpManager {

    /**
     * Timeouts in seconds: 120 when the user-test flag is set, otherwise 10.
     */
    private long mDefaultConnectTimeOut = KwaiGameConstant.isUserTest ? 120 : 10;
    private long mDefaultReadTimeOut = KwaiGameConstant.isUserTest ? 120 : 10;


    private OkHttpClient mOkHttpClient;

    private KwaiOKHttpManager() {

    }


    /**
     * Holder class: the instance is created the first time ins() touches it, relying on JVM class
     * initialization to construct it once.
     */
    private static class KwaiOKHttpManagerHolder {
        private static KwaiOKHttpManager INSTANCE = new KwaiOKHttpManager();
    }

    /**
     * get instance of KwaiOKHttpManager
     *
     * @return KwaiOKHttpManager
     */
    public static KwaiOKHttpManager ins() {
        return KwaiOKHttpManagerHolder.INSTANCE;
    }


    /**
     * The map is captured by the jar and read on every request, so it must not be null; its
     * entries are appended after the defaults, so a name already among the defaults appears twice
     * in the list.
     */
    private CookieJar createCookieJar(final Map<String, String> cookiesMap) {
        return new CookieJar() {
            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookiesList = KwaiHttpRequest.getDefaultCookie(url);

                for (Map.Entry<String, String> entry : cookiesMap.entrySet()) {
                    cookiesList.add(new Cookie.Builder().hostOnlyDomain(url.host()).name(entry.getKey()).value(entry.getValue()).build());
                }
                return cookiesList;
            }

            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                Flog.d("KwaiOKHttpManager", "saveFromResponse");

            }
        };
    }

    /**
     * 创建okhttpClient
     *
     * @return OkHttpClient
     */
    public OkHttpClient createOKHttpClient(List<Interceptor> interceptorList, List<Interceptor> netInterceptorList, Map<String, String> cookiesMap, long connectTimeOut, long readTimeOut) {
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder();
        builder.connectTimeout(connectTimeOut, TimeUnit.SECONDS);
        builder.readTimeout(readTimeOut, TimeUnit.SECONDS);
        builder.cookieJar(createCookieJar(cookiesMap));
        // Both lists are iterated, so they must be non-null; empty lists add nothing.
        for (Interceptor interceptor : interceptorList) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : netInterceptorList) {
            builder.addNetworkInterceptor(interceptor);
        }
        return builder.build();
    }

    /**
     * 获取默认的okhttp client
     */
    public OkHttpClient getDefaultOKHttpClient() {
        // Built on first call and reused afterwards, with no per-client cookies beyond the
        // defaults.
        if (mOkHttpClient == null) {
            List<Interceptor> interceptorList = new ArrayList<>();
            interceptorList.add(new HttpCostInterceptor());
            mOkHttpClient = createOKHttpClient(Collections.<Interceptor>emptyList(), interceptorList, Collections.<String, String>emptyMap(), mDefaultConnectTimeOut, mDefaultConnectTimeOut);
        }
        return mOkHttpClient;
    }

    /**
     * 使用默认的interceptor 拦截器，创建okhttpClient
     */
    public OkHttpClient createOKHttpClient(Map<String, String> cookie) {
        // Makes a new client on every call, so each distinct cookie map gets its own client and
        // connection setup.
        List<Interceptor> interceptorList = new ArrayList<>();
        interceptorList.add(new HttpCostInterceptor());
        return createOKHttpClient(Collections.<Interceptor>emptyList(), interceptorList, cookie, mDefaultConnectTimeOut, mDefaultConnectTimeOut);
    }
}
