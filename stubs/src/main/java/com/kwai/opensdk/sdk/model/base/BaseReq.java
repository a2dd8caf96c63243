/*
 * Stand-in for the Kwai open (share) SDK, an outside library that hands share requests to the
 * Kwai apps; only the members the project calls.
 */
package com.kwai.opensdk.sdk.model.base;

/**
 * Fields every request carries, and the apps (by platform name) that may take it.
 */
public abstract class BaseReq {
    public String sessionId;
    public String transaction;
    private String[] platformArray = new String[0];

    public void setPlatformArray(String[] platformArray) {
        this.platformArray = platformArray;
    }

    public String[] getPlatformArray() {
        return platformArray;
    }
}
