/*
 * Declares the order creation call. It posts 22 string parameters to /api/order on the PAY host
 * and reads the response as OrderBean. MockPayModel.requestOrder is its caller and fills the
 * parameters from a PayModel and the current login.
 */
package com.kwai.common.mock.pay.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.mock.pay.bean.OrderBean;

public interface OrderRequest {

    /**
     * Every parameter is a String, including money and product_num, so the caller converts numbers
     * before calling. Because the arguments are all Strings passed by position, swapping two of
     * them still compiles, and the values would go out under the wrong keys. The Java parameter
     * names also differ from some keys: currencyType is sent as currency_type, thirdPartyTradeNo
     * as third_party_trade_no and sdkPayload as sdk_payload. For example, MockPayModel puts the
     * PayModel order id into thirdPartyTradeNo.
     */
    @POST(host = KwaiHttpHost.PAY, path = "/api/order")
    KwaiHttp.KwaiHttpDescriber<OrderBean> requestOrder(@Param("app_id") String appId,
                                                       @Param("channel_id") String channelId,
                                                       @Param("role_id") String roleId,
                                                       @Param("role_name") String roleName,
                                                       @Param("role_level") String roleLevel,
                                                       @Param("server_id") String serverId,
                                                       @Param("server_name") String serverName,
                                                       @Param("product_id") String productId,
                                                       @Param("product_name") String productName,
                                                       @Param("product_desc") String productDesc,
                                                       @Param("money") String money,
                                                       @Param("currency_type") String currencyType,
                                                       @Param("notify_url") String notifyUrl,
                                                       @Param("user_ip") String userIp,
                                                       @Param("extension") String extension,
                                                       @Param("game_id") String gameId,
                                                       @Param("sign") String sign,
                                                       @Param("third_party_trade_no") String thirdPartyTradeNo,
                                                       @Param("point_id") String pointId,
                                                       @Param("point_count") String pointCount,
                                                       @Param("product_num") String productNum,
                                                       @Param("sdk_payload") String sdkPayload
        );
}
