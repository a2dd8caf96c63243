/*
 * Router response callback for binding: handleResponse passes the raw response string, unparsed,
 * to KwaiBindManager.callbackBindResult, so any decoding of it happens there.
 */
package com.kwai.opensdk;

import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.opensdk.manager.KwaiBindManager;

class BindResponseHandler implements KwaiRouter.RouterResponse {
    final AllInSDKClientImpl impl;

    BindResponseHandler(AllInSDKClientImpl allInSDKClientImpl) {
        this.impl = allInSDKClientImpl;
    }

    @Override // com.kwai.common.internal.router.KwaiRouter.RouterResponse
    public void handleResponse (String str) {
        KwaiBindManager.callbackBindResult(str);
    }
}
