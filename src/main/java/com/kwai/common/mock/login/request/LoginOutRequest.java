/*
 * POST to /game/logout on the GAME host with the app id and the game id and token to end. The
 * reply is parsed into a LogoutBean.
 */
package com.kwai.common.mock.login.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.mock.login.bean.LogoutBean;

public interface LoginOutRequest {

    @POST(host = KwaiHttpHost.GAME, path = "/game/logout")
    KwaiHttp.KwaiHttpDescriber<LogoutBean> logout(
            @Param("app_id") String appId,
            @Param("game_id") String gameId,
            @Param("game_token") String gameToken
    );

}
