/*
 * Declares a GET to the PAY host asking which coupons an order can use, given app id, product id
 * and an integer money amount. It returns a CouponUsableResult describer.
 */
package com.kwai.common.pay.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.GET;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.pay.model.CouponUsableResult;

public interface CouponUsable {
    @GET(host = KwaiHttpHost.PAY, path = "/api/coupon/order/usable")
    KwaiHttp.KwaiHttpDescriber<CouponUsableResult> couponOrderUsable(@Param(value = "app_id") String appId, @Param(value = "product_id") String productId, @Param(value = "money") int money);
}
