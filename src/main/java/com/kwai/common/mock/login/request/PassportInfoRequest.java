/*
 * GET /passport/token on the USER host. Unlike the other calls, the userId and authCode arguments
 * go as cookies named game_id and game_token, while app_id and game_uid are ordinary parameters.
 */
package com.kwai.common.mock.login.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.Cookie;
import com.kwai.common.internal.net.annotation.GET;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.mock.login.bean.PassportInfoBean;

public interface PassportInfoRequest {

    @GET(host = KwaiHttpHost.USER, path = "/passport/token")
    KwaiHttp.KwaiHttpDescriber<PassportInfoBean> requestPassportInfo(
            @Cookie("game_id") String userId,
            @Cookie("game_token") String authCode,
            @Param("app_id") String appId,
            @Param("game_uid") String gameUid
    );


}
