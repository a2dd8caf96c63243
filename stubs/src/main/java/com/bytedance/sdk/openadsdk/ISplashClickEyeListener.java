/*
 * Stand-in for the Pangolin ad SDK (com.bytedance.sdk.openadsdk): only the members this project
 * calls. No ad network is rebuilt; each load serves a placeholder ad for the slot's code id.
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
