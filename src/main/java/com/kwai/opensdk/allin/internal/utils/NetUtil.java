/*
 * Wraps KwaiNetwork for the SDK's HTTP calls by turning parameter maps into query strings, form
 * bodies, JSON bodies or multipart uploads, and merging caller headers over a freshly built
 * default header map. Every request path builds defaults first and then lets caller entries
 * overwrite matching keys. GET and POST helpers return the response body only when the response
 * reports success; otherwise they log and return null, while doMultipart returns "" on failure.
 * Parameter order in every encoded string follows HashMap iteration, so it is not stable.
 * reportHttpCost posts timing data to the monitor URL on a background thread.
 */
package com.kwai.opensdk.allin.internal.utils;

import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiNetwork;
import com.kwai.common.internal.net.base.Request;
import com.kwai.common.internal.net.base.RequestBody;
import com.kwai.common.internal.net.base.Response;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.interfaces.ISdk;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.MD5Utils;
import com.kwai.common.utils.MultipartUtility;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.common.utils.ThreadUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetUtil {
    private static final String TAG = "NetUtil";

    /**
     * Returns null for a null map and "" for an empty map or one whose values are all null; for
     * example {a:"x y"} becomes "a=x+y". If encoding fails, the pair is still written as "key="
     * with no value.
     */
    public static String buildFrom(Map<String, String> paramMap) {
        if (paramMap == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String key : paramMap.keySet()) {
            String val = paramMap.get(key);
            if (val == null) {
                continue;
            }
            sb.append(key).append("=");
            try {
                sb.append(URLEncoder.encode(val, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Flog.e("NetUtil", e.getMessage());
            }
            sb.append("&");
        }

        // drop the trailing "&", if anything was appended
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * Returns "" rather than "{}" for a null or empty map, but "{}" when every value is null. Null
     * values are skipped, and any exception leaves whatever was added so far in the returned JSON.
     */
    public static String buildJson(Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return "";
        }
        JSONObject json = new JSONObject();

        try {
            for (String key : params.keySet()) {
                if (params.get(key) == null) {
                    continue;
                }
                json.put(key, params.get(key));
            }
        } catch (Exception e) {
        }
        return json.toString();
    }

    public static String buildUrl(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        if (url.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        for (String key : params.keySet()) {
            String val = params.get(key);
            if (val == null) {
                continue;
            }
            sb.append(key).append("=");
            try {
                sb.append(URLEncoder.encode(val, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Flog.e("NetUtil", e.getMessage());
            }
            sb.append("&");
        }

        // Always removes the last character: either the trailing "&" after the last pair or, when
        // no pair was written, the separator just added, leaving url unchanged.
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    /**
     * Form fields are added before file parts, and the result of finish() is returned. Any
     * exception, including one from a null form value, is logged and yields "".
     */
    public static String doMultipart(String requestURL, Map<String, Object> params, Map<String, File> files, Map<String, String> headMap) {
        try {
            MultipartUtility mu = new MultipartUtility(requestURL, "UTF-8", headMap);

            if (params != null && params.size() > 0) {
                for (String key : params.keySet()) {
                    mu.addFormField(key, params.get(key).toString());
                }
            }
            if (files != null && files.size() > 0) {
                for (String key : files.keySet()) {
                    mu.addFilePart(key, files.get(key));
                }
            }
            return mu.finish();
        } catch (Exception e) {
            Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
        }
        return "";
    }

    public static String get(String url, Map<String, String> paramMap,
                             Map<String, String> headMap) {
        // getDefaultRequestBuild already merges headMap with nulls turned into "", and the putAll
        // repeats the merge with the raw values, so caller headers override defaults.
        Map<String, String> map = getDefaultRequestBuild(headMap);
        if (headMap != null && headMap.size() > 0) {
            map.putAll(headMap);
        }
        String uri = buildUrl(url, paramMap);
        try {
            Request request = new Request.Builder()
                    .get()
                    .headers(map)
                    .url(uri)
                    .build();
            Response response;
            response = KwaiNetwork.request(request);
            // Failure covers both a null response and an unsuccessful one; only the latter has a
            // status code to log, and both fall through to the closing log and null return.
            if (response == null || !response.isSuccessful()) {
                if (response != null) {
                    Flog.e("NetUtil", "请求失败" + response.code());
                }
            } else {
                return response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Flog.d("NetUtil", e.getMessage());
            Flog.logException(e);
        }
        Flog.e("NetUtil", "请求失败get:" + url);
        return null;
    }

    /**
     * 获取默认 cookie 参数
     */
    public static Map<String, String> getCookieWithDefaultHeaders(Map<String, String> cookie) {
        // The caller's cookie map is modified in place when it is non-null. game_token and game_id
        // are added only when the dispatcher has a non-empty game id and the caller did not supply
        // them, so caller values take precedence.
        Map<String, String> map = getDefaultHeaders();
        if (cookie == null) {
            cookie = new HashMap<>();
        }

        if (!TextUtils.isEmpty(KwaiUserDispatcher.getInstance().getGameId())) {
            if (cookie == null || cookie.get("game_token") == null) {
                cookie.put("game_token", KwaiUserDispatcher.getInstance().getGameToken());
            }
            if (cookie == null || cookie.get("game_id") == null) {
                cookie.put("game_id", KwaiUserDispatcher.getInstance().getGameId());
            }

        }

        // An empty cookie map, for example a null argument with no game id, produces no Cookie
        // header.
        if (cookie != null && cookie.size() > 0) {
            StringBuilder sbCookie = new StringBuilder();
            for (Map.Entry<String, String> next : cookie.entrySet()) {
                // Pairs are joined with ";" and no spaces, e.g. "a=1;game_id=g", and a null value
                // appears as the text "null".
                sbCookie.append(next.getKey()).append("=").append(next.getValue()).append(";");
            }
            sbCookie.deleteCharAt(sbCookie.length() - 1);
            map.put("Cookie", sbCookie.toString());
        }
        return map;
    }

    /**
     * Mirrors HeaderUtils.getDefaultHeaders, except that channel is taken from the plugin SDK
     * implementation and becomes "" when none is registered.
     */
    public static Map<String, String> getDefaultHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("device-id", DataUtil.getDeviceId());
        headers.put("device-oaid", MD5Utils.getMd5Digest(DataUtil.getOaId()));
        if (!TextUtils.isEmpty(DataUtil.getIMEI())) {
            headers.put("device-imei", MD5Utils.getMd5Digest(DataUtil.getIMEI()));
        }
        if (!TextUtils.isEmpty(DataUtil.getKanasId())) {
            headers.put("kanas-device-id", DataUtil.getKanasId());
        }
        headers.put("os", "android");
        headers.put("os-version", DataUtil.getSystemVersion());
        headers.put("device-model", URLEncoder.encode(DataUtil.getDeviceModel()));
        headers.put("device-rom", URLEncoder.encode(DataUtil.getDeviceRom()));
        String netType = NetworkUtil.getNetWorkType(KwaiGameSDK.getApplicationContext());
        if (!TextUtils.isEmpty(netType)) {
            headers.put("network-type", netType);
        }
        headers.put("sdk-version", DataUtil.getSDKVersion());
        headers.put("app-version", DataUtil.getPackageVersion()[0]);
        headers.put("app-version-code", DataUtil.getPackageVersion()[1]);
        headers.put("package", DataUtil.getPackageName());
        ISdk iSdk = PluginsManager.getInstance().getSdkImpl();
        headers.put("channel", iSdk == null ? "" : iSdk.getChannel());
        headers.put("user-agent", "game-cloud-sdk");
        if (!TextUtils.isEmpty(DataUtil.getGlobalId())) {
            headers.put("gid", DataUtil.getGlobalId());
        }
        if (!TextUtils.isEmpty(CommonConfigManager.getCpName())) {
            headers.put("cp", CommonConfigManager.getCpName());
        }
        if (!TextUtils.isEmpty(CommonConfigManager.getPublishMarket())) {
            headers.put("distribution-channels", CommonConfigManager.getPublishMarket());
        }

        headers.put("sdk-branch", "alpha-1.29.4");

        headers.put("locale", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());

        return headers;
    }

    /**
     * 获取默认请求参数
     */
    public static Map<String, String> getDefaultRequestBuild(Map<String, String> headMap) {
        // Starts from fresh defaults and overwrites them with headMap entries, storing null values
        // as "" so no header value in the result is null.
        Map<String, String> map = getDefaultHeaders();
        if (headMap != null && headMap.size() > 0) {
            Set<Map.Entry<String, String>> set = headMap.entrySet();
            for (Map.Entry<String, String> me : set) {
                map.put(me.getKey(), me.getValue() == null ? "" : me.getValue());
            }
        }
        return map;
    }

    public static String postData(String url, Map<String, String> paramMap, String requestStr,
                                  Map<String, String> headers) {
        // Caller headers are copied over the defaults, so a caller entry such as "user-agent"
        // replaces the default value.
        Map<String, String> map = getDefaultHeaders();
        if (headers != null && headers.size() > 0) {
            map.putAll(headers);
        }

        // paramMap travels only in the query string, while requestStr is sent unchanged as the
        // JSON body.
        String uri = buildUrl(url, paramMap);

        RequestBody body = RequestBody.createJson(requestStr);
        try {
            Request request = new Request.Builder()
                    .post(body)
                    .url(uri)
                    .headers(map)
                    .build();
            Response response;
            response = KwaiNetwork.request(request);
            if (response == null || !response.isSuccessful()) {
                if (response != null) {
                    Flog.e("NetUtil", "请求失败" + response.code());
                }
            } else {
                return response.body();
            }
        } catch (Exception e) {
            Flog.d("NetUtil", e.getMessage());
            Flog.logException(e);
        }
        // Unlike the other request methods, no final failure line is logged here; callers see only
        // null.
        return null;
    }

    public static String postFormJSON(String url, Map<String, String> paramMap,
                                      Map<String, String> headers) {
        Map<String, String> map = getDefaultHeaders();
        if (headers != null && headers.size() > 0) {
            map.putAll(headers);
        }
        // buildUrl runs before the null check below, so a null paramMap leaves the URL unchanged
        // and produces the body "" through buildJson's empty-map case.
        String uri = buildUrl(url, paramMap);

        String reqStr = "";
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }

        // Non-null parameters are sent twice, once in the query string and once as the JSON body.
        reqStr = buildJson(paramMap);

        RequestBody body = RequestBody.createJson(reqStr);
        try {
            Request request = new Request.Builder()
                    .headers(map)
                    .post(body)
                    .url(uri)
                    .build();
            Response response;
            response = KwaiNetwork.request(request);
            if (response == null || !response.isSuccessful()) {
                if (response != null) {
                    Flog.e("NetUtil", "请求失败" + response.code());
                }
            } else {
                return response.body();
            }
        } catch (Exception e) {
            Flog.d("NetUtil", e.getMessage());
            Flog.logException(e);
        }
        Flog.e("NetUtil", "请求失败:" + url);
        return null;
    }

    public static String postFrom(String url, Map<String, String> paramMap,
                                  Map<String, String> headers) {
        // Unlike postData and postFormJSON, the URL is not given the parameters; they travel only
        // in the form-encoded body.
        Map<String, String> headerMap = getDefaultHeaders();
        if (headers != null && headers.size() > 0) {
            headerMap.putAll(headers);
        }

        String dataStr = "";
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        // A null or empty paramMap gives an empty form body "" rather than a failed request.
        dataStr = buildFrom(paramMap);

        RequestBody body = RequestBody.createForm(dataStr);

        Response response;
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .headers(headerMap)
                    .post(body)
                    .build();
            response = KwaiNetwork.request(request);
            if (response == null || !response.isSuccessful()) {
                if (response != null) {
                    Flog.e("NetUtil", "请求失败" + response.code());
                }
            } else {
                return response.body();
            }
        } catch (Exception e) {
            Flog.d("NetUtil", e.getMessage());
            Flog.logException(e);
        }
        Flog.e("NetUtil", "请求失败:" + url);
        return null;
    }

    /**
     * Posts one timing record for a finished request; timeStrap becomes clientTimestamp, cost
     * becomes cost, and code is stored as the string errorCode.
     */
    private static void reportHttpCost(final String url, final long timeStrap, final long cost,
                                       final int code) {
        // URLs ending in "monitor" are not reported, so a report request that targets such a URL
        // is not itself reported.
        if (url.endsWith("monitor")) {
            return;
        }

        // The report is built and sent on a ThreadUtil worker, so the caller does not block on the
        // monitor request.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                JSONArray monitorInfos = new JSONArray();
                JSONObject U = new JSONObject();
                JSONObject monitorInfo = new JSONObject();

                try {
                    U.put("model", DataUtil.getDeviceModel());
                    U.put("deviceId", DataUtil.getDeviceId());
                    U.put("clientType", "Android");

                    monitorInfo.put("apnType", NetworkUtil.getNetType(KwaiGameSDK.getApplicationContext()));
                    monitorInfo.put("appVersion", DataUtil.getAppVersionName());
                    monitorInfo.put("kwaiGameSDKVersion", DataUtil.getSDKVersion());
                    monitorInfo.put("gameAppId", CommonConfigManager.getAppId());

                    monitorInfo.put("uid", KwaiUserDispatcher.getInstance().getGameId());

                    monitorInfo.put("systemVersion", DataUtil.getSystemVersion());
                    PluginsManager.getInstance().getSdkImpl();
                    monitorInfo.put("packageChannel", CommonConfig.getInstance().getChannel());

                    monitorInfo.put("clientTimestamp", timeStrap);
                    monitorInfo.put("cmd", url);
                    monitorInfo.put("errorCode", String.valueOf(code));
                    monitorInfo.put("cost", cost);
                    monitorInfos.put(monitorInfo);

                    // The payload nests one record: {model, deviceId, clientType,
                    // monitorInfos:[record]}.
                    U.put("monitorInfos", monitorInfos);
                    Response response = null;
                    try {
                        response = KwaiNetwork.request(new Request.Builder()
                                .url(KwaiGameConstant.getMonitorUrl())
                                .headers(getDefaultHeaders())
                                .post(RequestBody.createJson(U.toString()))
                                .build());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // The monitor response is only logged; a malformed monitor URL leaves it null,
                    // and a JSONException while building the payload skips sending entirely.
                    Log.d("monitor", "report:" + response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
