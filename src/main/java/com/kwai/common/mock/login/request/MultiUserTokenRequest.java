/*
 * POST to the PHONE_QUICK_LOGIN host that trades the multiUserToken of a number with several
 * accounts, plus the chosen targetUserId, for a MobileTokenBean. That is the same result type an
 * SMS-code login yields.
 */
package com.kwai.common.mock.login.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.mock.login.bean.MobileTokenBean;

public interface MultiUserTokenRequest {

    @POST(host = KwaiHttpHost.PHONE_QUICK_LOGIN, path = "/pass/kuaishou/login/multiUserToken")
    KwaiHttp.KwaiHttpDescriber<MobileTokenBean> requestMultiUserToken(
            @Param("sid") String sid,
            @Param("countryCode") String countryCode,
            @Param("phone") String phone,
            @Param("multiUserToken") String multiUserToken,
            @Param("targetUserId") String targetUserId);

}
