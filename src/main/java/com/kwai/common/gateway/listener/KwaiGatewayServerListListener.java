/*
 * Callback pair for a server-list request; onFail also receives a KwaiGatewayServerListInfo
 * besides its code and message.
 */
package com.kwai.common.gateway.listener;

import com.kwai.common.gateway.bean.KwaiGatewayServerListInfo;

/**
 * 类功能描述 ：服务器列表的回调
 */

public interface KwaiGatewayServerListListener {
    void onFail(int code, String msg, KwaiGatewayServerListInfo arg);

    void onSuccess(KwaiGatewayServerListInfo arg);
}
