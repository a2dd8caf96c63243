/*
 * POST login to the USER host. platform and app_id fill the path's %1$s and %2$s, so "ks" and "1"
 * give "/login?platform=ks&app_id=1". game_id and game_token go with paramToJson set, and authCode
 * travels under game_token.
 */
package com.kwai.common.mock.login.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.mock.login.bean.GameLoginBean;

public interface KwaiLoginRequest {

    @POST(host = KwaiHttpHost.USER, path = "/login?platform=%1$s&app_id=%2$s", paramToJson = true)
    KwaiHttp.KwaiHttpDescriber<GameLoginBean> login(
            @Param(value = "platform", inPath = true) String platform,
            @Param(value = "app_id", inPath = true) String appId,
            @Param("game_id") String gameId,
            @Param("game_token") String authCode
    );

}
