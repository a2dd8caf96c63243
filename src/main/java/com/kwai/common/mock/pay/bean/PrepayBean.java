/*
 * Holds the gateway prepay response: a result code, two trade numbers, a referer and provider
 * settings. Every field starts as an empty string, so the getters return non-null values unless a
 * setter passes null. provider_config is a plain string here, not the map used by
 * GatewayPayConfigBean.
 */
package com.kwai.common.mock.pay.bean;

public class PrepayBean {
    private String code = "";
    private String out_trade_no = "";
    private String gateway_trade_no = "";
    private String referer = "";
    private String provider_config = "";

    public String getCode() {
        return code;
    }

    /**
     * Same rule as GatewayPayConfigBean: only the exact, case-sensitive "SUCCESS" counts, and a
     * null code gives false.
     */
    public boolean isSuccess() {
        return "SUCCESS".equals(code);
    }

    public String getGateway_trade_no() {
        return gateway_trade_no;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getProvider_config() {
        return provider_config;
    }

    public String getReferer() {
        return referer;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGateway_trade_no(String gateway_trade_no) {
        this.gateway_trade_no = gateway_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setProvider_config(String provider_config) {
        this.provider_config = provider_config;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }
}
