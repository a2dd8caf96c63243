/*
 * Declares a GET to the COUPOM host's coupon popup path. need_popup is sent as a boolean
 * parameter, and the describer is typed to CouponPopupResult.
 */
package com.kwai.common.pay.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.GET;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.pay.model.CouponPopupResult;

public interface CouponPopup {
    @GET(host = KwaiHttpHost.COUPOM, path = "/game/coupons/popup")
    KwaiHttp.KwaiHttpDescriber<CouponPopupResult> couponPop(@Param(value = "app_id") String appId, @Param(value = "need_popup") boolean need_popup);
}
