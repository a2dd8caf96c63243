/*
 * Answers multiLoginSwitch by passing the value of ConfigTask.getMultiLoginSwitch to the page's
 * callback as the result field.
 */
package com.kwai.common.internal.web.bridge;

import android.net.Uri;

import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class MultiLoginBridge extends BaseJSBridge {

    public static final String COMMAND = "multiLoginSwitch";
    private static final String TAG = "MultiLoginBridge";

    @Override
    public void executeIFrameJS(final BaseWebView baseWebView, String url) {
        // The full call URL is logged at debug level on every call.
        Flog.d(TAG, "url:" + url);
        // Only a weak reference to the web view is handed to evaluateJavascript.
        WeakReference webViewWeakReference = new WeakReference<>(baseWebView.getWebView());
        try {
            JSONObject json = new JSONObject();
            json.put("result", ConfigTask.getMultiLoginSwitch());
            Uri uri = Uri.parse(url);
            BaseJSBridge.evaluateJavascript(webViewWeakReference, uri.getQueryParameter("callback"), json,
                null);
        }
        catch (Exception e) {
            // Any exception is logged by its message only, and the callback is not made.
            Flog.e(TAG, e.getMessage());
        }
    }

    @Override
    public String getBridgeCommand() {
        return COMMAND;
    }
}
