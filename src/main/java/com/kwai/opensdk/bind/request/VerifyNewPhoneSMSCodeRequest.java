/*
 * Declares the POST to the BLACK_TAG host's rebind/new path, typed to return a
 * VerifyNewPhoneSMSCodeResult. It sends the sid, country code, new phone number, its SMS code and
 * an originCode value as parameters, with did, passToken and userId as cookies.
 */
package com.kwai.opensdk.bind.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.Cookie;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.opensdk.bind.model.VerifyNewPhoneSMSCodeResult;

public interface VerifyNewPhoneSMSCodeRequest {
    /**
     * Several String parameters sit next to each other, so swapped arguments still compile. Pass
     * the new number as newPhone, its SMS code as code, and the origin value as originCode.
     */
    @POST(path = "/pass/gamezt/phone/rebind/new", host = KwaiHttpHost.BLACK_TAG)
    KwaiHttp.KwaiHttpDescriber<VerifyNewPhoneSMSCodeResult> verifySMSCode(@Param("sid") String sid,
                                                                           @Param("countryCode") String countryCode,
                                                                           @Param("phone") String newPhone,
                                                                           @Param("smsCode") String code,
                                                                           @Param("originCode") String originCode,
                                                                           @Cookie("did") String did,
                                                                           @Cookie("passToken") String passToken,
                                                                           @Cookie("userId") String userId);
}
