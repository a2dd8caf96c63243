/*
 * Holds SDK-wide flags, shared-preference and data keys, the SDK version string, a request-code
 * counter and builders for server endpoint URLs. The URL builders read KwaiGameConstant test flags
 * and hosts on each call, so a flag changed at runtime affects every URL built afterwards. Several
 * endpoints share the host chosen by getUserHost.
 */
package com.kwai.opensdk.allin.internal.utils;

import com.kwai.common.KwaiGameConstant;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 静态key以及常用数据
 */
public class CoreConstant {

    /**
     * debug模式
     */
    public static boolean DEBUG = false;

    public static final int PUSH_ID_MAX = 20;
    /**
     * Starts true and is cleared only by closeRealTimeUploadMonitor; it is package-visible so
     * other classes in this package can read it.
     */
    static boolean sNeedRealTimeUploadMonitor = true;

    /**
     * 与server的用户信息监控
     */
    public static String getMonitorUrl() {
        // isMonitor and each test flag all select the same test host; only when every flag is
        // false is the online host used. The monitor path is appended in every case.
        String uri;
        if (KwaiGameConstant.isMonitor) {
            uri = "http://10.60.255.16:8015";
        } else if (KwaiGameConstant.isUserTest ||
                KwaiGameConstant.isPayTest ||
                KwaiGameConstant.isPushTest ||
                KwaiGameConstant.isFilter) {
            uri = "http://10.60.255.16:8015";
        } else {
            uri = "https://gamecloud.example";
        }

        return uri + "/rest/gamecloud/gw/monitor";
    }

    /**
     * 实时关闭监控
     */
    public static void closeRealTimeUploadMonitor() {
        sNeedRealTimeUploadMonitor = false;
    }

    public static final String KEY_CHECK_OPEN = "kwai_check_open";

    public static final String KEY_LOCAL_GLOBAL_ID = "allin_sdk_gid";

    public static final String KEY_PRIVATE_KEY = "private_key";

    public static final String KEY_APP_ID = "kwai_app_id";

    public static final String ALLIN_SDK_VERSION = "allin_sdk_version";
    public static final String CHANNEL_SDK_VERSION = "channel_sdk_version";

    public static final String VERSION = "1.29.4";

    public static final String KWAI_ANDROID_ID = "kwai_device_id";
    public static final String KWAI_IMEI = "imei";
    public static final String GAME_ACCOUNT_ID = "game_account_id";
    public static final String GAME_EXTENSION = "game_extension";

    /**
     * Starts at 1000, so the first call returns 1000 and the next returns 1001. getAndIncrement
     * keeps values distinct across threads.
     */
    private static AtomicInteger sRequestCodeId = new AtomicInteger(1000);

    /**
     * 获取唯一的 RequestCode
     */
    public static int getUniqueRequestCodeId() {
        return sRequestCodeId.getAndIncrement();
    }

    // 敏感词过滤
    public static String getSensitiveUrl() {
        // Only isFilter chooses between the test and online hosts for this endpoint.
        return (KwaiGameConstant.isFilter ?
                KwaiGameConstant.HOST_TEST :
                KwaiGameConstant.HOST_ONLINE) + "/game/sensitive/filter/client";
    }

    /**
     * 与server的用户信息交互HOST地址
     */
    public static String getUserHost() {
        // Ends with "/game/", so the callers below append relative paths, e.g. getUserInfo yields
        // host + "/game/user_info".
        return (KwaiGameConstant.isUserTest ? KwaiGameConstant.HOST_TEST :
                KwaiGameConstant.HOST_ONLINE) + "/game/";
    }


    public static String getPayReport() {
        // The path is appended directly to getAppHost with no separator added here.
        return KwaiGameConstant.getAppHost() + "ad/action/pay";
    }

    public static String getActiveUrl() {
        return KwaiGameConstant.getAppHost() + "ad/active";
    }


    public static String getUserInfo() {
        return getUserHost() + "user_info";
    }

    public static String getCDKeyUrl() {
        return getUserHost() + "gift-pack/cdkey/exchange";
    }

    public static String getIDIPUrl() {
        return getUserHost() + "gift-pack/idip/record";
    }

    public static String getHasNewReplayUrl() {
        // Endpoints ending in "?" let callers append query parameters directly.
        return getUserHost() + "feedback/has-new?";
    }

    public static String getKsUserCenterUrlWithoutHasChange() {
        // Uses the same host choice as getUserHost but without the "/game/" segment.
        return (KwaiGameConstant.isUserTest ? KwaiGameConstant.HOST_TEST :
                KwaiGameConstant.HOST_ONLINE) + "/web/app/user/center";
    }

    public static String getVoipUrl() {
        return getUserHost() + "chat-room/";
    }

    public static String getFriend() {
        return getUserHost() + "relation/friends";
    }

    public static String getFollow() {
        return getUserHost() + "relation/following";
    }

    /**
     * 打点url
     *
     * @return url
     */
    public static String getLogSaveUrl() {
        return getUserHost() + "log?";
    }

    public static String getUploadUrl() {
        return getUserHost() + "upload?";
    }

    public static String getBindUrl() {
        return getUserHost() + "bind?";
    }

    public static String getOpenUrl() {
        return getUserHost() + "relation/openid";
    }
}
