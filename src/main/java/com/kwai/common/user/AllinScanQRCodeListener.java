package com.kwai.common.user;

/**
 * With only one method, this can be implemented by a lambda.
 */
public interface AllinScanQRCodeListener {
    /**
     * 被扫结果回调接口
     *
     * @param code   result
     * @param error error
     */
    public void onResult(int code, String error);
}
