/*
 * Integer result codes returned to callers. The nested Server interface holds codes compared
 * against server responses, and its fields are implicitly public static final. The 3001–3006 block
 * covers pay failures.
 */
package com.kwai.common;

/**
 * 错误码
 */
public class KwaiGameCode extends Code{

    public interface Server {
        /**
         * 支付失败
         */
        int PAY_FAIL_NO_REAL_NAME = 119;
        int PAY_FAIL_NO_ADULT = 120;

        int SUCCESS = 1;
    }

    /**
     * Holds the same text as KwaiGameConstant.VERSION, but the two are separate constants and must
     * be changed together.
     */
    public static final String VERSION = "1.29.4";
    public static final int LOGIN_FAIL_CERTIFICATION = -100300101;

    public static final int ERROR_CODE_FILE_RESOURCE_NOT_FOUND = 5000;
    /**
     * 渠道未实现该接口
     */
    public static final int ERROR_CODE_INTERFACE_CHANNEL_NOT_SUPPORT = -1008;
    public static final int ERROR_CODE_PAY_FAIL = 3001;
    public static final int ERROR_CODE_PAY_ORDER_FAIL = 3002;
    public static final int ERROR_CODE_PAY_INVALID_ORDER = 3003;

    public static final int ERROR_CODE_PAY_SERVER = 3004;
    public static final int ERROR_CODE_PAY_PRODUCT = 3005;
    public static final int ERROR_CODE_PAY_ACCOUNT = 3006;

}
