/*
 * Base frame for phone binding. A subclass inflates the layout into mView and mContentView, and
 * show and hide then toggle mContentView. Every activity result goes first to the shared
 * KwaiLoginTypeManager. A result with request code 1000 and data is turned into a
 * GameLoginResponse on a background thread, then sent as JSON on the UI thread to the router entry
 * in kwaiRouterCatalog, and the frame finishes. Finishing also releases the manager. reportPopShow
 * logs the popup-shown event with the supported login types.
 */
package com.kwai.opensdk.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.kwai.common.internal.config.ConfigTask;
import com.google.gson.Gson;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.kwaigame.client.login.kwailogin.h5login.H5LoginResponse;
import com.kwai.opensdk.kwaigame.client.login.logintype.KwaiLoginTypeManager;

import java.util.HashMap;
import java.util.Set;

/**
 * 手机号绑定的
 *
 */
public class BasePhoneBindView extends FrameView {

    protected View mContentView;
    protected View mBacBtn;
    protected View mView;

    /**
     * Name of the layout resource a subclass looks up and inflates; it is a field so a subclass
     * can swap it before inflating.
     */
    protected String rootLayout = "layout_phone_bind";
    /**
     * Router entry that receives the JSON result, on success here and on user cancel in the
     * subclass.
     */
    protected KwaiRouterCatalog kwaiRouterCatalog = KwaiRouterCatalog.VIEW_PHONE_BIND;

    /**
     * Filled either by the quick-login phone lookup in a subclass or by the "PHONE" extra of a
     * returned result.
     */
    protected String mPhoneNum;
    protected Bundle mParams;
    /**
     * Null until attachActivity runs, so a subclass must build its views only after calling
     * super.attachActivity.
     */
    protected Activity mActivity;

    /**
     * 是否自定义了登录UI
     */
    protected boolean isCustomUI = false;


    public BasePhoneBindView(Activity activity, Bundle params) {
        super(activity,params);
        mParams = params;
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        mActivity = activity;
    }

    /**
     * 上报登录弹窗展示上报
     */
    protected void reportPopShow() {

        // loginActionType is always "1". reward mirrors whether the bind-phone activity config is
        // on, and customUI mirrors isCustomUI.
        HashMap<String, String> param = new HashMap<>();
        param.put("loginActionType", "1");
        param.put("reward", ConfigTask.isBindPhoneActivityEnable() ? "1" : "0");
        param.put("customUI", String.valueOf(isCustomUI));

        Set<KwaiLoginType> supportLoginType = KwaiLoginTypeManager.getInstance().getSupportLoginType();
        // Joins non-empty type values with commas and then drops the trailing comma, so values "a"
        // and "b" give "a,b". An empty set leaves out the loginType key.
        if(supportLoginType.size() > 0){
            StringBuilder loginTypes = new StringBuilder();
            for (KwaiLoginType type : supportLoginType) {
                if(!TextUtils.isEmpty(type.value())){
                    loginTypes.append(type.value()).append(",");
                }
            }
            loginTypes.deleteCharAt(loginTypes.length()-1);
            param.put("loginType",loginTypes.toString());
        }
        Statics.logLoginShowOrClick("allin_sdk_login_popup_show", param);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The manager sees every result first, so login types started from this frame get their
        // results. Only request code 1000 with non-null data is handled below.
        KwaiLoginTypeManager.getInstance().onActivityResult(requestCode,resultCode,data);
        if (requestCode == 1000 && null != data) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    GameLoginResponse loginResponse = new GameLoginResponse();

                    H5LoginResponse response = new H5LoginResponse(data);

                    // The error message is copied only when no code came back.
                    if (TextUtils.isEmpty(response.getCode())) {
                        loginResponse.setErrorMsg(response.getErrorMsg());
                    }

                    mPhoneNum = data.getStringExtra("PHONE");

                    loginResponse.setChannel("passport");

                    // The game token is set only when the dispatcher holds one; otherwise the
                    // field stays unset.
                    if (null != KwaiUserDispatcher.getInstance().getLoginGameToken()) {
                        loginResponse.setGameToken(KwaiUserDispatcher.getInstance().getLoginGameToken());
                    }
                    loginResponse.setServiceToken(data.getStringExtra("SERVICE_TOKEN"));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // The callback must run before finish, because finish also releases
                            // the login-type manager.
                            KwaiRouter.getInstance().get(kwaiRouterCatalog).callback(new Gson().toJson(loginResponse));
                            finish();
                        }
                    });
                }
            });
        }
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void show() {
        // Needs mContentView and mView to have been set by the subclass. Only the content view's
        // visibility changes, and invalidate asks the root to redraw.
        mContentView.setVisibility(View.VISIBLE);
        mView.invalidate();
    }

    @Override
    public void hide() {
        mContentView.setVisibility(View.GONE);
        mView.invalidate();
    }

    @Override
    public void finish() {
        super.finish();
        // Releases the shared manager after the frame itself has finished.
        KwaiLoginTypeManager.getInstance().release();
    }
}
