/*
 * Fetches the game's remote options config and ad config over blocking HTTP calls when the main
 * process starts, and exposes the stored options as typed getters. syncConfig saves the raw
 * response text through DataUtil.setGloablConfig, but only when the body's result field is 1.
 * Every getter then re-parses DataUtil.getGlobalConfig() through getConfigAsJsonObject, so each
 * call reflects whatever text was stored last. When nothing is stored or the text fails to parse,
 * each getter falls back to its own default. The ad config lives in the static mAdConfig, which is
 * replaced only after a fully successful fetch. When the options fetch cannot run or fails,
 * setDefaultPrivacyConfig seeds a minimal config so the privacy flag still has a value.
 */
package com.kwai.common.internal.config;

import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.ad.AdConfig;
import com.kwai.common.communityrn.CommunityRNManager;
import com.kwai.common.internal.event.KwaiMonitorClient;
import com.google.gson.Gson;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.log.LogImpl;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.option.GameJumpConfigBean;
import com.kwai.common.option.GlobalOptionBean;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.permission.model.PermissionModel;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.MultiGame;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs as a dispatcher task: onAppStartMainProcess does the fetching, and onInitSuccess later
 * tells the permission manager that the SDK is ready.
 */
public class ConfigTask extends TaskDespatchManager.Task {
    private static final String TAG = "ConfigTask";

    /**
     * Fallback SMS type codes, returned when the stored config lacks the matching key or holds an
     * empty string for it.
     */
    private static final String DEFAULT_BIND_SMS_TYPE = "2268";
    private static final String DEFAULT_SMS_TYPE = "1794";

    /**
     * Holds the last ad config that parsed successfully. It stays null until the first success,
     * and a failed refresh keeps the previous value.
     */
    private static AdConfig mAdConfig;

    /**
     * Both network calls block the calling thread. The options sync runs first, then the ad config
     * fetch.
     */
    @Override
    public void onAppStartMainProcess() {
        Flog.v(TAG, " onAppStartMainProcess, so load config");
        syncConfig();
        updateAdConfig();
    }

    /**
     * Returns the cached value at once and starts a refresh on a background thread. The refreshed
     * result is only seen by later calls, so the very first call can return null.
     */
    public static AdConfig getAdConfig() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                updateAdConfig();
            }
        });
        return mAdConfig;
    }

    /**
     * Blocks on the network before returning. If the fetch fails, the previous cached value,
     * possibly null, is returned.
     */
    public static AdConfig getAdConfigSync() {
        updateAdConfig();
        return mAdConfig;
    }

    /**
     * This flag can also come from the default that setDefaultPrivacyConfig seeds, not only from a
     * server response.
     */
    public static boolean isShowPrivacyDialog() {
        JSONObject configJsonObject = getConfigAsJsonObject();
        if(configJsonObject == null) {
            return false;
        }
        return configJsonObject.optBoolean("privacy_remind", false);
    }

    /**
     * Maps the whole options object onto GameJumpConfigBean with Gson by round-tripping it through
     * its string form. Any exception during this yields null.
     */
    public static GameJumpConfigBean getGameJumpConfig() {
        try {
            JSONObject jsonObject = getConfigAsJsonObject();
            if (jsonObject != null) {
                return new Gson().fromJson(jsonObject.toString(), GameJumpConfigBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With no fallback given, org.json's optDouble returns NaN when the key is missing or not
     * numeric. 0.0 is returned only when no config is stored at all.
     */
    public static double getADShowPayRate() {
        JSONObject jsonObject = getConfigAsJsonObject();
        if(jsonObject != null) {
            return jsonObject.optDouble("ad_show_pay_rate");
        }
        return 0.0;
    }

    /**
     * The content is URL-decoded as UTF-8, so "a%20b" and "a+b" both become "a b". If decoding
     * throws, for example on a malformed % escape, the raw string is returned instead.
     */
    public static String getPrivacyRemindContent(){
        JSONObject configJsonObject = getConfigAsJsonObject();
        if(configJsonObject != null){
            String str = configJsonObject.optString("privacy_remind_content", "");
            try {
                return URLDecoder.decode(str, "utf-8");
            } catch (Exception e){
                e.printStackTrace();
            }
            return str;
        }
        return "";
    }

    /**
     * Splits the comma-separated list without trimming, so "9, 10" yields "9" and " 10". Null is
     * returned when no config is stored or the key is missing or empty.
     */
    public static Collection<String> getWechatPayBugOsVersion() {
        JSONObject jsonObject = getConfigAsJsonObject();
        if (jsonObject != null) {
            String versions = jsonObject.optString("pay_unsuited_os");
            if (!TextUtils.isEmpty(versions)) {
                CopyOnWriteArrayList<String> unSuitedVersions = new CopyOnWriteArrayList<String>();
                String[] items = versions.split(",");
                // This check is needed because String.split drops trailing empty strings. A value
                // of "," splits to an empty array and falls through to return null.
                if (items != null && items.length > 0) {
                    for (String versionsing : items) {
                        unSuitedVersions.add(versionsing);
                    }
                    return unSuitedVersions;
                }
            }
        }
        return null;
    }

    public static boolean isSupportHardDecode() {
        JSONObject jsonObject = getConfigAsJsonObject();
        if (jsonObject != null) {
            return jsonObject.optBoolean("hardware_decoding", false);
        }
        return false;
    }

    public static boolean isCreateAccountForVisitor() {
        JSONObject configJsonObject = getConfigAsJsonObject();
        if(configJsonObject != null){
            return configJsonObject.optBoolean("create_account_for_visitor", false);
        }
        return false;
    }

    public static boolean needIdentifierCollection() {
        JSONObject configJsonObject = getConfigAsJsonObject();
        if(configJsonObject != null){
            return configJsonObject.optBoolean("identifier_collection", false);
        }
        return false;
    }

    /**
     * optJSONObject returns null when the key is absent or does not hold an object.
     */
    public static JSONObject getCommunicationOperator() {
        JSONObject jsonObject = getConfigAsJsonObject();
        if (jsonObject != null) {
            try {
                return jsonObject.optJSONObject("communication_operator");
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * optString returns "" for a missing key, so both the missing-key case and the no-config case
     * give "".
     */
    public static String getCommunityProvider(){
        JSONObject jsonObject = getConfigAsJsonObject();
        if(jsonObject != null){
            return jsonObject.optString("community_provider");
        }
        return "";
    }

    public static boolean isCertForce() {
        JSONObject configJsonObject = getConfigAsJsonObject();
        if (configJsonObject != null) {
            return configJsonObject.optBoolean("cert_force");
        }
        return false;
    }

    public static boolean isCertRequired() {
        JSONObject configJsonObject = getConfigAsJsonObject();
        if(configJsonObject != null){
            return configJsonObject.optBoolean("cert_required");
        }
        return false;
    }

    public static boolean isCouponEnable() {
        JSONObject configJsonObject = getConfigAsJsonObject();
        if(configJsonObject != null){
            return configJsonObject.optBoolean("coupon_switch", false);
        }
        return false;
    }

    public static boolean isCommunityEnable() {
        JSONObject configJsonObject = getConfigAsJsonObject();
        if(configJsonObject != null){
            return configJsonObject.optBoolean("game_community_switch", false);
        }
        return false;
    }

    public static boolean isFeedBackEnable() {
        JSONObject configJsonObject = getConfigAsJsonObject();
        if(configJsonObject != null){
            return configJsonObject.optBoolean("feedback_enable", false);
        }
        return false;
    }

    /**
     * Inside a parasitic game, the flag comes from MultiGame's global option bean instead of the
     * stored config. A null bean falls through to false.
     */
    public static boolean isCertActivityEnable(){
        if(MultiGame.getInstance().isInParasiticGame()){
            GlobalOptionBean golbalOptionBean = MultiGame.getInstance().getGlobalOptionBean();
            if(golbalOptionBean != null){
                return golbalOptionBean.isEnable_cert_activity();
            }
        } else {
            JSONObject configJsonObject = getConfigAsJsonObject();
            if(configJsonObject != null){
                return configJsonObject.optBoolean("enable_cert_activity");
            }
        }
        return false;
    }

    /**
     * Uses the same source selection as isCertActivityEnable: the MultiGame bean inside a
     * parasitic game, otherwise the stored config.
     */
    public static boolean isBindPhoneActivityEnable(){
        if (MultiGame.getInstance().isInParasiticGame()) {
            GlobalOptionBean golbalOptionBean = MultiGame.getInstance().getGlobalOptionBean();
            if(golbalOptionBean != null){
                return golbalOptionBean.isEnable_bind_phone_activity();
            }
        } else {
            JSONObject configJsonObject = getConfigAsJsonObject();
            if(configJsonObject != null){
                return configJsonObject.optBoolean("enable_bind_phone_activity");
            }
        }
        return false;
    }

    public static boolean isABTestEnable(){
        JSONObject configJsonObject = getConfigAsJsonObject();
        if(configJsonObject != null){
            return configJsonObject.optBoolean("abtest_enable", false);
        }
        return false;
    }

    public static boolean needAntiAddiction() {
        JSONObject configJsonObject = getConfigAsJsonObject();
        if (configJsonObject != null) {
             return configJsonObject.optBoolean("anti_addiction", false);
        }
        return false;
    }

    public static boolean needAntiAddictionCustomUi() {
        JSONObject configJsonObject = getConfigAsJsonObject();
        if (configJsonObject != null) {
            return configJsonObject.optBoolean("anti_addiction_custom_ui", false);
        }
        return false;
    }

    public static String getCustomServiceUrl() {
        JSONObject jsonObject = getConfigAsJsonObject();
        if (jsonObject != null) {
            return jsonObject.optString("customer_service_url");
        }
        return "";
    }

    public static String getCustomServiceIMUrl() {
        JSONObject jsonObject = getConfigAsJsonObject();
        if (jsonObject != null) {
            return jsonObject.optString("customer_service_im_url");
        }
        return "";
    }

    public static String getFeedbackUrl() {
        JSONObject jsonObject = getConfigAsJsonObject();
        if (jsonObject != null) {
            return jsonObject.optString("customer_feedback_url");
        }
        return "";
    }

    /**
     * A missing key, an empty value, or no stored config all give DEFAULT_SMS_TYPE.
     */
    public static String getSMSType() {
        JSONObject jsonObject = getConfigAsJsonObject();
        String sms_type = jsonObject != null ? jsonObject.optString("sms_type") : "";
        return TextUtils.isEmpty(sms_type) ? DEFAULT_SMS_TYPE : sms_type;
    }

    public static String getChangeBindPhoneSMSType() {
        JSONObject jsonObject = getConfigAsJsonObject();
        if (jsonObject != null) {
            String type = jsonObject.optString("change_bind_phone_sms_type");
            return TextUtils.isEmpty(type) ? DEFAULT_BIND_SMS_TYPE : type;
        }
        return DEFAULT_BIND_SMS_TYPE;
    }

    /**
     * The defaults differ by case. With no stored config this returns 1, but when a config is
     * stored without the key, optInt returns 0.
     */
    public static int getPayWithCertifySwitch() {
        JSONObject jsonObject = getConfigAsJsonObject();
        if (jsonObject != null) {
            return jsonObject.optInt("uncer_recharge_switch");
        }
        return 1;
    }

    public static boolean getAuthorizationRemindSwitch() {
        try {
            JSONObject jsonObject = getConfigAsJsonObject();
            if (jsonObject != null) {
                return jsonObject.optBoolean("ks_certificate_authorization_remind_switch");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean getMultiLoginSwitch() {
        try {
            JSONObject jsonObject = getConfigAsJsonObject();
            if (jsonObject != null) {
                return jsonObject.optBoolean("device_management_switch");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean getSFActivitySwitch() {
        JSONObject jsonObject = getConfigAsJsonObject();
        if (jsonObject != null) {
            return jsonObject.optBoolean("spring_festival_activity_switch", false);
        }
        return false;
    }

    public static boolean enableAutoAppendLastFrameVideo() {
        JSONObject jsonObject = getConfigAsJsonObject();
        if (jsonObject != null) {
            return jsonObject.optBoolean("enable_auto_share_back_paste", false);
        }
        return false;
    }

    public static String getLastFrameVideoUrl() {
        JSONObject jsonObject = getConfigAsJsonObject();
        if (jsonObject != null) {
            return jsonObject.optString("share_back_paste_url", "");
        }
        return "";
    }

    /**
     * When the config has no sid, one is built from the app id. For example, app id "123" gives
     * "gamezt_123.api".
     */
    public static String getPassportSID() {
        JSONObject jsonObject = getConfigAsJsonObject();
        String sid = jsonObject != null ? jsonObject.optString("passport_sid") : "";
        if (TextUtils.isEmpty(sid)) {
            sid = "gamezt_" + DataUtil.getAppId() + ".api";
        }
        return sid;
    }

    public static int getLiveMode() {
        JSONObject jsonObject = getConfigAsJsonObject();
        if (jsonObject != null) {
            return jsonObject.optInt("live_mode", 0);
        }
        return 0;
    }

    /**
     * Parses the ad drift JSON into a map keyed by integer. Each key must parse as an int and each
     * value must be JSON object text. For example, {"1":{...},"x":{...}} yields a map holding only
     * key 1. The method returns null for empty input or when the outer JSON is unparsable.
     */
    private static Map<Integer, JSONObject> parseConfigADDrift(String driftJson) {
        if (TextUtils.isEmpty(driftJson)) {
            return null;
        }
        try {
            Map<Integer, JSONObject> contents = new HashMap<>();
            JSONObject json = new JSONObject(driftJson);
            String key;
            String value;
            for (Iterator<String> iter = json.keys(); iter.hasNext(); ) {
                key = iter.next();
                value = json.optString(key);
                try {
                    // Nested objects come back from optString as their JSON text and are parsed
                    // again here. An entry that fails either parse is skipped without affecting
                    // the others.
                    contents.put(Integer.parseInt(key), new JSONObject(value));
                } catch (Exception e) {
                    continue;
                }
            }
            return contents;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends a blocking GET to the ad endpoint with app_id as a query parameter. It builds an
     * AdConfig only when the body parses and its result field is 1. Every other outcome, including
     * exceptions, is only logged and leaves mAdConfig unchanged.
     */
    private static void updateAdConfig() {
        try {
            Request.Builder requildr = OkHttpManager.getDefaultRequestBuild().get()
                    .url(KwaiGameConstant.getAdDift() + "?app_id=" + DataUtil.getAppId());
            Response response = OkHttpManager.getOkHttpClient(null).newCall(requildr.build()).execute();
            if (response != null) {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jo = new JSONObject(result);
                        if (1 == jo.optInt("result")) {
                            AdConfig config = new AdConfig();
                            config.type = jo.optInt("ad_product");
                            // The priority list is set only when the array is present and
                            // non-empty. Otherwise types stays as AdConfig constructs it.
                            JSONArray arr = jo.optJSONArray("ad_priority");
                            if (arr != null && arr.length() > 0) {
                                List<Integer> priority = new ArrayList<>();
                                for (int i = 0; i < arr.length(); i++) {
                                    priority.add(arr.optInt(i));
                                }
                                config.types = priority;
                            }
                            String drifts = jo.optString("ad_drift");
                            if (!TextUtils.isEmpty(drifts)) {
                                config.adDrifts = parseConfigADDrift(drifts);
                            }
                            // The field is assigned only after the object is fully built, so
                            // readers never see a partly filled config.
                            mAdConfig = config;
                        } else {
                            Flog.d("AdConfig", result);
                        }
                    } else {
                        Flog.d("AdConfig", "result:null");
                    }
                } else {
                    Flog.d("AdConfig", "request:fail/" +
                            response.code() + " " + response.message());
                }
            } else {
                Flog.d("AdConfig", "request:null");
            }
        } catch (Exception e) {
            Flog.d("AdConfig", "" + e);
        }
    }

    /**
     * Parses the stored text into a new object on each call, and nothing is cached. It returns
     * null for empty storage or malformed JSON, and the parse error is logged.
     */
    private static JSONObject getConfigAsJsonObject(){
        String config = DataUtil.getGlobalConfig();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                return jsonObject;
            } catch (Exception e) {
                Flog.e(TAG, e.getMessage());
            }
        }
        return null;
    }

    /**
     * Seeds {"privacy_remind":true} only outside the oversea environment and only when nothing is
     * stored yet, so an earlier server config is kept. It then pushes the current privacy flag to
     * PermissionRemindManager in every case. For example, a domestic first launch while offline
     * stores the seed, and isShowPrivacyDialog becomes true.
     */
    private static void setDefaultPrivacyConfig(){
        String configLocal = DataUtil.getGlobalConfig();
        if(!GlobalData.isOverseaEnv() && TextUtils.isEmpty(configLocal)){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("privacy_remind", true);
                DataUtil.setGloablConfig(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PermissionRemindManager.getInstance().setPrivacyRemind(isShowPrivacyDialog());
    }

    private static void syncConfig() {
        // Without a kwai_app_id property, the method returns before any fetch and without seeding
        // the privacy defaults.
        if (TextUtils.isEmpty((String) GlobalData.getProperties().get("kwai_app_id"))) {
            return;
        }

        // When there is no network, the fetch is skipped and the default privacy config is seeded
        // instead.
        if(!NetworkUtil.hasNetwork(GlobalData.getContext())){
            setDefaultPrivacyConfig();
            return;
        }

        // "app_id=" is appended directly to the base URL, so the option config URL must already
        // end with its own '?' or '&'.
        String url = KwaiGameConstant.getOptionConfigUrl() + "app_id=" +
                GlobalData.getProperties().get("kwai_app_id");
        Request.Builder requildr = OkHttpManager.getDefaultRequestBuild().get().url(url);
        try {

            Flog.d("syncConfig", String.format("request run %s", url));

            Response response = OkHttpManager.getOkHttpClient(null).newCall(requildr.build()).execute();
            JSONObject options = null;
            Map<String, String> extras = new HashMap<>();
            // Any successful HTTP status is reported as result "1", even when the body is empty or
            // its result field is not 1. In those two cases nothing is stored and no privacy
            // default is seeded.
            if (response != null && response.isSuccessful()) {
                extras.put("result", "1");
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    options = new JSONObject(result);
                    Flog.d(TAG, "options=" + result);
                    if (1 == options.optInt("result")) {
                        Flog.e("ConfigTask", "sync config success ");

                        // The config is stored before onConfigSync is called, so tasks reacting to
                        // that notification read the new values through DataUtil.
                        DataUtil.setGloablConfig(result);
                        Flog.d(TAG, "setGloablConfig");

                        TaskDespatchManager.onConfigSync();
                        Flog.d(TAG, "onConfigSync");

                        // Both monitoring switches default to true when the server omits them.
                        KwaiMonitorClient.setHioSwitch(options.optBoolean("hio_switch", true));
                        Flog.d(TAG, "setHioSwitch");

                        KwaiMonitorClient.setReYunSwitch(options.optBoolean("tracking_io_switch", true));
                        Flog.d(TAG, "setReYunSwitch");

                        // The privacy flag is captured for the callback. It is applied, together
                        // with the delayed phone-state permission request, only after the
                        // permission info arrives.
                        final boolean privacyRemind = options.optBoolean("privacy_remind", false);
                        PermissionRemindManager.getInstance().requestPermissionsInfo((String) GlobalData.getProperties().get("kwai_app_id"), new PermissionModel.PermissionInfoListener() {
                            @Override
                            public void permissionInfoCallback() {
                                PermissionRemindManager.getInstance().setDelayRequestPhoneStatePermission(true);
                                PermissionRemindManager.getInstance().setPrivacyRemind(privacyRemind);
                                LogImpl.getInstance().initDialog(privacyRemind);
                            }
                        });
                        Flog.d(TAG, "privacyRemind");

                        // This reads the config that was just stored, so the community task is
                        // registered only when the new response enables it.
                        if (ConfigTask.isCommunityEnable()) {
                            TaskDespatchManager.registerTask(CommunityRNManager.getInstance());
                        }
                    }
                }
            } else {
                extras.put("result", "-1");
                extras.put("errorMsg", response!=null?response.message():"options response error！");
                // An HTTP failure or null response falls back to the seeded privacy default, and
                // the error is recorded in the event extras.
                setDefaultPrivacyConfig();
                Flog.e("ConfigTask", "sync config fail " +
                        (response!=null?response.message():""));
            }
            // The result event is logged for both HTTP success and HTTP failure, but not when an
            // exception is thrown.
            Statics.logAllinEvent("allin_sdk_init_options_result", extras);
        } catch (Exception e) {
            // Network and JSON exceptions also fall back to the seeded privacy default.
            setDefaultPrivacyConfig();
            Flog.e("ConfigTask", Log.getStackTraceString(e));
        }
    }

    /**
     * After the base class handling, marks the SDK as initialized in PermissionRemindManager.
     */
    @Override
    public void onInitSuccess() {
        super.onInitSuccess();
        PermissionRemindManager.getInstance().setSdkIsInit(true);
    }
}
