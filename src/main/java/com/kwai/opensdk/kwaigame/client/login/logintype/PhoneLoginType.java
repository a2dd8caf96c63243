/*
 * Phone-number login screen for whichever KwaiLoginType the constructor receives, used with PHONE
 * and BLACK_TAG. It takes its main view from the parent, chooses the input hint from the type, and
 * logs a show event with mobile_login_type set to "1" for BLACK_TAG and "0" otherwise. The quick
 * tile uses the Kwai tile layout for PHONE and the phone tile layout for any other type, and a tap
 * on it calls login(). The phone-number lookup callbacks are empty, so this class does nothing
 * with their results.
 */
package com.kwai.opensdk.kwaigame.client.login.logintype;

import android.view.LayoutInflater;
import android.view.View;

import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.view.FrameView;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.kwaigame.client.login.logintype.base.BasePhoneLoginType;

import java.util.HashMap;

/**
 * Wrapper for phone login type and black tag login type
 *
 */
public class PhoneLoginType extends BasePhoneLoginType {
    /**
     * Reported by getLoginType, so the type passed in is the one the manager stores and matches
     * on.
     */
    private KwaiLoginType mKwaiLoginType;

    public PhoneLoginType(FrameView frameView, KwaiLoginType loginType) {
        super(frameView, loginType);
        this.mKwaiLoginType = loginType;
    }

    @Override
    public View getMainLoginView() {
        View mainLoginView = super.getMainLoginView();
        if (mPhoneNumET != null) {
            // BLACK_TAG screens show the same hint that PhoneBindType uses; every other type gets
            // the general input hint.
            mPhoneNumET.setHint(ResourceManager.getString(activity(), mKwaiLoginType == KwaiLoginType.BLACK_TAG?"kwai_opensdk_phone_input_num":"kwai_opensdk_phone_input_hint"));
        }
        HashMap<String,String> extraInfo = new HashMap<>();
        extraInfo.put("mobile_login_type", mKwaiLoginType == KwaiLoginType.BLACK_TAG?"1":"0");
        Statics.logLoginShowOrClick("allin_sdk_login_phone_number_input_show", extraInfo);
        return mainLoginView;
    }

    @Override
    public int getSubLoginBtnDrawable() {
        return ResourceManager.findDrawableByName(activity(), "kwai_third_kwai");
    }

    @Override
    public View getSubLoginView() {
        return super.getSubLoginView();
    }

    @Override
    public KwaiLoginType getLoginType() {
        return mKwaiLoginType;
    }

    @Override
    public View getQuickLoginView() {
        // The parent's quick view is built but its return value is discarded.
        super.getQuickLoginView();
        View inflate;
        // Example: PHONE inflates view_quick_login_kwai, while BLACK_TAG inflates
        // view_quick_login_phone.
        if(mKwaiLoginType == KwaiLoginType.PHONE) {
            inflate = LayoutInflater.from(activity()).inflate(ResourceManager.findLayoutByName(activity(), "view_quick_login_kwai"), null);
        } else {
            inflate = LayoutInflater.from(activity()).inflate(ResourceManager.findLayoutByName(activity(), "view_quick_login_phone"), null);
        }
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        return inflate;
    }

    @Override
    protected void onGetPhoneError(int errorCode, String errMsg) {

    }

    @Override
    protected void onGetPhoneNum(String phoneNum) {

    }

    @Override
    public String getTxtInMainLoginType() {
        // Returns an empty label for this type's main-screen text.
        return "";
    }
}
