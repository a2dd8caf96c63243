/*
 * Adds phone-number login on top of the base login views. The main view takes a number and either
 * jumps straight to the code login flow or first requests an SMS code, while sub and quick views
 * switch the main login type or redirect. Which branch login() takes depends on isSubLoginNow, set
 * by whichever view getter ran last. getPhoneNum asks the password-free manager for the device
 * number, hands it to the subclass hook and an optional listener, and on success adds this type to
 * the manager's supported set. Every login entry is gated by the inherited privacy check and
 * reports click or result events through Statics.
 */
package com.kwai.opensdk.kwaigame.client.login.logintype.base;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.model.PWFreeType;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.utils.PreferenceUtil;
import com.kwai.common.view.ThrottleClickView;
import com.kwai.opensdk.BuzConfig;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.kwaigame.client.login.kwailogin.GameKwaiLoginRequest;
import com.kwai.opensdk.kwaigame.client.login.logintype.KwaiLoginTypeManager;
import com.kwai.opensdk.phonelogin.PhoneCodeLoginManager;
import com.kwai.opensdk.phonelogin.PhoneLoginListener;
import com.kwai.opensdk.phonelogin.phonecode.PhoneCodeListener;
import com.kwai.opensdk.phonelogin.pwfree.base.GetPhoneListener;

import java.util.HashMap;

public abstract class BasePhoneLoginType extends BaseLoginType {

    private static final String TAG = "BasePhoneQuickLoginType";
    protected PWFreeType mPWFreeType;
    protected TextView mProtocolTV;
    protected View mNextBtn;
    protected EditText mPhoneNumET;
    private PhoneCodeLoginManager mPhoneCodeLoginManager;
    private GetPhoneNumListener mGetPhoneNumListener;
    /**
     * Chooses between the black-tag and Kwai variants of each flow below, and is included in
     * reported events.
     */
    private KwaiLoginType mKwaiLoginType;
    /**
     * True after getSubLoginView or getQuickLoginView, false after getMainLoginView; login()
     * branches on the value left by the last of these calls.
     */
    private boolean isSubLoginNow;
    /**
     * Number from the last successful getPhoneNum.
     */
    private String mAutoGetPhoneNum;
    /**
     * Limits the input-click report to the first tap for this instance. Only the constructor
     * resets it, so rebuilding the main view does not report again.
     */
    private boolean firstClickPhone = false;

    public PWFreeType getPWFreeType() {
        return mPWFreeType;
    }

    public BasePhoneLoginType(FrameView frameView, KwaiLoginType kwaiLoginType) {
        super(frameView);
        // Created and initialized per instance before any view is built, so every hasSendSmsCode
        // check and code request uses this instance's manager.
        mPhoneCodeLoginManager = new PhoneCodeLoginManager();
        mPhoneCodeLoginManager.init(activity());
        this.mKwaiLoginType = kwaiLoginType;
        firstClickPhone = false;
    }

    abstract protected void onGetPhoneError(int errorCode, String errorMessage);

    abstract protected void onGetPhoneNum(String phoneNum);

    @Override
    public void login() {
        // Stops before any report when the privacy box is unticked.
        if (!isCheckPrivacy()) {
            return;
        }
        // Sub view: opens the H5 Kwai login when black-tag login is enabled and this is the PHONE
        // type; otherwise asks the manager to make this type the main login view.
        if (isSubLoginNow) {
            if (CommonConfig.getInstance().isShowBlackTagLogin() && mKwaiLoginType == KwaiLoginType.PHONE) {
                new GameKwaiLoginRequest(CommonConfig.getInstance().getLoginScope(), CommonConfig.STATE,
                        CommonConfig.TYPE, KwaiLoginType.H5).execute(activity());
            } else {
                KwaiLoginTypeManager.getInstance().changeMainLoginType(this);
            }
        } else {
            // Main view path: report the quick-login click with the operator (when known) and
            // whether this is the black-tag quick variant, then start password-free login.
            HashMap<String, String> map = new HashMap<>();
            if (getPWFreeType() != null) {
                map.put("operator", getPWFreeType().getValue() + "");
            }
            map.put("mobile_login_type", mKwaiLoginType == KwaiLoginType.BLACK_TAG_QUICK_LOGIN ? "1" : "0");
            Statics.logLoginShowOrClick("allin_sdk_mobile_number_quick_login_click", map);

            // The frame view is hidden while the third-party screen is up and shown again after it
            // closes.
            PhoneLoginListener phoneLoginListener = new PhoneLoginListener() {
                @Override
                public void onShowThirdView() {
                    frameView().hide();
                }

                @Override
                public void onHideThirdView() {
                    frameView().show();
                }
            };
            // Types other than these four start no password-free flow here, but the channel click
            // is still reported below.
            if (mKwaiLoginType == KwaiLoginType.BLACK_TAG || mKwaiLoginType == KwaiLoginType.BLACK_TAG_QUICK_LOGIN) {
                KwaiLoginTypeManager.getInstance().getPhonePWFreeLoginManager()
                        .gotoBlackTagLogin(1000, BuzConfig.getLoginScope(), phoneLoginListener);
            } else if (mKwaiLoginType == KwaiLoginType.PHONE || mKwaiLoginType == KwaiLoginType.PHONE_QUICK) {
                KwaiLoginTypeManager.getInstance().getPhonePWFreeLoginManager()
                        .gotoKwaiLogin(1000, BuzConfig.getLoginScope(), phoneLoginListener);
            }
        }
        // Reached on both branches once the privacy check has passed.
        HashMap<String, String> map = new HashMap<>();
        map.put("loginType", mKwaiLoginType + "");
        Statics.logLoginShowOrClick("allin_sdk_login_loginchanel_click", map);
    }

    @Override
    public View getMainLoginView() {
        isSubLoginNow = false;
        View phoneLoginView = LayoutInflater.from(activity()).inflate(ResourceManager
                .findLayoutByName(activity(), "view_phone_login"), null);
        mNextBtn = phoneLoginView.findViewById(ResourceManager.findIdByName(activity(), "phone_num_next_btn"));
        mPhoneNumET = phoneLoginView.findViewById(ResourceManager.findIdByName(activity(), "phone_num_input_edt"));
        mPhoneNumET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!firstClickPhone) {
                    Statics.logLoginShowOrClick("allin_sdk_mobile_number_input_click", null);
                    firstClickPhone = true;
                }
            }
        });

        mCheckIV = phoneLoginView.findViewById(ResourceManager.findIdByName(activity(), "iv_check"));
        initCheckPrivacyView();

        //隐私政策点击监听
        mProtocolTV = phoneLoginView.findViewById(
                ResourceManager.findIdByName(activity(), "kwai_user_proto_tip"));

        mProtocolTV.setText(compilePolicy());
        mProtocolTV.setMovementMethod(LinkMovementMethod.getInstance());

        View phonetip = phoneLoginView
                .findViewById(ResourceManager.findIdByName(activity(), "kwai_phone_login_ks_tip"));
        phonetip.setVisibility(mKwaiLoginType == KwaiLoginType.PHONE ? View.VISIBLE : View.GONE);
        // Clicks go through ThrottleClickView with a 1500 ms timeout and are still gated by the
        // privacy check.
        ThrottleClickView.with(mNextBtn).timeOut(1500).click(new ThrottleClickView.ClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCheckPrivacy()) {
                    return;
                }
                frameView().dismissLoading();
                String phone = mPhoneNumET.getText().toString();

                HashMap<String, String> map = new HashMap<>();
                // mobile_login_type here is "1" only for BLACK_TAG, while login() keys it on
                // BLACK_TAG_QUICK_LOGIN.
                map.put("sendHistory", mPhoneCodeLoginManager.hasSendSmsCode(phone) ? "1" : "0");
                map.put("mobile_login_type", mKwaiLoginType == KwaiLoginType.BLACK_TAG ? "1" : "0");
                Statics.logLoginShowOrClick("allin_sdk_mobile_number_login_next_step_click", map);

                // The typed number is saved before branching, whatever its content.
                PreferenceUtil.saveLastInputPhoneNum(activity(), "kwai", phone);
                String scope = BuzConfig.getLoginScope();
                // If a code was already sent for this number, skip the SMS request and go straight
                // to the login screen. Otherwise send a code first and let MyPhoneCodeListener
                // continue the same way on success.
                if (mPhoneCodeLoginManager.hasSendSmsCode(phone)) {
                    PhoneLoginListener phoneLoginListener = new PhoneLoginListener() {
                        @Override
                        public void onShowThirdView() {
                            frameView().hide();
                        }

                        @Override
                        public void onHideThirdView() {
                            frameView().show();
                        }
                    };
                    if (mKwaiLoginType == KwaiLoginType.BLACK_TAG) {
                        mPhoneCodeLoginManager.gotoBlackTagLogin(1000, phone, scope, phoneLoginListener);
                    } else {
                        mPhoneCodeLoginManager.gotoKwaiLogin(1000, phone, scope, phoneLoginListener);
                    }
                } else {
                    MyPhoneCodeListener myPhoneCodeListener = new MyPhoneCodeListener(phone, scope);
                    if (mKwaiLoginType == KwaiLoginType.BLACK_TAG) {
                        mPhoneCodeLoginManager.sendBlackTagSmsCode(phone, myPhoneCodeListener);
                    } else {
                        mPhoneCodeLoginManager.sendKwaiSmsCode(phone, myPhoneCodeListener);
                    }
                }

            }
        });
        return phoneLoginView;
    }

    @Override
    public View getSubLoginView() {
        isSubLoginNow = true;
        return super.getSubLoginView();
    }

    @Override
    public View getQuickLoginView() {
        isSubLoginNow = true;
        return super.getQuickLoginView();
    }

    /**
     * Carries the number and scope from the click to the asynchronous SMS result, so success opens
     * login for the exact number that was submitted.
     */
    private class MyPhoneCodeListener implements PhoneCodeListener {

        private String mPhone;
        private String mScope;

        public MyPhoneCodeListener(String phone, String scope) {
            mPhone = phone;
            mScope = scope;
        }

        /**
         * Reports result "1", then opens the same code login as the already-sent branch, black-tag
         * or Kwai by mKwaiLoginType.
         */
        @Override
        public void onSendSuccess() {
            HashMap<String, String> map = new HashMap<>();
            map.put("result", "1");
            map.put("mobile_login_type", mKwaiLoginType != KwaiLoginType.BLACK_TAG ? "0" : "1");
            Statics.logLoginShowOrClick("allin_sdk_mobile_number_send_code_result", map);

            PhoneLoginListener phoneLoginListener = new PhoneLoginListener() {
                @Override
                public void onShowThirdView() {
                    frameView().hide();
                }

                @Override
                public void onHideThirdView() {
                    frameView().show();
                }
            };

            if (mKwaiLoginType == KwaiLoginType.BLACK_TAG) {
                mPhoneCodeLoginManager.gotoBlackTagLogin(1000, mPhone, mScope, phoneLoginListener);
            } else {
                mPhoneCodeLoginManager.gotoKwaiLogin(1000, mPhone, mScope, phoneLoginListener);
            }
        }

        /**
         * The server message is shown when present; a null or empty message falls back to the
         * generic send-error string.
         */
        @Override
        public void onSendFailure(int errorCode, String errorMessage) {
            HashMap<String, String> map = new HashMap<>();
            map.put("result", errorCode + "");
            map.put("errorMsg", errorMessage);
            Statics.logLoginShowOrClick("allin_sdk_mobile_number_send_code_result", map);
            map.put("mobile_login_type", mKwaiLoginType == KwaiLoginType.BLACK_TAG ? "1" : "0");

            if (TextUtils.isEmpty(errorMessage)) {
                ToastManager.showToast(activity(), ResourceManager.getString(activity(), "kwai_opensdk_kwai_sms_send_error"));
            } else {
                ToastManager.showToast(activity(), errorMessage);
            }
        }
    }


    /**
     * Only the latest listener is kept, so results go to whichever listener was passed last.
     */
    public void getPhoneNum(GetPhoneNumListener getPhoneNumListener) {
        Log.d(TAG, "getPhoneNum");
        mGetPhoneNumListener = getPhoneNumListener;
        KwaiLoginTypeManager.getInstance().getPhonePWFreeLoginManager().getPhoneNum(new GetPhoneListener() {
            @Override
            public void onSuccess(PWFreeType type, String phoneNumber) {
                // Success is posted to the UI thread before it touches fields, the subclass hook
                // and the listener; onError below is not posted and runs on the callback's own
                // thread.
                activity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "getPhoneNum->onSuccess");
                        mPWFreeType = type;
                        mAutoGetPhoneNum = phoneNumber;
                        // The subclass hook runs before the external listener.
                        onGetPhoneNum(phoneNumber);
                        if (mGetPhoneNumListener != null) {
                            mGetPhoneNumListener.onGetPhone(phoneNumber);
                        }
                        HashMap<String, String> map = new HashMap<>();
                        map.put("result", "1");
                        if (type != null) {
                            map.put("operator", type.getValue() + "");
                        }
                        map.put("mobile_login_type", mKwaiLoginType != KwaiLoginType.BLACK_TAG_QUICK_LOGIN ? "0" : "1");
                        Statics.logLoginShowOrClick("allin_sdk_mobile_quick_login_get_number_result", map);
                        // Only a successful lookup adds this login type to the manager's supported
                        // set.
                        KwaiLoginTypeManager.getInstance().getSupportLoginType().add(getLoginType());
                    }
                });
            }

            @Override
            public void onError(PWFreeType type, int stage, int errorCode, String errorMessage) {
                Log.e(TAG, " getPhoneNum error type:" + type + " code:" + errorCode + " msg:" + errorMessage);
                onGetPhoneError(errorCode, errorMessage);
                if (mGetPhoneNumListener != null) {
                    mGetPhoneNumListener.error();
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("result", errorCode + "");
                map.put("errorMsg", errorMessage);
                if (type != null) {
                    map.put("operator", type.getValue() + "");
                }
                map.put("mobile_login_type", mKwaiLoginType == KwaiLoginType.BLACK_TAG_QUICK_LOGIN ? "1" : "0");

                // Stage 0 is reported as a number-fetch result and stage 1 as an operator result;
                // other stages are only logged.
                if (stage == 0) {
                    Statics.logLoginShowOrClick("allin_sdk_mobile_quick_login_get_number_result", map);
                } else if (stage == 1) {
                    Statics.logLoginShowOrClick("allin_sdk_mobile_quick_login_operator_result", map);
                }
            }
        });
    }

    /**
     * Callback for getPhoneNum: onGetPhone receives the number, while error() carries no details.
     */
    public interface GetPhoneNumListener {
        void onGetPhone(String phoneNum);

        void error();
    }
}
