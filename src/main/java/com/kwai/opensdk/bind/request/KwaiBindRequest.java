/*
 * Declares the POST to the USER host's bind path, typed to return a BindRequestResult.
 */
package com.kwai.opensdk.bind.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.opensdk.bind.model.BindRequestResult;

import java.util.Map;

public interface KwaiBindRequest {
    /**
     * The four inPath parameters correspond in order to the %1$s through %4$s placeholders in the
     * path. Code, service_token and the unnamed map are the remaining parameters, and among these
     * requests only this one sets paramToJson.
     */
    @POST(path = "/bind?platform=%1$s&app_id=%2$s&game_id=%3$s&game_token=%4$s",
            host = KwaiHttpHost.USER,
            paramToJson = true)
    KwaiHttp.KwaiHttpDescriber<BindRequestResult> requestBind(
            @Param(inPath = true, value = "platform") String platform,
            @Param(inPath = true, value = "app_id") String appId,
            @Param(inPath = true, value = "game_id") String gameId,
            @Param(inPath = true, value = "game_token") String gameToken,
            @Param(value = "code") String code,
            @Param(value = "service_token") String serviceToken,
            @Param(inPath = false, value = "") Map params);
}
