/*
 * Declares the GET request to the /jump path on the user host. It sends the app id and platform as
 * the app_id and platform params and expects a GameJumpConfigBean.
 */
package com.kwai.common.quickjump.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.GET;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.option.GameJumpConfigBean;

public interface QuickJumpConfigRequest {

    @GET(path = "/jump", host = KwaiHttpHost.USER)
    KwaiHttp.KwaiHttpDescriber<GameJumpConfigBean> requestGameJumpConfig(@Param("app_id") String appId, @Param("platform") String platform);


}
