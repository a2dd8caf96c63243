/*
 * Completes a phone binding without showing any form, using a phone number and verification code
 * passed in through the Bundle. attachActivity picks one of two flows from CommonConfig. The
 * black-tag flow requests an SMS-code login, stores the returned tokens and feeds a synthetic
 * result into onActivityResult. The other flow exchanges the code for a token on a background
 * thread and opens the auth web view. Failures in either flow end in setBindResult, which reports
 * a serialized GameLoginResponse to the router callback for this view's catalog and finishes the
 * view.
 */
package com.kwai.opensdk.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.ConfigTask;
import com.google.gson.Gson;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.login.model.BlackTagLoginToken;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.BuzConfig;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.kwaigame.client.login.model.BlackTagLoginModel;
import com.kwai.opensdk.kwaigame.client.login.requests.bean.BlackTagSMSCodeLogin;
import com.kwai.opensdk.manager.GameTokenManager;
import com.kwai.opensdk.phonelogin.BasePhoneLoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomUIBindPhoneView extends BasePhoneBindView {
    private static final String TAG = CustomUIBindPhoneView.class.getSimpleName();
    /**
     * Both fields are read once in the constructor and are null if the Bundle lacks "phone_num" or
     * "verify_code".
     */
    String phone;
    String code;

    public CustomUIBindPhoneView(Activity activity, Bundle bundle) {
        super(activity, bundle);
        // The catalog set here is the key setBindResult later uses to look up the router callback.
        this.kwaiRouterCatalog = KwaiRouterCatalog.VIEW_PHONE_BIND_CUSTOM;
        phone = bundle.getString("phone_num");
        code = bundle.getString("verify_code");
        isCustomUI = true;
    }

    @Override
    public void attachActivity(Activity container) {
        super.attachActivity(container);
        // An empty FrameLayout stands in as mView, so this view draws no input fields of its own.
        mView = new FrameLayout(container);
        if (CommonConfig.getInstance().isShowBlackTagLogin()) {
            gotoBlackTagLogin();
        } else {
            gotoKwaiLogin();
        }

    }

    private void gotoKwaiLogin() {
        // The token request is a blocking network call, so it runs off the UI thread;
        // setBindResult moves back to the UI thread by itself.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The country code is fixed at "+86", so phone is passed without a prefix.
                String token = GameTokenManager.getTokenByMobileCode(mActivity, "+86", phone, code);
                if (TextUtils.isEmpty(token)) {
                    setBindResult(-1, "bind fail");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(token);
                        // This local code shadows the verification-code field of the same name for
                        // the rest of the block.
                        int code = jsonObject.optInt("result");
                        String message = jsonObject.optString("error_msg", "");
                        // Only result 1 and 100110031 count as success. Any other value is
                        // reported as error 1015 with the server message, including a missing
                        // "result", which optInt turns into 0.
                        if (code != 1 && code != 100110031) {
                            setBindResult(1015, "errorCode: " + code + " errorMsg: " + message);
                        } else {
                            // The whole token JSON string, not a single field from it, is passed
                            // on as the trigger data.
                            showAuthWebView(1000, BuzConfig.getLoginScope(), token);
                        }
                    } catch (Exception e) {
                        // Reached when the token string is not valid JSON.
                        setBindResult(-1, "bind fail");

                        e.printStackTrace();
                    }
                }

            }
        });
    }

    private void gotoBlackTagLogin() {
        BlackTagLoginModel.getInstance()
                .requestSMSCodeLogin(phone, code)
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<BlackTagSMSCodeLogin>() {
                    @Override
                    public void onResponse(BlackTagSMSCodeLogin blackTagSMSCodeLogin) {
                        if (blackTagSMSCodeLogin.isSuccess()) {
                            String str = blackTagSMSCodeLogin.getJson();
                            if (!TextUtils.isEmpty(str)) {
                                try {
                                    JSONObject json = new JSONObject(str);
                                    // The response keys are the passport SID followed by "_st" for
                                    // the service token and ".at" for the OAuth token. If either
                                    // key is missing, optString yields an empty string and the
                                    // flow still continues.
                                    String serviceToken = json.optString(ConfigTask.getPassportSID() + "_st");
                                    BlackTagLoginModel.getInstance().setServiceToken(serviceToken);
                                    String oauthToken = json.optString(ConfigTask.getPassportSID() + ".at");
                                    BlackTagLoginModel.getInstance().setOauthToken(oauthToken);
                                    BlackTagLoginToken blackTagLoginToken = new BlackTagLoginToken();
                                    blackTagLoginToken.setPassToken(blackTagSMSCodeLogin.getPassToken());
                                    blackTagLoginToken.setServiceToken(serviceToken);
                                    blackTagLoginToken.setOauthToken(oauthToken);
                                    blackTagLoginToken.setUserId(blackTagSMSCodeLogin.getUserId());

                                    // The tokens are stored on the model and cached with the
                                    // dispatcher before the result is handed on below.
                                    KwaiUserDispatcher.getInstance().cacheBlackTagToken(blackTagLoginToken);
                                    Intent intent = new Intent();
                                    intent.putExtra("SERVICE_TOKEN", serviceToken);
                                    intent.putExtra("LOGIN_TYPE", KwaiLoginType.BLACK_TAG);
                                    intent.putExtra("PHONE", phone);
                                    // No activity is launched; instead the result goes straight
                                    // into the inherited onActivityResult with result code 1 and
                                    // the service token, login type and phone as extras.
                                    // setRequest(1000) runs first, ahead of the call that passes
                                    // mRequestCode.
                                    setRequest(1000);
                                    onActivityResult(mRequestCode, 1, intent);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    setBindResult(-1, "bind fail");
                                }
                            } else {
                                setBindResult(-1, "bind fail");
                            }
                        } else {
                            setBindResult(-1, "bind fail");
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Flog.d(TAG, e.getMessage());
                        // The exception message, which may be null, becomes the error text.
                        setBindResult(-1, e.getMessage());
                    }
                });
    }

    /**
     * Posts to the UI thread so it can be called both from the background token task and from
     * network callbacks; finish runs only after the router callback has received the JSON.
     */
    private void setBindResult(final int code, final String msg) {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                GameLoginResponse response = new GameLoginResponse();
                response.setErrorCode(code);
                response.setErrorMsg(msg);
                String value = new Gson().toJson(response);
                KwaiRouter.getInstance().get(kwaiRouterCatalog).callback(value);
                finish();
            }
        });
    }

    private void showAuthWebView(int receiveCode, String scope, String triggerData) {
        // A new BasePhoneLoginManager is created on each call; receiveCode 1000 matches the
        // request code set in the black-tag flow.
        BasePhoneLoginManager basePhoneLoginManager = new BasePhoneLoginManager();
        basePhoneLoginManager.showAuthWebView(receiveCode, scope, triggerData);
    }

    /**
     * Returns false; mView is only the empty FrameLayout created in attachActivity.
     */
    @Override
    public boolean neeAddToLayout() {
        return false;
    }
}
