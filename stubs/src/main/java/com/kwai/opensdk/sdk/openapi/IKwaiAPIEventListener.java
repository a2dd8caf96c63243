/*
 * Stand-in for the Kwai open (share) SDK, an outside library that hands share requests to the
 * Kwai apps; only the members the project calls.
 */
package com.kwai.opensdk.sdk.openapi;

import com.kwai.opensdk.sdk.model.base.BaseResp;

public interface IKwaiAPIEventListener {
    void onRespResult(BaseResp resp);
}
