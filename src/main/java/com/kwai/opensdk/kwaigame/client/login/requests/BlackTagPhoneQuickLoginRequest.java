/*
 * Declares the POST to /pass/gamezt/login/mobileQuick on the BLACK_TAG host. The device id travels
 * as the did cookie, and the other five arguments become named request parameters, matched by
 * position to the call in BlackTagLoginModel.phoneQuickLogin.
 */
package com.kwai.opensdk.kwaigame.client.login.requests;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.Cookie;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.opensdk.kwaigame.client.login.requests.bean.BlackTagPhoneQuickLoginResult;

public interface BlackTagPhoneQuickLoginRequest {
    @POST(host = KwaiHttpHost.BLACK_TAG, path = "/pass/gamezt/login/mobileQuick")
    KwaiHttp.KwaiHttpDescriber<BlackTagPhoneQuickLoginResult> blackTagPhoneQuickLogin(
            @Cookie("did") String deviceId,
            @Param("appId") String appId,
            @Param("sid") String sid,
            @Param("type") int type,
            @Param("token") String token,
            @Param("code") String code
    );
}
