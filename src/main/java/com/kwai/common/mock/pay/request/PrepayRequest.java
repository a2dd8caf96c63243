/*
 * Declares the gateway prepay call. Provider and type are placed in the URL path, the merchant and
 * signing fields are sent as parameters, and the response is read as PrepayBean.
 */
package com.kwai.common.mock.pay.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.mock.pay.bean.PrepayBean;

public interface PrepayRequest {

    /**
     * The path contains the format specifiers %1$s and %2$s. Only provider and type are marked
     * inPath, so they are the values for those path slots, and the other six parameters are not
     * part of the path.
     */
    @POST(host = KwaiHttpHost.PAY_GATEWAY, path = "/pay/trade/prepay/%1$s/%2$s")
    KwaiHttp.KwaiHttpDescriber<PrepayBean> prePay(@Param(inPath = true, value = "provider") String provider,
                                                  @Param(inPath = true, value = "TYPE") String type,
                                                  @Param("merchant_id") String merchantId,
                                                  @Param("timestamp") String timestamp,
                                                  @Param("version") String version,
                                                  @Param("format") String format,
                                                  @Param("sign") String sign,
                                                  @Param("biz_content") String bizContent
    );
}
