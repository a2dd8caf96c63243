/*
 * Builds OkHttp clients that share the device cookie jars, equal connect, read and write timeouts,
 * and a DfpHostnameVerifier. getClient creates one shared client on its first call and returns it
 * from then on. createClient builds a new client on every call and adds the interceptor from
 * setOutInterceptor if one was set. A TLS socket factory backed by DfpTrustManager is also
 * exposed, and dfpHosts is filled with Base64-decoded entries when the class loads.
 */
package com.kuaishou.dfp.core;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpClientFactory {

    /**
     * Set only by the first successful getClient call and never reset, so one instance serves the
     * whole process.
     */
    private static OkHttpClient defaultClient = null;
    private static OkHttpClient alternateClient = null;
    public static final int DEFAULT_TIMEOUT_SECONDS = 60;
    public static final int SHORT_TIMEOUT_SECONDS = 15;

    /**
     * The interceptor is stored statically and applied only to clients that createClient builds
     * after this call; clients built earlier and the cached getClient instance do not get it.
     */
    public static void setOutInterceptor(Interceptor out) {
        outInterceptor = out;
    }

    private static Interceptor outInterceptor;

    static ArrayList<String> dfpHosts = new ArrayList<>();
    static {
        // Flag 0 is Base64.DEFAULT, and new String uses the platform default charset to turn the
        // decoded bytes into each list entry.
        dfpHosts.add(new String(Base64.decode("Z2RmcC5rc2FwaXNydi5jb20=", 0)));
        dfpHosts.add(new String(Base64.decode("Z2RmcC5naWZzaG93LmNvbQ==", 0)));
        dfpHosts.add(new String(Base64.decode("Z2RmcC1rc2FwaXNydi55c3QuYWlzZWUudHY=", 0)));
        dfpHosts.add(new String(Base64.decode("Z2RmcC1naWZzaG93LnlzdC5haXNlZS50dg==", 0)));
        dfpHosts.add(new String(Base64.decode("Z2RmcHNlYy5naWZzaG93LmNvbQ==", 0)));
        dfpHosts.add(new String(Base64.decode("Z2RmcHNlYy5rc2FwaXNydi5jb20=", 0)));
    }

    /**
     * The timeout is applied only when the client is first built: getClient(60) followed by
     * getClient(15) returns the same client with 60-second timeouts. Synchronization ensures
     * concurrent first calls still create just one client.
     */
    public static synchronized OkHttpClient getClient(int timeoutSecond) {
        if(defaultClient != null){
            return defaultClient;
        }

        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .cookieJar(new DeviceCookieJar());

        builder.connectTimeout(timeoutSecond, TimeUnit.SECONDS)
                .readTimeout(timeoutSecond, TimeUnit.SECONDS)
                .writeTimeout(timeoutSecond, TimeUnit.SECONDS);
        builder.hostnameVerifier(new DfpHostnameVerifier());

        defaultClient = builder.build();
        return defaultClient;
    }

    public static synchronized OkHttpClient createClient(int timeoutSecond, boolean flag) {
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .cookieJar(new DeviceCookieJarAlt());


        builder.connectTimeout(timeoutSecond, TimeUnit.SECONDS)
                .readTimeout(timeoutSecond, TimeUnit.SECONDS)
                .writeTimeout(timeoutSecond, TimeUnit.SECONDS);
        builder.hostnameVerifier(new DfpHostnameVerifier());


        // The interceptor is read at build time, so it must be set before this call for the new
        // client to carry it.
        if (outInterceptor != null) {
            Logger.warn("sOutInterceptor");
            builder.addInterceptor(outInterceptor);
            Logger.warn("added NetEventListener");
        }
        return builder.build();
    }

    /**
     * Returns null if the TLS context cannot be obtained or initialized, so callers must handle a
     * null factory.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory factory = null;
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            TrustManager[] trustManagerArray = new TrustManager[1];
            trustManagerArray[0] = new DfpTrustManager();

            context.init(null, trustManagerArray, new SecureRandom());
            SSLSocketFactory factorytemp = context.getSocketFactory();
            factory = factorytemp;

        } catch (Exception e) {
            return factory;
        }
        return factory;
    }
}
