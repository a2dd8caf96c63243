/*
 * msg starts as an empty string, so getMsg returns "" rather than null when no message was set.
 */
package com.kwai.common.pay.model;

/**
 * Response of cancelling a coupon order: a code and a message.
 */
public
class CouponCancelResult {
    private int    code;
    private String msg = "";

    public
    int getCode() {
        return code;
    }

    public
    String getMsg() {
        return msg;
    }
}
