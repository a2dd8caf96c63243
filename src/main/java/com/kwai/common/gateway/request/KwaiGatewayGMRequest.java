/*
 * Declares a POST to the GAME host's hotfix path; paramToJson sends appId and gameVersion as one
 * JSON body, and the reply is typed as KwaiGatewayZoneInfo.
 */
package com.kwai.common.gateway.request;

import com.kwai.common.gateway.bean.KwaiGatewayZoneInfo;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;

/**
 * 类功能描述 ：版本热更标志接口
 */

public interface KwaiGatewayGMRequest {

    @POST(host = KwaiHttpHost.GAME, path = "/gm/external/SDK/hotfix", paramToJson = true)
    KwaiHttp.KwaiHttpDescriber<KwaiGatewayZoneInfo> requestGmInfo(
            @Param("appId") String id,
            @Param("gameVersion") String gameVersion);


}
