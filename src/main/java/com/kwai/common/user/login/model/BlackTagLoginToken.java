/*
 * Holds the pass, service and OAuth tokens and a numeric user id for one login; each starts empty
 * or zero until set. The sid is not stored here but is fetched from ConfigTask on every getSid
 * call.
 */
package com.kwai.common.user.login.model;

import com.kwai.common.internal.config.ConfigTask;

public class BlackTagLoginToken {
    private String passToken = "";
    private String serviceToken = "";
    private String oauthToken = "";
    private int userId = 0;

    public String getOauthToken() {
        return oauthToken;
    }

    public String getPassToken() {
        return passToken;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getSid() {
        return ConfigTask.getPassportSID();
    }

    public int getUserId() {
        return userId;
    }

    public void setOauthToken(String value) {
        this.oauthToken = value;
    }

    public void setPassToken(String value) {
        this.passToken = value;
    }

    public void setServiceToken(String value) {
        this.serviceToken = value;
    }

    public void setUserId(int value) {
        this.userId = value;
    }
}
