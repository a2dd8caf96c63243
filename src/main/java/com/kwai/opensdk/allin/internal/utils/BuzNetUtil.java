/*
 * Sends HTTP GET and POST requests through HttpURLConnection and returns the response body as one
 * string, or null for a non-200 status or any thrown error. Each public entry point first
 * delegates to CommonConfigManager's HTTP proxy when one is configured. Otherwise it encodes its
 * maps with buildUrl, buildFrom or buildJson and passes the result to request. A static cookie
 * map, set through setOnceCookie, is appended to the Cookie header of every later local request
 * and stays in effect until setOnceCookie is called again.
 */
package com.kwai.opensdk.allin.internal.utils;

import android.text.TextUtils;

import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.opensdk.allin.internal.log.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class BuzNetUtil {
    /**
     * Extra cookies merged into each request by getCookieOnce; null means none are added.
     */
    private static Map<String, String> onceCookie = null;

    /**
     * Builds an x-www-form-urlencoded body in keySet order, skipping null values. Example: {a:"1
     * 2", b:null} gives "a=1+2". A null map returns null, and an empty map returns "".
     */
    private static String buildFrom(Map<String, String> inputMap) {
        if (inputMap == null) {
            return null;
        }

        StringBuilder from = new StringBuilder();

        Set<String> keySet = inputMap.keySet();
        String value;

        for (String key : keySet) {
            value = inputMap.get(key);
            if (value == null) {
                continue;
            }

            from.append(key);
            from.append("=");

            try {
                from.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Log.e("NetUtil", e.getMessage());
            }
            from.append("&");
        }

        // drop the trailing "&", if any pair was written
        if (from.length() > 0) {
            from.deleteCharAt(from.length() - 1);
        }
        return from.toString();
    }

    /**
     * Returns null for a null or empty map. Otherwise each non-null value becomes a JSON string
     * member. Any exception is swallowed, and whatever was put so far is serialized.
     */
    private static String buildJson(Map<String, String> inputMap) {
        if (inputMap == null || inputMap.size() == 0) {
            return null;
        }

        JSONObject json = new JSONObject();
        try {
            Set<String> keySet = inputMap.keySet();
            String value;

            for (String key : keySet) {
                value = inputMap.get(key);
                if (value == null) {
                    continue;
                }

                json.put(key, inputMap.get(key));
            }
        } catch (Exception e) {
        }
        return json.toString();
    }

    private static String buildUrl(String url, Map<String, String> inputMap) {
        if (inputMap == null) {
            return url;
        }

        StringBuilder reviseUrl = new StringBuilder(url);
        if (url.contains("?")) {
            reviseUrl.append("&");
        } else {
            reviseUrl.append("?");
        }

        Set<String> keySet = inputMap.keySet();
        String value;

        for (String key : keySet) {
            value = inputMap.get(key);
            if (value == null) {
                continue;
            }
            reviseUrl.append(key);
            reviseUrl.append("=");
            try {
                reviseUrl.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Log.e("NetUtil", e.getMessage());
            }
            reviseUrl.append("&");
        }

        reviseUrl.deleteCharAt(reviseUrl.length() - 1);
        return reviseUrl.toString();
    }

    /**
     * inputMap goes into the query string, and headerCookieMap entries become request headers.
     */
    public static String get(String url, Map<String, String> inputMap,
                             Map<String, String> headerCookieMap) {
        if (CommonConfigManager.getHttpProxy() != null) {
            return CommonConfigManager.getHttpProxy()
                    .get(url, inputMap, headerCookieMap);
        }
        return request(url, inputMap, null, true, false,
                headerCookieMap);
    }


    /**
     * Example: original "sid=1" with once-cookies {t:"x"} gives "sid=1;t=x;". The trailing
     * semicolon is kept, and with no original cookie the result starts directly with the
     * once-cookies.
     */
    private static String getCookieOnce(String originalCookie) {
        if (onceCookie == null) {
            return originalCookie;
        }

        StringBuilder cookieBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(originalCookie)) {
            cookieBuilder.append(originalCookie);
            cookieBuilder.append(";");
        }

        for (Map.Entry<String, String> theCookie : onceCookie.entrySet()) {
            cookieBuilder.append(theCookie.getKey());
            cookieBuilder.append("=");
            cookieBuilder.append(theCookie.getValue());
            cookieBuilder.append(";");
        }
        return cookieBuilder.toString();
    }

    /**
     * inputMap is encoded into the URL while data is sent unchanged as the body with a JSON
     * content type.
     */
    public static String postData(String url, Map<String, String> inputMap, String data,
                                  Map<String, String> headerCookieMap) {
        if (CommonConfigManager.getHttpProxy() != null) {
            return CommonConfigManager.getHttpProxy()
                    .postData(url, inputMap, data, headerCookieMap);
        }
        return request(url, inputMap, data, false, false,
                headerCookieMap);
    }


    /**
     * The body is the map as a JSON object. A null or empty map makes buildJson return null, and
     * request then ends in its catch path and returns null.
     */
    public static String postFormJSON(String url, Map<String, String> contentMap,
                                      Map<String, String> headerCookieMap) {
        if (CommonConfigManager.getHttpProxy() != null) {
            return CommonConfigManager.getHttpProxy()
                    .postFormJSON(url, contentMap, headerCookieMap);
        }
        return request(url, null, buildJson(contentMap), false, false,
                headerCookieMap);

    }


    /**
     * Sends the map as a form-encoded body; the URL gets no query parameters.
     */
    public static String postFrom(String url, Map<String, String> contentMap,
                                  Map<String, String> headerCookieMap) {
        if (CommonConfigManager.getHttpProxy() != null) {
            return CommonConfigManager.getHttpProxy()
                    .postFrom(url, contentMap, headerCookieMap);
        }
        return request(url, null, buildFrom(contentMap), false, true,
                headerCookieMap);
    }


    /**
     * Reads time out after 5 s and connects after 10 s. Caller headers are set before the cookie
     * merge, so a "Cookie" entry in headerCookieMap is combined with the once-cookies instead of
     * replaced.
     */
    private static String request(String url, Map<String, String> inputMap, String content,
                                  boolean isGet, boolean isForm,
                                  Map<String, String> headerCookieMap) {
        StringBuffer sb = null;
        BufferedReader reader = null;
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(buildUrl(url, inputMap)).openConnection();
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(10000);

            // 放入 Header 信息
            if (headerCookieMap != null && headerCookieMap.size() > 0) {
                for (String key : headerCookieMap.keySet()) {
                    connection.setRequestProperty(key, headerCookieMap.get(key));
                }
            }

            // Reads back the Cookie header just set from headerCookieMap, or null if there is
            // none, and merges in the once-cookies.
            String setHeaderCookie = getCookieOnce(
                    connection.getRequestProperty("Cookie"));
            if (!TextUtils.isEmpty(setHeaderCookie)) {
                connection.setRequestProperty("Cookie", setHeaderCookie);
            }

            if (!isGet) {
                if (!isForm) {
                    connection.setRequestProperty("Content-Type",
                            "application/json; charset=utf-8");
                } else {
                    connection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=utf-8");
                }
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                // The body is encoded with the platform default charset, whatever the declared
                // utf-8 content type says.
                os.write(content.getBytes());
                os.flush();
                os.close();
            } else {
                connection.setRequestMethod("GET");
            }

            // Only status 200 yields a body; every other code, including other 2xx codes, returns
            // null.
            if (connection.getResponseCode() == 200) {
                InputStream is = connection.getInputStream();

                // 返回数据
                reader = new BufferedReader(new InputStreamReader(is));
                sb = new StringBuffer();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                return sb.toString();
            } else {
                return null;
            }
        } catch (MalformedURLException e) {
            // Every failure is logged, and control falls through to the final return null.
            Log.e("NetUtil", e.getMessage());
        } catch (IOException e) {
            Log.e("NetUtil", e.getMessage());
        } catch (Exception e) {
            Log.e("NetUtil", e.getMessage());
        } catch (Throwable e) {
            Log.e("NetUtil", e.getMessage());
        } finally {
            // Runs on every path, including the early returns inside try, so the reader is closed
            // and the connection released.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("NetUtil", e.getMessage());
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        return null;
    }

    /**
     * 设置设置 cookie 一次性 header
     *
     * @param setOnceCookie 要设置的 cookie
     */
    public static void setOnceCookie(Map<String, String> setOnceCookie) {
        // The cookies are forwarded to the proxy when one exists and are also stored locally for
        // direct requests.
        if (CommonConfigManager.getHttpProxy() != null) {
            CommonConfigManager.getHttpProxy().setOnceCookie(setOnceCookie);
        }
        onceCookie = setOnceCookie;
    }

}
