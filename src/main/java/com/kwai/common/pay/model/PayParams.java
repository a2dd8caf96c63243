/*
 * Bundles a PayOrder with provider and callback strings and a QR flag.
 */
package com.kwai.common.pay.model;

public
class PayParams {
    public PayOrder mOrder;
    public String   mProvider;
    public String   mCallback;

    public
    boolean isQrPayType = false;
}
