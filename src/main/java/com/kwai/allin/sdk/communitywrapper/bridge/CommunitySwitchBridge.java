/*
 * Answers the "communitySwitch" bridge command by telling the page whether the community entry is
 * available. The reply goes to the JavaScript function named in the URL's callback query
 * parameter. When ConfigTask enables the community, it replies at once with result 1 and the last
 * message count, then reports an entrance-show event. When only a community provider is
 * configured, it initializes KwaiGameCommunity and replies from the init listener. Otherwise it
 * replies with result 0. Every path fills one shared JSONObject and sends it through
 * BaseJSBridge.evaluateJavascript.
 */
package com.kwai.allin.sdk.communitywrapper.bridge;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.allin.sdk.communitywrapper.KwaiGameCommunity;
import com.kwai.allin.sdk.communitywrapper.listener.KwaiGameCommunityInitListener;
import com.kwai.common.communityrn.CommunityRNManager;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.common.utils.DataUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunitySwitchBridge extends BaseJSBridge {

    public static final String COMMAND = "communitySwitch";

    @Override
    public String getBridgeCommand() {
        return COMMAND;
    }

    @Override
    public void executeIFrameJS(BaseWebView baseWebView, String url) {
        Uri uri = Uri.parse(url);
        // Held weakly so that the asynchronous init callbacks below do not by themselves keep the
        // web view reachable. evaluateJavascript receives this reference rather than the view
        // itself.
        final WeakReference webViewWeakReference = new WeakReference<>(baseWebView.getWebView());
        final JSONObject jsonObject = new JSONObject();
        if (ConfigTask.isCommunityEnable()) {
            try {
                // Inside this branch the condition is already true, so result is always the
                // integer 1. The other paths write the strings "1" or "0".
                jsonObject.put("result", ConfigTask.isCommunityEnable() ? 1 : 0);
                jsonObject.put("msgCount", CommunityRNManager.getInstance().getLastMsgCount());
                // An exception from the puts or from this call skips the event report below and is
                // only logged.
                BaseJSBridge.evaluateJavascript(new WeakReference<>(baseWebView.getWebView()), uri.getQueryParameter("callback"), jsonObject, null);

                HashMap<String, String> params = new HashMap<>();
                params.put("app_id", DataUtil.getAppId());
                SDKReport.report("allin_sdk_community_entrance_show", params);
            } catch (Exception e) {
                Flog.e("CommunitySwitchBridge", e.getMessage());
            }
        } else if (!TextUtils.isEmpty(ConfigTask.getCommunityProvider())) { //已配置community渠道
            // Initialization needs an Activity. Without one, the reply is sent immediately, based
            // on the provider check alone.
            if (baseWebView.getContext() instanceof Activity) {
                KwaiGameCommunity.getInstance().init((Activity) baseWebView.getContext(),
                        new KwaiGameCommunityInitListener() {
                            @Override
                            public void initSuccess() {
                                try {
                                    // The provider is read again when the callback runs, so the
                                    // result reflects the configuration at that moment rather than
                                    // when this branch was entered.
                                    jsonObject.put("result", !TextUtils.isEmpty(ConfigTask.getCommunityProvider()) ? "1" : "0");
                                    BaseJSBridge.evaluateJavascript(webViewWeakReference, uri.getQueryParameter("callback"), jsonObject, null);
                                } catch (JSONException e) {
                                    Flog.e("CustomServiceSwitchBridge", Log.getStackTraceString(e));
                                }
                            }

                            @Override
                            public void initFailed(String s) {
                                try {
                                    // On init failure the page receives "0", and the failure code
                                    // s is not passed on to it.
                                    jsonObject.put("result", "0");
                                    BaseJSBridge.evaluateJavascript(webViewWeakReference, uri.getQueryParameter("callback"), jsonObject, null);
                                } catch (JSONException e) {
                                    Flog.e("CustomServiceSwitchBridge", Log.getStackTraceString(e));
                                }
                            }
                        });
            } else {
                try {
                    jsonObject.put("result", !TextUtils.isEmpty(ConfigTask.getCommunityProvider()) ? "1" : "0");
                    BaseJSBridge.evaluateJavascript(webViewWeakReference, uri.getQueryParameter("callback"), jsonObject, null);
                } catch (JSONException e) {
                    Flog.e("CustomServiceSwitchBridge", Log.getStackTraceString(e));
                }
            }
        } else {
            try {
                // Reached when the community is disabled and no provider is configured.
                jsonObject.put("result", "0");
                BaseJSBridge.evaluateJavascript(webViewWeakReference, uri.getQueryParameter("callback"), jsonObject, null);
            } catch (JSONException e) {
                Flog.e("communitySwitch", Log.getStackTraceString(e));
            }
        }
    }
}
