/*
 * Answers getGameUid by sending the game id held by KwaiUserDispatcher to the page's callback
 * under the key uid.
 */
package com.kwai.common.internal.web.bridge;

import android.net.Uri;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.common.plugins.router.KwaiUserDispatcher;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class GetGameUIDBridge extends BaseJSBridge {
    private static final String TAG = "GetGameUIDBridge";

    @Override
    public void executeIFrameJS(final BaseWebView baseWebView, String url) {
        try {
            JSONObject data = new JSONObject();
            // The value sent is the dispatcher's game id. If it is null, JSONObject.put removes
            // the key, so the page receives an empty object.
            data.put("uid", KwaiUserDispatcher.getInstance().getGameId());
            Uri uri = Uri.parse(url);
            BaseJSBridge.evaluateJavascript(new WeakReference<>(baseWebView.getWebView()),
                uri.getQueryParameter("callback"), data, null);
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }
    }

    @Override
    public String getBridgeCommand() {
        return "getGameUid";
    }
}
