/*
 * Holds service addresses with test and online variants plus HTTP, token, certification and
 * cloud-account result codes. Most getters pick a variant on each call through
 * CommonConfigManager.isTestEnv(). getLoginOnLineHost and getPhoneQuickLoginHost return the online
 * address regardless of environment.
 */
package com.kwai.common;

import com.kwai.common.internal.config.CommonConfigManager;

public class CommonConstant {
    private static String USER_CERTIFICATION_URL_TEST = "https://cert-dev.test.example/realName/identification";
    private static String USER_CERTIFICATION_URL_ONLINE = "https://cert.example/realName/identification";

    private static final String KWAI_LOGIN_API_HOST_TEST = "https://login-api.test.example";
    private static final String KWAI_LOGIN_API_HOST_ONLINE = "https://login-api.example";

    /*quick login*/
    private static final String KWAI_PHONE_QUICK_LOGIN_HOST_TEST = "http://quick-login.test.example";
    private static final String KWAI_PHONE_QUICK_LOGIN_HOST_ONLINE = "https://quick-login.example";

    /**
     * Equals Code.SERVER_SUCCESS, not Code.SUCCESS, which is 0.
     */
    public static final int SUCCESS = 1;

    /**
     * http 请求错误
     */
    public static final int CODE_HTTP_ERROR_NO_NETWORK = -1000;
    public static final int CODE_HTTP_ERROR_PARAMETER_ERROR = -1001;
    /**
     * -10002 lies outside the -1000 to -1005 sequence, so a range check over those values misses
     * it.
     */
    public static final int CODE_HTTP_NETWORK_TIMEOUT = -10002;
    /**
     * Zero means a server error here, while Code.SUCCESS is also 0; don't compare codes from the
     * two classes directly.
     */
    public static final int CODE_HTTP_SERVER_ERROR = 0;
    public static final int CODE_BIND_CANCEL_NO_TOKEN = -1003;
    public static final int CODE_BIND_CANCEL_TOKEN_EXPIRED = -1004;
    /** Token 不存在 */
    public static final int CODE_TOKEN_NOT_EXISTENT = -1005;
    /** 服务器内部错误 */
    public static final int CODE_SERVER_INNER_ERROR = 100200500;
    /**
     * Server-side codes are large positive numbers, apart from the negative local codes around
     * them.
     */
    public static final int CODE_MULTI_USER_TOKEN = 100110031;
    /**
     * 用户未登录
     */
    public static final int CERTIFICATION_FAILD_NOT_LOGIN = -100;
    /**
     * 用户取消认证
     */
    public static final int CERTIFICATION_FAILD_USER_CANCEL = -101;

    public static final int CERTIFICATION_FAILD_NETWORK_ERROR = -102;
    /**
     * 不支持游客登录方式
     */
    public static final int CERTIFICATION_FAILD_TOURIST_LOGIN_NOT_SUPPORT = -103;

    /**
     * 游戏账号或登录密码输入有误，请重试
     */
    public static final int GAME_CLOUD_USER_NOT_EXISTS = 201113;

    /**
     * 游戏账号或登录密码输入有误，请重试
     */
    public static final int GAME_CLOUD_USER_PASSWORD_NOT_CORRECT = 201114;


    /**
     * The environment is read on every call, not cached in this class.
     */
    public static String getLoginHost() {
        return CommonConfigManager.isTestEnv() ? KWAI_LOGIN_API_HOST_TEST : KWAI_LOGIN_API_HOST_ONLINE;
    }

    public static String getUserCertificationUrl() {
        return CommonConfigManager.isTestEnv() ? USER_CERTIFICATION_URL_TEST : USER_CERTIFICATION_URL_ONLINE;
    }

    /**
     * Always the online login host, even when isTestEnv() is true.
     */
    public static String getLoginOnLineHost() {
        return KWAI_LOGIN_API_HOST_ONLINE;
    }

    /**
     * H5 后台接口 host
     */
    private static final String KWAI_COUPON_LIST_TEST = "https://activity-dev.test.example/sf/carnival/activity/coupons_game_list";
    private static final String KWAI_COUPON_LIST_ONLINE = "https://activity.example/sf/carnival/activity/coupons_game_list";
    private static final String KWAI_COUPON_RULES_TEST = "https://activity-dev.test.example/sf/carnival/activity/coupon_sdk_rules";
    /**
     * The online rules address uses a different host from the online list address, while both test
     * addresses share one host.
     */
    private static final String KWAI_COUPON_RULES_ONLINE = "https://campaign.example/sf/carnival/activity/coupon_sdk_rules";

    public static String getCouponListHost() {
        return CommonConfigManager.isTestEnv() ? KWAI_COUPON_LIST_TEST : KWAI_COUPON_LIST_ONLINE;
    }

    public static String getCouponRulesHost() {
        return CommonConfigManager.isTestEnv() ? KWAI_COUPON_RULES_TEST : KWAI_COUPON_RULES_ONLINE;
    }

    /**
     * @return 手机号快速登录接口地址（固定为线上环境）
     */
    public static String getPhoneQuickLoginHost() {
        // The environment check is skipped here, so test builds also call the online host.
        return KWAI_PHONE_QUICK_LOGIN_HOST_ONLINE;
    }
}
