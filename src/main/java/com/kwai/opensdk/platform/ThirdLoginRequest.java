/*
 * Collects the activity, login type and OAuth scope for one third-party login, which
 * PlatformManager or OverseaPlatformManager then read.
 */
package com.kwai.opensdk.platform;

import android.app.Activity;

import com.kwai.opensdk.allin.login.KwaiLoginType;

public class ThirdLoginRequest {

    private Activity activity;
    /**
     * The QQ scope is the starting value, so login types other than QQ and WEIXIN keep it unless
     * setScope is called.
     */
    private String scope = CommonConstants.QQ_SCOPE;
    private KwaiLoginType loginType;
    private String state;

    public ThirdLoginRequest(KwaiLoginType loginType) {
        this.loginType = loginType;
        if (loginType == KwaiLoginType.QQ) {
            scope = CommonConstants.QQ_SCOPE;
        } else if (loginType == KwaiLoginType.WEIXIN) {
            scope = CommonConstants.WECHAT_SCOPE;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public KwaiLoginType getLoginType() {
        return loginType;
    }

    public String getScope() {
        return scope;
    }

    /**
     * Must be called before the request is executed, because the managers pass getActivity
     * straight to the provider.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }


}
