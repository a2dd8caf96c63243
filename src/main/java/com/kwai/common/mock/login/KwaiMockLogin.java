/*
 * Runs a phone-and-SMS-code mock login UI and the logout and account-deletion requests, reporting
 * outcomes to the listener registered with KwaiUserDispatcher. login builds a dialog whose two
 * buttons route back to onClick, which hands the phone and code to MockLoginPresenter. The
 * presenter is built with this instance as its view, so it can call back into showMultiUserSelect
 * and showWelcome. mActivity and mIsSwitchLogin are set by login and read by those callbacks and
 * by refreshToken, so login is expected to run first. Every error path ends in
 * setUserListenerError.
 */
package com.kwai.common.mock.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.mock.login.bean.GameLoginBean;
import com.kwai.common.mock.login.bean.LogoutBean;
import com.kwai.common.mock.login.bean.MobileTokenBean;
import com.kwai.common.mock.login.model.MockLoginModel;
import com.kwai.common.mock.login.presenter.MockLoginPresenter;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.utils.KwaiUtil;
import com.kwai.common.utils.PreferenceUtil;

import java.util.List;

public class KwaiMockLogin implements View.OnClickListener, IKwaiMockLogin {

    private String TAG = KwaiMockLogin.class.getSimpleName();
    /**
     * Error code reported to the listener when a failure carries no server code.
     */
    private final int UNKNOWN = -1;
    /**
     * Both input fields are created anew by each login call and read in onClick.
     */
    private EditText mPhoneNumInputET;
    private EditText mSmsCodeInputET;
    /**
     * Measured in dp and converted with dp2px wherever it is used.
     */
    private static final int LOGIN_WIDGET_WIDTH = 300;// 宽度

    //获取验证码id
    private int mSmsBtnId;

    //提交登录id
    private int mLoginBtnId;

    /**
     * Replaced on every login call; onClick dismisses it as soon as a login is submitted.
     */
    private Dialog mLoginDialog;

    private MockLoginPresenter mLoginPresenter;

    /**
     * Set by login and passed on to every presenter login call, including those from refreshToken
     * and the account picker.
     */
    private boolean mIsSwitchLogin = false;

    private Activity mActivity;

    /**
     * The presenter receives this instance as its IKwaiMockLogin view.
     */
    private KwaiMockLogin() {
        mLoginPresenter = new MockLoginPresenter(this);
    }

    /**
     * When non-empty, showWelcome uses this text in place of its default greeting format.
     */
    public static String sWelcomeMessage = "";

    /**
     * The holder class is initialised on the first call, so the single instance is created lazily
     * and the JVM's class initialisation makes that thread-safe.
     */
    public static KwaiMockLogin getInstance() {
        return KwaiMockLoginHolder.INSTANCE;
    }

    private static class KwaiMockLoginHolder {
        private static KwaiMockLogin INSTANCE = new KwaiMockLogin();
    }

    // type: 0 登出, 1 注销账号
    private void requestLogout(final int type) {
        Log.d(TAG, "requestLogout start");
        // A null describer means no request can be made, so an UNKNOWN error is reported and
        // nothing else happens.
        KwaiHttp.KwaiHttpDescriber<LogoutBean> loginOutKwaiHttpDescriber = MockLoginModel.getInstance().requestLoginOut();
        if (loginOutKwaiHttpDescriber == null) {
            setUserListenerError(UNKNOWN, "unknown");
            return;
        }
        // The result arrives asynchronously; a transport failure reports UNKNOWN with the
        // exception's message.
        loginOutKwaiHttpDescriber.subscribe(new KwaiHttp.KwaiHttpSubscriber<LogoutBean>() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "logout fail");
                setUserListenerError(UNKNOWN, e.getMessage());
            }

            @Override
            public void onResponse(LogoutBean logoutBean) {
                Log.d(TAG, "logout success");
                // Only a successful response resets the model and notifies the listener; a type
                // other than 0 or 1 resets the model but notifies nothing.
                if (logoutBean.isSuccess()) {
                    //重置Model
                    MockLoginModel.getInstance().loginOut();
                    //监听通知
                    AllInUserListener allInUserListener = KwaiUserDispatcher.getInstance().getListener();
                    // The model has already been reset here, so a missing listener only loses the
                    // notification.
                    if (allInUserListener == null) {
                        Log.e(TAG, "logout error listener is null");
                        return;
                    }
                    if (type == 0) {
                        allInUserListener.onLogout();
                    } else if (type == 1) {
                        allInUserListener.onLogoffAccount();
                    }
                } else {
                    Log.d(TAG, "logout error");
                    // A server-side failure passes the server's own result code and message to the
                    // listener.
                    setUserListenerError(logoutBean.getResult(), logoutBean.getError_msg());
                }
            }
        });

    }

    /**
     * Forwards to the registered listener, or only logs when none is registered, so the error is
     * then dropped.
     */
    private void setUserListenerError(int result, String message) {
        Log.d(TAG, "setUserListenerError start");
        AllInUserListener listener = KwaiUserDispatcher.getInstance().getListener();
        if (listener != null) {
            listener.onError(result, message);
        } else {
            Log.e(TAG, "error listener is null");
        }
    }


    /**
     * 实现自己的登陆界面
     * @param activity
     */
    public void login(Activity activity, boolean isSwitchLogin) {

        // Each call replaces the dialog, input fields and button IDs, so onClick only recognises
        // the buttons of the latest dialog.
        this.mIsSwitchLogin = isSwitchLogin;

        mActivity = activity;
        //重写登录界面
        mLoginDialog = new Dialog(activity);
        // A single vertical column stacks phone input, code button, code input and login button,
        // each 300dp wide.
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);
        mLoginDialog.setTitle("登录");

        /**
         * 添加手机号
         */
        mPhoneNumInputET = new EditText(activity);
        mPhoneNumInputET.setHint("请输入电话号码");
        ll.addView(mPhoneNumInputET,new LinearLayout.LayoutParams(KwaiUtil.dp2px(LOGIN_WIDGET_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT));

        /**
         * 获取验证码按钮
         */
        Button smsButton = new Button(activity);
        //因为Button的标识不能保存，生成唯一编号，用于回调标识
        mSmsBtnId = View.generateViewId();
        smsButton.setId(mSmsBtnId);
        // Both buttons share this instance as their listener, and onClick tells them apart by the
        // generated IDs.
        smsButton.setOnClickListener(this);
        smsButton.setText("获取验证码");
        ll.addView(smsButton, new LinearLayout.LayoutParams(KwaiUtil.dp2px(LOGIN_WIDGET_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT));

        /**
         * 输入验证码
         */
        mSmsCodeInputET = new EditText(activity);
        mSmsCodeInputET.setHint("请输入验证码");
        ll.addView(mSmsCodeInputET, new LinearLayout.LayoutParams(KwaiUtil.dp2px(LOGIN_WIDGET_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT));

        /**
         * 登录
         */
        Button loginButton = new Button(activity);
        //因为Button的标识不能保存，生成唯一编号，用于回调标识
        mLoginBtnId = View.generateViewId();
        loginButton.setId(mLoginBtnId);
        loginButton.setOnClickListener(this);
        loginButton.setText("登录");
        ll.addView(loginButton, new LinearLayout.LayoutParams(KwaiUtil.dp2px(LOGIN_WIDGET_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT));

        // addContentView adds the column to the dialog's content area, letting it fill the width
        // and wrap its height.
        mLoginDialog.addContentView(ll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Touching outside is ignored; the back key is handled by the key listener below instead.
        mLoginDialog.setCanceledOnTouchOutside(false);
        mLoginDialog.show();
        mLoginDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acting only on key-up means one back press reports one cancel, code 2007;
                // returning true keeps the default back handling from also running for that event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    setUserListenerError(2007, "login cancel");
                    mLoginDialog.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The stored game login is cleared before the server request, so it stays cleared even if the
     * request fails.
     */
    public void loginOut() {
        Log.d(TAG, "loginOut start");
        PreferenceUtil.clearGameLogin();
        requestLogout(0);
    }

    /**
     * Unlike loginOut, this leaves the stored game login untouched and relies on the model reset
     * after a successful request.
     */
    public void logoffAccount() {
        Log.d(TAG, "logoffAccount start");
        requestLogout(1);
    }

    @Override
    public void onClick(View v) {
        // An empty phone number is ignored without feedback, and no code is requested.
        if (v.getId() == mSmsBtnId) {
            String phone = mPhoneNumInputET.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            mLoginPresenter.requestMobileCode(phone);
        /*登录按钮的id*/
        } else if (v.getId() == mLoginBtnId) {
            String smsCode = mSmsCodeInputET.getText().toString();
            String phone = mPhoneNumInputET.getText().toString();
            // Both fields must be non-empty; otherwise the click does nothing and the dialog stays
            // open.
            if (TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(phone)) {
                return;
            }
            mLoginPresenter.smsCodeLogin(phone,smsCode,mIsSwitchLogin);
            // The dialog closes right after the request is handed off, before any result arrives,
            // so results reach the user through listener callbacks and toasts.
            if (mLoginDialog != null) {
                mLoginDialog.dismiss();
            }
        }
    }

    /**
     * showWelcome is passed through to dispatchLoginResult and not acted on here; failures report
     * UNKNOWN with the model's message.
     */
    public void refreshToken(final boolean showWelcome) {
        Log.d(TAG, "refreshToken start");
        MockLoginModel.getInstance().refreshToken(new MockLoginModel.LoginCallback() {
            @Override
            public void loginFailed(String errorMessage) {
                Log.d(TAG, "loginFailed error message:" + errorMessage);
                setUserListenerError(UNKNOWN, errorMessage);
            }

            @Override
            public void loginSuccess(GameLoginBean gameLoginBean) {
                Log.d(TAG, "loginSuccess");
                // A successful callback with a null bean is only logged and dispatches nothing.
                if (gameLoginBean != null) {
                    Log.d(TAG, "loginSuccess gameLogin :" + gameLoginBean.toString());
                    mLoginPresenter.dispatchLoginResult(gameLoginBean, showWelcome, mIsSwitchLogin);
                }
            }
        });
    }

    @Override
    public void showMultiUserSelect(final List<MobileTokenBean.UserInfosBean> userInfosList, final String zoneCode,
                                    final String token) {
        // Without an activity from login, the picker cannot be shown and the call returns
        // silently.
        if (mActivity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // Each item reads "userId:name"; for example, user 42 named Tom shows as "42:Tom", and the
        // clicked index maps back to the same list position.
        String[] items = new String[userInfosList.size()];
        for (int i = 0; i < items.length; i++) {
            MobileTokenBean.UserInfosBean userInfosBean = userInfosList.get(i);
            items[i] = userInfosBean.getUserId() + ":" + userInfosBean.getName();
        }

        builder.setTitle("选择账号");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MobileTokenBean.UserInfosBean userBean = userInfosList.get(which);
                // The chosen user ID is passed as a string together with the zone code and token
                // from the earlier phone login.
                mLoginPresenter.multiUserSelect(zoneCode, token, String.valueOf(userBean.getUserId()), mIsSwitchLogin);

            }
        });
        // The picker cannot be cancelled, so the user must choose an account to continue.
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void showWelcome(String gameNickName) {
        Log.d(TAG, "showWelcome start");
        if (mActivity == null) {
            // When login was never called in this process, the last activity tracked by
            // ActivityLifeCycleManager is used instead.
            mActivity = ActivityLifeCycleManager.getInstance().getLastActivity();
        }
        if (mActivity != null) {
            String showWelcome = "欢迎：" + gameNickName;
            if (!TextUtils.isEmpty(sWelcomeMessage)) {
                // With sWelcomeMessage set to "have fun" and nickname Tom, the toast reads "Tom,
                // have fun" instead of "欢迎：Tom".
                showWelcome = gameNickName + ", " + sWelcomeMessage;
            }
            ToastManager.showToast(mActivity, showWelcome);
        }
    }
}
