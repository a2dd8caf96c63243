/*
 * Chooses a password-free login helper for the device's mobile operator and drives it through
 * phone-number lookup and two login flows. init picks a helper only when the device operator
 * appears in the configured operator list and has a configured param; support() reports whether
 * one was chosen, and getPhoneNum refuses to run without one. getPhoneNum asks for
 * READ_PHONE_STATE through PhoneStateRequestActivity when it is missing, then runs the helper's
 * lookup on a background thread. Both login methods store the request code and listener through
 * gotoLogin, show a loading view and fetch an operator token. The black-tag flow exchanges that
 * token through BlackTagLoginModel and hands the resulting tokens to the top frame, while the
 * other flow calls GameTokenManager on a background thread and opens an auth web view. Outcomes
 * are reported to Statics under one event name, with mobile_login_type "1" for the black-tag flow
 * and "0" for the other.
 */
package com.kwai.opensdk.phonelogin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.model.PWFreeParam;
import com.kwai.common.internal.model.PWFreeType;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.internal.view.FrameViewContainer;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.login.model.BlackTagLoginToken;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.SystemUtil;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.bind.KwaiBindView;
import com.kwai.opensdk.kwaigame.client.login.KwaiLoginView;
import com.kwai.opensdk.kwaigame.client.login.model.BlackTagLoginModel;
import com.kwai.opensdk.kwaigame.client.login.requests.bean.BlackTagPhoneQuickLoginResult;
import com.kwai.opensdk.manager.GameTokenManager;
import com.kwai.opensdk.phonelogin.pwfree.CMCCPWFree;
import com.kwai.opensdk.phonelogin.pwfree.CTCCPWFree;
import com.kwai.opensdk.phonelogin.pwfree.CUCCPWFree;
import com.kwai.opensdk.phonelogin.pwfree.PhoneStateRequestActivity;
import com.kwai.opensdk.phonelogin.pwfree.base.BasePWFree;
import com.kwai.opensdk.phonelogin.pwfree.base.GetPhoneListener;
import com.kwai.opensdk.phonelogin.pwfree.base.GetTokenListener;
import com.kwai.opensdk.phonelogin.pwfree.base.PWAuthInfo;
import com.kwai.opensdk.view.BlackTagPhoneBindView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * mActivity, gotoLogin, the loading view, the error tip and the lifecycle methods come from
 * BasePhoneLoginManager, since this class does not declare them.
 */
public class PhonePWFreeLoginManager extends BasePhoneLoginManager {

    private final static String TAG = "PhonePWFreeManager";
    /**
     * Stays null unless init finds a configured operator that matches the device; support() is
     * simply a null check on this field.
     */
    private BasePWFree mPWFreeOperator;

    @Override
    public void init(Activity activity) {
        // Runs before any early return, so the base class is initialised even when password-free
        // login turns out to be unsupported.
        super.init(activity);
        PWFreeType type = SystemUtil.getChineseOperator(activity);
        // If no operator can be read from the device, the helper stays null and support() returns
        // false.
        if (type == null) {
            Log.d(TAG, " getChineseOperator is null");
            return;
        }
        Log.d(TAG, " getChineseOperator is " + type);
        PWFreeType[] types = CommonConfigManager.getPWFreeOperators();
        Map<PWFreeType, PWFreeParam> paramMap = CommonConfigManager.getPWFreeParams();
        // Both the operator list and the param map must be present; if either is missing, no
        // helper is created.
        if (types == null || paramMap == null) {
            return;
        }
        // Only the first entry equal to the device operator counts, and the loop breaks there even
        // when the map has no param for it. For example, with types [CUCC, CMCC] on a CMCC device,
        // the loop stops at the second entry.
        for (PWFreeType it : types) {
            if (it.equals(type)) {
                if (paramMap.containsKey(type)) {
                    Log.d(TAG, " paramMap container " + type);
                    switch (type) {
                        case CMCC:
                            mPWFreeOperator = new CMCCPWFree();
                            break;
                        case CUCC:
                            mPWFreeOperator = new CUCCPWFree();
                            break;
                        case CTCC:
                            mPWFreeOperator = new CTCCPWFree();
                            break;
                        // Any other PWFreeType leaves the helper null, so the init call below is
                        // skipped.
                        default:
                    }
                    if (mPWFreeOperator != null) {
                        // The helper gets the param configured for this operator, and it reads its
                        // app id and key from that param.
                        mPWFreeOperator.init(activity, paramMap.get(type));
                    }
                }
                break;
            }
        }
    }

    public boolean support() {
        return mPWFreeOperator != null;
    }

    /**
     * Without a helper, the listener gets -10015 with an empty message at once, on the caller's
     * thread. Otherwise the lookup is started on a background thread, either now or after the
     * permission is granted.
     */
    public void getPhoneNum(final GetPhoneListener listener) {
        if (!support()) {
            if (listener != null) {
                listener.onError(null, 0,
                        -10015, "");
            }
            return;
        }
        if (PermissionUtil.checkPermission(mActivity,
                Manifest.permission.READ_PHONE_STATE)) {
            // AsyncTask.execute runs the Runnable on AsyncTask's shared serial background
            // executor.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    mPWFreeOperator.getPhoneInfo(listener);
                }
            });
        } else {
            // When the permission is missing, a request screen is launched. Granting runs the same
            // background lookup, and rejecting reports -10016 with a fixed message.
            PhoneStateRequestActivity.startActivity(mActivity, new PhoneStateRequestActivity.PhoneStateRequestListener() {
                @Override
                public void onGrant() {
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            mPWFreeOperator.getPhoneInfo(listener);
                        }
                    });
                }

                @Override
                public void onReject() {
                    if (listener != null) {
                        listener.onError(null, 0,
                                -10016,
                                "please set read phone state permission");
                    }
                }
            });
        }
    }

    /**
     * Gets an operator token and exchanges it for black-tag tokens through BlackTagLoginModel. On
     * success, the tokens are cached and delivered to the top frame with request code 1000.
     */
    public void gotoBlackTagLogin(final int requestCode,
                                  final String serviceName,
                                  PhoneLoginListener listener) {
        super.gotoLogin(requestCode, listener);
        showLoadingView();
        mPWFreeOperator.getToken(new GetTokenListener() {
            @Override
            public void onSuccess(final PWFreeType pwFreeType, PWAuthInfo pwAuthInfo) {
                // The exchange sends the passport app id from the helper's param, the operator's
                // type value, and the token and access code returned by the operator.
                String appId = mPWFreeOperator.getParam().getPassportAPPID();
                BlackTagLoginModel.getInstance().phoneQuickLogin(appId, pwFreeType.getValue(),
                        pwAuthInfo.getToken(), pwAuthInfo.getAccessCode())
                        .subscribe(new KwaiHttp.KwaiHttpSubscriber<BlackTagPhoneQuickLoginResult>() {
                            @Override
                            public void onResponse(BlackTagPhoneQuickLoginResult data) {
                                // The loading view is dismissed before the result is inspected, so
                                // every server response closes it.
                                dismissLoadingView();
                                if (data.isSuccess()) {
                                    String json = data.getJson();
                                    if (!TextUtils.isEmpty(json)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(json);
                                            // Both keys are the passport SID plus a suffix. For
                                            // SID "s", the keys are "s_st" for the service token
                                            // and "s.at" for the oauth token. optString yields ""
                                            // for a missing key.
                                            String serviceToken = jsonObject.optString(ConfigTask.getPassportSID() + "_st");
                                            BlackTagLoginModel.getInstance().setServiceToken(serviceToken);
                                            String oauthToken = jsonObject.optString(ConfigTask.getPassportSID() + ".at");
                                            BlackTagLoginModel.getInstance().setOauthToken(oauthToken);
                                            BlackTagLoginToken blackTagLoginToken = new BlackTagLoginToken();
                                            blackTagLoginToken.setOauthToken(oauthToken);
                                            blackTagLoginToken.setServiceToken(serviceToken);
                                            blackTagLoginToken.setPassToken(data.getPassToken());
                                            blackTagLoginToken.setUserId(data.getUserId());
                                            // The cached token combines the two values parsed from
                                            // the JSON with the pass token and user id taken
                                            // directly from the result.
                                            KwaiUserDispatcher.getInstance().cacheBlackTagToken(blackTagLoginToken);
                                            FrameView topFrameView = FrameViewContainer.getCurrent().getTopFrame();
                                            Intent intent = new Intent();
                                            intent.putExtra("SERVICE_TOKEN", serviceToken);
                                            intent.putExtra("LOGIN_TYPE", KwaiLoginType.BLACK_TAG);
                                            if (topFrameView != null) {
                                                // Login and bind views receive the result directly
                                                // through onActivityResult. Any other top frame has
                                                // request 1000 and the result stored on it, and is
                                                // then finished.
                                                if (topFrameView instanceof KwaiLoginView
                                                        || topFrameView instanceof KwaiBindView
                                                        || topFrameView instanceof BlackTagPhoneBindView) {
                                                    topFrameView.onActivityResult(
                                                            1000,
                                                            Activity.RESULT_OK,
                                                            intent);
                                                } else {
                                                    topFrameView.setRequest(1000);
                                                    topFrameView.setResult(Activity.RESULT_OK, intent);
                                                    topFrameView.finish();
                                                }
                                            }
                                        } catch (Exception e) {
                                            Flog.e(TAG, android.util.Log.getStackTraceString(e));
                                        }
                                    }
                                    // The success statistic is sent whenever the server reports
                                    // success, including when its JSON is empty and nothing was
                                    // delivered.
                                    Map<String, String> params = new HashMap<>();
                                    if (pwFreeType != null) {
                                        params.put("operator", pwFreeType.getValue() + "");
                                    }
                                    params.put("result", "1");
                                    params.put("mobile_login_type","1");
                                    Statics.logLoginShowOrClick("allin_sdk_mobile_quick_login_final_result",params);
                                } else {
                                    // The server's result code becomes the tip and the statistic.
                                    getTokenFailed(pwFreeType, data.getResult(), "", KwaiLoginType.BLACK_TAG);
                                }
                            }

                            @Override
                            public void onFailure(Exception exception) {
                                dismissLoadingView();
                                // Any exception from the request is reported to the user as -10002
                                // with an empty message, and to statistics as a timeout, whatever
                                // its actual cause.
                                showErrorTip(-10002, "");
                                Map<String, String> params = new HashMap<>();
                                if (pwFreeType != null) {
                                    params.put("operator", pwFreeType.getValue() + "");
                                }
                                params.put("result", "-10002");
                                params.put("errorMsg", "http request time out");
                                params.put("mobile_login_type","1");
                                Statics.logLoginShowOrClick("allin_sdk_mobile_quick_login_final_result",params);
                            }
                        });
            }

            @Override
            public void onError(PWFreeType pwFreeType, int code, String errMsg) {
                // Operator-side token failures share the failure path below, tagged BLACK_TAG so
                // that the statistic records mobile_login_type "1".
                getTokenFailed(pwFreeType, code, errMsg, KwaiLoginType.BLACK_TAG);
            }
        });
    }

    /**
     * Gets an operator token and passes it to GameTokenManager.phoneQuickLogin. Empty content
     * counts as a request failure (-10002); any other content opens the auth web view with
     * requestCode and serviceName.
     */
    public void gotoKwaiLogin(final int requestCode,
                              final String serviceName,
                              PhoneLoginListener listener) {
        super.gotoLogin(requestCode, listener);
        showLoadingView();
        mPWFreeOperator.getToken(new GetTokenListener() {
            @Override
            public void onSuccess(final PWFreeType pwFreeType, final PWAuthInfo pwAuthInfo) {

                // phoneQuickLogin returns its content synchronously, so the call is moved onto
                // AsyncTask's background executor.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        String content = GameTokenManager.phoneQuickLogin(mActivity, pwAuthInfo,
                                mPWFreeOperator.getParam().getPassportAPPID(),
                                pwFreeType);

                        if (TextUtils.isEmpty(content)) {
                            dismissLoadingView();
                            showErrorTip(-10002, "");
                            Map<String, String> params = new HashMap<>();
                            if (pwFreeType != null) {
                                params.put("operator", pwFreeType.getValue() + "");
                            }
                            params.put("result", "-10002");
                            params.put("errorMsg", "http request time out");
                            params.put("mobile_login_type","0");
                            Statics.logLoginShowOrClick("allin_sdk_mobile_quick_login_final_result",params);
                            return;
                        } else {
                            // Unlike the empty-content branch, this branch hands off to the web
                            // view without dismissing the loading view here.
                            showAuthWebView(requestCode, serviceName, content);
                            Map<String, String> params = new HashMap<>();
                            if (pwFreeType != null) {
                                params.put("operator", pwFreeType.getValue() + "");
                            }
                            params.put("result", "1");
                            params.put("mobile_login_type","0");
                            Statics.logLoginShowOrClick("allin_sdk_mobile_quick_login_final_result",params);
                        }
                    }
                });
            }

            @Override
            public void onError(PWFreeType pwFreeType, int code, String errMsg) {
                // Tagged PHONE, so the failure statistic records mobile_login_type "0".
                getTokenFailed(pwFreeType, code, errMsg, KwaiLoginType.PHONE);
            }
        });
    }


    /**
     * Shared failure handling: it dismisses the loading view, shows the tip, and logs the code as
     * the result. For example, code -10013 is logged as result "-10013". Only BLACK_TAG maps to
     * mobile_login_type "1"; every other type maps to "0".
     */
    private void getTokenFailed(PWFreeType type, int code, String msg, KwaiLoginType loginType) {
        dismissLoadingView();
        showErrorTip(code, msg);
        Map<String, String> params = new HashMap<>();
        if (type != null) {
            params.put("operator", type.getValue() + "");
        }
        params.put("result", code + "");
        params.put("errorMsg", msg);
        params.put("mobile_login_type",
                loginType == KwaiLoginType.BLACK_TAG ? "1" : "0");
        Statics.logLoginShowOrClick("allin_sdk_mobile_quick_login_final_result", params);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void release() {
        // The helper is released only when one was created, and before the base class releases its
        // own state.
        if (support()) {
            mPWFreeOperator.release();
        }
        super.release();
    }
}
