/*
 * Declares a GET call to the options path on the user host, sending the app id as the app_id
 * parameter and describing a GlobalOptionBean result.
 */
package com.kwai.common.option;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.GET;
import com.kwai.common.internal.net.annotation.Param;

public interface GlobalOptionsRequest {

    @GET(path = "/options", host = KwaiHttpHost.USER)
    KwaiHttp.KwaiHttpDescriber<GlobalOptionBean>requestGlobalOptions(@Param("app_id") String appId);
}
