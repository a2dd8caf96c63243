/*
 * Stand-in for the Pangolin ad SDK (com.bytedance.sdk.openadsdk): only the members this project
 * calls. No ad network is rebuilt and no ad is ever served.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Told when a splash ad shrinks into its small "click eye" window after closing.
 */
public interface ISplashClickEyeListener {
    boolean isSupportSplashClickEye();

    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();
}
