/*
 * Holds integer result codes the SDK reports for login, pay, live broadcast, watching live, bind
 * and unbind outcomes. Most codes form a four-digit series counting up from 1001, with a
 * five-digit code for a missing channel app during bind. Success codes for bind and unbind sit in
 * the same series as the failures, so callers must compare exact values rather than test a range.
 * Three negative nine-digit codes mark logins stopped by anti-addiction, by real-name
 * certification, or by an empty cloud token.
 */
package com.kwai.opensdk.allin;

/**
 * The constants are plain int fields, not an enum, so they can be passed and compared anywhere an
 * int result is expected, including alongside CommonConstant's codes.
 */
public class ResultCode {

    /**
     * 客户端没拿到Activity上下文
     */
    public static final int LOGIN_FAIL_NO_ACTIVITY = 1001;

    /**
     * 取消登录
     */
    public static final int LOGIN_FAIL_CANCEL_BY_USER = 1002;

    /**
     * 快手未安装 / 不支持新授权
     */
    public static final int LOGIN_FAIL_CANCEL_APP_NO_INSTALL_OR_NOT_SUPPORT = 1003;

    /**
     * 刷新 token 失败
     */
    public static final int LOGIN_FAIL_REFRESH_TOKEN = 1004;

    /**
     * 拉起支付失败，没有Activity上下文
     */
    public static final int PAY_FAIL_NO_ACTIVITY = 1005;

    /**
     * 支付失败 用户取消
     */
    public static final int PAY_FAIL_CANCEL_BY_USER = 1006;

    /**
     * 直播失败，没gameToken
     */
    public static final int LIVE_FAIL_NO_GAMETOKEN = 1007;

    /**
     * 直播失败 用户取消
     */
    public static final int LIVE_FAIL_CANCEL_BY_USER = 1008;

    /**
     * 直播失败 没Activity
     */
    public static final int LIVE_FAIL_NO_ACTIVITY = 1009;

    /**
     * 观看直播失败 没gameToken
     */
    public static final int WATCH_LIVE_FAIL_NO_GAMETOKEN = 1010;

    /**
     * 观看直播失败 用户取消
     */
    public static final int WATCH_LIVE_FAIL_CANCEL_BY_USER = 1011;

    /**
     * 观看直播失败 没Activity
     */
    public static final int WATCH_LIVE_FAIL_NO_ACTIVITY = 1012;

    /**
     * 登录失败 scope参数错误
     */
    public static final int LOGIN_FAIL_SCOPE_ERROR = 1013;

    /**
     * 绑定失败 用户取消
     */
    public static final int BIND_FAIL_CANCEL_BY_USER = 1014;

    /**
     * 绑定失败 请求返回失败
     */
    public static final int BIND_FAIL_RESPONSE_FAIL = 1015;

    /**
     * 绑定失败 默认
     */
    public static final int BIND_FAIL_DEFAULT = 1016;

    /**
     * 绑定成功
     */
    public static final int BIND_SUCCESS = 1017;

    /**
     * 已经绑定了，不能二次绑定
     */
    public static final int BIND_FAIL_HAS_BEAN_BIND = 1018;

    /**
     * 当前渠道不支持绑定
     */
    public static final int BIND_FAIL_CHANNEL_UNSUPPORTED = 1019;


    /**
     * 解绑成功
     */
    public static final int UNBIND_SUCCESS = 1020;

    /**
     * 解绑失败 默认
     */
    public static final int UNBIND_FAIL_DEFAULT = 1021;

    /**
     * 解绑失败 请求返回失败
     */
    public static final int UNBIND_FAIL_RESPONSE_FAIL = 1022;

    /**
     * 绑定无网络
     */
    public static final int BIND_FAIL_NO_NET = 1013;

    /**
     * 绑定时没有安装相应渠道的应用
     */
    public static final int BIND_FAIL_APP_UNINSTALL = 10191;


    /**
     * 登录失败 防沉迷
     */
    public static final int LOGIN_FAIL_ANTI_ADDICT = -100300100;

    /**
     * 进入实名认证
     */
    public static final int LOGIN_FAIL_CERTIFICATION = -100300101;


    /**
     * cloud Token 为空，无法登录
     */
    public static final int LOGIN_FAIL_CLOUD_TOKEN_IS_EMPTY = -100300102;


}
