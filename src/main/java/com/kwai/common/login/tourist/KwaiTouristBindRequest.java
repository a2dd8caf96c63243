/*
 * Declares a GET on the user host that asks for a game user's bind state, sending app_id and the
 * game user id as the user parameter.
 */
package com.kwai.common.login.tourist;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.GET;
import com.kwai.common.internal.net.annotation.Param;

public interface KwaiTouristBindRequest {
    @GET(host = KwaiHttpHost.USER,path = "/verify_ks_bind")
    KwaiHttp.KwaiHttpDescriber<KwaiTouristUserBindStateBean> requestTouristState(
            @Param("app_id") String appId,
            @Param("user") String gameUserId
    );
}
