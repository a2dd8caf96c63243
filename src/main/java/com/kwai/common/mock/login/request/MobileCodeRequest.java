/*
 * POST to the PHONE_QUICK_LOGIN host asking for an SMS code for phone. The country code travels
 * apart from the number, and sid and type are passed as parameters too.
 */
package com.kwai.common.mock.login.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.mock.login.bean.MobileCodeRequestResultBean;

public interface MobileCodeRequest {

    @POST(host = KwaiHttpHost.PHONE_QUICK_LOGIN, path = "/pass/kuaishou/sms/requestMobileCode")
    KwaiHttp.KwaiHttpDescriber<MobileCodeRequestResultBean> requestMobileCode(
            @Param("sid") String sid,
            @Param("type") String type,
            @Param("countryCode") String countryCode,
            @Param("phone") String phone
    );

}
