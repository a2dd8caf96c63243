/*
 * Handles the openNativeWebview command. It reads the url query parameter from the callback string
 * and routes to the in-app web activity with a fixed feedback title.
 */
package com.kwai.common.mock.bridge;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;

public class MockOpenNativeWebViewBridge extends BaseJSBridge {

    @Override
    public void executeIFrameJS(BaseWebView view, String jsCallback) {
        Uri uri = Uri.parse(jsCallback);
        String url = uri.getQueryParameter("url");
        // A missing or empty url ends the call without opening anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB)
                .with("extra_url", url)
                .with("extra_title", "意见反馈")
                .request();
    }

    @Override
    public String getBridgeCommand() {
        return "openNativeWebview";
    }
}
