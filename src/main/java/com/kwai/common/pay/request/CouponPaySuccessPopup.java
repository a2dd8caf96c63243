/*
 * Declares a GET to the COUPOMTOUCH host's coupon touch path for an app id and an allin_trade_no
 * trade number. It returns a describer typed to CouponPaySuccessPopupResult for the caller to run.
 */
package com.kwai.common.pay.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.GET;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.pay.model.CouponPaySuccessPopupResult;

public interface CouponPaySuccessPopup {
    @GET(host = KwaiHttpHost.COUPOMTOUCH, path = "/api/coupon/touch")
    KwaiHttp.KwaiHttpDescriber<CouponPaySuccessPopupResult> couponPaySuccessPop(@Param(value = "app_id") String appId, @Param(value = "allin_trade_no") String allin_trade_no);
}
