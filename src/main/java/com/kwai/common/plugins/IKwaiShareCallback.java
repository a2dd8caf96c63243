/*
 * Callback that receives a share operation's outcome as a code and a message.
 */
package com.kwai.common.plugins;

public interface IKwaiShareCallback {
    /**
     * 分享返回结果
     */
    void onShareResponse(int code, String msg);
}
