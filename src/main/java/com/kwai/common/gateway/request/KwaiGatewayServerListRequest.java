/*
 * Declares the server-group POST on the GAME host. Because paramToJson is true, all nine @Param
 * values, named by their annotation keys, are sent together as one JSON body. The method returns a
 * KwaiHttp.KwaiHttpDescriber typed to KwaiGatewayServerListInfo.
 */
package com.kwai.common.gateway.request;

import com.kwai.common.gateway.bean.KwaiGatewayServerListInfo;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;

/**
 * 类功能描述 ：服务器列表拉取
 */

public interface KwaiGatewayServerListRequest {
    @POST(host = KwaiHttpHost.GAME, path = "/gm/external/SDK/server/group", paramToJson = true)
    KwaiHttp.KwaiHttpDescriber<KwaiGatewayServerListInfo> requestServerListInfo(
            @Param("appId") String appId,
            @Param("gameVersion") String gameVersion,
            @Param("pageNumber") int pageNumber,
            @Param("pageSize") int pageSize,
            @Param("opAdmin") String opAdmin,
            @Param("order") String order,
            @Param("searchKey") String searchKey,
            @Param("updateTimeFrom") int updateTimeFrom,
            @Param("updateTimeTo") int updateTimeTo);

}
