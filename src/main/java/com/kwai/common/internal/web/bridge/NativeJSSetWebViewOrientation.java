/*
 * Handles a JavaScript message that asks to change a web view's orientation. The constructor
 * registers a listener with the base class under the name SetWebViewOrientation. When a message
 * arrives, the listener finds the web view by its client id, parses the message as JSON and maps
 * its type field to landscape or portrait.
 */
package com.kwai.common.internal.web.bridge;

import android.text.TextUtils;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.web.AllInWebViewListener;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.common.internal.web.JavaScriptDefaultInterface;
import com.kwai.common.internal.web.model.AllInWebViewOrientation;

import org.json.JSONObject;

public class NativeJSSetWebViewOrientation extends JavaScriptDefaultInterface {
    private static final String TAG = "NativeJSSetWebViewOri";

    public NativeJSSetWebViewOrientation(String callbackId, int gameWebViewClientId) {
        super(callbackId, gameWebViewClientId, "SetWebViewOrientation", new AllInWebViewListener() {
            @Override
            public void didReceiveJSMessage(String message) {
                // The view is looked up again for each message, so if no view is registered for
                // the id when the message arrives, the message is dropped.
                BaseWebView baseWebView = BaseWebView.getBaseWebView(gameWebViewClientId);
                if (baseWebView == null) {
                    return;
                }

                if (TextUtils.isEmpty(message)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // optInt returns 0 when type is missing or not a number, so a JSON object with
                    // no type selects landscape; any value other than 0 or 1 leaves the
                    // orientation unchanged.
                    int type = jsonObject.optInt("type");
                    if (0 == type) {
                        baseWebView.setWebViewOrientation(AllInWebViewOrientation.Landscape);
                    } else if (1 == type) {
                        baseWebView.setWebViewOrientation(AllInWebViewOrientation.Portrait);
                    }
                } catch (Exception e) {
                    Flog.e(TAG, e.getMessage());
                }
            }
        });
    }
}
