/*
 * Handles multiLogin by opening the login management page from
 * KwaiGameConstant.getMultiLoginManagerUrl in the web activity, with a visible title. The call URL
 * is only logged; no values are read from it and no callback is sent to the page.
 */
package com.kwai.common.internal.web.bridge;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;

public class MultiLoginManagerBridge extends BaseJSBridge {
    public static final String COMMAND = "multiLogin";
    private static final String TAG = "MultiLoginManagerBridge";

    @Override
    public void executeIFrameJS(final BaseWebView baseWebView, String url) {
        Flog.d(TAG, "url:" + url);
        KwaiRouter.getInstance()
            .get(KwaiRouterCatalog.ACTIVITY_WEB)
            .with("extra_title", "登录管理")
            .with("extra_need_show_title", true)
            .with("extra_url", KwaiGameConstant.getMultiLoginManagerUrl())
            .request();

    }

    @Override
    public String getBridgeCommand() {
        return COMMAND;
    }

}
