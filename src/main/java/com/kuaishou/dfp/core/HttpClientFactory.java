/*
 * Builds OkHttp clients for network calls. getClient lazily creates one shared client with
 * DeviceCookieJar and returns that same client on every later call. createClient builds a fresh
 * client with DeviceCookieJarAlt each time and adds the interceptor passed to setOutInterceptor,
 * if one is set. Both apply one timeout value to connect, read and write. dfpHosts holds six host
 * names, decoded once when the class loads.
 */
package com.kuaishou.dfp.core;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpClientFactory {

    private static Interceptor outInterceptor = null;
    /**
     * Filled once during class initialization from Base64 literals. It is public so Agent can take
     * its default server from it.
     */
    public static ArrayList<String> dfpHosts = new ArrayList<>();

    static {
        // The list order comes from these adds. Because the list is public and mutable, callers
        // can change it afterwards.
        dfpHosts.add(new String(Base64.decode("Z2RmcC5rc2FwaXNydi5jb20=", Base64.DEFAULT)));
        dfpHosts.add(new String(Base64.decode("Z2RmcC5naWZzaG93LmNvbQ==", Base64.DEFAULT)));
        dfpHosts.add(new String(Base64.decode("Z2RmcC1rc2FwaXNydi55c3QuYWlzZWUudHY=", Base64.DEFAULT)));
        dfpHosts.add(new String(Base64.decode("Z2RmcC1naWZzaG93LnlzdC5haXNlZS50dg==", Base64.DEFAULT)));
        dfpHosts.add(new String(Base64.decode("Z2RmcHNlYy5naWZzaG93LmNvbQ==", Base64.DEFAULT)));
        dfpHosts.add(new String(Base64.decode("Z2RmcHNlYy5rc2FwaXNydi5jb20=", Base64.DEFAULT)));
    }

    /**
     * Not synchronized. createClient reads the value, so it affects only clients created after it
     * is set and never the cached getClient client.
     */
    public static void setOutInterceptor(Interceptor interceptor) {
        outInterceptor = interceptor;
    }

    public static final int DEFAULT_TIMEOUT_SECONDS = 60;
    public static final int SHORT_TIMEOUT_SECONDS = 15;

    /**
     * The timeout matters only on the first call. Later calls return the cached client, so
     * getClient(15) after getClient(60) still gives 60-second timeouts.
     */
    public static synchronized OkHttpClient getClient(int timeoutSeconds) {
        if (defaultClient != null) {
            return defaultClient;
        }
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .cookieJar(new DeviceCookieJar())
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        defaultClient = builder.build();
        return defaultClient;
    }

    private static OkHttpClient defaultClient = null;
    private static OkHttpClient alternateClient = null;

    /**
     * Each call builds and returns a new client, and nothing is cached.
     */
    public static synchronized OkHttpClient createClient(int timeoutSeconds, boolean unused) {
        OkHttpClient.Builder _client = new OkHttpClient().newBuilder()
                .cookieJar(new DeviceCookieJarAlt())
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        if (outInterceptor != null) {
            Logger.warn("sOutInterceptor");
            _client.addInterceptor(outInterceptor);
            Logger.warn("added NetEventListener");
        }

        return _client.build();
    }

    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory factory = null;
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers and trust managers make the context use the platform defaults.
            context.init(null, null, new SecureRandom());
            factory = context.getSocketFactory();
        } catch (Exception e) {
        }
        // Any failure is swallowed, so callers get null and must check for it.
        return factory;
    }

}
