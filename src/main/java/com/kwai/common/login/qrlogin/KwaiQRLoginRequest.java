/*
 * Declares the QR-token verify call as a GET on the game host: app_id and qr_token go as
 * parameters, game_id and game_token go as cookies, and the reply is parsed into
 * KwaiQRLoginResponseBean.
 */
package com.kwai.common.login.qrlogin;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.Cookie;
import com.kwai.common.internal.net.annotation.GET;
import com.kwai.common.internal.net.annotation.Param;

public interface KwaiQRLoginRequest {
    @GET(host = KwaiHttpHost.GAME,path = "/game/qr-token/verify")
    KwaiHttp.KwaiHttpDescriber<KwaiQRLoginResponseBean> qrLogin(@Param("app_id")String appId,
            @Param("qr_token") String qrToken,
            @Cookie("game_id") String gameId,
            @Cookie("game_token") String gameToken);
}
