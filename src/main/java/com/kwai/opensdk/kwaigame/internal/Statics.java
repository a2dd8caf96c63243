/*
 * Builds parameter maps for SDK analytics events and sends each through SDKReport with a trace id
 * taken from TraceIdManager. logLoginClickWithUI and logPayFuncCall call the generate methods for
 * the login and pay trace ids, and the other login and pay methods call the matching get methods.
 * Methods that take a map may write the trace id into the caller's map instead of a copy.
 */
package com.kwai.opensdk.kwaigame.internal;

import android.text.TextUtils;

import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.pay.TraceIdManager;
import com.kwai.common.pay.model.PayModel;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk事件统计
 */
public class Statics {
    /**
     * Event names passed to SDKReport.report; the login-result, pay-start and pay-result names are
     * written inline in their methods.
     */
    public static final String ALLIN_SDK_CLICK_LOGIN = "allin_sdk_click_login";
    public static final String ALLIN_SDK_QQ_LOGIN_CLICK = "allin_sdk_QQ_login_click";
    public static final String ALLIN_SDK_PREPARE_PAY_RESULT = "allin_sdk_prepare_pay_result";
    public static final String ALLIN_SDK_GAME_CALL_PAY_FUNC = "game_call_allin_pay_func";
    /**
     * 网络异常
     */
    public static final int CODE_NETWORK_ERROR = 101;
    /**
     * sdk内部错误
     */
    public static final int CODE_SDK_INNER_ERROR = 102;
    /**
     * 未登录
     */
    public static final int CODE_UN_LOGIN_ERROR = 103;

    private static final String TRACE_ID = "traceId";

    /**
     * The only login method that asks for a new login trace id; loginType is always reported as
     * the string "0" here.
     */
    public static void logLoginClickWithUI() {
        Map<String, String> paramsClickLogin = new HashMap<>(2);
        paramsClickLogin.put(TRACE_ID, TraceIdManager.getInstance().generateLoginTraceId());
        paramsClickLogin.put("loginType", "0");
        SDKReport.report(ALLIN_SDK_CLICK_LOGIN, paramsClickLogin);
    }

    public static void logAllinLoginShowOrClickEvent(String eventId, Map<String, String> map) {
        if (null == map) {
            map = new HashMap<>();
        }
        // Writes into the caller's map, so the caller sees the traceId entry afterwards; a null
        // map becomes a fresh one holding only traceId.
        map.put(TRACE_ID, TraceIdManager.getInstance().getLoginTraceId());
        SDKReport.report(eventId, map);
    }

    public static void logAllinLoginResult(Map<String, String> map) {
        // A non-empty map gets traceId added in place, while a null or empty map is replaced, so a
        // caller's empty map is left untouched and the report holds only traceId.
        if (null != map && map.size() > 0) {
            map.put(TRACE_ID, TraceIdManager.getInstance().getLoginTraceId());
        } else {
            map = new HashMap();
            map.put(TRACE_ID, TraceIdManager.getInstance().getLoginTraceId());
        }
        SDKReport.report("allin_sdk_login", map);
    }

    public static void logPayStart() {
        Map<String, String> params = new HashMap<>();
        params.put("pay_model", "client");
        params.put(TRACE_ID, TraceIdManager.getInstance().getPayTraceId());
        SDKReport.report("allin_sdk_pay_start", params);
    }

    public static void logPayResult(Map<String, String> map) {
        if (null != map && map.size() > 0) {
            map.put(TRACE_ID, TraceIdManager.getInstance().getPayTraceId());
        } else {
            map = new HashMap<>();
            map.put(TRACE_ID, TraceIdManager.getInstance().getPayTraceId());
        }
        SDKReport.report("allin_sdk_pay", map);
    }

    public static void logPreparePayResult(int errorCode, String errorMsg, String outTradeNo) {
        Map<String, String> params = new HashMap<>();
        // String concatenation turns the code into text, for example 102 becomes "102".
        params.put("result", errorCode + "");
        params.put("errorMsg", getErrorMsg(errorCode, errorMsg));
        // Concatenating with "" makes a null outTradeNo report as the text "null" rather than a
        // null value.
        params.put("outTradeNo", outTradeNo + "");
        params.put(TRACE_ID, TraceIdManager.getInstance().getPayTraceId());
        SDKReport.report(ALLIN_SDK_PREPARE_PAY_RESULT, params);
    }

    public static void logPayFuncCall(PayModel payModel) {
        Map<String, String> params = new HashMap<>();
        params.put(TRACE_ID, TraceIdManager.getInstance().generatePayTraceId());
        if (payModel != null) {
            // A null or empty order id or product id is reported as ""; with a null payModel both
            // keys are omitted and only traceId is sent.
            params.put("thirdPartyTradeNo", TextUtils.isEmpty(payModel.getOrderId()) ? "" : payModel.getOrderId());
            params.put("productId", !TextUtils.isEmpty(payModel.getProductId()) ? payModel.getProductId() : "");
        }
        SDKReport.report(ALLIN_SDK_GAME_CALL_PAY_FUNC, params);
    }

    /**
     * Fills in a default message only when the caller gave none: code 101 with a null message
     * gives "network error", but 101 with "timeout" keeps "timeout", and any other code with a
     * null message stays null.
     */
    private static String getErrorMsg(int code, String errorMsg) {
        if (code == Statics.CODE_NETWORK_ERROR && TextUtils.isEmpty(errorMsg)) {
            return "network error";
        } else if (code == Statics.CODE_SDK_INNER_ERROR && TextUtils.isEmpty(errorMsg)) {
            return "sdk 内部错误";
        } else if (code == Statics.CODE_UN_LOGIN_ERROR && TextUtils.isEmpty(errorMsg)) {
            return "未登录";
        } else {
            return errorMsg;
        }
    }
}
