/*
 * Declares a POST that cancels an order on the PAY host, identified by app id and the
 * allin_trade_no trade number. The method returns a describer typed to CouponCancelResult.
 */
package com.kwai.common.pay.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.pay.model.CouponCancelResult;

public interface CouponOrderCancel {
    @POST(host = KwaiHttpHost.PAY, path = "/api/order/cancel")
    KwaiHttp.KwaiHttpDescriber<CouponCancelResult> cancelCouponOrder(@Param(value = "app_id") String appId,
                                                                      @Param(value = "allin_trade_no") String allin_trade_no);
}
