/*
 * Serializable holder for prepay data: the order number, the gateway trade number, the provider
 * configuration as one string, and the referer.
 */
package com.kwai.opensdk.kwaigame.client.pay.response;

import java.io.Serializable;

public class GatewayPayPrepayResponse implements Serializable {

    private static final long serialVersionUID = 2746784221687373627L;

    /**
     * 订单号
     */
    public String mOutTradeNo;

    public String mGatewayTradeNo;

    /**
     * 支持的支付方式配置
     */
    public String mProviderConfig;

    /**
     * 接入的时候传入的referer
     */
    public String mReferer;
}
