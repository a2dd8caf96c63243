/*
 * Callbacks from LicenseManager: initialization errors, validation success or failure, and
 * forwarded SDK reports.
 */
package com.kuaishou.android.security.features.license.event;

public interface LicenseListener {
    void onError(LicenseException e);

    /**
     * 鉴权成功回调
     */
    void onSuccess(String message);

    /**
     * 鉴权失败回调
     */
    void onFailure(String message);
    void report(String event, String message);
}
