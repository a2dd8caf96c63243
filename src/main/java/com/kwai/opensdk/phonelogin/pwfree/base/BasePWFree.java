package com.kwai.opensdk.phonelogin.pwfree.base;

import android.app.Activity;

import com.kwai.common.internal.model.PWFreeParam;
import com.kwai.common.internal.model.PWFreeType;

/**
 * Contract for one one-tap phone login provider. Call init before getToken or getPhoneInfo, since
 * both depend on the param it stores. After release, the instance should not be reused.
 */
public interface BasePWFree {
    /**
     * 初始化
     *
     * @param activity 上下文
     * @param param            {@link PWFreeParam}
     */
    void init(Activity activity, PWFreeParam param);

    /**
     * 获取己方用户手机识别号(易动token/电信token/联通token)
     *
     * @param listener {@link GetTokenListener}
     */
    void getToken(GetTokenListener listener);

    /**
     * 获取己方sdk的手机号
     *
     * @param listener {@link GetPhoneListener}
     */
    void getPhoneInfo(GetPhoneListener listener);

    /**
     * @return 初始化参数
     */
    PWFreeParam getParam();

    /**
     * 释放当前实例
     */
    void release();

    PWFreeType getType();
}
