/*
 * Declares the GET request for permission hints, which sends the app id as the app_id parameter to
 * the user host; the HTTP client builds its implementation through create().
 */
package com.kwai.common.permission.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.GET;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.permission.bean.PermissionBean;

public interface PermissionRequest {

    /**
     * 权限信息接口
     */
    @GET(host = KwaiHttpHost.USER, path = "/permissions")
    KwaiHttp.KwaiHttpDescriber<PermissionBean> requestPermissionInfo(@Param("app_id") String appId);
}
