/*
 * Forwards a reportAction request from page JavaScript to SDKReport, taking the action name and an
 * optional JSON object of parameters from query parameters of the bridge URL.
 */
package com.kwai.common.internal.web.bridge;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ReportActionBridge extends BaseJSBridge {
    private static final String TAG = "ReportActionBridge";

    @Override
    public void executeIFrameJS(BaseWebView webView, String urlString) {
        // Malformed JSON in actionParams throws here and drops the whole report; the error is only
        // logged.
        try {
            Uri uri = Uri.parse(urlString);
            String actionName = uri.getQueryParameter("actionName");
            if (TextUtils.isEmpty(actionName)) {
                return;
            }

            Map<String, String> params = null;
            String actionParamsJson = uri.getQueryParameter("actionParams");
            // Without actionParams, params stays null and is passed on as null. With it, each
            // top-level key becomes a string entry through optString, so {"level":3,"ok":true}
            // gives level="3" and ok="true".
            if (actionParamsJson != null) {
                params = new HashMap<>();
                JSONObject jsonObject = new JSONObject(actionParamsJson);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = jsonObject.optString(key);
                    params.put(key, value);
                }
            }

            SDKReport.report(actionName, params);
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }
    }

    @Override
    public String getBridgeCommand() {
        return "reportAction";
    }
}
