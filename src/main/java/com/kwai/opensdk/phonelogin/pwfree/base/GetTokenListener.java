package com.kwai.opensdk.phonelogin.pwfree.base;

import com.kwai.common.internal.model.PWFreeType;

/**
 * Receives the provider token. onError carries the provider's type so the caller can tell which
 * provider failed.
 */
public interface GetTokenListener {
    /**
     * 获取token成功
     *
     * @param type     当前sdk的类型
     * @param authInfo 用户token等信息
     */
    void onSuccess(PWFreeType type, PWAuthInfo authInfo);

    /**
     * 获取token失败
     *
     * @param type      当前sdk的类型
     * @param errorCode 错误码
     * @param errorMsg  错误详细信息
     */
    void onError(PWFreeType type, int errorCode, String errorMsg);
}
