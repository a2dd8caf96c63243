/*
 * Turns an action and string parameters into a real-time task log record for Report, and keeps one
 * crash summary in shared preferences. onBuglyCallBack stores crash type, foreground state and
 * scenes as JSON under the inherited BUGLY_CRASH_CALLBACK key, and reportLashCrash reads it back,
 * reports it as ALLIN_SDK_CRASH_INFO and empties the key. These static methods hide SDKReport's
 * same-named ones, so the class named at the call decides which version runs.
 */
package com.kwai.common.internal.report;

import android.os.Bundle;

import com.kwai.common.AppForegroundStatusManager;
import com.kwai.common.GameEnvConfig;
import com.kwai.common.internal.log.KwaiSDKlog;
import com.kwai.common.internal.log.model.LogData;
import com.kwai.common.internal.report.model.Report;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.NoneUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KwaiGameSDKReport extends SDKReport {

    public static final String ALLIN_SDK_EXPAND_SCOPES = "allin_sdk_expand_scopes";
    public static final String ALLIN_SDK_QUICK_LOGIN = "allin_sdk_quick_login";

    public static void report(String action, Map<String, ?> params) {
        report(action, params, null);
    }

    public static void report(String action, Map<String, ?> params, String requestId) {

        LogData.TaskBuilder taskBuilder = LogData.createTaskBuilder();
        Bundle bundle = new Bundle();
        // Keys and values pass through String.valueOf, so a null value is stored as the text
        // "null", and unlike SDKReport no traceId is filled in.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                bundle.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        // The session id is the prefix plus the current millisecond clock, so two reports made in
        // the same millisecond share one id.
        taskBuilder.action(action).params(bundle).realTime(true).sessionId("sessionId" + System.currentTimeMillis()).status(7).operationType(1).type(1);
        if (NoneUtil.isValidString(requestId)) {
            taskBuilder.detail(requestId);
        }
        Report.report(taskBuilder.build());
    }


    public static void reportCustom(String action, String jsonStr) {
        LogData logData = LogData.createCustomBuilder(action, jsonStr)
                .build();
        Report.report(logData);
    }

    public static void onBuglyCallBack(String crashType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", crashType);
            boolean isAppForeground;
            try {
                isAppForeground = AppForegroundStatusManager.getInstance().isAppForground();
            } catch (Exception e) {
                // If the foreground check throws, the crash is recorded as happening in the
                // foreground.
                isAppForeground = true;
            }
            jsonObject.put("is_foreground", isAppForeground ? 1 : 0);
            // A null scenes value is stored as an empty string so the key is always present.
            jsonObject.put("scenes", GameEnvConfig.getKanasAgent().getScenes() == null ? "" :GameEnvConfig.getKanasAgent().getScenes());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        KwaiSDKlog.d("crash", jsonObject.toString());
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
            // A missing or non-numeric is_foreground becomes 0 and missing text fields become
            // empty strings; if the stored text does not parse, the map stays empty or partly
            // filled and is still reported. Because SDKReport saves under the same key with other
            // field names, a record saved there comes out here with empty type.
            reportData.put("is_foreground", "" + jsonObject.optInt("is_foreground", 0));
            reportData.put("scenes", jsonObject.optString("scenes"));
            reportData.put("type", jsonObject.optString("type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        report(ALLIN_SDK_CRASH_INFO, reportData);
        // The key is emptied only after report returns, so a throw from report leaves the crash
        // stored for a later attempt.
        DataUtil.saveSPValue(BUGLY_CRASH_CALLBACK, "");
    }

}
