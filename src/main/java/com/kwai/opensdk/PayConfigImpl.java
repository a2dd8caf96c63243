/*
 * Fills the inherited appId and context from KwaiAPIFactory at construction, so later changes
 * there do not reach an existing instance.
 */
package com.kwai.opensdk;

import com.kwai.opensdk.kwaigame.client.pay.PayConfig;

/**
 * PayConfig of the open SDK for cash tasks: the app id and the context come from KwaiAPIFactory.
 */
class PayConfigImpl extends PayConfig {

    PayConfigImpl() {
        appId = KwaiAPIFactory.getAppId();
        updateContext(KwaiAPIFactory.getContext());
    }
}
