/*
 * Handles the switchAccount command by closing the hosting activity and asking the registered
 * anti-addiction delegate, if there is one, to force a logout.
 */
package com.kwai.common.internal.web.bridge;

import android.app.Activity;

import com.kwai.common.antiaddict.AllInAntiAddictDelegate;
import com.kwai.common.antiaddict.KwaiAntiAddictionDispatcher;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;

public class SwitchAccountBridge extends BaseJSBridge {

    public static final String COMMAND = "switchAccount";

    @Override
    public void executeIFrameJS(BaseWebView webView, String callbackId) {
        if (webView.getContext() instanceof Activity) {
            ((Activity) webView.getContext()).finish();
        }
        AllInAntiAddictDelegate delegate = KwaiAntiAddictionDispatcher.getIns().getDelegate();
        if (delegate != null) {
            delegate.forceLogout();
        }
    }

    @Override
    public String getBridgeCommand() {
        return COMMAND;
    }
}
