/*
 * Maps the accountManager web command to opening the SDK account manager; the view and callback
 * argument are ignored.
 */
package com.kwai.common.mock.bridge;

import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.opensdk.allin.client.AllInSDKClient;

public class MockAccountManagerBridge extends BaseJSBridge {
    public static final String COMMAND = "accountManager";

    @Override
    public void executeIFrameJS(BaseWebView view, String jsCallback) {
        AllInSDKClient.showAccountManager();
    }

    @Override
    public String getBridgeCommand() {
        return COMMAND;
    }
}
