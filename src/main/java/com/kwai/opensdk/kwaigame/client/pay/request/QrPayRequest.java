/*
 * Declares one POST call to the pay gateway that asks for a cashier QR code for an order, typed to
 * yield a GatewayQrPayResponse.
 */
package com.kwai.opensdk.kwaigame.client.pay.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.opensdk.kwaigame.client.pay.response.GatewayQrPayResponse;

public interface QrPayRequest {

    /**
     * Both arguments are marked inPath, and the path has two positional placeholders, out_order_no
     * first and merchant_id second, so the argument order must match.
     */
    @POST(host = KwaiHttpHost.PAY_GATEWAY,
            path = "/pay/order/pc/trade/cashier?out_order_no=%1$s&merchant_id=%2$s")
    KwaiHttp.KwaiHttpDescriber<GatewayQrPayResponse> generatePayQr(@Param(inPath = true, value = "out_order_no") String outOrderNo,
                                                                   @Param(inPath = true, value = "merchant_id") String deviceId);

}
