package com.kwai.common.gateway.listener;

import com.kwai.common.gateway.bean.KwaiGatewayZoneInfo;

/**
 * 类功能描述 ：提供分区回调监听器。
 */

public interface KwaiGatewayZoneListener {
    /**
     * 请求分区结果返回
     * code：结果code
     * zoneId：分区id
     * msg：备注信息
     * result 扩展参数
     */
    void onResult(int code,
                  long zoneId,
                  String msg,
                  KwaiGatewayZoneInfo result);
}
