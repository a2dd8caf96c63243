package com.kwai.opensdk.kwaigame.client.listener;

/**
 * Receives the result of a share as a status code and an error message.
 */
public interface KwaiGameShareListener {

    /**
     * 回调
     *
     * @param code   状态码
     * @param errMsg 如果失败了，内含错误信息
     */
    void onResult(int code, String errMsg);
}
