/*
 * Shared keys, flags and URL builders for the SDK. Most URL getters rebuild their string on every
 * call from the mutable public flags (isUserTest, isPayTest, isPushTest, isMonitor, isFilter) and
 * mutable host strings. Changing a flag therefore affects only URLs built afterwards. Login,
 * QR-code and user-center hosts use CommonConfigManager.isTestEnv instead of these flags. A
 * process-wide atomic counter hands out request codes.
 */
package com.kwai.common;

import android.content.Context;

import com.kwai.common.internal.config.CommonConfigManager;

import java.util.concurrent.atomic.AtomicInteger;

public class KwaiGameConstant {

    public static final int PUSH_ID_MAX = 20;

    public static final int SUCCESS = 1;


    public static final String KEY_APP_ID = "kwai_app_id";

    public static final String PLUGINS = "allin_plugin_config.xml";

    public static final String VERSION = "1.29.4";

    public static final String CHANNEL_SDK_VERSION = "channel_sdk_version";

    public static final String KEY_KWAI_ACCOUNT_SWITCH = "is_show_kwai_quick_login";

    public static final String KEY_BLACK_TAG_ACCOUNT_SWITCH = "is_show_black_tag_login";

    /**
     * Public mutable flags without volatile or locking, read on each URL build.
     */
    public static boolean DEBUG;

    public static boolean ChannelDebug;

    public static boolean isMonitor;

    public static boolean isMonitorTestEnv;

    /**
     * Switches every pay endpoint between hostPayTest and hostPay.
     */
    public static boolean isPayTest;

    /**
     * Switches getAppHost, getUserHost, getMultiLoginManagerUrl, getKsUserCenterUrl and
     * getUserFeedBackUrl between test and online targets.
     */
    public static boolean isUserTest;

    public static boolean isPushTest;

    public static boolean isFilter;

    public static boolean isLiveTest;

    /**
     * The only flag here that starts out true.
     */
    public static boolean isHioSwitch = true;

    public static final String PUSH_ARRIVE = "ack_arrive";

    public static final String PUSH_CLICK = "ack_click";

    public static final String PUSH_REGISTER = "register";

    public static final String GAME_EXTENSION = "game_extension";

    public static final String KWAI_WIFI_RSSI = "wifiRssi";

    public static final String KWAI_SIGNAL_LEVEL = "signalLevel";

    public static final String KWAI_CPU_CORE = "cpuCore";

    public static final String KWAI_CPU_MODE = "cpuModel";

    public static final String KWAI_CPU_FREQ = "cpuFreq";

    public static final String KWAI_RESIDUE_DISK = "residueDisk";

    public static final String KWAI_ALL_DISK = "allDisk";

    public static final String KWAI_ALL_MEMORY = "allMemory";

    public static final String KWAI_APP_MEMORY = "appMemory";

    public static final String KWAI_LDNS = "ldns";

    public static final String GAME_ACCOUNT_ID = "game_account_id";

    public static final String KEY_TAG_TYPE= "tagType";

    public static final String ALLIN_SDK_VERSION = "allin_sdk_version";

    public static final String ALLIN_SDK_NAME = "allin_sdk_name";

    public static final String KEY_MONITORS = "kwai_monitors";

    public static final String KEY_LIVE_ID = "kwai_live_id";

    public static final String KEY_LIVE_APP_NAME = "live_app_name";

    public static final String KEY_CHECK_PRIVACY = "kwai_check_privacy";

    public static final String KEY_LOCAL_OAID = "allin_sdk_oaid";

    public static final String PUBLISH_APP_MARKET = "distribution-channels";

    public static final String OVERSEA_ENV = "oversea_env";

    public static final String OVERSEA_ENV_HEAVY = "heavy";

    public static final String OVERSEA_ENV_CASUAL = "casual";

    public static final String OVERSEA_HEAVY_HOST = "https://game-api-heavy.oversea.example";

    public static final String OVERSEA_CASUAL_HOST = "https://game-api-casual.oversea.example";

    public static final String OVERSEA_PAY_HEAVY_HOST = "https://game-pay-heavy.oversea.example";

    public static final String OVERSEA_PAY_CASUAL_HOST = "https://game-pay-casual.oversea.example";

    public static final String HOST_GET_USER_IP = "https://center-api.online.example/rest/w/game/center/pay/ip";

    public static final String hostPayTest = "https://allin.test.example";

    /**
     * Not final: reassigning HOST_ONLINE or HOST_TEST changes every URL built from getAppHost,
     * getUserHost, getPushUrl, getMonitorUrl, getMultiLoginManagerUrl and getKsUserCenterUrl.
     */
    public static String HOST_ONLINE = "https://gamecloud-api.online.example";

    public static String HOST_TEST = "https://gamecloud-api.test.example";

    /**
     * Not final, so reassigning it moves every pay URL that is built while isPayTest is false.
     */
    public static String hostPay = "https://allin.pay.example";




    //weblogin线上环境
    private static final String KWAI_LOGIN_API_HOST_ONLINE = "https://gamecloud-api.online.example";
    //weblogin测试环境
    private static final String KWAI_LOGIN_API_HOST_TEST = "https://open.test.example";
    //获取oauth token
    private static final String KWAI_OAUTH_API_HOST_ONLINE = "https://open.online.example";


    /**
     * Custom-scheme redirect URIs, returned verbatim.
     */
    public static String getLoginManageRedirectUrl() {
        return "com.kwai.game.sdk://multiLogin";
    }

    public static String getSwitchAccountRedirectUrl() {
        return "com.kwai.game.sdk://login";
    }

    public static String getBindRedirectUrl() {
        return "com.kwai.game.sdk://bind";
    }

    public static String getLogoffAccountRedirectUrl() {
        return "com.kwai.game.sdk://logoffAccount";
    }

    public static String getQrPayRedirectUrl() {
        return "com.kwai.game.sdk://qrPay";
    }

    /**
     * For example, with isPayTest false the result is hostPay + "/api/agreement/config".
     */
    public static String getAgreementConfig() {
        return getAutoRenewalUrl() + "/config";
    }

    public static String getAgreementApply() {
        return getAutoRenewalUrl() + "/apply";
    }

    /**
     * Uses the /api/subscribe path, not /api/agreement like the other two agreement getters.
     */
    public static String getAgreementQuery() {
        return (isPayTest ? hostPayTest : hostPay) + "/api/subscribe/query";
    }

    private static String getAutoRenewalUrl() {
        return (isPayTest ? hostPayTest : hostPay) + "/api/agreement";
    }

    public static String getVoipUrl() {
        return getUserHost() + "chat-room/";
    }


    public static String getAdDift() {
        return getAppHost() + "ad/drift";
    }

    public static String getPayReport() {
        return getAppHost() + "ad/action/pay";
    }

    public static String getActiveUrl() {
        return getAppHost() + "ad/active";
    }

    /**
     * The trailing "?" lets callers append the query string directly.
     */
    public static String getAppVersionUrl() {
        return getAppHost() + "channel/version?";
    }

    public static String getABUrl() {
        return getUserHost() + "abtest/client_conf/all?";
    }

    public static String getLogSaveUrl() {
        return getUserHost() + "log?";
    }

    public static String getOptionConfigUrl() {
        return getUserHost() + "options?";
    }

    public static String getDeviceReport() {
        return getUserHost() + "report";
    }

    public static String getUserInfo() {
        return getUserHost() + "user_info";
    }

    public static String getPassportInfoUrl() {
        return getUserHost() + "passport/token";
    }

    public static String getFriend() {
        return getUserHost() + "relation/friends";
    }

    public static String getFollow() {
        return getUserHost() + "relation/following";
    }

    public static String getOpenUrl() {
        return getUserHost() + "relation/openid";
    }

    public static String getKsPhotos() {
        return getUserHost() + "ksphotos";
    }

    public static String getKsPhoto() {
        return getUserHost() + "ksphoto";
    }

    public static String getMonitorUrl() {
        String host = isMonitor || isUserTest || isPayTest || isPushTest || isFilter ? "https://10.60.255.16:8015" : HOST_ONLINE;
        return host + "/rest/gamecloud/gw/monitor";
    }

    public static String getLoginUrl() {
        return getUserHost() + "login?";
    }

    public static String getOrderUrl() {
        return (isPayTest ? hostPayTest : hostPay) + "/api/order?";
    }

    public static String getOrderQueryUrl() {
        return (isPayTest ? hostPayTest : hostPay) + "/api/order/query";
    }

    public static String getKPayUrl() {
        return (isPayTest ? hostPayTest : hostPay) + "/api/kpay";
    }

    public static String getEncrypt() {
        return getUserHost() + "data/encrypt";
    }

    public static String getUploadUrl() {
        return getUserHost() + "upload?";
    }

    public static String getIDIPUrl() {
        return getUserHost() + "gift-pack/idip/record";
    }

    public static String getHasNewReplayUrl() {
        return getUserHost() + "feedback/has-new?";
    }

    public static String getCDKeyUrl() {
        return getUserHost() + "gift-pack/cdkey/exchange";
    }

    /**
     * Pay base with a trailing slash, so callers append the path without a leading "/".
     */
    public static String getPayApi() {
        return (isPayTest ? hostPayTest : hostPay) + "/api/";
    }

    public static String getUserFeedBackUrl() {
        // Full fixed URLs, not built from the HOST_* strings.
        return isUserTest ? "https://node-sogame-dev5.test.example/feedback/center" : "https://sogame.online.example/feedback/center";
    }

    public static String getAppHost() {
        String host = isUserTest ? HOST_TEST : HOST_ONLINE;
        return host + "/app/";
    }

    /**
     * For example, with isUserTest true the result is HOST_TEST + "/game/".
     */
    public static String getUserHost() {
        String host = isUserTest ? HOST_TEST : HOST_ONLINE;
        return host + "/game/";
    }

    /**
     * The suffix is appended as given. For example, getPushUrl(PUSH_REGISTER) with isPushTest
     * false gives HOST_ONLINE + "/game/push/register".
     */
    public static String getPushUrl(String suffix) {
        String host = isPushTest ? HOST_TEST : HOST_ONLINE;
        return host + "/game/push/" + suffix;
    }

    /**
     * Chosen by CommonConfigManager.isTestEnv, not by isUserTest.
     */
    public static String getLoginHost() {
        if (CommonConfigManager.isTestEnv()) {
            return KWAI_LOGIN_API_HOST_TEST;
        } else {
            return KWAI_LOGIN_API_HOST_ONLINE;
        }
    }

    /**
     * Parameters are concatenated without URL encoding, so callers must pass values that are
     * already encoded. The redirect_uri is appended raw as well.
     */
    public static String getWebLoginUrl(String appId, String responseType, String state, String scope, Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://open.online.example/oauth2/authorize")
                .append("?app_id=")
                .append(appId)
                .append("&response_type=")
                .append(responseType)
                .append("&state=")
                .append(state)
                .append("&scope=")
                .append(scope)
                .append("&redirect_uri=")
                .append(getLoginRedirectUrl(context));

        return sb.toString();
    }

    public static final String APP_SCHEME_KWAI = "kwai://authorization";
    public static final String APP_SCHEME_NEBULA = "ksnebula://authorization";
    public static final String PACKAGE_NAME_KWAI = "com.smile.gifmaker";
    public static final String PACKAGE_NAME_NEBULA = "com.kuaishou.nebula";

    public static String getLoginRedirectUrl(Context context) {
        String packageName = context.getPackageName();
        return packageName + "://login/result";
    }


    /**
     * Same concatenation without encoding as getWebLoginUrl, under getLoginHost.
     */
    public static String getGameRedirectUrl(String appId, String gameId, String gameToken, String redirectUri) {
        return getLoginHost() + "/game/redirect?" +
                "app_id=" + appId +
                "&game_id=" + gameId +
                "&game_token=" + gameToken +
                "&redirect_uri=" + redirectUri;
    }


    public static String getMultiLoginManagerUrl() {
        String host = isUserTest ? HOST_TEST : HOST_ONLINE;
        return host + "/web/app/user/device_manage";
    }

    public static String getUserCenterUrl(int hasChange) {
        return getLoginHost() + "/web/app/user/center?" + "hasChange=" + hasChange;
    }

    /**
     * hasChange comes from kwai_tourist_allow. It is "" when the key is absent or was blank in the
     * file, giving "...center?hasChange=". The host follows isUserTest, unlike getUserCenterUrl.
     */
    public static String getKsUserCenterUrl() {
        String host = isUserTest ? HOST_TEST : HOST_ONLINE;
        return host + "/web/app/user/center?" + "hasChange="
                + GlobalData.getProperties().getProperty("kwai_tourist_allow", "");
    }

    public static final String ChannelConfig = "allin_developer_config.properties";
    private static final String HOST_CUSTOM_SERVICE_ONLINE =
            "https://csc-turing.test.example";
    private static final String HOST_CUSTOM_SERVICE_TEST = "https://csc-turing.test.example";

    private static final String URL_CUSTOM_SERVICE =
            "/help/index.html?enableWK=1&hyId=kuaishou_csc#/?entranceId=1";
    private static final String HOST_QRCODE_LOGIN_ONLINE =
            "https://sogame.online.example/game-login-pc";
    private static final String HOST_QRCODE_LOGIN_TEST =
            "https://node-sogame-dev5.test.example/game-login-pc";
    /**
     * Starts at 1000. getAndIncrement returns 1000, 1001, ... without duplicates across threads,
     * until it wraps negative past Integer.MAX_VALUE.
     */
    private static AtomicInteger sRequestCodeId = new AtomicInteger(1000);
    public static final String GLOBAL_ID = "gid";

    public static int getUniqueRequestCodeId() {
        return sRequestCodeId.getAndIncrement();
    }

    /**
     * Chosen by CommonConfigManager.isTestEnv.
     */
    public static String getQRCodeLoginUrl() {
        return CommonConfigManager.isTestEnv() ? HOST_QRCODE_LOGIN_TEST : HOST_QRCODE_LOGIN_ONLINE;
    }

    // kwai source field
    public static final String KWAI_IMEI = "imei";
    public static final String KWAI_OAID = "oaid";
    public static final String KWAI_ANDROID_ID = "kwai_device_id";
    public static final String KWAI_MAC_ADDRESS = "macAddress";
    public static final String KWAI_PROXY = "proxy";
}
