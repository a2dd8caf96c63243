/*
 * Declares a GET to the user host for the gift-pack activity config, sending app_id and type as
 * parameters, typed to UserGiftConfigBean.
 */
package com.kwai.common.user.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.GET;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.user.baan.UserGiftConfigBean;

public interface UserGiftConfigRequest {


    @GET(host = KwaiHttpHost.USER, path = "/gift-pack/activity/config")
    KwaiHttp.KwaiHttpDescriber<UserGiftConfigBean> requestUserGiftConfig(
            @Param("app_id") String appId,
            @Param(value = "type") String type
    );


}
