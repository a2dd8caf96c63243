package com.kwai.common.gateway.listener;

import com.kwai.common.gateway.bean.KwaiGatewayServerInfo;

/**
 * 类功能描述 ：服务器信息
 */

public interface KwaiGatewayServerInfoListener {
    /**
     * 返回服务器信息结果
     */
    void onResult(int code, KwaiGatewayServerInfo serverInfo);

}
