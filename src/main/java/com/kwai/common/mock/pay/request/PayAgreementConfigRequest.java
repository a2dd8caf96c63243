/*
 * Declares the agreement config call, which posts the app id and a timestamp to
 * /api/agreement/config and reads PayAgreementConfigBean.
 */
package com.kwai.common.mock.pay.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.mock.pay.bean.PayAgreementConfigBean;

public interface PayAgreementConfigRequest {

    /**
     * ts is a String, so the caller decides its format. MockPayModel sends milliseconds.
     */
    @POST(host = KwaiHttpHost.PAY, path = "/api/agreement/config")
    KwaiHttp.KwaiHttpDescriber<PayAgreementConfigBean> requestPayAgreement(@Param("app_id") String appId, @Param("ts") String ts);
}
