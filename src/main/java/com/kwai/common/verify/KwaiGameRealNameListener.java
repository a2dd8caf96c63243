/*
 * Callback for a real-name verification outcome: success, or an error code with a message.
 */
package com.kwai.common.verify;

/**
 * @description : 游戏实名认证回调接口
 */

public interface KwaiGameRealNameListener {
    void onSuccess();

    void onError(int errorCode, String message);
}
