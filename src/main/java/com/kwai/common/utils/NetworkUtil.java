/*
 * Static helpers that build query strings, JSON bodies, default header maps and Cookie headers,
 * send GET and JSON POST requests, and read connectivity and telephony state. get and postFormJSON
 * both start from getDefaultHeaders, let caller headers override it, append params to the URL
 * through buildUrl, and return the response body on success or null on any failure. Cookie pairs
 * are shared through the static onceCookie field, written by setOnceCookie and read by
 * getCookieOnce, and the ISP label is cached in the static isp field. The IMSI and IMEI readers
 * return an empty string while global config is empty or while privacy consent is pending and a
 * privacy dialog is configured.
 */
package com.kwai.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiNetwork;
import com.kwai.common.internal.net.base.Request;
import com.kwai.common.internal.net.base.RequestBody;
import com.kwai.common.internal.net.base.Response;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.opensdk.MultiGame;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public final class NetworkUtil {
    private static final String TAG = "NetworkUtil";
    /**
     * A null or empty map gives an empty string, not "{}". Entries with null values are skipped,
     * so {a=1, b=null} gives {"a":"1"}. Any exception from put is swallowed and the object built
     * so far is serialized.
     */
    public static String buildJson(Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return "";
        }
        JSONObject jsonObj = new JSONObject();
        try {
            for (String key : params.keySet()) {
                if (params.get(key) == null)
                    continue;
                jsonObj.put(key, params.get(key));
            }
        } catch (Exception e) {
        }

        String json = jsonObj.toString();
        return json;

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
            String value = params.get(key);
            if (value == null)
                continue;
            sb.append(key);
            sb.append("=");
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Flog.e(TAG, e.getMessage());
            }
            sb.append("&");
        }
        // Removes the trailing "&" after the last pair, or the lone "?" or "&" when the map is
        // empty or every value was null.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Caller headers override default headers of the same name. The method returns the body only
     * for a successful response; a non-success response, a null response or an exception is logged
     * and gives null.
     */
    public static String get(String url, Map<String, String> params, Map<String, String> headers) {
        Map<String, String> defaultHeader = getDefaultRequestBuild(headers);
        if (headers != null && headers.size() > 0) {
            defaultHeader.putAll(headers);
        }
        String connectUrl = buildUrl(url, params);
        Request.Builder builder = new Request.Builder();
        try {
            Response response = KwaiNetwork.request(
                    builder.get().headers(defaultHeader).url(connectUrl).build()
            );
            if (response != null && response.isSuccessful()) {
                return response.body();
            } else if (response != null) {
                Flog.e(TAG, "请求失败" + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Flog.d(TAG, e.getMessage());
            Flog.logException(e);
        }
        // Reached on every failure path, so callers must treat null as "request failed".
        Flog.e(TAG, "请求失败get:" + url);
        return null;
    }

    /**
     * getCookieOnce does not clear this, so the same pairs are added on every call until
     * setOnceCookie replaces them or sets null.
     */
    private static Map<String, String> onceCookie = null;

    /**
     * Passes the map to the configured HTTP proxy when one exists, and also keeps a reference
     * locally, so later changes to the caller's map show up in getCookieOnce.
     */
    public static void setOnceCookie(Map<String, String> cookies) {
        if (CommonConfigManager.getHttpProxy() != null) {
            CommonConfigManager.getHttpProxy().setOnceCookie(cookies);
        }
        onceCookie = cookies;
    }

    /**
     * With no stored cookies the input comes back unchanged, even when it is null. Otherwise each
     * pair ends in ";" and follows the input plus ";": ("a=1", {b=2}) gives "a=1;b=2;". Pair order
     * follows the map's iteration order.
     */
    public static String getCookieOnce(String cookie) {
        if (onceCookie == null)
            return cookie;
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(cookie)) {
            sb.append(cookie);
            sb.append(";");
        }
        for (Map.Entry<String, String> entry : onceCookie.entrySet()) {
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append(";");
        }
        return sb.toString();
    }

    /**
     * Returns the ConnectivityManager type constant of the active network, or -1 when the service
     * is absent, there is no active network, or anything throws, such as a null context or a
     * missing network-state permission.
     */
    public static int getActiveNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return -1;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.getType();
            }
        } catch (Exception ex) {
        }

        return -1;
    }

    /**
     * Same lookup as getActiveNetworkType, but it returns the subtype, with 0 as the fallback for
     * every failure.
     */
    public static int getActiveNetworkSubType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return 0;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.getSubtype();
            }
        } catch (Exception ex) {
        }

        return 0;
    }

    /**
     * True whenever an active network exists, connected or not, because it only tests for a
     * non-negative type; getNetWorkType also requires isConnected.
     */
    public static boolean hasNetwork(Context context) {
        return getActiveNetworkType(context) >= 0;
    }

    public static boolean isWIFIConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return ConnectivityManager.TYPE_WIFI == info.getType();
            }
        } catch (Exception ex) {
        }

        return false;
    }

    /**
     * Returns the type name, such as "WIFI" or "MOBILE", only when the active network is
     * connected, else an empty string; getDefaultHeaders takes that empty string as a reason to
     * leave out the network-type header.
     */
    @SuppressLint("MissingPermission")
    public static String getNetWorkType(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            try {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (Exception ex) {
            }
        }

        if (networkInfo == null || !networkInfo.isConnected()) {
            return "";
        }

        return networkInfo.getTypeName();
    }

    /**
     * The literal 1 is ConnectivityManager.TYPE_WIFI, so Wi-Fi maps to 1 and any other type
     * reports its subtype; for example, an LTE mobile network returns 13. Every failure gives 0.
     */
    public static int getNetType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return 0;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                int type = info.getType();
                if (1 == type) {
                    return 1;
                } else {
                    return info.getSubtype();
                }

            }
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * Maps the first five characters of an operator code to a provider label for getISP; a prefix
     * not listed here makes getISP return "Unknown".
     */
    private static final HashMap<String, String> IMSI_PROVIDER_MAP = new HashMap<String, String>();
    static {
        IMSI_PROVIDER_MAP.put("46000", "ChinaMobile");
        IMSI_PROVIDER_MAP.put("46002", "ChinaMobile");
        IMSI_PROVIDER_MAP.put("46007", "ChinaMobile");
        IMSI_PROVIDER_MAP.put("46003", "ChinaTelecom");
        IMSI_PROVIDER_MAP.put("46005", "ChinaTelecom");
        IMSI_PROVIDER_MAP.put("46001", "ChinaUnicom");
        IMSI_PROVIDER_MAP.put("46006", "ChinaUnicom");
        IMSI_PROVIDER_MAP.put("46020", "ChinaMobile");
    }

    /**
     * Only slots 0 and 1 are accepted; other slots and a null context give null. While consent is
     * pending and a privacy dialog is configured it returns "". The code is read through a
     * reflective getSimOperatorGemini call, and the result is null when that method is not found
     * or the call throws.
     */
    public static String getDeviceIdBySlot(Context context, int slotID) {
        if (context == null) {
            return null;
        }
        if (slotID < 0 || slotID > 1) {
            return null;
        }

        String honorSystem = null;
        if (!PermissionRemindManager.getInstance().getPrivacyAgreeState()
                && ConfigTask.isShowPrivacyDialog()) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> telephonyClass = Class.forName("android.telephony.TelephonyManager");
            Method getSimID = telephonyClass.getMethod("getSimOperatorGemini", int.class);
            Object object = getSimID.invoke(tm, slotID);
            if (object != null) {
                honorSystem = object.toString();
            }
        } catch (Exception e) {
            honorSystem = null;
        }

        return honorSystem;
    }

    /**
     * Returns the SIM operator code from getSimOperator, trying slot 0 and then slot 1 through
     * getDeviceIdBySlot when it is empty. Returns null if every attempt is empty or an exception
     * occurs.
     */
    public static String getIMSI(Context context) {
        String simOperatorCode = null;
        if (TextUtils.isEmpty(DataUtil.getGlobalConfig())) {
            return "";
        }
        if (!PermissionRemindManager.getInstance().getPrivacyAgreeState()
                && ConfigTask.isShowPrivacyDialog()) {
            return "";
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            simOperatorCode = telephonyManager.getSimOperator();
            if (TextUtils.isEmpty(simOperatorCode)) {
                simOperatorCode = getDeviceIdBySlot(context, 0);
            }
            if (TextUtils.isEmpty(simOperatorCode)) {
                simOperatorCode = getDeviceIdBySlot(context, 1);
            }

        } catch (Exception e) {
            simOperatorCode = null;
        }

        return simOperatorCode;
    }

    /**
     * Only a non-empty value is reused. An unlisted prefix stores null and is looked up again on
     * each call, while "N/A" stays cached, including the "N/A" that follows when getIMSI returns
     * "" because config or consent is not yet in place.
     */
    private static String isp = null;

    /**
     * Example: an operator code whose first five characters are a key in IMSI_PROVIDER_MAP returns
     * that key's label; a code that is null or shorter than five characters gives "N/A"; an
     * unlisted prefix gives "Unknown".
     */
    public static String getISP(Context context) {
        if (!TextUtils.isEmpty(isp)) {
            return isp;
        }

        String imsi = getIMSI(context);
        if (imsi == null) {
            isp = "N/A";
        } else if (imsi.length() < 5) {
            isp = "N/A";
        } else {
            isp = IMSI_PROVIDER_MAP.get(imsi.substring(0, 5));
        }
        return (isp == null ? "Unknown" : isp);
    }

    /**
     * Params are sent twice, URL-encoded in the query string and as a JSON body. Caller headers
     * are copied as given, with no null-to-empty conversion. A null params map leaves the URL
     * unchanged and sends an empty-string body, because buildJson returns "" for an empty map.
     */
    public static String postFormJSON(String url, Map<String, String> params, Map<String, String> headers) {
        Map<String, String> defaultHeader = getDefaultHeaders();
        if (headers != null && headers.size() > 0) {
            defaultHeader.putAll(headers);
        }
        String connectUrl = buildUrl(url, params);
        if (params == null)
            params = new HashMap<>();
        String json = buildJson(params);
        RequestBody body = RequestBody.createJson(json);
        try {
            Response response = KwaiNetwork.request(
                    new Request.Builder().headers(defaultHeader).post(body).url(connectUrl).build()
            );
            if (response != null && response.isSuccessful()) {
                return response.body();
            } else if (response != null) {
                Flog.e(TAG, "请求失败" + response.code());
            }
        } catch (Exception e) {
            Flog.d(TAG, e.getMessage());
            Flog.logException(e);
        }
        Flog.e(TAG, "请求失败:" + url);
        return null;
    }

    /**
     * Builds a new map on each call, so callers may add to it. OAID and IMEI go out as MD5
     * digests; device-imei, kanas-device-id, gid, cp and distribution-channels are added only when
     * non-empty. getPackageVersion must have at least two elements, index 0 for app-version and
     * index 1 for app-version-code. Model and ROM use the default-charset URLEncoder overload. The
     * locale is language_country, for example "en_US", or "en_" when no country is set.
     */
    public static Map<String, String> getDefaultHeaders() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("device-id", DataUtil.getDeviceId());
        stringMap.put("device-oaid", MD5Utils.getMd5Digest(DataUtil.getOaId()));
        if (!TextUtils.isEmpty(DataUtil.getIMEI())) {
            stringMap.put("device-imei", MD5Utils.getMd5Digest(DataUtil.getIMEI()));
        }
        if (!TextUtils.isEmpty(DataUtil.getKanasId())) {
            stringMap.put("kanas-device-id", DataUtil.getKanasId());
        }
        stringMap.put("os", "android");
        stringMap.put("os-version", DataUtil.getSystemVersion());
        stringMap.put("device-model", URLEncoder.encode(DataUtil.getDeviceModel()));
        stringMap.put("device-rom", URLEncoder.encode(DataUtil.getDeviceRom()));
        String netWorkType = getNetWorkType(KwaiGameSDK.getApplicationContext());
        if (!TextUtils.isEmpty(netWorkType)) {
            stringMap.put("network-type", netWorkType);
        }
        stringMap.put("sdk-version", DataUtil.getSDKVersion());
        stringMap.put("app-version", DataUtil.getPackageVersion()[0]);
        stringMap.put("app-version-code", DataUtil.getPackageVersion()[1]);
        stringMap.put("package", DataUtil.getPackageName());
        stringMap.put("channel", CommonConfig.getInstance().getChannel());
        stringMap.put("user-agent", "game-cloud-sdk");
        if (!TextUtils.isEmpty(DataUtil.getGlobalId())) {
            stringMap.put("gid", DataUtil.getGlobalId());
        }
        if (!TextUtils.isEmpty(CommonConfigManager.getCpName())) {
            stringMap.put("cp", CommonConfigManager.getCpName());
        }
        if (!TextUtils.isEmpty(CommonConfigManager.getPublishMarket())) {
            stringMap.put("distribution-channels", CommonConfigManager.getPublishMarket());
        }

        stringMap.put("sdk-branch", "alpha-1.29.4");
        stringMap.put("locale", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        return stringMap;
    }

    /**
     * Caller headers replace defaults of the same name, and a null caller value is stored as "".
     */
    public static Map<String, String> getDefaultRequestBuild(Map<String, String> headers) {
        Map<String, String> stringMap = getDefaultHeaders();
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                stringMap.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return stringMap;
    }

    /**
     * Returns the default headers plus a Cookie header built from the caller's map after
     * game_token and game_id are added. The token and id come from the parasitic-game token when
     * MultiGame reports that mode, else from KwaiUserDispatcher. If either one is empty, the
     * result is an immutable empty map rather than the default headers, so callers must not add to
     * it.
     */
    public static Map<String, String> getCookieWithDefaultHeaders(Map<String, String> headers) {
        Map<String, String> stringMap = getDefaultHeaders();
        if (headers == null) {
            headers = new HashMap<>();
        }
        String gameToken = "";
        String gameId = "";
        if (MultiGame.getInstance().isInParasiticGame()) {
            gameToken = MultiGame.getInstance().getParasiticGameToken() == null ? "" : MultiGame.getInstance().getParasiticGameToken().getGameToken();
            gameId = MultiGame.getInstance().getParasiticGameToken() == null ? "" : MultiGame.getInstance().getParasiticGameToken().getGameId();
        } else {
            gameToken = KwaiUserDispatcher.getInstance().getGameToken();
            gameId = KwaiUserDispatcher.getInstance().getGameId();
        }

        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gameToken)) {
            Flog.e(TAG, "gameToken or gameId is empty!");
            return Collections.emptyMap();
        }

        // This check reads KwaiUserDispatcher's game id even in parasitic mode. Values the caller
        // already supplied are kept, and a non-null caller map is changed in place by these puts.
        if (!TextUtils.isEmpty(KwaiUserDispatcher.getInstance().getGameId())) {
            if (headers == null || headers.get("game_token") == null) {
                headers.put("game_token", gameToken);
            }
            if (headers == null || headers.get("game_id") == null) {
                headers.put("game_id", gameId);
            }
        }

        // Example: {game_token=t, game_id=7} gives Cookie "game_token=t;game_id=7", in map
        // iteration order, with no trailing ";" (unlike getCookieOnce) and with no value encoding.
        if (headers != null && headers.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                stringBuilder.append(entry.getKey());
                stringBuilder.append("=");
                stringBuilder.append(entry.getValue());
                stringBuilder.append(";");
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            stringMap.put("Cookie", stringBuilder.toString());
        }
        return stringMap;
    }

    /**
     * Needs an activity (the last one tracked, else the main one), non-empty global config and
     * privacy consent, or it returns "". With READ_PHONE_STATE granted it returns getDeviceId
     * directly.
     */
    @SuppressLint("MissingPermission")
    public static String getIMEIIfNotThenRequest() {
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (activity == null) {
            activity = GlobalData.getMainActivity();
        }
        if (activity == null) {
            return "";
        }
        if (TextUtils.isEmpty(DataUtil.getGlobalConfig())) {
            return "";
        }
        if (!PermissionRemindManager.getInstance().getPrivacyAgreeState()
                && ConfigTask.isShowPrivacyDialog()) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (PermissionUtil.checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                return tm.getDeviceId();
            } else {
                // On API 23 and above it only sets a flag for a delayed permission request, and it
                // asks for the permission right away only when setting that flag throws. It still
                // calls getDeviceId afterwards, and an exception from that call is caught below
                // and turned into "".
                if (Build.VERSION.SDK_INT >= 23) {
                    try {
                        PermissionRemindManager.getInstance().setDelayRequestPhoneStatePermission(true);
                    } catch (Throwable e) {
                        PermissionUtil.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE},
                                PermissionUtil.PermissionType.READ_PHONE_STATE, false);
                    }
                }
                return tm.getDeviceId();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("getIMEIIfNotThenRequest", e.getMessage());
        }

        return "";
    }

    /**
     * Applies the same config and consent checks as getIMEIIfNotThenRequest, but needs no activity
     * and never asks for permission. It uses the application context and turns any Throwable, such
     * as one thrown by getDeviceId, into "".
     */
    @SuppressLint("MissingPermission")
    public static String getIMEIWithoutRequestPermission() {
        if (TextUtils.isEmpty(DataUtil.getGlobalConfig())) {
            return "";
        }
        if (!PermissionRemindManager.getInstance().getPrivacyAgreeState()
                && ConfigTask.isShowPrivacyDialog()) {
            return "";
        }
        Context context = KwaiGameSDK.getApplicationContext();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Throwable e) {
            Log.d("getIMEIIfNotThenRequest", e.toString());
            return "";
        }

    }
}
