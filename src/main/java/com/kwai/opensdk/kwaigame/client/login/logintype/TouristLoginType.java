/*
 * Provides guest login: an icon, a label, a quick-login tile, and a main view with the other-phone
 * link hidden. login() requires the privacy check, then logs a guest click with position 2 and
 * shows the loading indicator. It sends a GameTouritLoginRequest through KwaiLoginPresenter only
 * when the frame view is a KwaiLoginView.
 */
package com.kwai.opensdk.kwaigame.client.login.logintype;

import android.view.LayoutInflater;
import android.view.View;

import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.view.FrameView;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.kwaigame.client.login.KwaiLoginPresenter;
import com.kwai.opensdk.kwaigame.client.login.KwaiLoginView;
import com.kwai.opensdk.kwaigame.client.login.kwailogin.GameTouritLoginRequest;
import com.kwai.opensdk.kwaigame.client.login.logintype.base.BaseLoginType;

import java.util.HashMap;

public class TouristLoginType extends BaseLoginType {

    public TouristLoginType(FrameView iView) {
        super(iView);
    }

    @Override
    public int getSubLoginBtnDrawable() {
        return ResourceManager.findDrawableByName(activity(), "kwai_sdk_tourist");
    }

    @Override
    public KwaiLoginType getLoginType() {
        return KwaiLoginType.VISITOR;
    }

    @Override
    public String getTxtInMainLoginType() {
        return "游客授权登录";
    }

    @Override
    public View getMainLoginView() {
        View mainLoginView = super.getMainLoginView();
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
        HashMap<String, String> map = new HashMap<>();
        // The tile and the main button both call login(), so both send this same position value.
        map.put("position", "2");
        Statics.logLoginShowOrClick("allin_sdk_guest_login_click", map);
        frameView().showLoading();
        // The guest request needs a KwaiLoginView; for any other frame view no request is made.
        if (frameView() instanceof KwaiLoginView) {
            KwaiLoginPresenter.getInstance().executeTouriteLoginReqeuest((KwaiLoginView) frameView(),
                    new GameTouritLoginRequest(null));
        }
    }

    @Override
    public View getQuickLoginView() {
        // A fresh tile per call; tapping it runs the same login() as the main button.
        View quickLoginView = LayoutInflater.from(activity()).inflate(ResourceManager.findLayoutByName(activity(), "view_quick_login_tourist"), null);
        quickLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        return quickLoginView;
    }
}
