/*
 * Declares the POST to the BLACK_TAG host's sendByUser path, typed to return a
 * RequestSMSCodeResult. The type and sid go as request parameters, while did, passToken and userId
 * are sent as cookies that identify the user.
 */
package com.kwai.opensdk.bind.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.Cookie;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.opensdk.bind.model.RequestSMSCodeResult;

public interface BindPhoneSMSCodeRequest {
    @POST(path = "/pass/gamezt/sms/sendByUser", host = KwaiHttpHost.BLACK_TAG)
    KwaiHttp.KwaiHttpDescriber<RequestSMSCodeResult> requestSMSCode(@Param("type") String type,
                                                                     @Param("sid") String sid,
                                                                     @Cookie(value = "did") String did,
                                                                     @Cookie(value = "passToken") String passToken,
                                                                     @Cookie(value = "userId") String userId);
}
