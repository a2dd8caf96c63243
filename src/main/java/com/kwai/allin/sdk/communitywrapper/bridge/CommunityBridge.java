/*
 * Handles the "community" JavaScript bridge command from a web view by opening the community
 * screen. When ConfigTask reports the community as enabled, it routes to the HOME page through
 * AllInSDKClient with a from=user_center parameter and reports an entrance-click event tagged with
 * the app id. Otherwise it falls back to KwaiGameCommunity.show, which needs an Activity context.
 */
package com.kwai.allin.sdk.communitywrapper.bridge;

import android.app.Activity;

import com.kwai.allin.sdk.communitywrapper.KwaiGameCommunity;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直接跳转社区页面
 */
public class CommunityBridge extends BaseJSBridge {

    public static final String COMMAND = "community";

    @Override
    public String getBridgeCommand() {
        return COMMAND;
    }

    @Override
    public void executeIFrameJS(BaseWebView baseWebView, String data) {
        // The incoming data string is not read on either path.
        if (ConfigTask.isCommunityEnable()) {
            JSONObject param = new JSONObject();
            try {
                //这里需打上from=user_center标记从个人中心入口进入社区的参数
                param.put("from", "user_center");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If the put above throws, the route still runs, but with an empty JSON object, "{}".
            AllInSDKClient.rnCommunityRoute("HOME", param.toString(), null);

            HashMap<String, String> params = new HashMap<>();
            params.put("app_id", DataUtil.getAppId());
            SDKReport.report("allin_sdk_community_entrance_click", params);
        } else {
            // The fallback needs both a web view backed by an Activity and an enabled
            // KwaiGameCommunity instance. If either check fails, the call does nothing.
            if (baseWebView.getContext() instanceof Activity
                    && KwaiGameCommunity.getInstance().isEnable()) {
                KwaiGameCommunity.getInstance().show((Activity) baseWebView.getContext());
            }
        }
    }
}
