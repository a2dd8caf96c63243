/*
 * Declares the report endpoint for KwaiHttp as a POST to the game host, with the two inPath
 * parameters formatted into the path template by position: app id first, task token second.
 */
package com.kwai.common.sf.reqeust;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.sf.bean.SFReportResultBean;

public interface SFReportRequest {
    @POST(host = KwaiHttpHost.GAME, path = "/game/report?app_id=%1$s&task_token=%2$s")
    KwaiHttp.KwaiHttpDescriber<SFReportResultBean> report(@Param(value = "app_id", inPath = true) String appId,
                                                          @Param(value = "task_token", inPath = true) String taskToken);
}
