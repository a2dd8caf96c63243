/*
 * Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. No ad network is
 * rebuilt; every load serves a placeholder ad made from the slot (posId) asked (see PlaceholderAd).
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onNoAD(AdError error);

    void onADLoaded(long expireTimestamp);

    void onADPresent();

    void onADExposure();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADDismissed();
}
