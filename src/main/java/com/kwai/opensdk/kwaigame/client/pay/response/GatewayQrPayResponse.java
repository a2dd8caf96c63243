/*
 * Plain holder with public snake_case fields for a QR cashier result: amount, order number, time
 * intervals, QR link, status text and supported providers.
 */
package com.kwai.opensdk.kwaigame.client.pay.response;

import android.text.TextUtils;

import java.util.List;

public class GatewayQrPayResponse {


    public long total_amount;

    /**
     * 客户定义唯一订单号
     */
    public String out_order_no;

    /**
     * 最大支付时长
     */
    public long expired_interval;

    /**
     * 唯一码前端展示时间
     */
    public long qrcode_interval;

    /**
     * 唯一码
     */
    public String qrcode_url;

    /**
     * 出参 对调用方的具体说明 , 供异常使用
     */
    public String msg;


    /**
     * 请求处理结果
     */
    public String code;

    /**
     * 请求说明
     */
    public String result;
    /**
     * 是否需要显示支付指引页面
     */
    public boolean show_pay_instruction;
    /**
     * 支持唯一码支付的银行列表
     */
    public List<String> qrcode_support_providers;

    public String support_bank_infos;

    /**
     * Both parts are required, so a reply with code SUCCESS but an empty or null qrcode_url still
     * counts as a failure.
     */
    public boolean isSuccess() {
        return "SUCCESS".equals(code) && !TextUtils.isEmpty(qrcode_url);
    }
}
