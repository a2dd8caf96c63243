/*
 * Declares a POST to the PAY host's checklimit path that sends app, game, amount, currency, device
 * type and channel as named parameters. Calling it returns a KwaiHttp describer typed to
 * CheckPayLimitResult, not the result itself.
 */
package com.kwai.common.pay.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.pay.model.CheckPayLimitResult;

public interface CheckPayLimit {
    /**
     * money is sent as a String here, while CouponUsable sends it as an int.
     */
    @POST(host = KwaiHttpHost.PAY, path = "/api/order/v2/checklimit")
    public KwaiHttp.KwaiHttpDescriber<CheckPayLimitResult> checkPayLimit(
            @Param(value = "app_id") String appId,
            @Param(value = "game_id") String gameId,
            @Param(value = "money") String money,
            @Param(value = "currency_type") String currencyType,
            @Param(value = "device_type") String deviceType ,
            @Param(value = "channel_id") String channelId);
}
