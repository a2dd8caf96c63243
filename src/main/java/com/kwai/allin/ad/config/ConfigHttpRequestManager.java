/*
 * Fetches three kinds of ad configuration from a host chosen by ADConfigManagerV2.isTestEnv:
 * per-position drift, the promotion-flow local ad list, and the channel config. Each fetch follows
 * the same path: request with getHeader, parse the JSON, and on result == SERVER_SUCCESS cache the
 * raw response in shared preferences and build the model. An empty response, another result code
 * or a parse exception falls back to the cached copy, or null when nothing is cached. A successful
 * drift fetch also pushes exposure limits into ADExposeLimitManager and reports an init event.
 * Headers come from a shared map set by setDefaultHeader, or else are built from app, device and
 * locale data.
 */
package com.kwai.allin.ad.config;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.Statistics;
import com.kwai.allin.ad.base.AppUtil;
import com.kwai.allin.ad.base.HttpUtil;
import com.kwai.allin.ad.config.model.ADConfigV2;
import com.kwai.allin.ad.config.model.ADDriftV2;
import com.kwai.allin.ad.config.model.LocalADConfig;
import com.kwai.baseapi.AppManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ConfigHttpRequestManager {

    private static final String TAG = "ConfigHttpRequestManage";

    /**
     * Value of the response's "result" field that marks success; only responses carrying it are
     * cached or turned into models.
     */
    public static final int SERVER_SUCCESS = 1;

    private static String TEST_ENV_HOST = "http://open.test.example";
    /**
     * 线上环境域名
     */
    private static String ONLINE_ENV_HOST = "https://gamecloud-api.example";

    /**
     * Affects only requests made after the call, and only while isTestEnv is false, since getHost
     * reads the field on every request.
     */
    public static void setOnlineEnvHost(String onlineEnvHost) {
        ONLINE_ENV_HOST = onlineEnvHost;
    }

    /**
     * Reads the cached drift for one position under a per-position key, e.g. position "p1" uses
     * "KEY_AD_DRIFT_p1". Returns null when nothing is stored or when parsing or the ADDriftV2
     * constructor throws.
     */
    private static ADDriftV2 getADDriftFromLocalStorage(String positionName) {
        String key = String.format("KEY_AD_DRIFT_%s", positionName);
        String desStr = AppUtil.getSP(ADApi.getApi().getContext(), key);
        if (TextUtils.isEmpty(desStr)) {
            return null;
        }
        try {
            JSONObject response = new JSONObject(desStr);
            return new ADDriftV2(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void saveADDrift(JSONObject data, String positionName) {
        String key = String.format("KEY_AD_DRIFT_%s", positionName);
        if (data == null) {
            return;
        }
        // Only a success response is stored, so a failed response never replaces an earlier good
        // cache.
        if (data.optInt("result") == SERVER_SUCCESS) {
            AppUtil.saveSP(ADApi.getApi().getContext(), key, data.toString());
        }
    }

    /**
     * Returns the server drift with serverSuccess set to true, or the cached drift (whose
     * serverSuccess is not set here), or null when neither is available.
     */
    public static ADDriftV2 getADDriftFromServer(String positionName) {
        String encodePositionName = positionName;
        try {
            // If encoding fails, the raw name goes into the URL; the cache key always uses the raw
            // name, so encoding never affects caching.
            encodePositionName = URLEncoder.encode(positionName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            com.kwai.allin.ad.base.Log.e("ConfigHttpRequestManager", Log.getStackTraceString(e));
        }

        String url = getHost() + "/app/ad/drift/v2?" +
                "app_id=" + ADConfigManagerV2.getInstance().getAppId() +
                "&position_name=" + encodePositionName + "&active_time=" + getActiveTimeIfNeed();
        String response = HttpUtil.getInstance().onRequest(url, getHeader());
        // An empty or null response goes straight to the cache without touching
        // ADExposeLimitManager, so earlier limits stay in force.
        if (TextUtils.isEmpty(response)) {
            return getADDriftFromLocalStorage(positionName);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("result") == SERVER_SUCCESS) {
                saveADDrift(jsonObject, positionName);
                // Missing fields default to 0 or false, and those defaults are still written, so a
                // success response without "interval" sets the interval to 0.
                int dayMaxLimit = jsonObject.optInt("day_max_limit", 0);
                long intervalTime = jsonObject.optLong("interval", 0L);
                boolean hotReload = jsonObject.optBoolean("hot_reload", false);
                boolean showLogo = jsonObject.optBoolean("logo_show", false);
                // Limits are stored by the position's ad type, so positions sharing a type
                // overwrite each other's limits.
                int adType = ADConfigManagerV2.getInstance().getADType(positionName);
                ADExposeLimitManager.getInstance().setAdConfigExposeLimit(adType, dayMaxLimit);
                ADExposeLimitManager.getInstance().setAdConfigInterval(adType, intervalTime);
                ADExposeLimitManager.getInstance().saveHodReloadSwitch(adType, hotReload);
                ADExposeLimitManager.getInstance().saveIsSplashShowLogo(adType, showLogo);

                ADDriftV2 adDriftV2 = new ADDriftV2(jsonObject);
                adDriftV2.setServerSuccess(true);
                Map<String, String> params = new HashMap<>();
                params.put("ad_group", adDriftV2.getAdGroup());
                params.put("position", positionName);
                com.kwai.allin.ad.base.Log.report( "allin_sdk_ad_initialize", params);
                com.kwai.allin.ad.base.Log.d(TAG, "getADDriftFromServer: "+jsonObject);
                return adDriftV2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.kwai.allin.ad.base.Log.e(TAG, "" + e.getMessage());
        }

        // Reached on a non-success result or any exception; nothing was saved on these paths, so
        // the previous cache is what gets returned.
        return getADDriftFromLocalStorage(positionName);
    }

    private static List<LocalADConfig> getLocalADConfigsFromLocalStorage() {
        // The key carries the environment flag, e.g. "KEY_LOCAL_AD_true" versus
        // "KEY_LOCAL_AD_false", so test and online lists are cached apart.
        String key = String.format("KEY_LOCAL_AD_%s", ADConfigManagerV2.getInstance().isTestEnv() + "");
        String desStr = AppUtil.getSP(ADApi.getApi().getContext(), key);
        try {
            if (TextUtils.isEmpty(desStr)) {
                return null;
            }
            JSONObject response = new JSONObject(desStr);
            return LocalADConfig.getLocalADConfigs(response);
        } catch (Exception e) {
            com.kwai.allin.ad.base.Log.e(TAG, "" + e.getMessage());
        }
        return null;
    }

    private static void saveLocalAD(JSONObject data) {
        if (data == null) {
            return;
        }
        if (data.optInt("result") == SERVER_SUCCESS) {
            String key = String.format("KEY_LOCAL_AD_%s", ADConfigManagerV2.getInstance().isTestEnv() + "");
            AppUtil.saveSP(ADApi.getApi().getContext(), key, data.toString());
        }
    }

    public static List<LocalADConfig> getLocalADConfigsFromServer() {
        String url = getHost() + "/app/ad/promotion/flow?" +
                "app_id=" + ADConfigManagerV2.getInstance().getAppId() +
                "&num=50&type=2";
        // Each ending except an exception reports a statistic: failure code -1 for an empty
        // response, the server's result and error_msg for a non-success result, and a success
        // event before returning.
        String response = HttpUtil.getInstance().onRequest(url, getHeader());
        if (TextUtils.isEmpty(response)) {
            Statistics.reportGuaranteedVideoGetInfoFailed(-1, "网络不可用或超时");
            return getLocalADConfigsFromLocalStorage();
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("result") == SERVER_SUCCESS) {
                saveLocalAD(jsonObject);
                Statistics.reportGuaranteedVideoGetInfo();
                return LocalADConfig.getLocalADConfigs(jsonObject);
            }
            Statistics.reportGuaranteedVideoGetInfoFailed(jsonObject.optInt("result"), jsonObject.optString("error_msg"));
        } catch (Exception e) {
            com.kwai.allin.ad.base.Log.e(TAG, "" + e.getMessage());
        }

        return getLocalADConfigsFromLocalStorage();
    }

    /**
     * Public so callers can read the last cached channel config without a request; parse errors
     * are swallowed and give null.
     */
    public static ADConfigV2 getChannelConfigFromLocalStorage() {
        String desStr = AppUtil.getSP(ADApi.getApi().getContext(), "KEY_CHANNEL_CONFIG");
        try {
            if (TextUtils.isEmpty(desStr)) {
                return null;
            }
            JSONObject response = new JSONObject(desStr);
            return new ADConfigV2(response);
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    private static void saveChannelConfig(JSONObject data) {
        if (data == null) {
            return;
        }
        if (data.optInt("result") == SERVER_SUCCESS) {
            AppUtil.saveSP(ADApi.getApi().getContext(), "KEY_CHANNEL_CONFIG", data.toString());
        }
    }

    /**
     * Unlike the local ad list, the channel config is cached under one fixed key, so a
     * test-environment response can replace an online one.
     */
    public static ADConfigV2 getChannelConfigFromServer() {
        String url = getHost() + "/app/ad/drift/config?" +
                "app_id=" + ADConfigManagerV2.getInstance().getAppId();
        String response = HttpUtil.getInstance().onRequest(url, getHeader());
        if (TextUtils.isEmpty(response)) {
            return getChannelConfigFromLocalStorage();
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("result") == SERVER_SUCCESS) {
                saveChannelConfig(jsonObject);
                return new ADConfigV2(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.kwai.allin.ad.base.Log.e(TAG, "" + e.getMessage());
        }

        return getChannelConfigFromLocalStorage();
    }

    private static String getHost() {
        return ADConfigManagerV2.getInstance().isTestEnv() ? TEST_ENV_HOST : ONLINE_ENV_HOST;
    }

    /**
     * Returns the stored first-activation time in milliseconds; when none is stored (value <= 0)
     * it saves the current time, so later calls return that same value.
     */
    private static long getActiveTimeIfNeed() {
        long time = AppUtil.getSPValueAsLong(ADApi.getApi().getContext(), "KEY_ACTIVE_TIME");
        if (time <= 0) {
            time = System.currentTimeMillis();
            AppUtil.saveSPApply(ADApi.getApi().getContext(), "KEY_ACTIVE_TIME", time);
        }
        return time;
    }


    /**
     * Filled only by setDefaultHeader; getHeader reads it but never writes it.
     */
    private static Map<String, String> sDefaultHeader = new HashMap<>();

    /**
     * A non-empty shared map is returned as the live object. Otherwise a new map is built on every
     * call, and gaid is included only in the oversea environment. The locale header joins with an
     * underscore and Accept-Language with a hyphen, e.g. "en_US" and "en-US".
     */
    private static Map<String, String> getHeader() {
        if (sDefaultHeader != null && sDefaultHeader.size() > 0) {
            return sDefaultHeader;
        }
        Map<String, String> map = new HashMap<>();
        map.put("channel", ADConfigManagerV2.getInstance().getChannel());
        map.put("distribution-channels", ADConfigManagerV2.getInstance().getDistributionChannels());
        map.put("os", "android");
        map.put("os-version", Build.VERSION.RELEASE);
        map.put("package", AppUtil.getPackageName(ADApi.getApi().getContext()));
        map.put("app-version", AppUtil.getPackageVersion(ADApi.getApi().getContext())[0]);
        map.put("app-version-code", AppUtil.getPackageVersion(ADApi.getApi().getContext())[1]);
        map.put("device-id", ADConfigManagerV2.getInstance().getDeviceId());
        map.put("locale", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        map.put("Accept-Language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        if (AppManager.getInstance().isOverseaEnv()) {
            map.put("gaid", AppManager.getInstance().getGaId());
        }
        map.put("sdk-name", AppManager.getInstance().getAppType());
        return map;
    }

    /**
     * An empty sDefaultHeader is left empty: getHeader then builds the header afresh and reads the
     * gaid from AppManager.
     */
    public static void updateGaId(String newGaId) {
        // An empty shared map is left empty: getHeader then builds the header afresh and reads the
        // gaid from AppManager.
        if (sDefaultHeader == null || sDefaultHeader.isEmpty()) {
            return;
        }
        sDefaultHeader.put("gaid", newGaId);
    }

    /**
     * Null or empty input keeps the current headers. Otherwise the contents are replaced in place
     * (clear, then putAll), so the same map object persists and later updateGaId calls edit it.
     */
    public static void setDefaultHeader(Map<String, String> defaultHeader) {
        if (defaultHeader != null && defaultHeader.size() > 0) {
            sDefaultHeader.clear();
            sDefaultHeader.putAll(defaultHeader);
        }
    }
}
