/*
 * The same three cash outcome callbacks, cancel, failure and success, keyed by trade number.
 */
package com.kwai.common.pay;

public interface KwaiGameCashListener {
    void onCashCancel(String kwaiTradeNo);

    void onCashFailure(int errorCode, String msg);

    void onCashSuccess(String kwaiTradeNo);
}
