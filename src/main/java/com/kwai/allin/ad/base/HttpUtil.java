/*
 * Performs blocking HTTP GET requests with HttpURLConnection and returns the response body as a
 * string, or "" on any failure. Both public onRequest forms funnel into the private recursive one,
 * which sets timeouts and headers, follows 301 redirects with a visited set, and reads a 200 body
 * fully into memory. The callback form runs the request on the calling thread and then passes the
 * result on. A single shared instance is exposed through getInstance.
 */
package com.kwai.allin.ad.base;

import android.text.TextUtils;

import com.kwai.allin.ad.JsonUtil;
import com.kwai.allin.ad.OnHttpProxy;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HttpUtil implements OnHttpProxy {

    private static final String TAG = "HttpUtil";

    private static final HttpUtil util = new HttpUtil();

    public static HttpUtil getInstance() {
        return util;
    }

    @Override
    public void onRequest(String url, Map<String, String> headers, OnProxyResult proxyResult) {
        // The callback is invoked on the same thread, after the blocking request finishes.
        String result = onRequest(url, headers);
        if (proxyResult != null) {
            proxyResult.onResult(result);
        }
    }

    @Override
    public String onRequest(String urlString, Map<String, String> headers) {
        // Each top-level request starts with an empty visited set, so redirect-loop detection
        // covers one request chain only.
        return onRequest(urlString, headers, new HashSet<String>());
    }

    private String onRequest(String urlString, Map<String, String> headers, Set<String> visited) {
        String result;
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        // A null or empty url returns "" without opening a connection.
        if (TextUtils.isEmpty(urlString))
            return "";
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Reads time out after 5 seconds and connects after 10 seconds. A timeout lands in the
            // catch block and returns "".
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            if (headers != null && headers.size() > 0) {
                for (String key : headers.keySet()) {
                    conn.setRequestProperty(key, headers.get(key));
                }
            }
            Log.d("HttpUtil", "url:" + url.toString());
            int responseCode = conn.getResponseCode();
            // Only 301 is followed, by recursing with the same headers; other redirect codes end
            // in the error branch. A Location equal to the url or already visited is logged and
            // yields "". A missing Location throws inside the try and yields "".
            if (responseCode == 301) {
                String redirect = conn.getHeaderField("Location");
                visited.add(urlString);
                if (redirect.equals(urlString) || visited.contains(redirect)) {
                    Log.e("requestImpl", "重定向问题：url和重定向url相同");
                    return "";
                }
                return onRequest(redirect, headers, visited);
            } else if (responseCode == 200) {
                is = conn.getInputStream();
                bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024 * 4];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                // Decodes the bytes with the platform default charset.
                result = bos.toString();
                Log.d("HttpUtil", "OnResult: " + JsonUtil.formatDataFromJson(result));
                return result;
            } else {
                // Any status other than 200 or 301 is only logged, and the method falls through to
                // return "".
                Log.e("HttpUtil", responseCode + " " + conn.getRequestMethod() + " "
                        + conn.getResponseMessage() + " ");

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("HttpUtil", "网络请求失败" + e.getMessage());
        } finally {
            // Runs on every exit, including the redirect return, where both streams are still null
            // and close skips them.
            close(is);
            close(bos);
        }
        return "";
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
