/*
 * Declares the gateway pay config call. It posts a merchant id and four install flags to the pay
 * gateway host, and the response is read as GatewayPayConfigBean.
 */
package com.kwai.common.mock.pay.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.mock.pay.bean.GatewayPayConfigBean;

public interface GatewayPayConfigRequest {
    @POST(host = KwaiHttpHost.PAY_GATEWAY, path = "/pay/trade/config")
    KwaiHttp.KwaiHttpDescriber<GatewayPayConfigBean> requestGatewayPayConfig(@Param("merchant_id") String merchantId,
                                                                             @Param("is_install_wechat_sdk") String isInstallWechatSdk,
                                                                             @Param("is_install_alipay_sdk") String isInstallAlipaySdk,
                                                                             @Param("is_install_wechat") String isInstallWechat,
                                                                             @Param("is_install_alipay") String isInstallAlipay
    );
}
