package com.kwai.opensdk.phonelogin.pwfree.base;

import com.kwai.common.internal.model.PWFreeType;

/**
 * Receives the phone number result. On error, errCodeFrom holds either FROM_INNER or FROM_SDK,
 * telling whether a server login is still needed.
 */
public interface GetPhoneListener {

    /**
     * 当前回调数据来自内部服务器,即无需走 获取token步骤
     */
    int FROM_INNER = 0;

    /**
     * 当前回调数据来自第三方SDK服务器,即需要走服务器登录
     */
    int FROM_SDK = 1;

    /**
     * 成功回调
     *
     * @param type    当前sdk的类型
     * @param account 获取到的手机号
     */
    void onSuccess(PWFreeType type, String account);

    /**
     * @param type        当前sdk的类型
     * @param errCodeFrom 当前错误发生阶段 {@link GetPhoneListener#FROM_INNER}、{@link GetPhoneListener#FROM_SDK}
     * @param errorCode   错误码
     * @param errorMsg    错误信息详情
     */
    void onError(PWFreeType type, int errCodeFrom, int errorCode, String errorMsg);
}
