/*
 * Holds a merchant order whose public fields are read and written directly, with toSignParams
 * turning five of them into key=value strings.
 */
package com.kwai.common.pay.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayOrder implements Serializable {
    public String mMerchantId = "";
    public long mTimestamp;
    public String mSign = "";
    public String mBizContent = "";
    public String mFormat = "";
    public String mVersion = "";
    public String mCouponInfo = "";
    public String mOrderId = "";

    /**
     * Keys come out in alphabetical order, and mSign, mCouponInfo and mOrderId are left out. An
     * unset mTimestamp yields "timestamp=0".
     */
    public List<String> toSignParams() {
        List<String> params = new ArrayList<>();
        params.add("biz_content=" + mBizContent);
        params.add("format=" + mFormat);
        params.add("merchant_id=" + mMerchantId);
        params.add("timestamp=" + mTimestamp);
        params.add("version=" + mVersion);
        return params;
    }
}
