/*
 * Declares a GET of the coupon summary for one app id. It goes to the GAME host rather than a
 * coupon host and returns a CouponSummaryResult describer.
 */
package com.kwai.common.pay.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.GET;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.pay.model.CouponSummaryResult;

public interface CouponSummary {
    @GET(host = KwaiHttpHost.GAME, path = "/game/coupons/summary")
    KwaiHttp.KwaiHttpDescriber<CouponSummaryResult> couponSummary(@Param(value = "app_id") String appId);
}
