/*
 * Azeroth.init calls only getCommonParams, once, and keeps its result; getCameraSdkParams is
 * marked nullable, so a host may supply none.
 */
package com.kwai.middleware.azeroth.configs;

import android.support.annotation.Nullable;

import com.kwai.middleware.azeroth.network.InitApiRequesterParams;

/**
 * What the host hands to Azeroth.init.
 */
public interface InitParams {
    InitCommonParams getCommonParams();

    @Nullable
    InitCameraSdkParams getCameraSdkParams();

    /**
     * Minimum time in background before the SDK configs are requested again.
     */
    long sdkConfigRequestBkgIntervalMs();

    InitApiRequesterParams getApiRequesterParams();
}
