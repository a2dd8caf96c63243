/*
 * Runs the SDK's login screen as a FrameView and routes every login outcome back to the caller.
 * attachActivity reads the launch Bundle, resets and configures the shared KwaiLoginTypeManager
 * singleton, registers this view as the global login handler and, unless a headless login type was
 * requested, wires the close and back buttons and fills the main and sub login areas. Headless
 * types skip the UI: the view is made transparent and a request goes straight to
 * KwaiLoginPresenter. Results come back through onLoginResponse, either from the presenter or from
 * onActivityResult, which exchanges a returned code for a token on a background thread. finish()
 * unregisters the handler, may report a user-driven login, and releases manager state when login
 * did not succeed.
 */
package com.kwai.opensdk.kwaigame.client.login;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.model.PWFreeType;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.internal.view.FrameViewContainer;
import com.kwai.common.internal.web.KwaiWebViewActivity;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.common.login.GameToken;
import com.kwai.common.login.ILoginListener;
import com.kwai.common.login.KwaiTouristsUserInfo;
import com.kwai.common.utils.KwaiUtil;
import com.kwai.common.view.TipDialog;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.IKwaiAPI;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.allin.internal.utils.SoftKeyBoardUtils;
import com.kwai.opensdk.allin.login.ILoginHandler;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.common.Constant;
import com.kwai.opensdk.kwaigame.client.certification.AntiAddictionSystem;
import com.kwai.opensdk.kwaigame.client.login.kwailogin.GameKwaiLoginRequest;
import com.kwai.opensdk.kwaigame.client.login.kwailogin.GameTouritLoginRequest;
import com.kwai.opensdk.kwaigame.client.login.kwailogin.h5login.H5LoginResponse;
import com.kwai.opensdk.kwaigame.client.login.logintype.KwaiLoginTypeManager;
import com.kwai.opensdk.kwaigame.client.login.logintype.base.BaseLoginType;
import com.kwai.opensdk.kwaigame.client.login.logoff.LoginLogoffAccountV2Callback;
import com.kwai.opensdk.kwaigame.client.login.logoff.LogoffAccountManager;
import com.kwai.opensdk.manager.GameTokenManager;
import com.kwai.opensdk.phonelogin.PhoneCodeLoginManager;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 登录界面
 */
public class KwaiLoginView extends FrameView implements TextWatcher, ILoginHandler {
    private static final String TAG = "KwaiLoginView";
    /**
     * Bundle key for the request code, read into mRequestCode with default 0; codes 3001 and 3002
     * change tourist rules, activity results and what finish() reports.
     */
    public static final String EXTRA_CODE = "EXTRA_CODE";
    /**
     * Bundle key for allowing tourist login; when absent it falls back to
     * KwaiAPIFactory.isTouristAllow(), and request code 3002 or the H5 type force it off.
     */
    public static final String IS_TOURIST_ALLOW = "IS_TOURIST_ALLOW";
    /**
     * Bundle key holding a KwaiLoginType ordinal; the default -1 matches no type, so the full
     * login UI is shown.
     */
    public static final String EXTRA_CODE_LOGIN_V2_TYPE = "EXTRA_CODE_LOGIN_V2_TYPE";

    private View mView;
    private View mBackBtn;
    private ImageView mCloseBtn;
    private EditText mEditText;
    private LinearLayout mMainLoginArea;
    private TextView mUserProtoTipTv;
    private LinearLayout mSubLoginTypeArea;

    private IKwaiAPI mKwaiApi;
    /**
     * Set by onHasSwitchAccount or after a successful code login under request 3001; picks
     * RESULT_OK over RESULT_CANCELED on close and back, and stops finish() from calling
     * callLoginByUser for 3001.
     */
    private boolean mHasSwitchAccount;

    private ImageView mLogoIV;
    /**
     * Set when a failed response is handled so that finish() does not also report a user-driven
     * login.
     */
    private boolean mIsErrorQuit = false;
    /**
     * Once true, finish() returns right after unregistering the handler and skips the release
     * steps.
     */
    private boolean mIsLoginSuccess = false;
    private int mLoginType = -1;
    private boolean mTouristAllow;
    private final Bundle mParams;
    private boolean mockKwaiAppNoInstall = false;
    /**
     * Initialised in attachActivity, fed every activity result and released in finish().
     */
    private PhoneCodeLoginManager mPhoneCodeLoginManager = new PhoneCodeLoginManager();

    /**
     * Makes uploadShowStatics send its event at most once per view instance, even though the main
     * login type can change several times.
     */
    private boolean mHasUploadStatics = false;

    /**
     * Only stores the params; they are read in attachActivity, because processParams needs the
     * inflated view and the activity.
     */
    public KwaiLoginView(Activity activity, Bundle params) {
        super(activity, params);
        mParams = params;
    }

    @Override
    public void attachActivity(Activity activity) {
        // The order matters: the layout must exist before processParams can set its alpha,
        // processParams must set mTouristAllow before the manager is told about it, and it must
        // set mLoginType before initView checks noNeedUI.
        super.attachActivity(activity);
        mView = LayoutInflater.from(activity).inflate(ResourceManager.findLayoutByName(this.getActivity(), "view_kwai_login"), null);
        processParams(mParams);
        // Release before init clears whatever an earlier login screen left on the shared
        // singleton.
        KwaiLoginTypeManager.getInstance().release();
        KwaiLoginTypeManager.getInstance().init(activity);
        KwaiLoginTypeManager.getInstance().allowTouristLogin(mTouristAllow);

        mPhoneCodeLoginManager.init(activity);
        // Makes this view the global login handler; finish() clears it again.
        KwaiAPIFactory.setLoginHandler(this);
        initView();

        KwaiLoginTypeManager.getInstance().setMainLoginTypeChangeListener(mMainLoginTypeChangeListener);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void processParams(Bundle bundle) {
        // Each call creates a fresh API instance, which logoff() later uses.
        mKwaiApi = KwaiAPIFactory.createKwaiAPI();
        mRequestCode = bundle.getInt(EXTRA_CODE, 0);
        mTouristAllow = bundle.getBoolean(IS_TOURIST_ALLOW, KwaiAPIFactory.isTouristAllow());
        // Request code 3002 always disables tourist login, whatever the Bundle or the global
        // default says.
        if (mRequestCode == 3002) {
            mTouristAllow = false;
        }
        mLoginType = bundle.getInt(EXTRA_CODE_LOGIN_V2_TYPE, -1);

        // Headless types start their request here and hide the view with alpha 0; for example, a
        // VISITOR ordinal also shows the loading indicator and sends a tourist request, while
        // STAND_ALONE sends the same kind of request without loading.
        if (noNeedUI()) {
            if (mLoginType == KwaiLoginType.APP.ordinal()) {
                getView().setAlpha(0);
                KwaiLoginPresenter.getInstance().executeRequest(
                        new GameKwaiLoginRequest(CommonConfig.getInstance().getLoginScope(), CommonConfig.STATE, CommonConfig.TYPE, KwaiLoginType.APP)
                        , getActivity(), this);
            } else if (mLoginType == KwaiLoginType.VISITOR.ordinal()) {
                getView().setAlpha(0);
                showLoading();
                KwaiLoginPresenter.getInstance().executeTouriteLoginReqeuest(KwaiLoginView.this, new GameTouritLoginRequest(KwaiLoginType.VISITOR));

            } else if (mLoginType == KwaiLoginType.STAND_ALONE.ordinal()) {
                getView().setAlpha(0);
                KwaiLoginPresenter.getInstance().executeTouriteLoginReqeuest(KwaiLoginView.this, new GameTouritLoginRequest(KwaiLoginType.STAND_ALONE));
            } else if (mLoginType == KwaiLoginType.QQ.ordinal()) {
                getView().setAlpha(0);
                KwaiLoginPresenter.getInstance().executeThirdLoginReqeuest(KwaiLoginType.QQ, this);
            } else if (mLoginType == KwaiLoginType.WEIXIN.ordinal()) {
                getView().setAlpha(0);
                KwaiLoginPresenter.getInstance().executeThirdLoginReqeuest(KwaiLoginType.WEIXIN, this);
            } else if (mLoginType == KwaiLoginType.QRCODE.ordinal()) {
                getView().setAlpha(0);
                // The scan login is handed to the web activity through the router; this view sets
                // no result for it here.
                KwaiRouter.getInstance()
                        .get(KwaiRouterCatalog.ACTIVITY_WEB)
                        .with("extra_url", KwaiGameConstant.getQRCodeLoginUrl())
                        .with("extra_title", "扫码登录游戏")
                        .with("isRequestedOrientation", false)
                        .request();
            }
        } else if (mLoginType == KwaiLoginType.H5.ordinal()) {
            // H5 keeps the full UI but turns tourist login off.
            mTouristAllow = false;
            mockKwaiAppNoInstall = true;
        }
    }

    /**
     * True only for the six listed types; any other value, including -1 and H5, means the full
     * login UI is built.
     */
    public boolean noNeedUI() {
        return (mLoginType == KwaiLoginType.APP.ordinal()
                || mLoginType == KwaiLoginType.WEIXIN.ordinal()
                || mLoginType == KwaiLoginType.QQ.ordinal()
                || mLoginType == KwaiLoginType.STAND_ALONE.ordinal()
                || mLoginType == KwaiLoginType.QRCODE.ordinal()
                || mLoginType == KwaiLoginType.VISITOR.ordinal()
        );
    }

    private void initView() {
        // Headless views never look up their widgets, so the button and area fields stay null for
        // them.
        if (noNeedUI()) {
            return;
        }
        mCloseBtn = (ImageView) mView.findViewById(ResourceManager.findIdByName(this.getActivity(), "close_btn"));
        mBackBtn = (View) mView.findViewById(ResourceManager.findIdByName(this.getActivity(), "back_btn"));
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops the current main type off the manager's stack and rebuilds both areas
                // around the new top; if the stack was empty the areas stay as they are.
                BaseLoginType baseLoginType = KwaiLoginTypeManager.getInstance().popTopMainLoginType();
                if (baseLoginType != null) {
                    assembleMainLoginType(baseLoginType);
                    assembleSubLoginTypes(baseLoginType);
                }

                if (KwaiLoginTypeManager.getInstance().hasLegacyMainLoginType()) {
                    // With exactly one legacy main type left there is nothing to go back to, so
                    // the button is hidden; for example, a count of 2 keeps it visible.
                    mBackBtn.setVisibility(KwaiLoginTypeManager.getInstance().getLegacyMainLoginTypeCount() == 1 ? View.GONE : View.VISIBLE);
                }
            }
        });
        mMainLoginArea = (LinearLayout) mView.findViewById(ResourceManager.findIdByName(this.getActivity(), "login_area"));

        mUserProtoTipTv = mView.findViewById(ResourceManager.findIdByName(this.getActivity(), "kwai_user_proto_tip"));
        mSubLoginTypeArea = mView.findViewById(ResourceManager.findIdByName(this.getActivity(), "sub_login_type_area"));
        mLogoIV = mView.findViewById(ResourceManager.findIdByName(this.getActivity(), "logo_iv"));
        // The logo is hidden whenever the config carries the black tag.
        mLogoIV.setVisibility(CommonConfig.getInstance().isBlackTag() ? View.GONE : View.VISIBLE);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request 3001 reports OK if the account was switched and CANCELED otherwise; 3002
                // reports CANCELED; any other code leaves the result unset before finishing.
                if (mRequestCode == 3001) {
                    if (mHasSwitchAccount) {
                        setResult(RESULT_OK, null);
                    } else {
                        setResult(RESULT_CANCELED);
                    }
                } else if (mRequestCode == 3002) {
                    setResult(RESULT_CANCELED);
                }
                Statics.logLoginShowOrClick("allin_sdk_login_popup_cancel_click", new HashMap<String, String>());
                finish();

            }
        });
        // Asks the manager for the current main type; it answers through the same listener that
        // attachActivity registers.
        KwaiLoginTypeManager.getInstance().peekTopMainLoginType(this, mMainLoginTypeChangeListener);

        Statics.logLoginShowOrClick("allin_sdk_login_view_show_v2", new HashMap<String, String>());
    }

    /**
     * The callback may arrive off the UI thread, so it bails out when no activity is attached and
     * otherwise rebuilds the layout on the UI thread.
     */
    KwaiLoginTypeManager.MainLoginTypeChangeListener mMainLoginTypeChangeListener = new KwaiLoginTypeManager.MainLoginTypeChangeListener() {
        @Override
        public void onMainLoginTypeChange(final BaseLoginType baseLoginType) {
            if (KwaiLoginView.this.getActivity() == null) {
                return;
            }

            KwaiLoginView.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    assembleLoginType(baseLoginType);

                    // Same rule as the back button: it is visible only when legacy types exist and
                    // their count is not 1.
                    mBackBtn.setVisibility(KwaiLoginTypeManager.getInstance().hasLegacyMainLoginType()
                            && KwaiLoginTypeManager.getInstance().getLegacyMainLoginTypeCount() != 1 ? View.VISIBLE : View.GONE);
                }
            });
        }

    };

    private void assembleLoginType(final BaseLoginType baseLoginType) {
        assembleMainLoginType(baseLoginType);
        assembleSubLoginTypes(baseLoginType);
        // Sends the show statistic only after the first layout is built; mHasUploadStatics blocks
        // repeats.
        uploadShowStatics();
    }

    private void assembleMainLoginType(BaseLoginType baseLoginType) {

        // Clearing first keeps exactly one main login view in the area.
        mMainLoginArea.removeAllViews();
        mMainLoginArea.addView(baseLoginType.getMainLoginView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void assembleSubLoginTypes(BaseLoginType baseLoginType) {
        mSubLoginTypeArea.removeAllViews();
        // With two entries or fewer, each quick view is centred at wrap size with 10dp side
        // margins; with three or more, each sub view gets width 0, weight 1 and 40dp height, so
        // for example three entries each take a third of the row.
        List<BaseLoginType> subLoginViewList = KwaiLoginTypeManager.getInstance().getSubLoginTypes(this);
        for (BaseLoginType base : subLoginViewList) {
            if (subLoginViewList.size() <= 2) {
                mSubLoginTypeArea.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = layoutParams.rightMargin = KwaiUtil.dp2px(10);
                layoutParams.gravity = Gravity.CENTER;
                mSubLoginTypeArea.addView(base.getQuickLoginView(), layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, KwaiUtil.dp2px(40));
                layoutParams.weight = 1;
                mSubLoginTypeArea.addView(base.getSubLoginView(), layoutParams);

            }
            // Every sub type is told which type is currently main, so it can act relative to it.
            base.setMainLoginType(baseLoginType);
        }
    }

    public void gotoShowPolicy() {
        openWebView(ResourceManager.getString(getActivity(), "kwai_opensdk_user_proto"), Constant.KWAI_ABOUT_GMPOLICY);
    }


    public void gotoShowPrivacyPolicy() {
        openWebView(ResourceManager.getString(getActivity(), "kwai_opensdk_privacy_proto"), Constant.KWAI_PRIVACY_POLICY);
    }

    /**
     * The title is a format string filled with the operator's name; a null type, or any type not
     * listed, opens nothing.
     */
    public void gotoShowOperatorPolicy(PWFreeType type) {

        String title = ResourceManager.getString(getActivity(), "kwai_phone_protocol_title");
        if (type != null) {
            switch (type) {
                case CMCC:
                    openWebView(String.format(title, ResourceManager.getString(getActivity(), "kwai_opensdk_cmcc")), "https://wap.cmpassport.com/resources/html/contract.html");
                    break;
                case CUCC:
                    openWebView(String.format(title, ResourceManager.getString(getActivity(), "kwai_opensdk_cucc")), "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
                    break;
                case CTCC:
                    openWebView(String.format(title, ResourceManager.getString(getActivity(), "kwai_opensdk_ctcc")), "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the web activity directly with its title bar shown, while the scan login goes through
     * the router instead.
     */
    private void openWebView(String title, String url) {
        Intent intent = new Intent(getActivity(), KwaiWebViewActivity.class);
        Bundle data = new Bundle();
        data.putString("extra_title", title);
        data.putString("extra_url", url);
        data.putBoolean("extra_need_show_title", true);
        intent.putExtras(data);
        getActivity().startActivity(intent);
    }


    /**
     * Remembers the field so hideKeyBoard can close it later, and shows the keyboard after 200 ms
     * rather than at once.
     */
    public void showKeyBoard(EditText editText) {
        this.mEditText = editText;
        getView().postDelayed(mRunnable, 200);
    }

    public void hideKeyBoard() {
        // Removing the pending runnable first stops a queued show from opening the keyboard after
        // it has been hidden.
        getView().removeCallbacks(mRunnable);
        if (mEditText != null) {
            SoftKeyBoardUtils.hideSoftKeyBoard(getActivity(), mEditText);
        }
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mEditText != null) {
                SoftKeyBoardUtils.showSoftKeyBoard(getActivity(), mEditText);
            }
        }
    };

    /**
     * The TextWatcher callbacks do nothing in this class.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Lets callers mark success, which makes finish() skip both reporting and cleanup.
     */
    public void onLoginResult(boolean isLoginSuccess) {
        mIsLoginSuccess = isLoginSuccess;
    }

    @Override
    public void onLoginResponse(final GameLoginResponse response) {
        // Runs only while attached; after detach the response is just logged.
        if (mIsAttach) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (response != null) {
                        // Error code 1 is the success path.
                        if (response.getErrorCode() == 1) {
                            GameToken gameToken = response.getGameToken();
                            // A tourist token that is not to be logged in automatically is handed
                            // to the tourist screen, and this view stays open without finishing.
                            if (KwaiTouristsLoginView.isTouristNotAutoLogin(gameToken) && gameToken.getTouristsUserInfo() != null) {
                                checkTouristState(gameToken.getTouristsUserInfo());
                                return;
                            }
                            // Set before finish() below so that finish() reports nothing further.
                            mIsLoginSuccess = true;
                            if (mRequestCode == 3002) {
                                // Under request 3002 the token is marked as obtained by refresh
                                // token before the presenter sees it.
                                response.getGameToken().setLoginByRefreshToken(true);
                            }
                            // The presenter gets the token plus a flag telling whether this was
                            // the 3001 flow.
                            KwaiLoginPresenter.getInstance().callLoginResultIfGameTokenNotExpire(
                                    getActivity(), response.getGameToken(),
                                    mRequestCode == 3001, KwaiLoginView.this);
                            if (mRequestCode == 3001) {
                                Intent data = new Intent();
                                // Only the 3001 flow puts the response into the result intent for
                                // the caller.
                                response.toIntent(data);
                                setResult(RESULT_OK, data);
                            }

                            finish();
                            return;
                        } else {
                            // GameTokenManager turns the code and server message into the text
                            // passed to listeners and to the banned dialog.
                            String errorMsgForH5 = GameTokenManager.getErrorMsg(response.getErrorCode(), response.getErrorMsg());
                            if (TextUtils.isEmpty(errorMsgForH5)) {

                            }
                            // Set before any finish so that finish() does not also call
                            // callLoginByUser.
                            mIsErrorQuit = true;
                            callError(response.getErrorCode(), errorMsgForH5);

                            // This specific error code also shows the banned-user dialog on top of
                            // the listener failure.
                            if (response.getErrorCode() == 100201116) {
                                showUserBannedDialog(errorMsgForH5);
                            }

                            // For these two third-party channels the view stays open and the
                            // loading indicator is not dismissed.
                            if (response.getChannel().equals("qq") || response.getChannel().equals("wechat")) {
                                return;
                            }

                            // Other failures close the view 10 ms later instead of at once.
                            getView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 10L);
                        }
                    } else {
                        // A null response shows a network message except for STAND_ALONE, and
                        // showMsg shows it only in debug builds.
                        if (mLoginType != KwaiLoginType.STAND_ALONE.ordinal()) {

                            showMsg(ResourceManager.getString(KwaiLoginView.this.getActivity(), "kwai_opensdk_login_fail"), ResourceManager.getString(KwaiLoginView.this.getActivity(), "kwai_opensdk_check_network"));
                        }
                    }
                    // Reached only on the failure paths that did not return and on a null
                    // response; the success path returns before this line.
                    dismissLoading();
                }
            });
        } else {
            Log.e("testLogin:", "重复收到登录结果：" + response.isSuccess());
        }
    }

    /**
     * Confirming the dialog triggers the forced logout callback; the dialog does not close this
     * view itself.
     */
    private void showUserBannedDialog(String errorMsg) {
        TipDialog.showSimpleTip(getActivity(), "提示", errorMsg,
                "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AntiAddictionSystem.getInstance().getGamingStatusCallBack().onForceLogout();
                    }
                });
    }

    /**
     * Hides this view and pushes a tourist login frame onto the current container, creating a
     * container when there is none; the frame gets the stored credentials and whether this view
     * was headless.
     */
    private void showTouristsView(KwaiTouristsUserInfo kwaiTouristsUserInfo) {
        dismissLoading();
        getView().setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", kwaiTouristsUserInfo.getUser());
        bundle.putString("user_psd", kwaiTouristsUserInfo.getPassword());
        bundle.putBoolean("no_need_ui", noNeedUI());

        KwaiTouristsLoginView kwaiTouristsLoginView = new KwaiTouristsLoginView(getActivity(), bundle);
        FrameViewContainer frameViewContainer = FrameViewContainer.getCurrent();
        if (frameViewContainer == null) {
            frameViewContainer = FrameViewContainer.newInstance(getActivity());
        }
        frameViewContainer.addFrame(kwaiTouristsLoginView);

        Statics.logLoginShowOrClick("allin_sdk_tourist_account_dialog_show", null);
    }


    private void checkTouristState(KwaiTouristsUserInfo touristsUserInfo) {
        showTouristsView(touristsUserInfo);
    }

    public void logoff() {
        mKwaiApi.logoff();
    }


    /**
     * Called from elsewhere to record whether the account was switched, which later decides the
     * result on close and back.
     */
    public void onHasSwitchAccount(boolean hasSwitchAccount) {
        mHasSwitchAccount = hasSwitchAccount;
    }


    /**
     * Does nothing outside debug builds.
     */
    private void showMsg(String title, String msg) {
        if (!KwaiAPIFactory.iSDebug()) {
            return;
        }
        TipDialog.showSimpleTip(getActivity(), title, msg, ResourceManager.getString(KwaiLoginView.this.getActivity(), "kwai_opensdk_sure"), null);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Both managers see every result first, before the request 1000 handling below.
        mPhoneCodeLoginManager.onActivityResult(requestCode, resultCode, data);
        KwaiLoginTypeManager.getInstance().onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000 && data != null) {
            // The token exchange runs off the UI thread; onLoginResponse later moves the result
            // back to the UI thread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    String channel = "ks";
                    String code = "";
                    GameLoginResponse response = new GameLoginResponse();
                    // LOGIN_TYPE is compared by reference, which is fine for an enum constant; the
                    // black-tag path keeps code empty and uses channel "passport", every other
                    // path uses "ks" with the code taken from the H5 response.
                    if (data.getSerializableExtra("LOGIN_TYPE") == KwaiLoginType.BLACK_TAG) {
                        channel = "passport";
                    } else {
                        H5LoginResponse h5Response = new H5LoginResponse(data);
                        code = h5Response.getCode();
                        if (TextUtils.isEmpty(code)) {
                            response.setErrorMsg(h5Response.getErrorMsg());
                        }
                    }


                    // The code is cached only when not running as a parasitic game.
                    if (!MultiGame.getInstance().isInParasiticGame()) {
                        MultiGame.getInstance().cacheOAuthCode(code);
                    }

                    response = GameTokenManager.loginByKwai(getActivity(), channel, KwaiAPIFactory.getAppId(), code);
                    final String finalChannel = channel;
                    final GameLoginResponse finalResponse = response;
                    // The exchanged token is checked for a pending logoff first; onNext continues
                    // the login and onCancel closes the view as cancelled.
                    LogoffAccountManager.checkHaveLogoffAccount(response.getGameToken(), channel, new LoginLogoffAccountV2Callback() {
                        @Override
                        public void onNext() {
                            if (finalResponse.isSuccess()) {
                                // A successful login records BLACK_TAG when the channel ends in
                                // "passport" and PHONE otherwise.
                                KwaiLoginTypeManager.getInstance().currentPhoneLoginType(finalChannel.endsWith("passport") ? KwaiLoginType.BLACK_TAG : KwaiLoginType.PHONE);
                                if (mRequestCode == 3001) {
                                    mHasSwitchAccount = true;
                                    // In the 3001 flow, an existing token for a different game id
                                    // triggers a logoff request for the old session.
                                    if (KwaiAPIFactory.getGameToken() != null && !KwaiAPIFactory.getGameToken().getGameId().equals(finalResponse.getGameToken().getGameId())) {
                                        new GameLogoffRequest().execute(null);
                                    }
                                }
                            }
                            // Called whether or not the exchange succeeded, so failures also reach
                            // the error handling there.
                            onLoginResponse(finalResponse);
                        }

                        @Override
                        public void onCancel() {
                            KwaiLoginView.this.setResult(RESULT_CANCELED);
                            KwaiLoginView.this.finish();
                        }
                    });
                }
            });
        } else if (requestCode == 1000 && resultCode == RESULT_CANCELED) {
            if (mLoginType == KwaiLoginType.H5.ordinal()) {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else if (requestCode == 1000 && resultCode == 1014) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Only request 3001 sets a result here, OK after a switch and CANCELED otherwise; this method
     * does not finish the view.
     */
    @Override
    public void onBackPressed() {
        if (mRequestCode == 3001) {
            if (mHasSwitchAccount) {
                setResult(RESULT_OK, null);
            } else {
                setResult(RESULT_CANCELED);
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
        // The handler is cleared on every path, including success.
        KwaiAPIFactory.setLoginHandler(null);
        if (mIsLoginSuccess) {
            return;
        }
        // No report is made after an error quit, or under 3001 once the account was switched;
        // every other unsuccessful finish calls callLoginByUser.
        if ((mRequestCode != 3001 && !mIsErrorQuit)) {
            KwaiLoginPresenter.getInstance().callLoginByUser();
        } else if (mRequestCode == 3001 && (!mHasSwitchAccount && !mIsErrorQuit)) {
            KwaiLoginPresenter.getInstance().callLoginByUser();
        } else if (mRequestCode == 3002 && !mIsErrorQuit) {
            KwaiLoginPresenter.getInstance().callLoginByUser();
        }
        // Reached only when login did not succeed; it releases the shared managers, hides the
        // keyboard and empties the main type stack.
        KwaiLoginTypeManager.getInstance().release();
        mPhoneCodeLoginManager.release();
        hideKeyBoard();
        KwaiLoginTypeManager.getInstance().clearMainLoginTypeStack();
    }

    /**
     * Posts onFail to each registered listener on the main looper; a null or empty list does
     * nothing.
     */
    private void callError(final int errorCode, final String errorMsg) {
        final List<ILoginListener> gameClientLoginListenerList = KwaiAPIFactory.getClientLoginListenerList();
        if (gameClientLoginListenerList != null && gameClientLoginListenerList.size() > 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            for (final ILoginListener item : gameClientLoginListenerList
            ) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item.onFail(errorCode, errorMsg);
                    }
                });
            }
        }
    }

    /**
     * Sends the supported types as a comma list at most once; for example, values "a" and "b"
     * build "a,b," and the last comma is then deleted to give "a,b".
     */
    public void uploadShowStatics() {
        Set<KwaiLoginType> supportLoginType = KwaiLoginTypeManager.getInstance().getSupportLoginType();
        if (supportLoginType.size() > 0 && !mHasUploadStatics) {
            HashMap<String, String> params = new HashMap<>();
            StringBuilder stringBuilder = new StringBuilder();
            for (KwaiLoginType type : supportLoginType) {
                if (!TextUtils.isEmpty(type.value())) {
                    stringBuilder.append(type.value());
                    stringBuilder.append(",");
                }
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            params.put("loginType", stringBuilder.toString());
            // loginActionType is 2 for request 3001 and 0 for every other code.
            params.put("loginActionType", String.valueOf(mRequestCode == 3001 ? 2 : 0));
            Statics.logLoginShowOrClick("allin_sdk_login_popup_show", params);
            mHasUploadStatics = true;
        }

    }

    /**
     * Returns the ordinal read from the Bundle, or -1 when none was given.
     */
    public int getLoginType() {
        return mLoginType;
    }
}
