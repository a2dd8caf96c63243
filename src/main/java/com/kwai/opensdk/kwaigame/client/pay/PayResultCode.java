package com.kwai.opensdk.kwaigame.client.pay;

/**
 * Holder for shared pay result code constants.
 */
public class PayResultCode {
    public static final int CRAH_UNLOGIN           = -101;
}
