/*
 * Defines the action names for SDK events and static helpers that report them. report copies a
 * parameter map into a Bundle on a real-time task LogData and hands it to Report, while
 * reportCustom wraps a caller-built JSON string instead. Crash handling is split in two:
 * onBuglyCallBack saves a JSON crash summary in shared preferences, and reportLashCrash later
 * reads it, reports it as ALLIN_SDK_CRASH_INFO and clears the key. reportPayBehavior posts
 * purchase data over OkHttp on its own, and reportUrlCost writes a row through MonitorHelper.
 */
package com.kwai.common.internal.report;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.common.AppForegroundStatusManager;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.log.model.LogData;
import com.kwai.common.internal.monitor.MonitorHelper;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.internal.report.model.Report;
import com.kwai.common.pay.TraceIdManager;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.NoneUtil;
import com.kwai.opensdk.MultiGame;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKReport {

    public static final String ALLIN_SDK_INIT = "allin_sdk_init";
    public static final String ALLIN_SDK_LAUNCH = "allin_sdk_launch";
    public static final String ALLIN_SDK_LOGIN = "allin_sdk_login";
    public static final String ALLIN_SDK_CLICK_LOGIN = "allin_sdk_click_login";
    public static final String ALLIN_SDK_PREPARE_PAY_RESULT = "allin_sdk_prepare_pay_result";
    public static final String ALLIN_SDK_VOIP_ENTER = "allin_sdk_voip_enter";
    public static final String ALLIN_SDK_VOIP_ENTER_CALL = "allin_sdk_voip_enter_call";
    public static final String ALLIN_SDK_VOIP_EXIT = "allin_sdk_voip_exit";
    public static final String ALLIN_SDK_LINK = "allin_sdk_link";
    public static final String ALLIN_SDK_BIND = "allin_sdk_bind";
    public static final String ALLIN_SDK_LOGOUT_CALL = "allin_sdk_logout_call";
    public static final String ALLIN_SDK_LOGOUT = "allin_sdk_logout";
    public static final String ALLIN_SDK_SWITCHACCOUNT = "allin_sdk_switchaccount";
    public static final String ALLIN_SDK_PAY_START = "allin_sdk_pay_start";
    public static final String ALLIN_SDK_PAY_FAIL = "allin_sdk_pay_fail";
    public static final String ALLIN_SDK_GAME_CALL_PAY_FUNC = "game_call_allin_pay_func";
    public static final String ALLIN_SDK_PAY = "allin_sdk_pay";
    public static final String ALLIN_SDK_CRASH_INFO = "allin_sdk_crash_info";
    public static final String ALLIN_SDK_UPLOAD_DEVICEID = "allin_sdk_deviceid";
    public static final String ALLIN_SDK_SECURITY = "allin_sdk_security";
    public static final String ALLIN_SDK_GAME_DETAIL = "allin_sdk_game_detail";
    public static final String ALLIN_SDK_LOGOFF_ACCOUNT = "allin_sdk_logoff_account";
    public static final String ALLIN_REALNAME_REGISTER = "allin_sdk_realname";
    public static final String ALLIN_ANTI_ADDICTION = "allin_sdk_antiaddict";
    public static final String ALLIN_SDK_FILE_UPLOAD = "allin_sdk_file_upload";
    public static final String ALLIN_SDK_CDN_DOWNLOAD = "allin_sdk_cdn_download";

    public static final String ALLIN_SDK_NET_REQUEST_ERROR = "allin_sdk_net_request_error";

    /**
     * Sends one purchase record straight to the pay-report endpoint instead of going through
     * Report; it returns without sending unless identifier collection is enabled and an IMEI is
     * available.
     */
    public static void reportPayBehavior(int amount, String currency) {
        if (!CommonConfigManager.needIdentifierCollection()) {
            return;
        }
        if (TextUtils.isEmpty(DataUtil.getIMEI())) {
            return;
        }

        Flog.v("SDKReport", "reportPayBehavior");
        JSONObject jsonObject = new JSONObject();
        try {
            String gameId = KwaiUserDispatcher.getInstance().getGameId();
            // When MultiGame reports a parasitic game, its game id replaces the one from the user
            // dispatcher.
            if (MultiGame.getInstance().isInParasiticGame()) {
                gameId = MultiGame.getInstance().getCurrentParasiticGameId();
            }
            jsonObject.put("purchase_amount", amount);
            // Appending an empty string turns a null currency into the text "null", so the key is
            // still written rather than dropped.
            jsonObject.put("purchase_currency", currency + "");
            jsonObject.put("game_id", gameId);
            jsonObject.put("imei", DataUtil.getIMEI());

        } catch (JSONException e) {
            // If building the JSON fails, the method returns and nothing is sent.
            Flog.d("pay_report", "params error");
            return;
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // The app_id query value always comes from MultiGame's current parasitic app id, whichever
        // game id was chosen above.
        Request.Builder request = OkHttpManager.getDefaultRequestBuild().post(requestBody).url(KwaiGameConstant.getPayReport() + "?app_id=" + MultiGame.getInstance().getCurrentParasiticAppId());

        // enqueue runs the request asynchronously, so this method returns before any reply; both
        // outcomes are only logged and nothing is retried.
        OkHttpManager.getOkHttpClient(null).newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Flog.d("pay_report", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On success the body is read fully as a string, which consumes it; otherwise only
                // the response summary is logged.
                Flog.d("pay_report", response.isSuccessful() ? response.body().string() : response.toString());

            }
        });
    }

    public static void report(String action, Map<String, ?> params) {
        Flog.d("SDKReport", "report: action: " + action);
        report(action, params, null);
    }

    public static void report(String action, Map<String, ?> params, String requestId) {

        LogData.TaskBuilder taskBuilder = LogData.createTaskBuilder();
        Bundle bundle = new Bundle();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                String key = String.valueOf(entry.getKey());
                String value = String.valueOf(entry.getValue());
                // Only an empty traceId is replaced with the current trace id: {"traceId": ""}
                // gets the manager's id, while a null value has already become the text "null" and
                // is kept as is.
                if ("traceId".equals(key) && TextUtils.isEmpty(value)) {
                    value = TraceIdManager.getInstance().getTraceId();
                }
                bundle.putString(key, value);
            }
        }
        // Every record built here uses the same fixed flags: real-time, status 7, operation type 1
        // and type 1, with a session id from the millisecond clock.
        taskBuilder.action(action).params(bundle).realTime(true).sessionId("sessionId" + System.currentTimeMillis()).status(7).operationType(1).type(1);

        // The request id, when given, goes into the record's detail field.
        if (NoneUtil.isValidString(requestId)) {
            taskBuilder.detail(requestId);
        }
        Report.report(taskBuilder.build());
    }


    public static void reportCustom(String action, String jsonStr) {
        // The JSON string is handed to the custom builder without being parsed or checked here.
        LogData logData = LogData.createCustomBuilder(action, jsonStr).build();
        Report.report(logData);
    }

    /**
     * Shared-preferences key holding at most one pending crash summary; each save overwrites the
     * last one and an empty string marks it as reported.
     */
    public static final String BUGLY_CRASH_CALLBACK = "BUGLY_CRASH_CALLBACK";

    /**
     * Stores the crash fields as JSON under BUGLY_CRASH_CALLBACK so reportLashCrash can send them
     * later; only the most recent crash is kept.
     */
    public static void onBuglyCallBack(String crashType, String errorType, String errorMessage, String errorStack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("crash_type", crashType);
            boolean isAppForeground;
            try {
                isAppForeground = AppForegroundStatusManager.getInstance().isAppForground();
            } catch (Exception e) {
                // If the foreground check throws, the crash is recorded as foreground.
                isAppForeground = true;
            }
            jsonObject.put("error_type", errorType);
            jsonObject.put("error_message", errorMessage);
            jsonObject.put("error_stack", errorStack);
            jsonObject.put("is_foreground", isAppForeground ? 1 : 0);
            // A null scenes value is written as an empty string so the key is always present.
            jsonObject.put("scenes", CommonConfig.getInstance().getKanasAgent().getScenes() == null ? "" : CommonConfig.getInstance().getKanasAgent().getScenes());
        } catch (JSONException e) {
            // On a JSON error the partly filled object is still logged and saved.
            e.printStackTrace();
        }

        Flog.d("crash", jsonObject.toString());
        DataUtil.saveSPValue(BUGLY_CRASH_CALLBACK, jsonObject.toString());

    }


    /**
     * Reports the crash info saved by the last crash callback, then clears it.
     */
    public static void reportLashCrash() {
        String data = DataUtil.getSPValue(BUGLY_CRASH_CALLBACK);
        if (!NoneUtil.isValidString(data)) return;

        Map<String, String> reportData = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            reportData.put("error_type", jsonObject.optString("error_type"));
            // is_foreground falls back to 0 when missing or not numeric, and each missing text
            // field becomes an empty string.
            reportData.put("is_foreground", "" + jsonObject.optInt("is_foreground", 0));
            reportData.put("scenes", jsonObject.optString("scenes"));
            reportData.put("crash_type", jsonObject.optString("crash_type"));
            reportData.put("error_message", jsonObject.optString("error_message"));
            reportData.put("error_stack", jsonObject.optString("error_stack"));
        } catch (JSONException e) {
            // If the stored text does not parse, the map stays empty or partly filled and is still
            // reported.
            e.printStackTrace();
        }

        report(ALLIN_SDK_CRASH_INFO, reportData);
        // The key is cleared only after report returns, so a throw from report leaves the crash
        // stored for another try.
        DataUtil.saveSPValue(BUGLY_CRASH_CALLBACK, "");
    }

    /**
     * Records the url-encoded url with its error code in the monitor store.
     */
    public static void reportUrlCost(String urlStr, int errorCode) {
        String url;
        try {
            // A failed encoding, including a null urlStr, drops the record without any log.
            url = URLEncoder.encode(urlStr, "UTF-8");
        } catch (Exception e) {
            return;
        }
        ContentValues monitor = new ContentValues();
        // call_id and clientTimestamp read the clock separately, so they can differ by a
        // millisecond, and two records made in the same millisecond share a call_id.
        monitor.put("call_id", System.currentTimeMillis());
        monitor.put("clientTimestamp", System.currentTimeMillis());
        monitor.put("cmd", url);
        monitor.put("errorCode", errorCode);
        // Cost is always recorded as 0; only the encoded url and the error code vary between
        // records.
        monitor.put("cost", 0);
        MonitorHelper.insert(monitor);
    }

}
