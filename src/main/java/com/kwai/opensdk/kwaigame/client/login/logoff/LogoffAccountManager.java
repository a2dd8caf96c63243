/*
 * Decides at login whether a pending account logoff must be handled before the game continues, and
 * sends the analytics events for the logoff flow. checkHaveLogoffAccount goes straight to onNext
 * when the token is not submitted for deletion. Otherwise it reports an event and routes to
 * LogoffAccountAlertView with the token, ids, remaining time and platform. The router reply is
 * parsed back into a result code: success continues login, while cancel, failure and unknown codes
 * go through onLoginFail, which logs the game out and reports the failure. Each Static* method
 * sends one report tagged with the logoff trace id, and StaticLogoffClick is the only one that
 * generates a new id.
 */
package com.kwai.opensdk.kwaigame.client.login.logoff;

import android.text.TextUtils;

import com.kwai.common.AllInServer;
import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.login.GameToken;
import com.kwai.common.pay.TraceIdManager;
import com.kwai.common.utils.PreferenceUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.kwaigame.client.login.GameLogoffRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoffAccountManager {
    private static final String TAG = "LogoffAccountManager";

    /**
     * A null token returns at once without calling the callback, so the caller hears nothing back.
     */
    public static void checkHaveLogoffAccount(final GameToken gameToken, final String channel, final LoginLogoffAccountCallback callback) {
        Log.d(TAG, "enter checkHaveLogoffAccount, channel:" + channel);
        if (gameToken == null) {
            return;
        }
        if (!gameToken.isSubmitDelete()) {
            //未提交注销
            onNext(callback);
        } else {
            // The report and the routing both run inside ThreadUtil.executeUI; the report reuses
            // the current trace id instead of generating one.
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> extraMap = new HashMap<>();
                    extraMap.put("traceId", TraceIdManager.getInstance().getLogoffAccountTraceId());
                    SDKReport.report("allin_sdk_login_cooling-off_getstatus_result", extraMap);
                    showHaveLogoffAccountView(gameToken, channel, callback);
                }
            });
        }
    }

    private static void showHaveLogoffAccountView(final GameToken gameToken,
                                                  final String channel,
                                                  final LoginLogoffAccountCallback callback) {
        // 传入的 channel 可能为空, 从缓存中取得
        String platform = channel;
        if (TextUtils.isEmpty(platform)) {
            platform = PreferenceUtil.getLoginPlatform(GlobalData.getContext(), "kwai");
        }
        Log.d(TAG, "logoff account login platform:" + platform);

        // 跳转有剩余日期界面
        long delay = gameToken.getDeleteLastTime();

        Log.d(TAG, "logoff account 剩余时间:" + delay);

        // The remaining time travels as a decimal string, which the view parses back with
        // Long.parseLong. The app id comes from MultiGame's current parasitic app id, not from the
        // token.
        KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_LOGOFF_ACCOUNT)
                .with(LogoffAccountAlertView.EXTRA_GAME_APP_ID, MultiGame.getInstance().getCurrentParasiticAppId())
                .with(LogoffAccountAlertView.EXTRA_GAME_TOKEN, gameToken.getGameToken())
                .with(LogoffAccountAlertView.EXTRA_GAME_ID, gameToken.getGameId())
                .with(LogoffAccountAlertView.EXTRA_LAST_DAY, delay + "")
                .with(LogoffAccountAlertView.EXTRA_PLATFORM, platform)
                .request(new KwaiRouter.RouterResponse() {
                    @Override
                    public void handleResponse(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optInt yields 0 when code is missing, and 0 is RES_CANCEL, so a
                            // reply with no code is treated as a user cancel.
                            int code = jsonObject.optInt(LogoffAccountAlertView.RES_KEY);
                            String message = jsonObject.getString(LogoffAccountAlertView.RES_MESSAGE);
                            // With a null callback the reply is ignored completely, so the logout
                            // steps in onLoginFail do not run either.
                            if (callback != null) {
                                if (code == LogoffAccountAlertView.RES_CANCEL) {
                                    // 取消退出
                                    onLoginFail(2014, "user cancel logoff account", callback);
                                } else if (code == LogoffAccountAlertView.RES_QUIT_FAIL) {
                                    // 退出失败
                                    onLoginFail(code, message, callback);
                                } else if (code == LogoffAccountAlertView.RES_QUIT_SUCCESS) {
                                    // 退出成功 进入游戏
                                    onNext(callback);
                                } else {
                                    // Any other code, such as a quit-request result that is
                                    // neither 1 nor -1, becomes RES_QUIT_FAIL with a generic
                                    // message.
                                    onLoginFail(LogoffAccountAlertView.RES_QUIT_FAIL, "logoff account unknown error", callback);
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that cannot be parsed is only logged, and the callback
                            // receives neither onNext nor a failure.
                            e.printStackTrace();
                            Flog.e(TAG, e.getMessage());
                        }
                    }
                });
    }


    /**
     * A null callback is skipped; otherwise onNext is called inside ThreadUtil.executeUI on both
     * the direct path and the router-reply path.
     */
    private static void onNext(final LoginLogoffAccountCallback callback) {
        if (callback != null) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    callback.onNext();
                }
            });
        }
    }

    /**
     * The order is: logout steps first, then the failure report through AllInServer, and only then
     * onCancel for V2 callbacks. A plain LoginLogoffAccountCallback gets no call at all on
     * failure.
     */
    private static void onLoginFail(final int code, final String message, final LoginLogoffAccountCallback callback) {
        // 执行登出清除游戏状态
        new GameLogoffRequest().execute(null);
        KwaiAPIFactory.onLogoff();

        // The code reaches AllInServer exactly as passed, which is 2014 for a user cancel and -1
        // for failures.
        AllInServer.getInstance().onLoginFail(code, message);

        // 扩展，增加手动取消回调的区分
        if (callback instanceof LoginLogoffAccountV2Callback) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    ((LoginLogoffAccountV2Callback) callback).onCancel();
                }
            });
        }
    }

    /**
     * Generates the trace id; every other report in this class only reads the current id back.
     */
    public static void StaticLogoffClick() {
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("traceId", TraceIdManager.getInstance().generateLogoffAccountTraceId());
        SDKReport.report("allin_sdk_account_logout", extraMap);
    }

    // 【统计】 注销发起 - 展示注销须知页面
    public static void StaticLogoffConditionPageShow() {
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("traceId", TraceIdManager.getInstance().getLogoffAccountTraceId());
        SDKReport.report("allin_sdk_account_logout_condition_show", extraMap);
    }

    // 【统计】 注销发起 - 点击注销条款页面
    public static void StaticLogoffConditionPageClick() {
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("traceId", TraceIdManager.getInstance().getLogoffAccountTraceId());
        SDKReport.report("allin_sdk_account_logout_condition_click", extraMap);
    }

    // 【统计】 注销发起 - 展示注销协议页面
    public static void StaticLogoffAgreementPageShow() {
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("traceId", TraceIdManager.getInstance().getLogoffAccountTraceId());
        SDKReport.report("allin_sdk_account_logout_agreement_show", extraMap);
    }

    // 【统计】 注销发起 - 点击注销协议页面
    public static void StaticLogoffAgreementPageClick() {
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("traceId", TraceIdManager.getInstance().getLogoffAccountTraceId());
        SDKReport.report("allin_sdk_account_logout_agreement_click", extraMap);
    }

    // 【统计】 注销发起 - 实名认证页面SHOW
    public static void StaticLogoffPageShow() {
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("traceId", TraceIdManager.getInstance().getLogoffAccountTraceId());
        SDKReport.report("allin_sdk_account_logout_authentication_show", extraMap);
    }

    // 【统计】 注销发起 - 实名认证页面 - 点击 - 认证
    public static void StaticLogoffPageClick(int result) {
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("traceId", TraceIdManager.getInstance().getLogoffAccountTraceId());
        // The result int is sent as its decimal string.
        extraMap.put("result", result + "");
        SDKReport.report("allin_sdk_account_logout_authentication_click", extraMap);
    }

    // 【统计】 注销发起 - 注销成功页面SHOW
    public static void StaticLogoffSuccessShow() {
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("traceId", TraceIdManager.getInstance().getLogoffAccountTraceId());
        SDKReport.report("allin_sdk_account_logout_success_show", extraMap);
    }

    // 【统计】 注销发起 - 注销成功页面 - SHOW - 注销冷静期弹窗
    public static void StaticLogoffCoolTimeShow() {
        // LogoffAccountAlertView sends this from attachActivity each time the view is attached.
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("traceId", TraceIdManager.getInstance().getLogoffAccountTraceId());
        SDKReport.report("allin_sdk_account_logout_cooling-off_period_popup", extraMap);
    }

    // 【统计】 注销发起 - 注销成功页面 - 点击 - 放弃注销
    public static void StaticLogoffQuit() {
        // The alert view's quit button sends this before its request starts.
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("traceId", TraceIdManager.getInstance().getLogoffAccountTraceId());
        SDKReport.report("allin_sdk_account_logout_cooling-off_period_giveup_logout", extraMap);
    }

    // 【统计】 注销发起 - 注销成功页面 - 点击 - 取消（操作）
    public static void StaticLogoffCancel() {
        // Both the close and cancel buttons of the alert view send this.
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("traceId", TraceIdManager.getInstance().getLogoffAccountTraceId());
        SDKReport.report("allin_sdk_account_logout_cooling-off_cancel", extraMap);
    }
}
