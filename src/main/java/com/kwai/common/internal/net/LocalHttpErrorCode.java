package com.kwai.common.internal.net;

/**
 * 本地http client请求错误
 *
 */

public class LocalHttpErrorCode {

    /**
     * Success is an int, while the failure codes below are negative numeric strings, so compare
     * each with its own type.
     */
    public static final int CODE_SUCCESS = 1;
    /**
     * 无网络
     * no internet
     */
    public static final String CODE_NO_NET_WORK = "-101";

    /**
     * kwai sdk初始化
     * App doesn't initialize the sdk
     */
    public static final String CODE_NOT_INIT_SDK = "-102";

    /**
     * 请求超时
     * request time out
     */
    public static final String CODE_REQUEST_TIME_OUT = "-103";

    /**
     * 服务器返回不是json
     * Server returns not json
     */
    public static final String CODE_SERVER_RESULT_IS_NOT_JSON = "-104";

    /**
     * 参数错误
     * parameter is invalid
     */
    public static final String CODE_PARAM_IS_INVALID = "-105";

}
