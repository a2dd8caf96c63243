/*
 * Declares the identity verification call, which posts to the game host and yields a describer
 * that parses into CertificationResult.
 */
package com.kwai.common.mock.certification.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.Cookie;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.mock.certification.bean.CertificationResult;

public interface CertifyRequest {
    /**
     * The app, game and game token go as cookies, while the ID number and real name go as request
     * parameters, so the caller must pass all five.
     */
    @POST(path = "/game/certificate/verify", host = KwaiHttpHost.GAME)
    KwaiHttp.KwaiHttpDescriber<CertificationResult> certify(
            @Cookie("app_id") String appId,
            @Cookie("game_id") String gameId ,
            @Cookie("game_token") String gameToken,
            @Param("id_number") String idNumber,
            @Param("real_name") String realName
    );
}
