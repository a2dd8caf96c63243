/*
 * Handles the openNativeWebview command by reading the url query parameter from the bridge URL and
 * opening it in a new AllInWebViewActivity with its title bar shown.
 */
package com.kwai.common.internal.web.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.common.internal.web.AllInWebViewActivity;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;

public class OpenNativeWebViewBridge extends BaseJSBridge {
    @Override
    public void executeIFrameJS(BaseWebView webView, String urlString) {
        Uri uri = Uri.parse(urlString);
        String url = uri.getQueryParameter("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Starting an activity needs an Activity context, so with any other context the request is
        // silently ignored. A launch failure is only printed and is not reported to the page.
        if (webView.getContext() instanceof Activity) {
            try {
                Activity activity = (Activity) webView.getContext();
                Intent intent = new Intent(activity, AllInWebViewActivity.class);
                intent.putExtra("extra_need_show_title", true);
                intent.putExtra("webview_url", url);
                activity.startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getBridgeCommand() {
        return "openNativeWebview";
    }
}
