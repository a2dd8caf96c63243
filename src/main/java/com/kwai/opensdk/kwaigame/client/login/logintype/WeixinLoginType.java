/*
 * Provides the WeChat login option: a sub-login icon, a main-screen label, and a quick-login tile
 * whose tap calls login(). login() stops unless the privacy box is checked. It then asks
 * PlatformManager whether WEIXIN is supported on this device; if so it logs a click and passes the
 * request to KwaiLoginPresenter with the frame view, otherwise it shows an error toast. The main
 * view reuses the base layout with its other-phone link hidden.
 */
package com.kwai.opensdk.kwaigame.client.login.logintype;

import android.view.LayoutInflater;
import android.view.View;

import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.view.FrameView;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.kwaigame.client.login.KwaiLoginPresenter;
import com.kwai.opensdk.kwaigame.client.login.logintype.base.BaseLoginType;
import com.kwai.opensdk.platform.PlatformManager;

import java.util.HashMap;

public class WeixinLoginType extends BaseLoginType {

    public WeixinLoginType(FrameView iView) {
        super(iView);
    }

    @Override
    public int getSubLoginBtnDrawable() {
        return ResourceManager.findDrawableByName(activity(), "kwai_sdk_third_wechat");
    }

    @Override
    public KwaiLoginType getLoginType() {
        return KwaiLoginType.WEIXIN;
    }

    @Override
    public String getTxtInMainLoginType() {
        return "微信授权登录";
    }

    @Override
    public View getMainLoginView() {
        View mainLoginView = super.getMainLoginView();
        // Skipped when the base did not set the link.
        if (null != mAnotherPhoneLoginView) {
            mAnotherPhoneLoginView.setVisibility(View.GONE);
        }
        return mainLoginView;
    }

    @Override
    public void login() {
        // Nothing is logged or sent until the privacy agreement is checked.
        if (!isCheckPrivacy()) {
            return;
        }
        if (PlatformManager.getInstance().isSupport(KwaiLoginType.WEIXIN, KwaiAPIFactory.getContext())) {
            KwaiLoginType type = KwaiLoginType.WEIXIN;
            Statics.logLoginShowOrClick("allin_sdk_wechat_login_click", new HashMap<String, String>());
            KwaiLoginPresenter.getInstance().executeThirdLoginReqeuest(type, frameView());
        } else {
            ToastManager.showToast(activity(), ResourceManager.getString(activity(), "kwai_wx_login_error"));
        }
    }

    @Override
    public View getQuickLoginView() {
        // Each call inflates a new tile with its own listener.
        View quickLoginView = LayoutInflater.from(activity()).inflate(ResourceManager.findLayoutByName(activity(), "view_quick_login_weixin"), null);
        quickLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        return quickLoginView;
    }
}
