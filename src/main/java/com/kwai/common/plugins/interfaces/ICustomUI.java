package com.kwai.common.plugins.interfaces;

import com.kwai.common.user.gift.KwaiGameCertInfo;
import com.kwai.common.user.gift.KwaiGiftFetchListener;

/**
 * 接入方实现具体的自定义 UI 逻辑
 *
 */
public interface ICustomUI {

    //绑定手机号自定义UI
    void bindPhoneCustomUI(String activityId, String action);

    //获取实名认证信息
    KwaiGameCertInfo getCertCustomUIInfo();

    //实现真实实名认证的方式
    void getVerifyCodeCustomUI(final String verifyType, Listener listener);

    //领取新手包
    void fetchGiftActivityCustomUI(final String activityId, final KwaiGiftFetchListener listener);

    /**
     * 结果回调
     */
    interface Listener {
        /**
         * @param code 结果码
         * @param msg  结果
         */
        void onResult(int code, String msg);
    }
}
