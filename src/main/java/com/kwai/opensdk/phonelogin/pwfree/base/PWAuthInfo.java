/*
 * Holds the token and access code returned by a password-free phone login SDK, along with when
 * they were obtained. It lets callers check whether that data is older than a set lifetime.
 */
package com.kwai.opensdk.phonelogin.pwfree.base;

import android.text.TextUtils;

public class PWAuthInfo {
    private int expiredTime;
    private String token = "";
    private String accessCode = "";
    /**
     * Set only by the two-argument constructor, as epoch milliseconds, and used as the start of
     * the lifetime.
     */
    private long timestamp;

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
    }

    public PWAuthInfo(String token) {
        this.token = token;
    }

    public PWAuthInfo(String token, String accessCode) {
        this.token = token;
        this.accessCode = accessCode;
        timestamp = System.currentTimeMillis();
    }

    public String getToken() {
        return token;
    }

    public String getAccessCode() {
        // Callers never get null from here: both a null and an empty access code come back as "".
        if (TextUtils.isEmpty(accessCode)) {
            return "";
        }
        return accessCode;
    }

    /**
     * expiredTime is in seconds. For example, with expiredTime 300 the data counts as expired once
     * more than 300000 ms have passed since construction.
     */
    public boolean isDataExpired() {
        return System.currentTimeMillis() - timestamp > 1000 * expiredTime;
    }
}
