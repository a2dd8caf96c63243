/*
 * Declares the subscription agreement apply call. It posts product, price, period and role details
 * to /api/agreement/apply on the PAY host and reads the result as PayAgreementApplyBean.
 */
package com.kwai.common.mock.pay.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.mock.pay.bean.PayAgreementApplyBean;

public interface PayAgreementApplyRequest {

    /**
     * The Java parameter payPlatform is sent under the key os, and MockPayModel passes 1 for it.
     * The prices are longs and days is an int, unlike the all-String order call. Two parameters
     * have different Java and key names: chargeAmount is sent as price and firstMoney as
     * first_price.
     */
    @POST(host = KwaiHttpHost.PAY, path = "/api/agreement/apply")
    KwaiHttp.KwaiHttpDescriber<PayAgreementApplyBean> requestPayAgreementApply(
            @Param("app_id") String appId,
            @Param("game_id") String gameId,
            @Param("channel_id") String channelId,
            @Param("os") int payPlatform,
            @Param("provider") int provider,
            @Param("product_id") String productId,
            @Param("product_name") String productName,
            @Param("days") int days,
            @Param("price") long chargeAmount,
            @Param("first_price") long firstMoney,
            @Param("role_id") String roleId,
            @Param("role_name") String roleName,
            @Param("server_id") String serverId,
            @Param("server_name") String serverName,
            @Param("user_ip") String userIp,
            @Param("notify_url") String notifyUrl,
            @Param("extension") String extension,
            @Param("sign") String sign
    );
}
