/*
 * Shows or hides the red dot on the title bar's right button for the setTopRightBtnStyle command.
 * Only hasNew equal to "1" shows it; any other value, or a missing parameter, hides it.
 */
package com.kwai.common.internal.web.bridge;

import android.net.Uri;

import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.common.internal.web.WebViewJsBridgeProxyManager;

public class SetTopRightBtnStyleBridge extends BaseJSBridge {

    @Override
    public void executeIFrameJS(BaseWebView webView, String urlString) {
        Uri uri = Uri.parse(urlString);
        boolean hasNew = "1".equals(uri.getQueryParameter("hasNew"));
        // With no web view or no title bar listener the command does nothing.
        if (webView != null && webView.getTitleBarListener() != null) {
            WebViewJsBridgeProxyManager.TitleBarListener titleBarListener = webView.getTitleBarListener();
            if (hasNew) {
                titleBarListener.setRightRedDotVisible(true);
            } else {
                titleBarListener.setRightRedDotVisible(false);
            }
        }
    }

    @Override
    public String getBridgeCommand() {
        return "setTopRightBtnStyle";
    }
}
