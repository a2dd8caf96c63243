/*
 * Declares a POST to the user host for the bind-phone gift-pack receive endpoint, with app_id put
 * into the path's %1$s slot, typed to UserGiftReceiveBean.
 */
package com.kwai.common.user.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.user.baan.UserGiftReceiveBean;

public interface UserBindPhoneReceiveRequest {


    @POST(host = KwaiHttpHost.USER, path = "/gift-pack/bind_phone/receive?app_id=%1$s")
    KwaiHttp.KwaiHttpDescriber<UserGiftReceiveBean> requestUserGiftStatus(
            @Param(value = "app_id", inPath = true) String appId
    );


}
