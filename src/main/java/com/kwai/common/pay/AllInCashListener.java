/*
 * Callbacks for a cash flow ending in cancel, failure with code and message, or success.
 */
package com.kwai.common.pay;

public interface AllInCashListener {
    void onCashCancel(String kwaiTradeNo);

    void onCashFailure(int errorCode, String msg);

    void onCashSuccess(String kwaiTradeNo);
}
