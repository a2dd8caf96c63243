/*
 * Filled in two ways: the Bundle constructor reads the base fields plus the four Kwai keys, and
 * the setters fill the SDK-side values such as the account and the certification flag. Success
 * depends only on the base error code.
 */
package com.kwai.common.login;

import android.os.Bundle;

import com.kwai.common.user.account.AccountModel;

/**
 * Result of a login. From the Kwai app it carries the OAuth code, the state sent with the request
 * and the open service token; from the SDK's own login it carries the account handed to the game.
 */
public class LoginResponse extends Response {

    /**
     * Extra keys read by fromBundle. A key missing from the bundle leaves its field null.
     */
    private static final String LOGIN_RESPONSE_PROP_CODE = "kwai_response_code";
    private static final String LOGIN_RESPONSE_PROP_STATE = "kwai_state";
    private static final String LOGIN_RESPONSE_PROP_OPEN_S_TOKEN = "kwai_response_open_s_token";
    private static final String LOGIN_RESPONSE_PROP_OPEN_SECRET = "kwai_response_open_secret";

    private String code;
    private String state;
    private String openSToken;
    private String openSecret;
    private String dataSrc;
    private String openId;
    private boolean needCertification;
    private AccountModel accountModel;

    public LoginResponse() {
    }

    /**
     * A null bundle leaves every field at its default, so isSuccess is false because the error
     * code is 0.
     */
    public LoginResponse(Bundle bundle) {
        if (bundle != null) {
            fromBundle(bundle);
        }
    }

    @Override
    public void fromBundle(Bundle bundle) {
        // super runs first, so the command, error code and message are read before the login keys.
        super.fromBundle(bundle);
        code = bundle.getString(LOGIN_RESPONSE_PROP_CODE);
        state = bundle.getString(LOGIN_RESPONSE_PROP_STATE);
        openSToken = bundle.getString(LOGIN_RESPONSE_PROP_OPEN_S_TOKEN);
        openSecret = bundle.getString(LOGIN_RESPONSE_PROP_OPEN_SECRET);
    }

    /**
     * Only 1 is success. 0, which is the value when the key is missing, and every other code count
     * as failure.
     */
    public boolean isSuccess() {
        return getErrorCode() == 1;
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }

    public String getOpenSToken() {
        return openSToken;
    }

    public String getOpenSecret() {
        return openSecret;
    }

    public void setDataSrc(String dataSrc) {
        this.dataSrc = dataSrc;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isNeedCertification() {
        return needCertification;
    }

    public void setNeedCertification(boolean needCertification) {
        this.needCertification = needCertification;
    }

    public AccountModel getAccountModel() {
        return accountModel;
    }

    public void setAccountModel(AccountModel accountModel) {
        this.accountModel = accountModel;
    }
}
