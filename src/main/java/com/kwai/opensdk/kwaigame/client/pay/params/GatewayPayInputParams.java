/*
 * Serializable input for a gateway payment: the provider, a callback string, flags for two
 * installed payment apps, and a nested order. The order's fields mirror the merchant, timestamp,
 * version, format, sign and biz_content arguments of PayManager.gatewayPayPrepay, plus coupon
 * info.
 */
package com.kwai.opensdk.kwaigame.client.pay.params;

import java.io.Serializable;

public class GatewayPayInputParams implements Serializable {
    private static final long serialVersionUID = -7778361734211130284L;

    public String mProvider;
    public GatewayPayOrder mOrder;
    public String mCallback;
    public boolean mIsInstallWechatPay;
    public boolean mIsInstallAlipay;
    public static class GatewayPayOrder implements Serializable {

        private static final long serialVersionUID = 6106714621758151077L;

        public String mMerchantId;

        public long mTimestamp;

        public String mVersion;

        public String mFormat;

        public String mSign;

        public String mCouponInfo;

        public String mBizContent;
    }
}
