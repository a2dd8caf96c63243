/*
 * Result of a gateway payment. The code and msg are stored in GatewayBaseResponse fields, while
 * the provider, merchant id and prepay response are final here. The is-methods ignore this
 * object's code and classify only the int result passed to them, against the RESULT_PAY_ values.
 */
package com.kwai.opensdk.kwaigame.client.pay.params;

import android.text.TextUtils;

import com.kwai.opensdk.kwaigame.client.pay.response.GatewayBaseResponse;
import com.kwai.opensdk.kwaigame.client.pay.response.GatewayPayPrepayResponse;

public class GatewayPayResult extends GatewayBaseResponse {

    private static final long serialVersionUID = 5255651718930447428L;

    public final String mProvider;

    public final String mMerchantId;

    public final GatewayPayPrepayResponse mPrepayResponse;


    public GatewayPayResult(String code, String merchantId, String msg, String provider,
                            GatewayPayPrepayResponse prepayResponse) {
        mCode = code;
        mMsg = msg;
        mProvider = provider;
        mMerchantId = merchantId;
        mPrepayResponse = prepayResponse;
    }

    /**
     * True only for RESULT_PAY_FINISH with a provider other than "kscoin". For example, result 1
     * with provider "qrpay" or a null provider gives true, result 1 with "kscoin" gives false, and
     * result 2 gives false.
     */
    public boolean isPayForH5(int result) {
        return isPayFinish(result) && !TextUtils.equals(mProvider, GatewayPayConstant.PROVIDER_KWAI);
    }
    public boolean isPayCanceled(int result) {
        return result == GatewayPayConstant.RESULT_PAY_CANCELED;
    }

    public boolean isPayFailing(int result) {
        return result == GatewayPayConstant.RESULT_PAY_FAILURE;
    }

    public boolean isPayFinish(int result) {
        return result == GatewayPayConstant.RESULT_PAY_FINISH;
    }

    public boolean isPayPending(int result) {
        return result == GatewayPayConstant.RESULT_PAY_PENDING;
    }
}
