/*
 * Reads an H5 login result from an intent's "result" extra, parsed as a URI whose query holds
 * code, STATE and error_msg.
 */
package com.kwai.opensdk.kwaigame.client.login.kwailogin.h5login;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.common.login.Response;

public class H5LoginResponse extends Response {
    private static final String LOGIN_RESPONSE_PROP_CODE = "code";
    /**
     * Uppercase key; getQueryParameter is case-sensitive, so a lowercase state parameter is not
     * read.
     */
    private static final String LOGIN_RESPONSE_PROP_STATE = "STATE";

    private String code;
    private String state;

    public H5LoginResponse(Intent data) {


        if (data != null) {
            String result = data.getStringExtra("result");
            if(!TextUtils.isEmpty(result)) {
                Uri uri = Uri.parse(result);
                code = uri.getQueryParameter(LOGIN_RESPONSE_PROP_CODE);
                state = uri.getQueryParameter(LOGIN_RESPONSE_PROP_STATE);
                setErrorMsg(uri.getQueryParameter("error_msg"));
            }
        }

    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
