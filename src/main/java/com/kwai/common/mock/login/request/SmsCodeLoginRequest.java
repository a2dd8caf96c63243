/*
 * POST to the PHONE_QUICK_LOGIN host that logs in with a phone and SMS code, plus sid and
 * createId. It returns a MobileTokenBean, which can report several accounts on the number.
 */
package com.kwai.common.mock.login.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.mock.login.bean.MobileTokenBean;

public interface SmsCodeLoginRequest {

    @POST(host = KwaiHttpHost.PHONE_QUICK_LOGIN, path = "/pass/kuaishou/login/mobileCode")
    KwaiHttp.KwaiHttpDescriber<MobileTokenBean> requestMobileToken(
            @Param("sid") String sid,
            @Param("countryCode") String countryCode,
            @Param("phone") String phone,
            @Param("smsCode") String smsCode,
            @Param("createId") String createId);

}
