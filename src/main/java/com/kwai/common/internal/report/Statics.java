/*
 * Builds and sends SDK analytics events: the string constants name the events, and static helpers
 * put together a String-to-String parameter map and pass it to SDKReport.report or, for login and
 * pay show/click events, to CommonConfigManager.onStatisticsEvent. Most helpers add a traceId
 * entry from TraceIdManager. The generate* methods are called by logPayFuncCall, both login-click
 * helpers and logAllinBeginUpdateEvent, and the get* methods by the other pay, login and update
 * helpers. Several helpers put traceId straight into the caller's map, so that map changes after
 * the call. The class holds no mutable state of its own.
 */
package com.kwai.common.internal.report;

import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.report.model.StaticsRelation;
import com.kwai.common.pay.TraceIdManager;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.user.UserType;

import java.util.HashMap;
import java.util.Map;

public class Statics {

    /**
     * Error codes that getErrorMsg turns into default messages, used through logPreparePayResult;
     * any other int is passed on with only the caller's extra message.
     */
    public static final int CODE_NETWORK_ERROR = 101;

    public static final int CODE_SDK_INNER_ERROR = 102;

    public static final int CODE_UN_LOGIN_ERROR = 103;

    // 初始化
    public static final String ALLIN_SDK_INIT_CALL = "allin_sdk_init_call";
    public static final String ALLIN_SDK_INIT_OPTIONS_RESULT = "allin_sdk_init_options_result";

    public static final String ALLIN_SDK_AUTO_LOGIN = "allin_sdk_auto_login";

    // 登录调用
    public static final String ALLIN_SDK_GUEST_LOGIN_CLICK = "allin_sdk_guest_login_click";
    public static final String ALLIN_SDK_KWAI_QUICK_LOGIN_CLICK = "allin_sdk_kwai_quick_login_click";
    public static final String ALLIN_SDK_MOBILE_NUMBER_LOGIN_CLICK = "allin_sdk_mobile_number_login_click";
    public static final String ALLIN_SDK_WECHAT_LOGIN_CLICK = "allin_sdk_wechat_login_click";

    // 登录返回
    public static final String ALLIN_SDK_LOGIN_KWAI_CHECK_RESULT = "allin_sdk_login_kwai_check_result";
    public static final String ALLIN_SDK_LOGIN_THIRDAUTH_RESULT = "allin_sdk_login_thirdauth_result";
    public static final String ALLIN_SDK_LOGIN_THIRDAUTH_SERVER_RESULT = "allin_sdk_login_thirdauth_server_result";
    public static final String ALLIN_SDK_LOGIN_LOCAL_RESULT = "allin_sdk_login_local_result";

    public static final String ALLIN_SDK_GUEST_LOGIN_COUNTDOWN_POPUP_OK_CLICK = "allin_sdk_guest_login_countdown_popup_ok_click";
    public static final String ALLIN_SDK_GUEST_LOGIN_COUNTDOWN_POPUP_SHOW = "allin_sdk_guest_login_countdown_popup_show";
    public static final String ALLIN_SDK_GUEST_LOGIN_COUNTDOWN_POPUP_BIND_CLICK = "allin_sdk_guest_login_countdown_popup_bind_click";
    public static final String ALLIN_SDK_GUEST_LOGIN_1_HOUR_POPUP_OK_CLICK = "allin_sdk_guest_login_1_hour_popup_ok_click";
    public static final String ALLIN_SDK_GUEST_LOGIN_1_HOUR_POPUP_SHOW = "allin_sdk_guest_login_1_hour_popup_show";
    public static final String ALLIN_SDK_GUEST_LOGIN_1_HOUR_POPUP_BIND_CLICK = "allin_sdk_guest_login_1_hour_popup_bind_click";

    // Activiy生命周期
    public static final String ALLIN_SDK_APP_BACKGROUND = "app_become_active";
    public static final String ALLIN_SDK_APP_FOREGROUND = "app_resign_active";


    public static final String ALLIN_SDK_PAY_PRODUCTDETAILS_CALL = "allin_sdk_pay_productdetails_call";
    public static final String ALLIN_SDK_PAY_GETCHANELPRODUCT_RESULT = "allin_sdk_pay_getchanelproducts_result";

    public static final String ALLIN_SDK_PAY_BUTTON_CLICK = "allin_sdk_pay_button_click";
    public static final String ALLIN_SDK_PAY_CANCEL_CLICK = "allin_sdk_pay_cancel_click";

    public static final String ALLIN_SDK_EXITAPP_CALL = "allin_sdk_exitapp_call";
    public static final String ALLIN_SDK_EXITAPP_RESULT = "allin_sdk_exitapp_result";
    public static final String ALLIN_SDK_EXITAPP_SHOW = "allin_sdk_exitapp_show";

    public static final String ALLIN_SDK_LOGIN_VIEW_SHOW_V2 = "allin_sdk_login_view_show_v2";
    public static final String ALLIN_SDK_LOGIN_LOGINCHANEL_RESULT = "allin_sdk_login_loginchanel_click";
    public static final String ALLIN_SDK_LOGIN_TYPE_RESULT = "allin_sdk_login_type_result";

    public static final String ALLIN_SDK_MOBILE_QUICK_LOGIN_OPERATOR_RESULT = "allin_sdk_mobile_quick_login_operator_result";
    public static final String ALLIN_SDK_MOBILE_QUICK_LOGIN_GET_NUMBER_RESULT = "allin_sdk_mobile_quick_login_get_number_result";
    public static final String ALLIN_SDK_MOBILE_QUICK_LOGIN_FINAL_RESULT = "allin_sdk_mobile_quick_login_final_result";

    public static final String ALLIN_SDK_MOBILE_NUMBER_QUICK_LOGIN_CLICK = "allin_sdk_mobile_number_quick_login_click";
    public static final String ALLIN_SDK_MOBILE_NUMBER_INPUT_CLICK = "allin_sdk_mobile_number_input_click";
    public static final String ALLIN_SDK_MOBILE_NUMBER_SEND_CODE_RESULT = "allin_sdk_mobile_number_send_code_result";
    public static final String ALLIN_SDK_MOBILE_NUMBER_VERIFY_CODE_RESULT = "allin_sdk_mobile_number_verify";

    public static final String ALLIN_SDK_MOBILE_NUMBER_LOGIN_NEXT_STEP_CLICK = "allin_sdk_mobile_number_login_next_step_click";
    public static final String ALLIN_SDK_LOGIN_ENTER_OTP_CANCEL_CLICK = "allin_sdk_login_enter_OTP_cancel_click";
    public static final String ALLIN_SDK_ENTER_OTP_PAGE_SHOW = "allin_sdk_enter_OTP_page_show";
    public static final String ALLIN_SDK_ENTER_OTP_CLICK = "allin_sdk_enter_OTP_click";
    public static final String ALLIN_SDK_ENTER_OTP_RETURN_CLICK = "allin_sdk_enter_OTP_return_click";
    public static final String ALLIN_SDK_RESEND_OTP_CLICK = "allin_sdk_resend_OTP_click";
    public static final String ALLIN_SDK_RESEND_OTP_INPUT_CLICK = "allin_sdk_resend_OTP_input_click";
    public static final String ALLIN_SDK_LOGIN_POPUP_SHOW = "allin_sdk_login_popup_show";
    public static final String ALLIN_SDK_LOGIN_POPUP_CANCEL_CLICK = "allin_sdk_login_popup_cancel_click";

    public static final String ALLIN_SDK_PAY_CHANNEL_CALL = "allin_sdk_pay_channel_call";
    public static final String ALLIN_SDK_PAY_CHANNEL_RESULT = "allin_sdk_pay_channel_result";

    public static final String ALLIN_SDK_CHECK_RECEIPT_RESULT = "allin_sdk_check_receipt_result";

    public static final String ALLIN_SDK_GATE_GETSERVERLIST_CALL = "allin_sdk_gate_getserverlist_call";
    public static final String ALLIN_SDK_GATE_GETSERVERLIST_RESULT = "allin_sdk_gate_getserverlist_result";

    public static final String ALLIN_SDK_PRIVACY_PERMISSION_RESULT = "allin_sdk_privacy_permission_result";

    public static final String ALLIN_SDK_ANTI_ADDICATION_POPUP_SHOW = "allin_sdk_anti_addication_popup_show";
    public static final String ALLIN_SDK_ANTI_ADDICATION_POPUP_CLICK = "allin_sdk_anti_addication_popup_click";

    public static final String ALLIN_SDK_UPDATE_SHOW = "allin_sdk_update_show";
    public static final String ALLIN_SDK_UPDATE_REQUEST = "allin_sdk_update_request";
    public static final String ALLIN_SDK_UPDATE_REQUEST_RESULT = "allin_sdk_update_request_result";
    public static final String ALLIN_SDK_UPDATE_CANCEL_CLICK = "allin_sdk_update_cancel_click";
    public static final String ALLIN_SDK_UPDATE_JUMP = "allin_sdk_update_jump";
    public static final String ALLIN_SDK_UPDATE_JUMP_ERROR = "allin_sdk_update_jump_error";

    public static final String ALLIN_SDK_LOGIN_PHONE_NUMBER_INPUT_SHOW = "allin_sdk_login_phone_number_input_show";
    public static final String ALLIN_SDK_LOGIN_MOBILE_QUICKLOGIN_SHOW = "allin_sdk_login_mobile_quicklogin_show";
    public static final String ALLIN_SDK_ACCOUNT_BIND_PHONE_SHOW = "allin_sdk_account_bind_phone_show";

    public static final String ALLIN_SDK_TOURIST_LOGIN_RESULT = "allin_sdk_tourist_account_signin_result";
    public static final String ALLIN_SDK_TOURIST_ACCOUNT_SAVE_SUCCESS = "allin_sdk_tourist_account_dialog_save";
    public static final String ALLIN_SDK_TOURIST_ISCREATE_RESULT = "allin_sdk_tourist_iscreate_result";
    public static final String ALLIN_SDK_TOURIST_LOGIN_CLICK = "allin_sdk_tourist_account_dialog_signin";
    public static final String ALLIN_SDK_TOURIST_VIEW_SHOW = "allin_sdk_tourist_account_dialog_show";
    public static final String ALLIN_SDK_TOURIST_ACCOUNT_DIALOGCLOSE_CLICK = "allin_sdk_tourist_account_dialogclose_click";
    public static final String ALLIN_SDK_TOURIST_ACCOUNT_DIALOGINPUT_CLICK = "allin_sdk_tourist_account_dialoginput_click";


    // 支付
    public static final String ALLIN_SDK_PAY_PAGE_SHOW = "allin_pay_page_show";
    public static final String ALLIN_SDK_PAY_MODE_SHOW = "allin_pay_mode_show";

    // privacy
    public static final String ALLIN_SDK_PRIVACY_POLICY_AGREE = "allin_sdk_privacy_policy_agree";
    public static final String ALLIN_SDK_PRIVACY_POLICY_AGREE_SYNC = "allin_sdk_privacy_policy_agree_sync";
    public static final String ALLIN_SDK_PRIVACY_POLICY_SHOW = "allin_sdk_privacy_policy_show";
    public static final String ALLIN_SDK_PRIVACY_POLICY_UNUSED = "allin_sdk_privacy_policy_unused";
    public static final String ALLIN_SDK_PRIVACY_POLICY_DISAGREE = "allin_sdk_privacy_policy_disagree";
    public static final String ALLIN_SDK_PRIVACY_POLICY_RECONFIRMATION = "allin_sdk_privacy_policy_reconfirmation";
    public static final String ALLIN_SDK_PRIVACY_POLICY_RECONFIRMATION_AGREE = "allin_sdk_privacy_policy_reconfirmation_agree";
    public static final String ALLIN_SDK_PRIVACY_POLICY_RECONFIRMATION_DISAGREE = "allin_sdk_privacy_policy_reconfirmation_disagree";

    // realname
    public static final String ALLIN_SDK_REALNAME = "allin_sdk_realname";
    public static final String ALLIN_SDK_REALNAME_SHOW = "allin_sdk_realname_show";
    public static final String ALLIN_SDK_REALNAME_EXIST_SHOW = "allin_sdk_realname_exist_show";
    public static final String ALLIN_SDK_SECOND_AUTHORIZATION_SHOW = "allin_sdk_second_authorization_show";
    public static final String ALLIN_SDK_SUBMIT_CLICK = "allin_sdk_realname_submit_click";
    public static final String ALLIN_SDK_SUBMIT_RESULT = "allin_sdk_realname_submit_result";
    public static final String ALLIN_SDK_REAL_NAME_CANCEL = "allin_sdk_realname_cancel";
    public static final String ALLIN_SDK_REALNAME_ONLOGIN_RESULT = "allin_sdk_realname_onlogin_result";

    // auth
    public static final String ALLIN_SDK_AUTHORIZATION_CLICK = "allin_sdk_authorization_click";
    public static final String ALLIN_SDK_MANUAL_AUTHORIZATION_CLICK = "allin_sdk_manual_authorization_click";

    // h5_auth
    public static final String ALLIN_SDK_KWAI_AUTHORIZATION_PAGE_SHOW = "allin_sdk_kwai_authorization_page_show";
    public static final String ALLIN_SDK_KWAI_AUTHORIZATION_H5_PAGE_SHOW = "allin_sdk_kwai_authorization_h5_page_show";
    public static final String ALLIN_SDK_KWAI_AUTHORIZATION_H5_CLOSE_CLICK = "allin_sdk_kwai_authorization_h5_close_click";
    public static final String ALLIN_SDK_KWAI_AUTHORIZATION_H5_AUTH_SUCCESS = "allin_sdk_kwai_authorization_h5_auth_success";
    public static final String ALLIN_SDK_KWAI_AUTHORIZATION_H5_PAGE_SHOW_RESULT = "allin_sdk_kwai_authorization_h5_page_show_result";
    public static final String ALLIN_SDK_KWAI_QUICK_LOGIN_AUTH_CLICK_RESULT = "allin_sdk_kwai_quick_login_auth_click_result";

    // multi_user
    public static final String ALLIN_SDK_KWAI_MULTI_USER_PAGE_SHOW = "allin_sdk_kwai_multi_user_page_show";
    public static final String ALLIN_SDK_KWAI_MULTI_USER_PAGE_ITEM_CLICK = "allin_sdk_kwai_multi_user_page_item_click";
    public static final String ALLIN_SDK_KWAI_MULTI_USER_PAGE_CLOSE_CLICK = "allin_sdk_kwai_multi_user_page_close_click";

    /**
     * Map key under which most helpers attach the trace id; a caller-supplied entry with this key
     * is overwritten by those helpers.
     */
    private static final String TRACE_ID = "traceId";

    /**
     * A null map is replaced by a new one. traceId is then set to an empty string rather than
     * taken from TraceIdManager, overwriting any value the caller put there, and the caller's own
     * map is changed.
     */
    public static void privacyDialogEvent(String action, Map<String, String> paramsMap) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.put(TRACE_ID, "");
        SDKReport.report(action, paramsMap);
    }

    /**
     * Calls generatePayTraceId, not getPayTraceId. The later pay helpers read the id with
     * getPayTraceId, so this is the pay event that asks TraceIdManager for a new id.
     */
    public static void logPayFuncCall(PayModel allinPayOrderInfo) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(TRACE_ID, TraceIdManager.getInstance().generatePayTraceId());
        // With a null PayModel only traceId is sent. A null or empty order id or product id is
        // sent as "" instead of being left out, so both keys are always present when a model is
        // given.
        if (allinPayOrderInfo != null) {
            paramsMap.put("thirdPartyTradeNo", TextUtils.isEmpty(allinPayOrderInfo.getOrderId()) ? "" : allinPayOrderInfo.getOrderId());
            paramsMap.put("productId", TextUtils.isEmpty(allinPayOrderInfo.getProductId()) ? "" : allinPayOrderInfo.getProductId());
        }
        SDKReport.report("game_call_allin_pay_func", paramsMap);
    }

    /**
     * Plain pass-through with no traceId added. The map, null or not, goes to SDKReport.report
     * unchanged.
     */
    public static void logAllinEvent(String eventCommand, Map<String, String> paramsMap) {
        SDKReport.report(eventCommand, paramsMap);
    }

    /**
     * Forwards a null map. Like logAllinEvent, neither overload adds traceId.
     */
    public static void logAllinLiveEvent(String eventCommand) {
        logAllinLiveEvent(eventCommand, null);
    }

    public static void logAllinLiveEvent(String eventCommand, HashMap<String, String> paramsMap) {
        SDKReport.report(eventCommand, paramsMap);
    }

    /**
     * A null map becomes a new one. Otherwise the caller's map gets the current pay traceId
     * written into it.
     */
    public static void logAllinPayEvent(String eventCommand, Map<String, String> paramsMap) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.put(TRACE_ID, TraceIdManager.getInstance().getPayTraceId());
        SDKReport.report(eventCommand, paramsMap);
    }

    /**
     * The default text is used only when extraMsg is null or empty and the code is one of the
     * three known ones. For example, (101, null) gives "network error", (101, "timeout") gives
     * "timeout", and (200, null) returns null.
     */
    private static String getErrorMsg(int errorCode, String extraMsg) {
        if (errorCode == CODE_NETWORK_ERROR && TextUtils.isEmpty(extraMsg)) {
            return "network error";
        } else if (errorCode == CODE_SDK_INNER_ERROR && TextUtils.isEmpty(extraMsg)) {
            return "sdk 内部错误";
        } else if (errorCode == CODE_UN_LOGIN_ERROR && TextUtils.isEmpty(extraMsg)) {
            return "未登录";
        } else {
            return extraMsg;
        }
    }

    /**
     * A non-empty map is changed in place. A null or empty map is swapped for a new one, so a
     * caller's empty map never receives the traceId. Either way the event carries only what is in
     * the map plus traceId.
     */
    public static void logPayResult(Map<String, String> paramsMap) {
        if (paramsMap != null && paramsMap.size() > 0) {
            paramsMap.put(TRACE_ID, TraceIdManager.getInstance().getPayTraceId());
        } else {
            paramsMap = new HashMap<>();
            paramsMap.put(TRACE_ID, TraceIdManager.getInstance().getPayTraceId());
        }
        SDKReport.report("allin_sdk_pay", paramsMap);
    }

    /**
     * The values are built by string concatenation. For example, errorCode 102 becomes "102", and
     * a null orderId becomes the four-character text "null" under outTradeNo, not an absent key.
     */
    public static void logPreparePayResult(int errorCode, String extraMsg, String orderId) {

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("result", "" + errorCode);
        // errorMsg may be null here, when the code is not one of the three known ones and extraMsg
        // is null.
        paramsMap.put("errorMsg", getErrorMsg(errorCode, extraMsg));
        paramsMap.put("outTradeNo", "" + orderId);
        paramsMap.put(TRACE_ID, TraceIdManager.getInstance().getPayTraceId());

        SDKReport.report("allin_sdk_prepare_pay_result", paramsMap);
    }

    public static void logLoginClickWithType(UserType.Login loginType) {
        // Initial capacity 2 fits the at most two entries this method adds: traceId and loginType.
        Map<String, String> paramsMap = new HashMap<>(2);
        paramsMap.put(TRACE_ID, TraceIdManager.getInstance().generateLoginTraceId());
        // A null loginType, or any enum value not listed, sends the event with traceId only and no
        // loginType key.
        if (loginType != null) {
            switch (loginType) {
                case CHANNEL:
                    // These numeric codes match those in channelToLoginType: 1 for the channel, 2
                    // for visitor, 5 for WeChat and 6 for QQ. Keep both in step when adding a
                    // login type.
                    paramsMap.put("loginType", "1");
                    break;
                case VISITOR:
                // STAND_ALONE falls through to VISITOR and reports the same code, 2.
                case STAND_ALONE:
                    paramsMap.put("loginType", "2");
                    break;
                case PHONE:
                    paramsMap.put("loginType", "3");
                    break;
                case WEIXIN:
                    paramsMap.put("loginType", "5");
                    break;
                case QQ:
                    paramsMap.put("loginType", "6");
                    break;
                case GOOGLE:
                    paramsMap.put("loginType", "11");
                    break;
                case FACEBOOK:
                    paramsMap.put("loginType", "12");
                    break;
                default:
                    break;
            }
        }
        SDKReport.report("allin_sdk_click_login", paramsMap);
    }

    /**
     * Same event name as logLoginClickWithType, told apart by loginType "0", a code the typed
     * switch never emits. A new login trace id is generated here too.
     */
    public static void logLoginClickWithUI() {
        Map<String, String> paramsMap = new HashMap<>(2);
        paramsMap.put(TRACE_ID, TraceIdManager.getInstance().generateLoginTraceId());
        paramsMap.put("loginType", "0");
        SDKReport.report("allin_sdk_click_login", paramsMap);
    }

    public static void logLoginShowOrClick(String action) {
        // Passes an empty map, not null, so onStatisticsEvent receives an empty HashMap rather
        // than null.
        logLoginShowOrClick(action, new HashMap<>());
    }

    public static void logLoginShowOrClick(String action, Map<String, String> params) {
        // Login show/click events go to CommonConfigManager tagged RELATION_LOGIN, not to
        // SDKReport, and no traceId is added. A copy of the params is passed, so the receiver
        // cannot alter the caller's map; null stays null.
        CommonConfigManager.onStatisticsEvent(action, params == null ? null : new HashMap<>(params), StaticsRelation.RELATION_LOGIN);
        StringBuilder stringBuilder = new StringBuilder();
        // Debug text only. Entries are appended back to back inside braces with no separator
        // between them, e.g. {a=1} logs as "{key:a,value:1}". A null or empty map adds nothing
        // after the action.
        if (params != null && params.size() > 0) {
            stringBuilder.append("{");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuilder.append("key:");
                stringBuilder.append(entry.getKey());
                stringBuilder.append(",value:");
                stringBuilder.append(entry.getValue());
            }
            stringBuilder.append("}");
        }
        Log.v(TAG, " logLoginShowOrClick  action:" + action + " " + stringBuilder);
    }

    /**
     * Same null handling as logAllinPayEvent, but the traceId comes from getLoginTraceId. The
     * caller's map is changed in place.
     */
    public static void logAllinLoginShowOrClickEvent(String action, Map<String, String> paramsMap) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.put(TRACE_ID, TraceIdManager.getInstance().getLoginTraceId());
        SDKReport.report(action, paramsMap);
    }

    /**
     * Always reports pay_model as "client" together with the current pay traceId.
     */
    public static void logPayStart() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pay_model", "client");
        paramsMap.put(TRACE_ID, TraceIdManager.getInstance().getPayTraceId());
        SDKReport.report("allin_sdk_pay_start", paramsMap);
    }

    public static void logPayEvent(String action, HashMap<String, String> params) {
        // Unlike logLoginShowOrClick, the caller's HashMap itself is passed, not a copy, tagged
        // RELATION_PAY, with no traceId added.
        CommonConfigManager.onStatisticsEvent(action, params, StaticsRelation.RELATION_PAY);
        StringBuilder stringBuilder = new StringBuilder();
        // The same debug formatting as logLoginShowOrClick, with entries appended back to back
        // inside braces and nothing logged after the action for a null or empty map.
        if (params != null && params.size() > 0) {
            stringBuilder.append("{");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuilder.append("key:");
                stringBuilder.append(entry.getKey());
                stringBuilder.append(",value:");
                stringBuilder.append(entry.getValue());
            }
            stringBuilder.append("}");
        }
        Log.v(TAG, " logPayEvent  action:" + action + " " + stringBuilder);
    }

    /**
     * debug日志使用
     */
    private static final String TAG = "OpenSDKStatics";

    /**
     * Maps a channel id string to the numeric loginType codes used in logLoginClickWithType: "ks"
     * to "1", "qq" to "6", "wechat" to "5" and "visitor" to "2". Matching is exact and
     * case-sensitive, so any other id, e.g. "google", is returned unchanged, and null returns
     * null.
     */
    public static String channelToLoginType(String channelId) {
        if ("ks".equals(channelId)) {
            return "1";
        } else if ("qq".equals(channelId)) {
            return "6";
        } else if ("wechat".equals(channelId)) {
            return "5";
        } else if ("visitor".equals(channelId)) {
            return "2";

        } else {
            return channelId;
        }
    }

    /**
     * Same rule as logPayResult: a non-empty map gets the login traceId written into it, while a
     * null or empty map is replaced by a new map that holds only traceId.
     */
    public static void logAllinLoginResult(Map<String, String> paramsMap) {
        if (paramsMap != null && paramsMap.size() > 0) {
            paramsMap.put(TRACE_ID, TraceIdManager.getInstance().getLoginTraceId());
        } else {
            paramsMap = new HashMap<>();
            paramsMap.put(TRACE_ID, TraceIdManager.getInstance().getLoginTraceId());
        }
        SDKReport.report("allin_sdk_login", paramsMap);
    }

    /**
     * Uses generateUpdateTraceId, while logAllinUpdateEvent uses getUpdateTraceId. The two methods
     * differ only in which TraceIdManager call supplies traceId.
     */
    public static void logAllinBeginUpdateEvent(String eventCommand, Map<String, String> paramsMap) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.put(TRACE_ID, TraceIdManager.getInstance().generateUpdateTraceId());
        SDKReport.report(eventCommand, paramsMap);
    }

    /**
     * A null map becomes a new one. Otherwise the current update traceId is written into the
     * caller's map before reporting.
     */
    public static void logAllinUpdateEvent(String eventCommand, Map<String, String> paramsMap) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.put(TRACE_ID, TraceIdManager.getInstance().getUpdateTraceId());
        SDKReport.report(eventCommand, paramsMap);
    }
}
