/*
 * Sends HTTP GET and POST requests over HttpURLConnection and reports each call's duration and
 * outcome to a monitor endpoint. get builds a query URL with buildUrl, merges caller headers over
 * the defaults from getDefaultRequestBuild, and passes a Request to request. request writes the
 * headers, any cookie and a POST body, then reads a 200 body. Its finally block derives a result
 * code from the JSON body and calls reportHttpCost. reportHttpCost posts its report through
 * request again on a ThreadUtil task, and the endsWith("monitor") check keeps the report's own
 * request from being reported in turn.
 */
package com.kwai.common.internal.net;

import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.base.Request;
import com.kwai.common.internal.net.base.RequestBody;
import com.kwai.common.internal.net.base.Response;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.common.utils.ThreadUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KwaiNetwork {
    private static final String TAG = "KwaiGameNetwork";

    /**
     * Appends each non-null param as key=value, with the value URL-encoded as UTF-8 and the key
     * left as is, after "?" or after "&" when url already has a query. Example: "a?x=1" with {k:"b
     * c"} gives "a?x=1&k=b+c".
     */
    public static String buildUrl(String url, Map<String, String> params) {
        if (params == null)
            return url;
        StringBuilder sb = new StringBuilder(url);
        if (url.contains("?"))
            sb.append("&");
        else
            sb.append("?");
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value == null)
                continue;
            sb.append(key);
            sb.append("=");
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Flog.e(TAG,e.getMessage());
            }
            sb.append("&");
        }
        // Drops the trailing "&" after the last pair; when params is empty or every value is null
        // it drops the separator itself, so "a" with {} returns "a".
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Returns the body only for a successful response; a failed status, an exception or a null
     * response is logged and yields null, so callers cannot tell these cases apart.
     */
    public static String get(String url, Map<String, String> params, Map<String, String> headers) {
        Map<String, String> build = getDefaultRequestBuild(headers);
        // Copies the caller headers over the merged map again with their raw values, so a null
        // value that getDefaultRequestBuild stored as "" becomes null here.
        if (headers != null && headers.size() > 0) {
            build.putAll(headers);
        }
        String newUrl = buildUrl(url, params);
        Request.Builder builder = new Request.Builder();
        try {
            Response response = request(builder.get()
                    .headers(build).url(newUrl).build());
            if (response != null && response.isSuccessful()) {
                return response.body();
            } else {
                if (response != null) {
                    Flog.e(TAG,"请求失败" + response.code());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Flog.d(TAG,e.getMessage());
            Flog.logException(e);
        }
        Flog.e(TAG,"请求失败get:" + url);
        return null;
    }

    public static Map<String, String> getDefaultHeaders() {
        return new KwaiHttpRequest().getDefaultHeaders();
    }

    /**
     * Puts each caller header into the map from getDefaultHeaders, so caller keys override the
     * defaults and null values are stored as "".
     */
    public static Map<String, String> getDefaultRequestBuild(Map<String, String> headers) {
        Map<String, String> defaultRequestHeaders = getDefaultHeaders();
        if (headers != null && headers.size() > 0) {
            Set set = headers.entrySet();
            Iterator iter = set.iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                defaultRequestHeaders.put((String) entry.getKey(), entry.getValue() == null ? "" : (String) entry.getValue());
            }
        }
        return defaultRequestHeaders;
    }

    /**
     * Builds a JSON body with device fields and a one-entry monitorInfos array holding url as cmd,
     * code as errorCode and cost in milliseconds, and posts it on a ThreadUtil task so the caller
     * is not delayed.
     */
    private static void reportHttpCost(final String url, final long timeStrap, final long cost, final int code) {
        // requests to the monitor endpoint itself are not reported
        if (url.endsWith("monitor")) {
            return;
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                JSONArray monitorInfos = new JSONArray();
                JSONObject baseJson = new JSONObject();
                JSONObject extInfo = new JSONObject();

                try {
                    baseJson.put("model", DataUtil.getDeviceModel());
                    baseJson.put("deviceId", DataUtil.getDeviceId());
                    baseJson.put("clientType", "Android");
                    extInfo.put("apnType", NetworkUtil.getNetType(KwaiGameSDK.getApplicationContext()));
                    extInfo.put("appVersion", DataUtil.getAppVersionName());
                    extInfo.put("kwaiGameSDKVersion", DataUtil.getSDKVersion());
                    extInfo.put("gameAppId", CommonConfigManager.getAppId());
                    extInfo.put("uid", KwaiUserDispatcher.getInstance().getGameId());
                    extInfo.put("systemVersion",DataUtil.getSystemVersion());
                    extInfo.put("packageChannel",KwaiGameSDK.getChannel());
                    extInfo.put("clientTimestamp", timeStrap);
                    extInfo.put("cmd", url);
                    extInfo.put("errorCode", String.valueOf(code));
                    extInfo.put("cost", cost);
                    monitorInfos.put(extInfo);
                    baseJson.put("monitorInfos", monitorInfos);
                    Response response = null;
                    try {
                        // This goes through request, whose finally block calls reportHttpCost for
                        // the monitor URL; the check above stops that loop after one step.
                        response = request(new Request.Builder()
                                .url(KwaiGameConstant.getMonitorUrl())
                                .headers(getDefaultHeaders())
                                .post(RequestBody.createJson(baseJson.toString())).build());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    Log.d("monitor", "report:" + response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Executes a GET or POST request and reports its cost to the monitor.
     */
    public static Response request(Request request) {
        // startTime is wall-clock time, sent as clientTimestamp; start is nanoTime, used for the
        // elapsed cost so clock changes do not affect it.
        long startTime = System.currentTimeMillis();
        long start = System.nanoTime();

        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        HttpURLConnection conn = null;
        // Returned as is, with code -1, when no status is read; in that case the local code stays
        // 0.
        Response response = new Response(-1, "null");
        int code = 0;
        boolean timeout = false;
        try {
            conn = (HttpURLConnection) request.url.openConnection();
            // Both timeouts are 300000 ms, which is five minutes.
            conn.setReadTimeout(5 * 60 * 1000);
            conn.setConnectTimeout(5 * 60 * 1000);
            //add headers
            Map<String, String> headers = request.headers;
            if (headers != null && headers.size() > 0) {
                for (String key : headers.keySet()) {
                    conn.setRequestProperty(key, headers.get(key));
                }
            }

            // Reads back any Cookie set from request.headers, passes it to
            // NetworkUtil.getCookieOnce, and sets the result only when it is non-empty.
            String cookie = conn.getRequestProperty("Cookie");
            cookie = NetworkUtil.getCookieOnce(cookie);
            if (!TextUtils.isEmpty(cookie)) {
                conn.setRequestProperty("Cookie", cookie);
            }

            if ("GET".equalsIgnoreCase(request.method)) {
                conn.setRequestMethod("GET");
            } else {
                // Every method other than GET is sent as POST. body must be non-null here, or the
                // exception is caught below and stored on the response.
                RequestBody body = request.body;
                conn.setRequestProperty("Content-Type", body.contentType());
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body.content());
                out.flush();
                out.close();
            }
            response = new Response(conn.getResponseCode(),
                    conn.getResponseMessage());
            code = response.code();
            // Only status 200 reads a body; other codes, other 2xx included, return with no body.
            // Lines are joined without newlines.
            if (response.code() == 200) {
                inputStream = conn.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(
                        inputStream));
                String line;
                StringBuffer stringBuffer = new StringBuffer();
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                response.setBody(stringBuffer.toString());
            }

        } catch (SocketTimeoutException e) {
            timeout = true;
            Flog.e(TAG,e.getMessage());
            response.setThrowable(e);

        } catch (MalformedURLException e) {
            Flog.e(TAG,e.getMessage());
            response.setThrowable(e);
        } catch (IOException e) {
            Flog.e(TAG,e.getMessage());
            response.setThrowable(e);
        } catch (Exception e) {
            Flog.e(TAG,e.getMessage());
            response.setThrowable(e);
        } catch (Throwable e) {
            Flog.e(TAG,e.getMessage());
            response.setThrowable(e);
        } finally {
            try {
                // The cost covers connecting, writing the body and reading the response.
                long time = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
                String urlStr = request.url.toString();
                urlStr = URLEncoder.encode(urlStr, "UTF-8");
                // Maps a 200 JSON body to a reported code. {"result":0} reports 0,
                // {"code":"SUCCESS"} or {"code":"1"} reports 1, {"code":"500"} keeps 200, and a
                // non-JSON body keeps 200 after logging.
                if (code == 200 && !TextUtils.isEmpty(response.body())) {
                    try {
                        JSONObject responseJson = new JSONObject(response.body());
                        if (!responseJson.isNull("result")) {
                            code = responseJson.optInt("result", 200);
                        } else if (!responseJson.isNull("code")) {
                            String codeStr = responseJson.optString("code", "200");
                            if ("SUCCESS".equals(codeStr) || "1".equals(codeStr))
                                code = 1;
                        }
                    } catch (JSONException e) {
                        Flog.e(TAG,"" + e.getMessage());
                    }
                }
                // A code of 0 means no status was read; only a timeout turns it into 999, and
                // other failures report 0.
                if(timeout && code == 0){
                    code = 999;
                }
                reportHttpCost(urlStr, startTime, time, code);
            } catch (Exception e) {
                Flog.e(TAG,"" + e.getMessage());
            }

            // Closing the reader also closes the connection's input stream; the POST output stream
            // was already closed above.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Flog.e(TAG,e.getMessage());
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Failures still return a Response, with the throwable set and code -1 or the HTTP status,
        // so callers check code or isSuccessful rather than null.
        return response;
    }

}
