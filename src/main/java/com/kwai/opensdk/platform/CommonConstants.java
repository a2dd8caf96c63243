/*
 * Gathers the shared string and number constants for third-party login. These include Bundle keys,
 * manifest meta-data names for app IDs, channel names reported in login callbacks, error codes and
 * messages, default OAuth scopes, and the full class names that PlatformManager and
 * OverseaPlatformManager load by reflection.
 */
package com.kwai.opensdk.platform;

public class CommonConstants {

    public static final String SCOPE = "scope";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String AUTH_CODE = "auth_code";
    public static final String QQ_OPENID = "openid";

    public static final String USER_ID = "user_id";

    /**
     * These are meta-data key names read from the application's manifest, not the IDs themselves.
     */
    public static final String APP_ID_QQ = "QQ_APP_ID";
    public static final String APP_ID_WX = "WX_APP_ID";
    public static final String GOOGLE_SERVER_CLIENT_ID = "GOOGLE_SERVER_CLIENT_ID";

    public static final int CODE_WECHAT_NOT_INSTALL = -4001;
    public static final int CODE_APP_NOT_REGISTER = -4002;
    public static final int CODE_GOOGLE_NOT_INSTALL = -5010;

    /**
     * Channel strings that the ProxyLoginResponse classes attach to GameLoginResponse and compare
     * against when logging statistics.
     */
    public static final String CHANNEL_QQ = "qq";
    public static final String CHANNEL_WECHAT = "wechat";
    public static final String CHANNEL_KS = "ks";
    public static final String CHANNEL_VISITOR = "visitor";

    public static final String CHANNEL_FACEBOOK = "facebook";
    public static final String CHANNEL_GOOGLE = "google";
    public static final String CHANNEL_PASSPORT = "passport";

    /**
     * These fields are not final, so assigning a new value before PlatformManager.init changes
     * which class is loaded or which scope ThirdLoginRequest uses by default.
     */
    public static String QQ_LOGIN = "com.kwai.opensdk.login.qq.QQLoginRequest";
    public static String WX_LOGIN = "com.kwai.opensdk.login.wx.WeChatLoginRequest";
    public static String QQ_SCOPE = "get_simple_userinfo,get_info,get_user_profile";
    public static String WECHAT_SCOPE = "snsapi_userinfo";

    public static final String ERROR_MESSAGE = "errMsg";
    public static final String ERROR_CODE = "errCode";
    public static final String MESSAGE_WECHAT_NOT_INSTALL = "not install WeChat";
    public static final String MESSAGE_APP_NOT_REGISTER = "app not register in WeChat";

    public static final int OVERSEA_THIRD_LOGIN_FAIL = -5001;
    public static final int OVERSEA_THIRD_LOGIN_CANCEL = -5002;

    /*海外第三方实现类*/
    public static final String FACEBOOK_LOGIN = "com.kwai.sdk.facebook.FacebookLoginRequest";
    public static final String GOOGLE_LOGIN = "com.kwai.sdk.google.GoogleLoginRequest";
}
