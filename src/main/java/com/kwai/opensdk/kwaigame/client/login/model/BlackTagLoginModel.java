/*
 * Builds the three login calls against the BLACK_TAG host: requesting an SMS code, logging in with
 * that code, and quick phone login. Each call fills in the device id and passport SID itself, so
 * callers pass only user input. One shared instance also holds two token strings, so a value set
 * by one caller is what every other caller reads.
 */
package com.kwai.opensdk.kwaigame.client.login.model;

import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.kwaigame.client.login.requests.BlackTagPhoneQuickLoginRequest;
import com.kwai.opensdk.kwaigame.client.login.requests.BlackTagSMSCodeLoginRequest;
import com.kwai.opensdk.kwaigame.client.login.requests.BlackTagSMSCodeRequest;
import com.kwai.opensdk.kwaigame.client.login.requests.bean.BlackTagPhoneQuickLoginResult;
import com.kwai.opensdk.kwaigame.client.login.requests.bean.BlackTagSMSCodeLogin;
import com.kwai.opensdk.kwaigame.client.login.requests.bean.BlackTagSMSCodeResult;

public class BlackTagLoginModel {
    /**
     * Fixed country code sent with both SMS calls; the quick-login call does not send it.
     */
    private static final String COUNTRY_CODE = "+86";

    /**
     * Both tokens start as empty strings, not null, so a read before any set returns ""; the
     * setters store whatever they get, null included.
     */
    private String mServiceToken = "";
    private String mOauthToken = "";

    private BlackTagLoginModel() {
    }

    /**
     * The holder class loads on the first call here, so the instance is created lazily and only
     * once through JVM class initialisation.
     */
    public static BlackTagLoginModel getInstance() {
        return BlackTagLoginModelHolder.INSTANCE;
    }

    public KwaiHttp.KwaiHttpDescriber<BlackTagSMSCodeResult> requestBlackTagSMSCode(String phone, String type) {
        return KwaiHttp.ins().create(BlackTagSMSCodeRequest.class)
                .requestSMSCode(DataUtil.getDeviceId(), ConfigTask.getPassportSID(), type, phone, COUNTRY_CODE);
    }

    public KwaiHttp.KwaiHttpDescriber<BlackTagSMSCodeLogin> requestSMSCodeLogin(String phone, String smsCode) {
        return KwaiHttp.ins().create(BlackTagSMSCodeLoginRequest.class)
                .blackTagSMSCodeLogin(DataUtil.getDeviceId(), ConfigTask.getPassportSID(), phone, COUNTRY_CODE, smsCode);
    }

    public KwaiHttp.KwaiHttpDescriber<BlackTagPhoneQuickLoginResult> phoneQuickLogin(String mobileBrandName, int simId, String token, String authCode) {
        return KwaiHttp.ins().create(BlackTagPhoneQuickLoginRequest.class)
                .blackTagPhoneQuickLogin(DataUtil.getDeviceId(), mobileBrandName, ConfigTask.getPassportSID(), simId, token, authCode);
    }

    public void setServiceToken(String serviceToken) {
        mServiceToken = serviceToken;
    }

    public String getServiceToken() {
        return mServiceToken;
    }

    public String getOauthToken() {
        return mOauthToken;
    }

    public void setOauthToken(String oauthToken) {
        this.mOauthToken = oauthToken;
    }

    private static class BlackTagLoginModelHolder {
        static BlackTagLoginModel INSTANCE = new BlackTagLoginModel();
    }
}
