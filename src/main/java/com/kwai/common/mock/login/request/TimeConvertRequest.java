/*
 * GET /timezone on the USER host with no parameters; the reply is parsed into a TimeConvertBean.
 */
package com.kwai.common.mock.login.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.GET;
import com.kwai.common.mock.login.bean.TimeConvertBean;

public interface TimeConvertRequest {

    @GET(host = KwaiHttpHost.USER, path = "/timezone")
    KwaiHttp.KwaiHttpDescriber<TimeConvertBean> requestTimeConvert();

}
