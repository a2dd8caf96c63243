/*
 * Mutable holder for an app id, app key and passport app id; isInvalid reports whether the first
 * two are usable.
 */
package com.kwai.common.internal.model;

import android.text.TextUtils;

public class PWFreeParam {

    private String appId;

    private String appKey;

    private String passportAPPID;

    public PWFreeParam(String appId, String appKey, String passportAPPID) {

        this.appId = appId;

        this.appKey = appKey;

        this.passportAPPID = passportAPPID;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPassportAPPID() {
        return passportAPPID;
    }

    /**
     * True when appId or appKey is null or empty; passportAPPID is not checked, so it may be
     * missing on a valid object.
     */
    public boolean isInvalid() {

        return TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey);

    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPassportAPPID(String passportAPPID) {
        this.passportAPPID = passportAPPID;
    }
}
