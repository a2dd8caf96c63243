/*
 * Declares the POST to /pass/gamezt/sms/code on the BLACK_TAG host, which asks for an SMS code.
 * The type argument passes through unchanged from BlackTagLoginModel.requestBlackTagSMSCode,
 * alongside the did cookie, sid, phone and country code.
 */
package com.kwai.opensdk.kwaigame.client.login.requests;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.Cookie;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.opensdk.kwaigame.client.login.requests.bean.BlackTagSMSCodeResult;

public interface BlackTagSMSCodeRequest {
    @POST(host = KwaiHttpHost.BLACK_TAG, path = "/pass/gamezt/sms/code")
    KwaiHttp.KwaiHttpDescriber<BlackTagSMSCodeResult> requestSMSCode(@Cookie("did") String didValue, @Param("sid") String sid, @Param("type") String type, @Param("phone") String phone, @Param("countryCode") String countryCode);
}
