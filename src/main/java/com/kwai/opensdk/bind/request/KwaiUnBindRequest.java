/*
 * Declares the unbind POST to the USER host, typed to return an UnBindRequestResult. It takes only
 * the four values that fill the platform, app_id, game_id and game_token placeholders in the path.
 */
package com.kwai.opensdk.bind.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.opensdk.bind.model.UnBindRequestResult;

public interface KwaiUnBindRequest {
    /**
     * Unlike the bind request, paramToJson is not set here.
     */
    @POST(host = KwaiHttpHost.USER,
            path = "/unbind?platform=%1$s&app_id=%2$s&game_id=%3$s&game_token=%4$s")
    KwaiHttp.KwaiHttpDescriber<UnBindRequestResult> unBindRequest(@Param(inPath = true, value = "platform") String platform,
                                                                  @Param(inPath = true, value = "app_id") String appId,
                                                                  @Param(inPath = true, value = "game_id")String gameId,
                                                                  @Param(inPath = true, value = "game_token")String gameToken);
}
