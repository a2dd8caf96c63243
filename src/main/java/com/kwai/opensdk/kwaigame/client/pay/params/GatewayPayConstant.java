/*
 * Shared constants for the gateway pay flow: reply codes and JSON keys, provider names, pay-type
 * values and URL path segments, and the int result codes that GatewayPayResult tests against.
 */
package com.kwai.opensdk.kwaigame.client.pay.params;

public class GatewayPayConstant {
    //测试支付网关地址
    public static final String GATEWAY_PAY_HOST_FOR_TEST = "gw-test.gateway.example";
    public static final String GATEWAY_PAY_BASE_URL = "https://www.gateway.example/";

    public static final String GATEWAY_PAY_H5_ALIPAY = "https://openapi.alipay.com/gateway.do?charset=utf-8";
    //服务器预下单接口
    public static final String PAY_URL_PATH_H5 = "h5";
    public static final String PAY_URL_PATH_NATIVE = "inApp";

    /**
     * PayManager compares the reply code with CODE_SUCCESS by exact String equality, so case and
     * spacing matter; CODE_UN_LOGIN contains a space.
     */
    public static final String CODE_SUCCESS = "SUCCESS";
    public static final String CODE_FAILURE = "FAILURE";
    public static final String CODE_CANCEL = "CANCEL";
    public static final String CODE_UNKNOWN = "UNKNOWN";
    public static final String CODE_ERROR_FINISH = "ERROR_FINISH";
    public static final String CODE_UN_LOGIN = "NOT LOGIN";

    /**
     * SUCCESS has the same value, 1, as RESULT_PAY_FINISH, but it is a separate constant.
     */
    public static final int SUCCESS = 1;

    public static final String KEY_CODE = "code";
    public static final String KEY_MSG = "msg";
    public static final String KEY_PREPAY_RESPONSE = "prepay_response";
    public static final String KEY_PROVIDER = "provider";

    public static final String PROVIDER_WECHAT = "wechat";

    /**
     * These type values differ in spelling from the path strings PAY_URL_PATH_H5 ("h5") and
     * PAY_URL_PATH_NATIVE ("inApp").
     */
    public static final String PAY_TYPE_H5 = "H5";
    public static final String PAY_TYPE_NATIVE = "IN_APP";

    //Fw注册
    public static final String PROVIDER_KWAI = "kscoin";
    public static final String KEY_KWAI_TRADE = "kwai_trade";
    public static final String KEY_GATEWAY_ORDER_ID = "gateway_order_id";
    public static final String KEY_GATEWAY_PAY_RESULT = "gateway_pay_result";
    public static final String KEY_GATEWAY_INPUT_PARAMS = "gateway_input_params";


    //fw 鉴权
    public static final String PARAM_TOKEN_SIG = "__NStokensig";
    public static final String KEY_HTTP_CLIENT_SIGN = "__clientSign";

    public static final String PROVIDER_ALIPAY = "alipay";

    //二维码支付
    public static final String PROVIDER_QRPAY = "qrpay";

    public static final String STATE_BIND_FAIL = "FAIL";

    /**
     * GatewayPayResult has a check for each of these except RESULT_PAY_UNKNOWN, so 5, or any
     * number outside 1–5, fails every check.
     */
    public static final int RESULT_PAY_FINISH = 1;
    public static final int RESULT_PAY_PENDING = 2;
    public static final int RESULT_PAY_CANCELED = 3;
    public static final int RESULT_PAY_FAILURE = 4;
    public static final int RESULT_PAY_UNKNOWN = 5;

    public static final String KEY_MERCHANT_ID = "merchant_id";

}
