/*
 * Supplies the SDK's shared numeric result codes and the server addresses it talks to. Login,
 * account-logoff and real-name certification each have a test and an online address, and the
 * matching getter picks one through CommonConfigManager.isTestEnv() each time it is called. OAuth
 * and phone quick login getters return a single online address with no environment check. Codes
 * fall into groups: zero and negative values for client-side request and certification failures,
 * and large positive values for server-reported account states.
 */
package com.kwai.opensdk.allin;

import com.kwai.common.internal.config.CommonConfigManager;

/**
 * 常量类
 */

public class CommonConstant {
    /**
     * The same value 1 is what KwaiSocialAPI.transformGameIds expects in a reply's "result" field
     * before it reads the id map.
     */
    public static final int SUCCESS = 1;

    //业务接口请求Code码
    public static final int CODE_HTTP_SERVER_ERROR = 0; // 服务器处理失败
    /**
     * Client-side request failures are negative, so they stay apart from the positive
     * server-reported codes declared further down.
     */
    public static final int CODE_HTTP_ERROR_NO_NETWORK = -1000;// 检查网络失败
    public static final int CODE_HTTP_ERROR_PARAMETER_ERROR = -1001; // 请求参数失败
    public static final int CODE_HTTP_NETWORK_TIMEOUT = -10002;  //网络超时
    public static final int CODE_BIND_CANCEL_NO_TOKEN = -1003; //未获取refreshtoken
    public static final int CODE_BIND_CANCEL_TOKEN_EXPIRED = -1004;//token过期
    public static final int CODE_TOKEN_NOT_EXISTENT = -1005;//token不存在

    //认证相关Code码
    public static final int CERTIFICATION_FAILD_NOT_LOGIN = -100;  //没有登录
    /**
     * Certification failures use the -100 block, separate from the -1000 block used for request
     * failures above.
     */
    public static final int CERTIFICATION_FAILD_USER_CANCEL = -101; //用户取消
    public static final int CERTIFICATION_FAILD_NETWORK_ERROR = -102;//网络异常
    public static final int CERTIFICATION_FAILD_TOURIST_LOGIN_NOT_SUPPORT = -103;//游客登录不支持实名认证

    /**
     * Server-reported account errors in the 201113 block; they are positive like the nine-digit
     * codes that follow.
     */
    public static final int GAME_CLOUD_USER_NOT_EXISTS = 201113; //用户不存在
    public static final int GAME_CLOUD_USER_PASSWORD_NOT_CORRECT = 201114; //用户密码不正确

    /**
     * Nine-digit server codes for token authorization, bans and internal server errors.
     */
    public static final int CODE_MULTI_USER_TOKEN = 100110031;          // 多用户 token
    public static final int NOT_REFRESH_TOKEN_AUTHORIZATION = 100201002;     // 未获得刷新 token 的授权
    public static final int USER_BANNED = 100201116; // 用户当前处于被封禁状态
    public static final int CODE_SERVER_INNER_ERROR = 100200500;     // 服务端内部错误

    //登录host环境
    private static final String KWAI_LOGIN_API_HOST_TEST = "https://login-api.test.example";//test
    /**
     * Public and not final, unlike the test host, so other code can reassign it; getLoginHost then
     * returns the new value whenever the test flag is off.
     */
    public static String KWAI_LOGIN_API_HOST_ONLINE = "https://login-api.example";//线上地址

    //oAuth的线上地址
    private static final String KWAI_OAUTH_API_HOST_ONLINE = "https://oauth.example";//线上地址

    //手机号快捷登录环境
    private static final String KWAI_PHONE_QUICK_LOGIN_HOST_TEST = "http://phone-login.test.example";//test
    private static final String KWAI_PHONE_QUICK_LOGIN_HOST_ONLINE = "https://phone-login.example";//线上地址

    //账号注销相关
    private static String LOGOFF_ACCOUNT_URL_ONLINE = "https://account.example/game-logout/index";
    /**
     * Full page paths rather than bare hosts; they are read only through getLogoffAccountHost.
     */
    private static String LOGOFF_ACCOUNT_URL_TEST = "https://account-dev2.test.example/game-logout/index";

    //实名认证相关
    private static String USER_CERTIFICATION_URL_TEST = "https://account-dev3.test.example/realName/identification";
    /**
     * Read only through getUserCertificationUrl, which chooses between this and the test address.
     */
    private static String USER_CERTIFICATION_URL_ONLINE = "https://account.example/realName/identification";

    /**
     * Checks the environment flag on every call, with no caching, so a change to
     * CommonConfigManager's test flag shows up on the next call: test gives the login test host,
     * anything else gives the online host.
     */
    public static String getLoginHost() {
        String loginHost = "";
        if (CommonConfigManager.isTestEnv()) {
            loginHost = KWAI_LOGIN_API_HOST_TEST;
        } else {
            loginHost = KWAI_LOGIN_API_HOST_ONLINE;
        }
        return loginHost;
    }

    /**
     * Same environment switch as getLoginHost, but returns the complete logoff page path, not just
     * a host.
     */
    public static String getLogoffAccountHost() {
        String host = "";
        if (CommonConfigManager.isTestEnv()) {
            host = LOGOFF_ACCOUNT_URL_TEST;
        } else {
            host = LOGOFF_ACCOUNT_URL_ONLINE;
        }
        return host;
    }

    /**
     * Chooses the real-name certification page by the same test-environment check.
     */
    public static String getUserCertificationUrl() {
        String url;
        if (CommonConfigManager.isTestEnv()) {
            url = USER_CERTIFICATION_URL_TEST;
        } else {
            url = USER_CERTIFICATION_URL_ONLINE;
        }
        return url;
    }


    /**
     * OAuth has one address, so this returns it whatever the environment flag says.
     */
    public static String getOAuth2OnlineHost() {
        return KWAI_OAUTH_API_HOST_ONLINE;
    }

    /**
     * Returns the online phone quick-login host even when CommonConfigManager.isTestEnv() is true,
     * unlike getLoginHost.
     */
    public static String getPhoneQuickLoginHost() {
        String phoneQuickLoginHost = "";
        phoneQuickLoginHost = KWAI_PHONE_QUICK_LOGIN_HOST_ONLINE;
        return phoneQuickLoginHost;
    }

}
