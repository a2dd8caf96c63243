/*
 * Registers a CloseWebView JS interface for one game web view client id. When a message arrives,
 * it looks that view up by id, removes it or finishes its host, and then destroys it.
 */
package com.kwai.common.internal.web.bridge;

import android.content.Context;

import com.kwai.common.internal.web.AllInWebViewListener;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.common.internal.web.JavaScriptDefaultInterface;

public class NativeJSCloseWebView extends JavaScriptDefaultInterface {

    /**
     * context is not used; the listener finds the view only through gameWebViewClientId.
     */
    public NativeJSCloseWebView(final Context context, String token, final int gameWebViewClientId) {
        super(token, gameWebViewClientId, "CloseWebView", new AllInWebViewListener() {
            @Override
            public void didReceiveJSMessage(String data) {
                BaseWebView baseWebView = BaseWebView.getBaseWebView(gameWebViewClientId);
                if (baseWebView != null) {
                    // The message content is ignored, and if the id is no longer registered,
                    // nothing is closed.
                    baseWebView.removeSelfOrFinish();
                    baseWebView.onDestroy();
                }
            }
        });
    }

}
