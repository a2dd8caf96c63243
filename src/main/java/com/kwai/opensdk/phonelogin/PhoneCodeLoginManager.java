/*
 * Runs SMS-code phone login through two backends: a black-tag path built on BlackTagLoginModel
 * requests with subscriber callbacks, and a Kwai path that makes blocking GameTokenManager calls
 * on AsyncTask threads. gotoBlackTagLogin and gotoKwaiLogin each build a SmsInputEndListener for
 * their backend and pass it to gotoLogin. gotoLogin pushes a PhoneSmsInputView onto the current
 * FrameViewContainer, and the view's cancel, input-end and resend callbacks are routed to that
 * listener. Per-phone send times drive the view's countdown and hasSendSmsCode. mIsVerifyCode lets
 * only one code check run at a time, and mHasRelease silences late send responses after release().
 */
package com.kwai.opensdk.phonelogin;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.internal.view.FrameViewContainer;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.login.model.BlackTagLoginToken;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.kwaigame.client.login.model.BlackTagLoginModel;
import com.kwai.opensdk.kwaigame.client.login.requests.bean.BlackTagSMSCodeLogin;
import com.kwai.opensdk.kwaigame.client.login.requests.bean.BlackTagSMSCodeResult;
import com.kwai.opensdk.manager.GameTokenManager;
import com.kwai.opensdk.phonelogin.phonecode.PhoneCodeInvalidListener;
import com.kwai.opensdk.phonelogin.phonecode.PhoneCodeListener;
import com.kwai.opensdk.view.PhoneSmsInputView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCodeLoginManager extends BasePhoneLoginManager {
    private static final String TAG = "PhoneCodeLoginManager";

    /**
     * Backend-specific steps behind the SMS input view; gotoLogin calls these from the view's
     * callbacks, so each login flow only supplies how to verify, resend and cancel.
     */
    interface SmsInputEndListener {
        void inputEnd(PhoneSmsInputView phoneSmsInputView, String phone, String smsCode, PhoneCodeInvalidListener listener);
        void userCancel();
        void resendSmsCode(String phone, PhoneCodeListener listener);
    }

    public static final String DEFAULT_COUNTRY_CODE = "+86";

    /**
     * Maps a phone string to the millisecond time its last code send succeeded. Only the Kwai send
     * and resend paths write it, so phones that went through the black-tag path never get an entry
     * and hasSendSmsCode stays false for them.
     */
    private Map<String, Long> mLastSendSuccessCodeTimes = new HashMap<>();
    /**
     * Set when a code check starts and cleared when its response or failure arrives, so repeated
     * input-end events are ignored while one request is in flight.
     */
    private boolean mIsVerifyCode;
    /**
     * Never cleared in this class, so once release() has run the instance stays silent for late
     * send responses.
     */
    private boolean mHasRelease;

    private KwaiLoginType mKwaiLoginType;

    @Override
    public void init(Activity activity) {
        super.init(activity);
    }

    @Override
    public void release() {
        super.release();
        mHasRelease = true;
    }

    /**
     * When black-tag login is turned off in CommonConfig nothing happens at all, and the listener
     * is never called.
     */
    public void sendBlackTagSmsCode(final String phone, final PhoneCodeListener listener) {
        if (CommonConfig.getInstance().isShowBlackTagLogin()) {
            if (isShowLoadView()) {
                showLoadingView();
            }
            BlackTagLoginModel.getInstance().requestBlackTagSMSCode(phone, ConfigTask.getSMSType())
                    .subscribe(new KwaiHttp.KwaiHttpSubscriber<BlackTagSMSCodeResult>() {
                        @Override
                        public void onResponse(BlackTagSMSCodeResult blackTagSMSCodeResult) {
                            dismissLoadingView();
                            // The loading view is dismissed before this check, so it closes even
                            // when the result is dropped after release.
                            if (mHasRelease) {
                                return;
                            }
                            if (listener != null) {
                                if (blackTagSMSCodeResult.isSuccess()) {
                                    listener.onSendSuccess();
                                } else {
                                    listener.onSendFailure(blackTagSMSCodeResult.getResult(), blackTagSMSCodeResult.getError_msg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            dismissLoadingView();
                            if (listener != null) {
                                // Network failures are reported with code -1 and the exception's
                                // stack trace as the message.
                                listener.onSendFailure(-1, Log.getStackTraceString(e));
                            }
                        }
                    });
        }
    }

    /**
     * The request blocks, so it runs on an AsyncTask thread, and each listener callback is posted
     * back with runOnMainThread.
     */
    public void sendKwaiSmsCode(final String phone, final PhoneCodeListener listener) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String responseResult = GameTokenManager.requestMobileCode(mActivity, DEFAULT_COUNTRY_CODE, phone);
                if (mHasRelease) { //已经退出 不继续执行
                    return;
                }
                if (listener != null) {
                    try {
                        // An empty or null response is reported as code -10002 with an empty
                        // message.
                        if (TextUtils.isEmpty(responseResult)) {
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSendFailure(-10002, "");
                                }
                            });
                        } else {
                            // A body that is not valid JSON throws here and ends in the catch
                            // below, which reports code 0 with the exception message.
                            final JSONObject jsonObject = new JSONObject(responseResult);
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a "result" of 1 counts as sent. A missing "result"
                                    // reads as 0 through optInt and goes to the failure branch.
                                    if (jsonObject.optInt("result") == 1) {
                                        // The send time is recorded on the main thread; gotoLogin
                                        // later reads it to resume the 60-second countdown for
                                        // this phone.
                                        mLastSendSuccessCodeTimes.put(phone, System.currentTimeMillis());
                                        listener.onSendSuccess();
                                    } else {
                                        listener.onSendFailure(jsonObject.optInt("result"), jsonObject.optString("error_msg"));
                                    }
                                }
                            });
                        }
                    } catch (final Exception e) {
                        com.kwai.opensdk.allin.internal.log.Log.e(TAG, e.getMessage());
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSendFailure(0, "" + e.getMessage());
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Opens the SMS input view for the black-tag backend. A correct code stores the returned
     * tokens, closes the top frame with the result and tells the view it succeeded.
     */
    public void gotoBlackTagLogin(final int requestCode, final String tipMsg, final String scope, final PhoneLoginListener listener) {
        gotoLogin(requestCode, tipMsg, scope, listener, new SmsInputEndListener() {
            @Override
            public void inputEnd(final PhoneSmsInputView phoneSmsInputView, final String phone, final String smsCode, final PhoneCodeInvalidListener listener1) {
                // Reached only after gotoLogin has set mIsVerifyCode, and both callbacks below
                // clear it so the user can try again.
                BlackTagLoginModel.getInstance()
                        .requestSMSCodeLogin(phone, smsCode)
                        .subscribe(new KwaiHttp.KwaiHttpSubscriber<BlackTagSMSCodeLogin>() {
                            @Override
                            public void onResponse(BlackTagSMSCodeLogin blackTagSMSCodeLogin) {
                                dismissLoadingView();
                                if (listener1 != null) {
                                    if (blackTagSMSCodeLogin.isSuccess()) {
                                        String json = blackTagSMSCodeLogin.getJson();
                                        // A successful response with an empty JSON body, or one
                                        // that fails to parse, ends with no callback to listener1.
                                        if (!TextUtils.isEmpty(json)) {
                                            JSONObject jsonObject = null;
                                            try {
                                                jsonObject = new JSONObject(json);
                                                // Keys are the passport SID plus a suffix: with an
                                                // SID of "abc" the service token is read from
                                                // "abc_st" and the OAuth token from "abc.at".
                                                // Missing keys give empty strings through optString.
                                                String st = jsonObject.optString(ConfigTask.getPassportSID() + "_st");
                                                BlackTagLoginModel.getInstance().setServiceToken(st);
                                                String oauth = jsonObject.optString(ConfigTask.getPassportSID() + ".at");
                                                BlackTagLoginModel.getInstance().setOauthToken(oauth);
                                                BlackTagLoginToken blackTagLoginToken = new BlackTagLoginToken();
                                                blackTagLoginToken.setPassToken(blackTagSMSCodeLogin.getPassToken());
                                                blackTagLoginToken.setServiceToken(st);
                                                blackTagLoginToken.setOauthToken(oauth);
                                                blackTagLoginToken.setUserId(blackTagSMSCodeLogin.getUserId());
                                                // The same tokens are also stored on
                                                // BlackTagLoginModel above, so both hold the new
                                                // login after this line.
                                                KwaiUserDispatcher.getInstance().cacheBlackTagToken(blackTagLoginToken);
                                                // The top frame gets request code 1000 and RESULT_OK
                                                // with the service token, login type and phone, and
                                                // is then finished.
                                                FrameView frameView = FrameViewContainer.getCurrent().getTopFrame();
                                                if (frameView != null) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("SERVICE_TOKEN", st);
                                                    intent.putExtra("LOGIN_TYPE", KwaiLoginType.BLACK_TAG);
                                                    intent.putExtra("PHONE", phone);
                                                    frameView.setRequest(1000);
                                                    frameView.setResult(Activity.RESULT_OK, intent);
                                                    frameView.finish();
                                                }
                                                listener1.onSuccess();
                                            } catch (JSONException e) {
                                                Flog.e(TAG, Log.getStackTraceString(e));
                                            }
                                        }
                                    } else {
                                        listener1.onFailure();
                                    }
                                }
                                // Runs whether or not the check succeeded, so the next input-end
                                // is accepted.
                                mIsVerifyCode = false;
                            }

                            @Override
                            public void onFailure(Exception e) {
                                dismissLoadingView();
                                if (listener1 != null) {
                                    listener1.onFailure();
                                }
                                mIsVerifyCode = false;
                            }
                        });
            }

            // Both login flows forward a cancel to the caller's listener here, as well as in
            // gotoLogin's own cancel callback.
            @Override
            public void userCancel() {
                if (listener != null) {
                    listener.onHideThirdView();
                }
            }

            // Unlike sendBlackTagSmsCode, this resend skips the CommonConfig check and shows no
            // loading view.
            @Override
            public void resendSmsCode(final String phone, final PhoneCodeListener listener1) {
                BlackTagLoginModel.getInstance().requestBlackTagSMSCode(phone, ConfigTask.getSMSType())
                        .subscribe(new KwaiHttp.KwaiHttpSubscriber<BlackTagSMSCodeResult>() {
                            @Override
                            public void onResponse(BlackTagSMSCodeResult blackTagSMSCodeResult) {
                                if (mHasRelease) {
                                    return;
                                }
                                if (listener1 != null) {
                                    if (blackTagSMSCodeResult.isSuccess()) {
                                        listener1.onSendSuccess();
                                    } else {
                                        listener1.onSendFailure(blackTagSMSCodeResult.getResult(), blackTagSMSCodeResult.getError_msg());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                if (listener1 != null) {
                                    listener1.onSendFailure(-1, Log.getStackTraceString(e));
                                }
                            }
                        });
            }
        }, KwaiLoginType.BLACK_TAG);
    }


    /**
     * Opens the SMS input view for the Kwai backend. A correct code closes the view and hands the
     * raw token response to showAuthWebView.
     */
    public void gotoKwaiLogin(final int requestCode, final String tipMsg, final String scope, final PhoneLoginListener listener) {
        gotoLogin(requestCode, tipMsg, scope, listener, new SmsInputEndListener() {
            @Override
            public void inputEnd(final PhoneSmsInputView phoneSmsInputView, final String phone, final String smsCode, final PhoneCodeInvalidListener listener1) {
                // The token call blocks, so it runs on an AsyncTask thread. The loading view is
                // dismissed on the UI thread, but listener1 is called on this background thread.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        String result = GameTokenManager.getTokenByMobileCode(mActivity, DEFAULT_COUNTRY_CODE, phone, smsCode);
                        if (mActivity != null) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingView();
                                }
                            });
                        }
                        if (TextUtils.isEmpty(result)) {
                            if (listener1 != null) {
                                listener1.onFailure();
                            }
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int resultCode = jsonObject.optInt("result");
                                // Result codes 1 and 100110031 are both taken as success; any
                                // other code, including a missing one read as 0, is a failure.
                                if (resultCode == 1 || resultCode == 100110031) {
                                    runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Closing the input view touches UI, so it is posted
                                            // to the main thread while the rest of this branch
                                            // goes on here.
                                            phoneSmsInputView.finish();
                                        }
                                    });
                                    showAuthWebView(requestCode, scope, result);
                                    if (listener1 != null) {
                                        listener1.onSuccess();
                                    }
                                } else {
                                    if (listener1 != null) {
                                        listener1.onFailure();
                                    }
                                }
                            } catch (Exception e) {
                                com.kwai.opensdk.allin.internal.log.Log.e(TAG, "" + e.getMessage());
                                if (listener1 != null) {
                                    listener1.onFailure();
                                }
                            }
                        }
                        // Cleared on every path, including empty responses and parse errors, so
                        // the user can enter the code again.
                        mIsVerifyCode = false;
                    }
                });
            }

            @Override
            public void userCancel() {
                if (listener != null) {
                    listener.onHideThirdView();
                }
            }

            // Mirrors sendKwaiSmsCode and also records the send time, so a fresh resend restarts
            // the countdown the next time the view opens.
            @Override
            public void resendSmsCode(final String phone, final PhoneCodeListener listener1) {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        String responseResult = GameTokenManager.requestMobileCode(mActivity, DEFAULT_COUNTRY_CODE, phone);
                        if (mHasRelease) { //已经退出 不继续执行
                            return;
                        }
                        if (listener1 != null) {
                            try {
                                if (TextUtils.isEmpty(responseResult)) {
                                    runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener1.onSendFailure(-10002, "");
                                        }
                                    });
                                } else {
                                    final JSONObject jsonObject = new JSONObject(responseResult);
                                    runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (jsonObject.optInt("result") == 1) {
                                                mLastSendSuccessCodeTimes.put(phone, System.currentTimeMillis());
                                                listener1.onSendSuccess();
                                            } else {
                                                listener1.onSendFailure(jsonObject.optInt("result"), jsonObject.optString("error_msg"));
                                            }
                                        }
                                    });
                                }
                            } catch (final Exception e) {
                                com.kwai.opensdk.allin.internal.log.Log.e(TAG, e.getMessage());
                                runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener1.onSendFailure(0, "" + e.getMessage());
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }, KwaiLoginType.PHONE);
    }


    /**
     * Shows the SMS input view. tipMsg is used both as the phone number shown in the view and as
     * the key into the send-time map, so it must match the phone string used when sending.
     */
    public void gotoLogin(final int requestCode, final String tipMsg,
                          final String scope, final PhoneLoginListener listener,
                          final SmsInputEndListener smsInputEndListener,
                          KwaiLoginType kwaiLoginType) {
        super.gotoLogin(requestCode, listener);
        this.mRequestCode = requestCode;
        if (listener != null) {
            listener.onShowThirdView();
        }
        Bundle bundle = new Bundle();
        // The countdown passed to the view starts at 60 when this phone has no recorded send.
        Long lastSendTime = mLastSendSuccessCodeTimes.get(tipMsg);
        if (lastSendTime == null) {
            bundle.putInt("extra_last_time", 60);
        } else {
            long currentTime = System.currentTimeMillis();
            // Elapsed milliseconds are cut to whole seconds. For example, a send 25,400 ms ago
            // gives 25400 / 1000 = 25 and a countdown of 60 - 25 = 35. A send 90 s ago gives -30,
            // which is passed on as it is.
            int lastTime = 60 - (int) ((currentTime - lastSendTime) / 1000L);
            bundle.putInt("extra_last_time", lastTime);
        }
        bundle.putString("extra_phone_num", tipMsg);

        // The view's callbacks go through this class, which adds the single-check guard before
        // passing work to smsInputEndListener.
        PhoneSmsInputView phoneSmsInputView = new PhoneSmsInputView(mActivity, bundle, new PhoneSmsInputView.UserInputSmsCodeListener() {
            @Override
            public void onUserCancel() {
                if (listener != null) {
                    listener.onHideThirdView();
                }
                if (smsInputEndListener != null) {
                    smsInputEndListener.userCancel();
                }
            }

            @Override
            public void onInputEnd(final PhoneSmsInputView phoneSmsInputView, final String phone, final String smsCode, final PhoneCodeInvalidListener listener) {
                // A second input-end while a check is in flight is dropped. The flag is cleared
                // only by the backend's response or failure callback.
                if (mIsVerifyCode) {
                    return;
                }
                mIsVerifyCode = true;
                if (smsInputEndListener != null) {
                    smsInputEndListener.inputEnd(phoneSmsInputView, phone, smsCode, listener);
                }
            }

            @Override
            public void onResendCode(String phone, PhoneCodeListener listener) {
                if (smsInputEndListener != null) {
                    smsInputEndListener.resendSmsCode(phone, listener);
                }
            }

            @Override
            public void onVerifySuccess() {
                // do nothing
            }

        }, kwaiLoginType);

        // Reuses the frame container already showing if there is one; otherwise a new one is
        // created on mActivity.
        FrameViewContainer container = FrameViewContainer.getCurrent();
        if (container == null) {
            container = FrameViewContainer.newInstance(mActivity);
        }
        container.addFrame(phoneSmsInputView);
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True only if a successful send for this phone was recorded at most 60,000 ms ago. For
     * example, 59,999 ms ago gives true and 60,001 ms ago gives false.
     */
    public boolean hasSendSmsCode(String phone) {
        if (mLastSendSuccessCodeTimes.get(phone) == null ) {
            return false;
        } else {
            if (System.currentTimeMillis() - mLastSendSuccessCodeTimes.get(phone) <= 60000L) {
                return true;
            }
        }
        return false;
    }
}
