/*
 * Declares one POST call to the game host's certificate async-authorize path. It sends app id,
 * game id and game token as named parameters and is typed to CertificateAsyncAuthorizeResponse.
 */
package com.kwai.opensdk.kwaigame.client.certification;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.opensdk.data.CertificateAsyncAuthorizeResponse;

/**

 * <p>Description: 游戏异步授权request  </p>
 *
 */
public interface AsyncAuthorizeRequest {

  @POST(host = KwaiHttpHost.GAME, path = "/game/certificate/asyncAuthorize")
  KwaiHttp.KwaiHttpDescriber<CertificateAsyncAuthorizeResponse> asyncAuthorize(
          @Param(value = "app_id") String appID,
          @Param(value = "game_id") String gameId,
          @Param(value = "game_token") String gameToken);

}
