/*
 * Uses the same USER-host login path, with platform and app_id formatted into it. The only other
 * parameter is an authorization code, sent as "code" with paramToJson set.
 */
package com.kwai.common.mock.login.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.mock.login.bean.GameLoginBean;

public interface KwaiThirdLoginRequest {

    @POST(host = KwaiHttpHost.USER, path = "/login?platform=%1$s&app_id=%2$s", paramToJson = true)
    KwaiHttp.KwaiHttpDescriber<GameLoginBean> login(
            @Param(value = "platform", inPath = true) String platform,
            @Param(value = "app_id", inPath = true) String appId,
            @Param("code") String code
    );

}
