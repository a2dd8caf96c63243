/*
 * Declares the order query call, which posts a trade number and the app id to /api/order/query on
 * the PAY host.
 */
package com.kwai.common.mock.pay.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.mock.pay.bean.QueryOrderBean;

public interface QueryOrderRequest {

    /**
     * The Java parameter is named outBizNo, but it is sent under the key allin_trade_no.
     */
    @POST(host = KwaiHttpHost.PAY, path = "/api/order/query")
    KwaiHttp.KwaiHttpDescriber<QueryOrderBean> requestQueryOrder(@Param("allin_trade_no") String outBizNo, @Param("app_id") String appId);
}
