/*
 * Declares the POST to /pass/gamezt/login/mobileCode on the BLACK_TAG host, which logs in with a
 * received SMS code. The did cookie carries the device id, and sid, phone, countryCode and smsCode
 * go as request parameters, as filled in by BlackTagLoginModel.requestSMSCodeLogin.
 */
package com.kwai.opensdk.kwaigame.client.login.requests;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.Cookie;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.opensdk.kwaigame.client.login.requests.bean.BlackTagSMSCodeLogin;

public interface BlackTagSMSCodeLoginRequest {
    @POST(host = KwaiHttpHost.BLACK_TAG, path = "/pass/gamezt/login/mobileCode")
    KwaiHttp.KwaiHttpDescriber<BlackTagSMSCodeLogin> blackTagSMSCodeLogin(
            @Cookie("did") String deviceId,
            @Param("sid") String sid,
            @Param("phone") String phone,
            @Param("countryCode") String countryCode,
            @Param("smsCode") String smsCode
    );
}
