package com.kwai.baseapi;

/**
 * Values shared across the SDK. DEBUG is mutable at runtime; the two OVERSEA_ENV values are what
 * AppManager.overseaEnv holds.
 */
public class AppConstant {

    public static boolean DEBUG;

    public static final String HTTP_HEAD_TYPE_KEY = "sdk-name"; // Report http 请求头参数 key
    public static final String REPORT_TYPE_KEY = "allin_sdk_name"; // Report 事件上报参数 key
    public static final String ALLIN_VALUE = "Allin"; // App 接入了融合包
    public static final String GAD_VALUE = "GAd"; // App 未接入融合包
    
    public static final String GAID_TAG = "gaid";

    public static final String OVERSEA_ENV_CASUAL = "casual";
    public static final String OVERSEA_ENV_HEAVY = "heavy";
}
