/*
 * Provides the login option that authorizes through the installed Kwai app. It builds the main
 * login card, a quick-login tile and a sub-login icon, and sends taps on the card's button and on
 * the tile to login(). login() first requires the privacy checkbox, then takes one of three paths:
 * app authorization through KwaiLoginPresenter when the app is installed, an H5 request when the
 * black-tag flag is on, or otherwise a switch of the main login type to phone-number login through
 * KwaiLoginTypeManager. The card's "another phone" link tries a one-tap phone login first and
 * falls back to manual phone entry if no number can be fetched.
 */
package com.kwai.opensdk.kwaigame.client.login.logintype;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.view.FrameView;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.kwaigame.client.login.KwaiLoginPresenter;
import com.kwai.opensdk.kwaigame.client.login.KwaiLoginView;
import com.kwai.opensdk.kwaigame.client.login.kwailogin.GameKwaiLoginRequest;
import com.kwai.opensdk.kwaigame.client.login.logintype.base.BaseLoginType;
import com.kwai.opensdk.kwaigame.client.login.logintype.base.BasePhoneLoginType;

import java.util.HashMap;

/**
 * Wrapper for kwai app login type
 *
 */
public class KwaiAppLoginType extends BaseLoginType {
    public KwaiAppLoginType(FrameView frameView) {
        super(frameView);
    }

    @Override
    public KwaiLoginType getLoginType() {
        return KwaiLoginType.APP;
    }

    @Override
    public View getMainLoginView() {
        compilePolicy();
        View mainLoginView = LayoutInflater.from(activity()).inflate(ResourceManager.findLayoutByName(activity(), "view_normal_login"), null);
        // The inherited checkbox field is bound to this freshly inflated layout before
        // initCheckPrivacyView() runs, so the privacy setup that follows can use it.
        mCheckIV = (ImageView) mainLoginView.findViewById(ResourceManager.findIdByName(activity(), "iv_check"));
        initCheckPrivacyView();
        TextView kwaiTV = mainLoginView.findViewById(ResourceManager.findIdByName(activity(), "view_normal_login_tv"));
        kwaiTV.setText(ResourceManager.getString(activity(), "kwai_opensdk_kwai_oauth_login"));
        mainLoginView.findViewById(ResourceManager.findIdByName(activity(),"phone_quick_login_another_phone")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner covers the asynchronous number lookup and is dismissed in both
                // callbacks below, so neither path leaves it showing.
                frameView().showLoading();
                final PhoneQuickLoginType phoneQuickLoginType = new PhoneQuickLoginType(frameView(),KwaiLoginType.PHONE_QUICK);
                phoneQuickLoginType.getPhoneNum(new BasePhoneLoginType.GetPhoneNumListener() {
                    @Override
                    public void onGetPhone(String phoneNum) {
                        frameView().dismissLoading();
                        // On success the one-tap type is pushed as the new main type;
                        // changeMainLoginType ignores it if an entry with the same class and login
                        // type is already on the stack.
                        KwaiLoginTypeManager.getInstance().changeMainLoginType(phoneQuickLoginType);
                    }

                    @Override
                    public void error() {
                        frameView().dismissLoading();
                        // Without a phone number, the fallback is manual number entry under the
                        // PHONE type.
                        PhoneLoginType phoneLoginType = new PhoneLoginType(frameView(), KwaiLoginType.PHONE);
                        KwaiLoginTypeManager.getInstance().changeMainLoginType(phoneLoginType);
                    }
                });
            }
        });

        TextView policyTV = mainLoginView.findViewById(ResourceManager.findIdByName(activity(),"kwai_user_proto_tip"));
        policyTV.setText(compilePolicy());
        // LinkMovementMethod is what makes the clickable spans in the policy text respond to taps.
        policyTV.setMovementMethod(LinkMovementMethod.getInstance());

        kwaiTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        return mainLoginView;
    }

    @Override
    public int getSubLoginBtnDrawable() {
        return ResourceManager.findDrawableByName(activity(), "kwai_third_kwai");
    }

    @Override
    public void login() {
        // Until privacy has been accepted, taps on the button or tile do nothing.
        if (!isCheckPrivacy()) {
            return;
        }
        // isKwaiAppInstall() also sends its own check-result statistic, so each tap logs that
        // event as well as the click event below.
        boolean canKwaiLogin = KwaiLoginTypeManager.getInstance().isKwaiAppInstall();
        if (canKwaiLogin) {
            final HashMap<String, String> extraInfo = new HashMap<>();
            extraInfo.put("position", "1");
            Statics.logLoginShowOrClick("allin_sdk_kwai_quick_login_click", extraInfo);
            // The presenter request only runs when the frame is a KwaiLoginView; with any other
            // frame the click is logged but no login starts.
            if (frameView() instanceof KwaiLoginView) {
                //针对library的登录
                KwaiLoginPresenter.getInstance().executeRequest(new GameKwaiLoginRequest(CommonConfig.getInstance().getLoginScope(), CommonConfig.STATE,  CommonConfig.TYPE ,KwaiLoginType.APP), activity(), (KwaiLoginView) frameView());
            }
        } else if (CommonConfig.getInstance().isShowBlackTagLogin()) {
            //针对H5登录
            GameKwaiLoginRequest gameKwaiLoginRequest = new GameKwaiLoginRequest(CommonConfig.getInstance().getLoginScope(), CommonConfig.STATE,  CommonConfig.TYPE ,KwaiLoginType.H5);
            // Unlike the app path, the H5 request is executed directly against the activity rather
            // than through KwaiLoginPresenter.
            gameKwaiLoginRequest.execute(activity());
        } else {
            //针对手机号登录，需要做切换
            KwaiLoginTypeManager.getInstance().changeMainLoginType(new PhoneLoginType(frameView(), KwaiLoginType.PHONE));
        }
    }

    @Override
    public String getTxtInMainLoginType() {
        // Same text resource as the main card's button, so both places show the same label.
        return ResourceManager.getString(activity(), "kwai_opensdk_kwai_oauth_login");
    }

    @Override
    public View getQuickLoginView() {
        // The whole inflated tile is the click target, not a child view.
        View inflate = LayoutInflater.from(activity()).inflate(ResourceManager.findLayoutByName(activity(), "view_quick_login_kwai"), null);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        return inflate;
    }
}
