/*
 * Carries the outcome of a live-stream token request: a result code, an error message, the user's
 * identity and credentials, and the live-certification settings. LiveTokenManger.getLiveToken
 * creates one per call and fills it from the server reply. Every field is a plain getter and
 * setter pair except the certification kpn, whose getter supplies a fallback.
 */
package com.kwai.common.live;

import android.text.TextUtils;

public class LiveInfo {
    private String userId;
    private String userName;
    private String ssecurity;
    private String serviceToken;
    private String userIcon;
    private String userGender;
    /**
     * Stays 0 until set. getLiveToken stores here either the server's result, where 1 means the
     * user and certification fields were filled, or one of its negative local codes.
     */
    private int resultCode = 0;
    private String errorMsg;
    // 是否需要直播认证
    private boolean liveCertificate;
    // 直播认证url
    private String certificateUrl;
    // 认证账号
    private String certificateSid;
    private String certificateToken;
    // 认证kpn
    private String certificateKpn;

    /**
     * Returns "gamecloud" when the stored kpn is null or empty. getLiveToken stores "" when the
     * reply lacks certificate_kpn, so such a reply reads back as "gamecloud" here.
     */
    public String getCertificateKpn() {
        if (TextUtils.isEmpty(certificateKpn)) {
            return "gamecloud";
        }
        return certificateKpn;
    }

    public String getCertificateSid() {
        return certificateSid;
    }

    public String getCertificateToken() {
        return certificateToken;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getSsecurity() {
        return ssecurity;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isLiveCertificate() {
        return liveCertificate;
    }

    public void setCertificateKpn(String certificateKpn) {
        this.certificateKpn = certificateKpn;
    }

    public void setCertificateSid(String certificateSid) {
        this.certificateSid = certificateSid;
    }

    public void setCertificateToken(String certificateToken) {
        this.certificateToken = certificateToken;
    }

    public void setCertificateUrl(String certificateUrl) {
        this.certificateUrl = certificateUrl;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setLiveCertificate(boolean liveCertificate) {
        this.liveCertificate = liveCertificate;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public void setSsecurity(String ssecurity) {
        this.ssecurity = ssecurity;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
