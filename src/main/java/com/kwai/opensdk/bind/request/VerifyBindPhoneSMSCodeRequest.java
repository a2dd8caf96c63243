/*
 * Declares the POST to the BLACK_TAG host's rebind/origin path, typed to return a
 * VerifyBindPhoneSMSCodeResult. It submits an sid and an SMS code as parameters, with did,
 * passToken and userId sent as cookies.
 */
package com.kwai.opensdk.bind.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.Cookie;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.opensdk.bind.model.VerifyBindPhoneSMSCodeResult;

public interface VerifyBindPhoneSMSCodeRequest {
    /**
     * The Java parameter is named code, but it is sent under the smsCode key.
     */
    @POST(path = "/pass/gamezt/phone/rebind/origin", host = KwaiHttpHost.BLACK_TAG)
    KwaiHttp.KwaiHttpDescriber<VerifyBindPhoneSMSCodeResult> verifySMSCode(@Param("sid") String sid,
                                                                            @Param("smsCode") String code,
                                                                            @Cookie(value = "did") String did,
                                                                            @Cookie(value = "passToken") String passToken,
                                                                            @Cookie(value = "userId") String userId);
}
