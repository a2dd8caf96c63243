/*
 * POST /game/refresh_token on the GAME host with the app id, game id and refresh token. The reply
 * uses GameLoginBean, the same shape as a login result.
 */
package com.kwai.common.mock.login.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.mock.login.bean.GameLoginBean;

public interface RefreshTokenRequest {

    @POST(host = KwaiHttpHost.GAME, path = "/game/refresh_token")
    KwaiHttp.KwaiHttpDescriber<GameLoginBean> refreshToken(
            @Param("app_id") String appId,
            @Param("game_id") String gameId,
            @Param("refresh_token") String refreshToken
    );

}
