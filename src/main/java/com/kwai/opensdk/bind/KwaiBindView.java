/*
 * Shows a bind screen that links the current game account to another account, either through the
 * app-based request sent by GameBindKwaiRequest or by phone number (password-free carrier login or
 * SMS code). The static bind methods build the view, add it to a FrameViewContainer and hand a
 * Bundle to processParams. attachActivity inflates the layout, registers the view as the global
 * bind handler and picks the first visible mode through updateLoginArea. Bind results reach
 * onBindResponse, either from GameBindKwaiRequest or from onActivityResult when a phone login
 * screen returns with request code 1000. From there they go to the router, the client
 * IBindListeners, mOnBindListener and the host activity. finish reads the tri-state mIsBindSuccess
 * to decide whether to report a cancel or a failure, and then releases the login managers.
 */
package com.kwai.opensdk.bind;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.common.internal.config.CommonConfig;
import com.google.gson.Gson;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.model.PWFreeType;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.internal.view.FrameViewContainer;
import com.kwai.common.internal.web.KwaiWebViewActivity;
import com.kwai.common.login.GameToken;
import com.kwai.common.mock.user.bean.PlatformAccountBean;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.User;
import com.kwai.common.utils.PreferenceUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.common.view.TipDialog;
import com.kwai.opensdk.BuzConfig;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.IKwaiAPI;
import com.kwai.opensdk.allin.client.certificaiton.CertificationCallback;
import com.kwai.opensdk.allin.internal.bind.GameBindKwaiResponse;
import com.kwai.opensdk.allin.internal.bind.IBindHandler;
import com.kwai.opensdk.allin.internal.bind.IBindListener;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.allin.internal.utils.SoftKeyBoardUtils;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.bind.appbind.GameBindKwaiRequest;
import com.kwai.opensdk.common.Constant;
import com.kwai.opensdk.coupon.CouponManager;
import com.kwai.opensdk.kwaigame.client.certification.CertificationGlobalData;
import com.kwai.opensdk.kwaigame.client.certification.CertificationManager;
import com.kwai.opensdk.kwaigame.client.certification.OnBindListener;
import com.kwai.opensdk.kwaigame.client.login.UserSelectLoginMode;
import com.kwai.opensdk.kwaigame.client.login.kwailogin.h5login.H5LoginResponse;
import com.kwai.opensdk.kwaigame.internal.common.view.LoadingView;
import com.kwai.opensdk.manager.GameTokenManager;
import com.kwai.opensdk.phonelogin.PhoneCodeLoginManager;
import com.kwai.opensdk.phonelogin.PhoneLoginListener;
import com.kwai.opensdk.phonelogin.PhonePWFreeLoginManager;
import com.kwai.opensdk.phonelogin.phonecode.PhoneCodeListener;
import com.kwai.opensdk.phonelogin.pwfree.base.GetPhoneListener;

import java.util.List;

/**
 * Acts both as a FrameView page and as the IBindHandler that bind requests report to, and watches
 * its own phone input field to enable the next button.
 */
public class KwaiBindView extends FrameView implements TextWatcher, IBindHandler {

    private static final String TAG = "KwaiBindView";

    private View mView;
    private TextView mPhoneNumTv;
    private ImageView mPhoneIv;
    private TextView mPhoneQuickLoginTv;
    private ViewGroup mCtccInfoLayout;
    private TextView mPhoneNumBottomTv;

    private ImageView mKwaiIv;
    private TextView mKwaiLoginTv;
    private TextView mKwaiBottomTv;

    private TextView mUserProtoTipTv;
    private LinearLayout mBottomArea;
    private LinearLayout mLoginTypeArea;
    private LinearLayout mKwaiLoginArea;
    private LinearLayout mPhoneNumArea;
    private LinearLayout mPhoneQuickLoginArea;
    private LinearLayout mPhoneNumBottomArea;
    private LinearLayout mKwaiBottomArea;

    private EditText mPhoneNumInputEdt;
    private TextView mPhoneNumNextTv;
    private ImageView mLogoIV;

    private LoadingView mLoadingView;

    /**
     * Scope passed to GameBindKwaiRequest; taken from the params bundle or, when absent, from the
     * config's temporary scope.
     */
    private String mScope;

    /**
     * True until number-entry mode is first shown; it guards the one-time carrier lookup and the
     * prefill of the last typed number.
     */
    private boolean mFirstSelectPhoneNum = true;

    private ImageView mCloseBtn;

    /**
     * Carrier type reported by a successful getPhoneNum; null means no password-free number is
     * known, which keeps updateLoginArea from choosing quick-login mode by default.
     */
    private PWFreeType mPWFreeType = null;

    private IKwaiAPI mKwaiApi;

    /**
     * Tri-state: null while no bind outcome has been recorded, true after success, false after a
     * reported failure; finish treats null as the user leaving without a result.
     */
    private Boolean mIsBindSuccess;

    /**
     * Passed to setRequest on success together with RESULT_OK.
     */
    public static final int REQUEST_CODE_BIND = 2001;
    /**
     * Ordinal of KwaiLoginType from the params, or -1 when none was given; any value above -1
     * makes the view close after every bind outcome.
     */
    private int mLoginType = -1;
    public static final String EXTRA_CODE_LOGIN_V2_TYPE = "EXTRA_CODE_LOGIN_V2_TYPE";
    public static final String EXTRA_PARAMS_SCOPE = "EXTRA_PARAMS_SCOPE";

    /**
     * Set by processParams for any explicit non-APP login type, so isInstallKwaiApp reports false
     * and the app-based mode is never picked automatically.
     */
    private boolean mockKwaiAppNoInstall = false;
    private PhonePWFreeLoginManager mPhonePWFreeLoginManager = new PhonePWFreeLoginManager();
    private PhoneCodeLoginManager mPhoneCodeLoginManager = new PhoneCodeLoginManager();

    /**
     * Optional caller callback set by the static bind; told of success in onBindResponse and of
     * failure in finish.
     */
    private OnBindListener mOnBindListener;
    /**
     * Bundle from the constructor, read for key_bind_from once the activity is attached.
     */
    private Bundle mParams;

    private String bindFrom;//从AccountManager进行绑定一些逻辑需要屏蔽

    //启动短信登录的时候的渠道
    private String mChannel = "ks";


    /**
     * Only keeps the params, because the layout and the view fields do not exist until
     * attachActivity.
     */
    public KwaiBindView(Activity activity, Bundle params) {
        super(activity, params);
        mParams = params;
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        // The layout is looked up by name through ResourceManager rather than by a generated
        // resource id.
        mView = LayoutInflater.from(activity).inflate(ResourceManager.findLayoutByName(getActivity(), "view_kwai_bind"), null);
        // Registers this view globally so bind results are routed to onBindResponse; finish clears
        // the registration again.
        KwaiAPIFactory.setBindHandler(this);

        // Both managers are initialised before initView because initView's first updateLoginArea
        // call can already reach getPhoneNum on the password-free manager.
        mPhonePWFreeLoginManager.init(activity);

        mPhoneCodeLoginManager.init(activity);

        initView();
        // Runs after initView, so nothing done in initView can depend on bindFrom.
        initParams(mParams);
    }


    private void initParams(Bundle bundle) {
        if (bundle != null) {
            // When the bundle is null, as it is for views built by the static bind methods,
            // bindFrom stays null and isBindFromAccountManager returns false.
            bindFrom = bundle.getString("key_bind_from", "");
        }
    }

    //从AccountManager进行绑定一些逻辑需要屏蔽
    private boolean isBindFromAccountManager() {
        return "AccountManagerView".equals(bindFrom);
    }

    /**
     * Non-full-screen bind with no caller listener and the default scope.
     */
    public static void bind(final Activity activity, KwaiLoginType loginType) {
        bind(activity, loginType, false, null);
    }

    public static void bind(final Activity activity, KwaiLoginType loginType, boolean fullScreen, OnBindListener bindListener) {
        bind(activity, loginType, fullScreen, "", bindListener);
    }

    /**
     * Packs the login type ordinal and a non-empty scope into a Bundle, constructs the view with
     * null params, adds it to the current container or a new one, and only then calls
     * processParams.
     */
    public static void bind(final Activity activity, KwaiLoginType loginType, boolean fullScreen, String scope, OnBindListener bindListener) {
        Bundle bundle = new Bundle();
        // A null loginType stores a null value under the key, and processParams' getInt then falls
        // back to -1.
        bundle.putSerializable(KwaiBindView.EXTRA_CODE_LOGIN_V2_TYPE, loginType != null ? loginType.ordinal() : loginType);
        if (!TextUtils.isEmpty(scope)) {
            bundle.putSerializable(EXTRA_PARAMS_SCOPE, scope);
        }

        final KwaiBindView view = new KwaiBindView(activity, null);
        // Set directly on the field because the listener cannot travel in the Bundle.
        view.mOnBindListener = bindListener;
        FrameViewContainer container = FrameViewContainer.getCurrent();
        if (container == null) {
            container = FrameViewContainer.newInstance(activity, fullScreen);
        }
        container.addFrame(view);
        // Called after addFrame, so mLoginType, mScope and mChannel keep their field defaults
        // until this line runs.
        view.processParams(bundle);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void processParams(Bundle params) {
        mKwaiApi = KwaiAPIFactory.createKwaiAPI();
        mLoginType = params.getInt(EXTRA_CODE_LOGIN_V2_TYPE, -1);
        mScope = params.getString(EXTRA_PARAMS_SCOPE);
        mChannel = params.getString("channel");
        // A missing or empty channel becomes ks, which selects the ks SMS paths; any other value
        // selects the black-tag ones.
        mChannel = TextUtils.isEmpty(mChannel) ? "ks" : mChannel;
        // Only a missing scope falls back; an empty string stored under EXTRA_PARAMS_SCOPE is kept
        // as it is.
        if (mScope == null) {
            mScope = CommonConfig.getInstance().getTempScope();
        }

        if (mLoginType > -1) {
            // APP type: the page is made fully transparent and the bind request starts at once, so
            // no chooser is shown, only the request's outcome.
            if (mLoginType == KwaiLoginType.APP.ordinal()) {
                getView().setAlpha(0.0f);
                new GameBindKwaiRequest(mScope).execute(this);
            } else {
                // Any other explicit type forces the phone paths through mockKwaiAppNoInstall.
                mockKwaiAppNoInstall = true;
            }
        }
    }

    private void initView() {
        // mLoginType is set only by processParams, so this early return applies only if
        // processParams ran before attachActivity; otherwise the views are wired even for the APP
        // type.
        if (mLoginType == KwaiLoginType.APP.ordinal()) {
            return;
        }
        mCloseBtn = (ImageView) mView.findViewById(ResourceManager.findIdByName(getActivity(), "close_btn"));
        mPhoneQuickLoginArea = (LinearLayout) mView.findViewById(ResourceManager.findIdByName(getActivity(), "phone_quick_login_area"));
        mCtccInfoLayout = (ViewGroup) mView.findViewById(ResourceManager.findIdByName(getActivity(), "ll_ctcc_info"));
        mPhoneNumTv = (TextView) mView.findViewById(ResourceManager.findIdByName(getActivity(), "phone_num"));
        mPhoneQuickLoginTv = (TextView) mView.findViewById(ResourceManager.findIdByName(getActivity(), "phone_quick_login_btn"));

        mPhoneNumArea = (LinearLayout) mView.findViewById(ResourceManager.findIdByName(getActivity(), "phone_area"));
        mPhoneNumInputEdt = (EditText) mView.findViewById(ResourceManager.findIdByName(getActivity(), "phone_num_input_edt"));
        mPhoneNumNextTv = (TextView) mView.findViewById(ResourceManager.findIdByName(getActivity(), "phone_num_next_btn"));

        mKwaiLoginArea = (LinearLayout) mView.findViewById(ResourceManager.findIdByName(getActivity(), "kwai_login_area"));
        mKwaiLoginTv = (TextView) mView.findViewById(ResourceManager.findIdByName(getActivity(), "kwai_login_btn"));

        mUserProtoTipTv = (TextView) mView.findViewById(ResourceManager.findIdByName(getActivity(), "kwai_user_proto_tip"));

        mBottomArea = (LinearLayout) mView.findViewById(ResourceManager.findIdByName(getActivity(), "bottom_area"));
        mLoginTypeArea = (LinearLayout) mView.findViewById(ResourceManager.findIdByName(getActivity(), "login_type_area"));
        mPhoneIv = (ImageView) mView.findViewById(ResourceManager.findIdByName(getActivity(), "phone_iv"));
        mKwaiIv = (ImageView) mView.findViewById(ResourceManager.findIdByName(getActivity(), "kwai_iv"));

        mPhoneNumBottomArea = (LinearLayout) mView.findViewById(ResourceManager.findIdByName(getActivity(), "phone_num_bottom_area"));
        mPhoneNumBottomTv = (TextView) mView.findViewById(ResourceManager.findIdByName(getActivity(), "phone_num_bottom_tv"));

        mKwaiBottomArea = (LinearLayout) mView.findViewById(ResourceManager.findIdByName(getActivity(), "kwai_bottom_area"));
        mKwaiBottomTv = (TextView) mView.findViewById(ResourceManager.findIdByName(getActivity(), "kwai_bottom_tv"));

        mLogoIV = (ImageView) mView.findViewById(ResourceManager.findIdByName(getActivity(), "logo_iv"));
        if (mLogoIV != null) {
            // The logo is hidden for black-tag configurations.
            mLogoIV.setVisibility(CommonConfig.getInstance().isBlackTag() ? View.GONE : View.VISIBLE);
        }

        mKwaiApi = KwaiAPIFactory.createKwaiAPI();
        String kwaiText = ResourceManager.getString(getActivity(), "kwai_opensdk_bind_by_kwai");
        String phoneNumText = ResourceManager.getString(getActivity(), "kwai_opensdk_bind_by_phone");

        if (mKwaiLoginTv != null) {
            mKwaiLoginTv.setText(kwaiText);
        }
        if (mKwaiBottomTv != null) {
            mKwaiBottomTv.setText(kwaiText);
        }
        if (mPhoneNumBottomTv != null) {
            mPhoneNumBottomTv.setText(phoneNumText);
        }

        // Passing null lets updateLoginArea choose the starting mode from app availability and
        // mPWFreeType.
        updateLoginArea(null);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports error 1014 through the bind router and cancels. Because mIsBindSuccess
                // is still null, finish also sends 1014 to every client listener unless the bind
                // came from the account manager.
                GameBindKwaiResponse response = new GameBindKwaiResponse();
                response.setErrorCode(1014);
                response.setErrorMsg("bind cancel by user");
                KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_BIND).callback(new Gson().toJson(response));
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        View.OnClickListener kwaiLoginClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce: each view's tag holds the time of its last accepted click, and a click
                // within 1000 ms of it is dropped. Example: tag 5000, click at 5600 gives 600 <
                // 1000, so no request is sent. The listener is shared by three views but each
                // keeps its own tag, so the guard works per view.
                Object tagObj = v.getTag();
                if (tagObj != null) {
                    try {
                        Long tagLong = (Long) tagObj;
                        CharSequence text = DateFormat.format("HH:mm:ss:SSS", tagLong);
                        Flog.d("bind", text.toString());
                        if (System.currentTimeMillis() - tagLong < 1000) {
                            return;
                        }
                    } catch (Exception e) {
                    }
                }
                // The tag is written only after a request is launched, so ignored clicks do not
                // extend the window.
                new GameBindKwaiRequest(mScope).execute(KwaiBindView.this);
                v.setTag(System.currentTimeMillis());
            }
        };

        mKwaiIv.setOnClickListener(kwaiLoginClickListener);
        mKwaiLoginTv.setOnClickListener(kwaiLoginClickListener);
        mKwaiBottomTv.setOnClickListener(kwaiLoginClickListener);

        mPhoneNumInputEdt.addTextChangedListener(this);

        mPhoneNumNextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, cancelling any pending delayed show, and stores the number
                // so onPhoneNumberLoginMode can prefill it next time.
                hideKeyBoard();
                final String phoneNum = mPhoneNumInputEdt.getText().toString();
                PreferenceUtil.saveLastInputPhoneNum(getActivity(), "kwai", phoneNum);

                // The phone flow uses the login scope from BuzConfig, not mScope.
                final String scope = BuzConfig.getLoginScope();

                // No-op listener: unlike the quick-login button, the SMS flow does not hide or
                // show this view around its other screen.
                final PhoneLoginListener phoneLoginListener = new PhoneLoginListener() {
                    @Override
                    public void onShowThirdView() {

                    }

                    @Override
                    public void onHideThirdView() {

                    }
                };

                // If a code was already sent for this number, the resend is skipped and the
                // code-entry login opens directly; 1000 is the request code matched in
                // onActivityResult.
                if (mPhoneCodeLoginManager.hasSendSmsCode(phoneNum)) {
                    if (mChannel.equals("ks")) {
                        mPhoneCodeLoginManager.gotoKwaiLogin(1000, phoneNum, scope, phoneLoginListener);
                    } else {
                        mPhoneCodeLoginManager.gotoBlackTagLogin(1000, phoneNum, scope, phoneLoginListener);
                    }
                    return;
                }

                // The code-entry login opens only after the send succeeds; on failure the server
                // message is shown, or a local fallback when that message is empty.
                PhoneCodeListener phoneCodeListener = new PhoneCodeListener() {
                    @Override
                    public void onSendSuccess() {
                        if (mChannel.equals("ks")) {
                            mPhoneCodeLoginManager.gotoKwaiLogin(1000, phoneNum, scope, phoneLoginListener);
                        } else {
                            mPhoneCodeLoginManager.gotoBlackTagLogin(1000, phoneNum, scope, phoneLoginListener);
                        }
                    }

                    @Override
                    public void onSendFailure(int errorCode, String errorMsg) {
                        if (TextUtils.isEmpty(errorMsg)) {
                            ToastManager.showToast(getActivity(), ResourceManager.getString(getActivity(), "kwai_opensdk_kwai_sms_send_error"));
                        } else {
                            ToastManager.showToast(getActivity(), errorMsg);
                        }
                    }
                };

                // Channel ks uses the ks SMS sender; any other channel uses the black-tag sender.
                if (mChannel.equals("ks")) {
                    mPhoneCodeLoginManager.sendKwaiSmsCode(phoneNum, phoneCodeListener);
                } else {
                    mPhoneCodeLoginManager.sendBlackTagSmsCode(phoneNum, phoneCodeListener);
                }
            }
        });

        // The phone icon and the bottom phone link both switch to number entry.
        mPhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLoginArea(UserSelectLoginMode.PHONE_NUM_LOGIN);
            }
        });

        mPhoneNumBottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLoginArea(UserSelectLoginMode.PHONE_NUM_LOGIN);
            }
        });

        mPhoneQuickLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Password-free login with request code 1000; this view is hidden while the other
                // screen is shown and made visible again when it closes.
                mPhonePWFreeLoginManager.gotoKwaiLogin(1000, BuzConfig.getLoginScope(), new PhoneLoginListener() {
                    @Override
                    public void onShowThirdView() {
                        getView().setVisibility(View.GONE);
                    }

                    @Override
                    public void onHideThirdView() {
                        getView().setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    private void gotoShowPolicy() {
        // Opens the game policy page with a title taken from resources.
        openWebView(ResourceManager.getString(getActivity(), "kwai_opensdk_user_proto"), Constant.KWAI_ABOUT_GMPOLICY);
    }

    private void gotoShowOperatorPolicy() {
        // The title is a format string filled with the carrier name for the current mPWFreeType,
        // and each of the three carriers opens its own agreement page; with no type nothing opens.
        String str = ResourceManager.getString(getActivity(), "kwai_phone_protocol_title");
        if (mPWFreeType != null) {
            switch (mPWFreeType) {
                case CMCC:
                    openWebView(String.format(str, ResourceManager.getString(getActivity(), "kwai_opensdk_cmcc")), "https://wap.cmpassport.com/resources/html/contract.html");
                    break;
                case CUCC:
                    openWebView(String.format(str, ResourceManager.getString(getActivity(), "kwai_opensdk_cucc")), "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
                    break;
                case CTCC:
                    openWebView(String.format(str, ResourceManager.getString(getActivity(), "kwai_opensdk_ctcc")), "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
                    break;
            }
        }
    }

    private void openWebView(String title, String url) {
        // Launches KwaiWebViewActivity with a title, a URL and a flag to show the title bar.
        Intent intent = new Intent(getActivity(), KwaiWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", title);
        bundle.putString("extra_url", url);
        bundle.putBoolean("extra_need_show_title", true);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    //usr选择用户快手登录
    private void onKwaiAppLoginMode() {
        // Shows only the app-login area and offers number entry as the bottom link.
        mKwaiLoginArea.setVisibility(View.VISIBLE);

        mPhoneQuickLoginArea.setVisibility(View.GONE);

        mPhoneNumArea.setVisibility(View.GONE);

        String userProtoTip = ResourceManager.getString(getActivity(), "kwai_opensdk_phone_num_tip");
        SpannableString spannableString = new SpannableString(userProtoTip);
        // The policy link spans from the last 《 to the last 》 inclusive, hence end + 1 as the
        // exclusive end. Example: 《 at 10 and 》 at 15 give the range 10 to 16, six characters
        // including both brackets. The resource text must contain both brackets, because a -1
        // index is rejected by setSpan.
        int start = userProtoTip.lastIndexOf("《");
        int end = userProtoTip.lastIndexOf("》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoShowPolicy();
            }

            // An empty updateDrawState drops the default link colour and underline, so only the
            // ForegroundColorSpan colours the link.
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        };

        spannableString.setSpan(clickableSpan, start, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF5000"));
        spannableString.setSpan(foregroundColorSpan, start, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        mUserProtoTipTv.setText(spannableString);
        // LinkMovementMethod is required for taps on the ClickableSpan to reach its onClick.
        mUserProtoTipTv.setMovementMethod(LinkMovementMethod.getInstance());

        mBottomArea.setVisibility(View.VISIBLE);
        mLoginTypeArea.setVisibility(View.GONE);
        mKwaiBottomArea.setVisibility(View.GONE);
        mPhoneNumBottomArea.setVisibility(View.VISIBLE);

        hideKeyBoard();
    }

    private void onPhoneQuickLoginMode() {
        mPhoneQuickLoginArea.setVisibility(View.VISIBLE);

        mKwaiLoginArea.setVisibility(View.GONE);
        mPhoneNumArea.setVisibility(View.GONE);
        // The extra info block is hidden by default and shown again only for CTCC below.
        mCtccInfoLayout.setVisibility(View.GONE);

        String operatorProtoTip = ResourceManager.getString(getActivity(), "kwai_opensdk_phone_quick_login_tip");

        // The tip is a format string; the carrier name is filled in only when mPWFreeType is
        // known, and otherwise the raw text is used.
        if (mPWFreeType != null) {
            switch (mPWFreeType) {
                case CMCC:
                    operatorProtoTip = String.format(operatorProtoTip, ResourceManager.getString(getActivity(), "kwai_opensdk_cmcc"));
                    break;
                case CUCC:
                    operatorProtoTip = String.format(operatorProtoTip, ResourceManager.getString(getActivity(), "kwai_opensdk_cucc"));
                    break;
                case CTCC:
                    operatorProtoTip = String.format(operatorProtoTip, ResourceManager.getString(getActivity(), "kwai_opensdk_ctcc"));
                    mCtccInfoLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }

        SpannableString spannableString = new SpannableString(operatorProtoTip);

        // Two links: the first 《…》 pair opens the game policy and the last pair opens the carrier
        // agreement. If the text has a single pair, both spans cover the same range.
        int userProtoTipStart = operatorProtoTip.indexOf("《");
        int userProtoTipEnd = operatorProtoTip.indexOf("》");
        ClickableSpan userClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoShowPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {

            }
        };

        spannableString.setSpan(userClickableSpan, userProtoTipStart, userProtoTipEnd + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan userForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF5000"));
        spannableString.setSpan(userForegroundColorSpan, userProtoTipStart, userProtoTipEnd + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        int operatorProtoTipStart = operatorProtoTip.lastIndexOf("《");
        int operatorProtoTipEnd = operatorProtoTip.lastIndexOf("》");
        ClickableSpan operatorClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoShowOperatorPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {

            }
        };

        spannableString.setSpan(operatorClickableSpan, operatorProtoTipStart, operatorProtoTipEnd + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan operatorForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF5000"));
        spannableString.setSpan(operatorForegroundColorSpan, operatorProtoTipStart, operatorProtoTipEnd + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        mUserProtoTipTv.setText(spannableString);
        mUserProtoTipTv.setMovementMethod(LinkMovementMethod.getInstance());


        mBottomArea.setVisibility(View.VISIBLE);

        // With the app available, the icon row is shown for switching modes; otherwise the bottom
        // link to number entry is shown.
        if (isInstallKwaiApp()) {
            mLoginTypeArea.setVisibility(View.VISIBLE);
            mKwaiIv.setVisibility(View.VISIBLE);
            mPhoneIv.setVisibility(View.VISIBLE);
            mPhoneNumBottomArea.setVisibility(View.GONE);
            mKwaiBottomArea.setVisibility(View.GONE);
        } else {
            mBottomArea.setVisibility(View.VISIBLE);
            mLoginTypeArea.setVisibility(View.GONE);
            mPhoneNumBottomArea.setVisibility(View.VISIBLE);
            mKwaiBottomArea.setVisibility(View.GONE);
        }
        // Applied last, so black-tag hides the app icon even in the installed branch.
        mKwaiIv.setVisibility(CommonConfig.getInstance().isBlackTag() ? View.GONE : View.VISIBLE);
        hideKeyBoard();
    }

    private void onPhoneNumberLoginMode() {
        // First entry only: asks the password-free manager for the device number and prefills the
        // last typed number.
        if (mFirstSelectPhoneNum) {
            mPhonePWFreeLoginManager.getPhoneNum(new GetPhoneListener() {
                @Override
                public void onSuccess(final PWFreeType pwFreeType, final String phoneNum) {
                    // The callback is moved to the UI thread; on success the view switches to
                    // quick login and shows the returned number, even if the user is typing at
                    // that moment.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPWFreeType = pwFreeType;
                            updateLoginArea(UserSelectLoginMode.QUICK_LOGIN);
                            mPhoneNumTv.setText(phoneNum);
                        }
                    });
                }

                @Override
                public void onError(PWFreeType pwFreeType, int statusCode, int errorCode, String errorMsg) {
                    // Errors are only logged, and the screen stays in number entry.
                    Log.e(TAG, " getPhoneNum error" + " type:" + pwFreeType + " code:" + errorCode + " msg:" + errorMsg);
                }
            });

            String lastInputPhoneNum = PreferenceUtil.getLastInputPhoneNum(getActivity(), "kwai");
            if (!TextUtils.isEmpty(lastInputPhoneNum)) {
                mPhoneNumInputEdt.setText(lastInputPhoneNum);
                mPhoneNumInputEdt.setSelection(lastInputPhoneNum.length());
            }
        }
        // Cleared after the first call, so later visits neither query again nor overwrite the
        // input.
        mFirstSelectPhoneNum = false;
        mPhoneNumArea.setVisibility(View.VISIBLE);
        mKwaiLoginArea.setVisibility(View.GONE);
        mPhoneQuickLoginArea.setVisibility(View.GONE);

        //设置用户协议
        String userProtoTip = ResourceManager.getString(getActivity(), "kwai_opensdk_phone_num_tip");
        SpannableString spannableString = new SpannableString(userProtoTip);
        int start = userProtoTip.lastIndexOf("《");
        int end = userProtoTip.lastIndexOf("》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoShowPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };

        spannableString.setSpan(clickableSpan, start, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF5000"));
        spannableString.setSpan(foregroundColorSpan, start, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        mUserProtoTipTv.setText(spannableString);
        mUserProtoTipTv.setMovementMethod(LinkMovementMethod.getInstance());

        mBottomArea.setVisibility(View.VISIBLE);

        // The text watcher is attached after initView's first updateLoginArea call, so a prefill
        // done there never reaches afterTextChanged; this check sets the button state directly.
        if (mPhoneNumInputEdt.getText().length() > 0) {
            mPhoneNumNextTv.setClickable(true);
            mPhoneNumNextTv.setEnabled(true);
        } else {
            mPhoneNumNextTv.setClickable(false);
            mPhoneNumNextTv.setEnabled(false);
        }

        // With the app usable and not black-tag, the bottom offers the app login link; otherwise
        // the whole bottom area is hidden.
        if (isInstallKwaiApp() && !CommonConfig.getInstance().isBlackTag()) {
            mLoginTypeArea.setVisibility(View.GONE);
            mPhoneNumBottomArea.setVisibility(View.GONE);
            mKwaiBottomArea.setVisibility(View.VISIBLE);
        } else {
            mBottomArea.setVisibility(View.GONE);
        }

        showKeyBoard();
    }

    private void showKeyBoard() {
        // Delayed by 200 ms through the shared mRunnable so that hideKeyBoard can cancel it.
        getView().postDelayed(mRunnable, 200);
    }

    private void hideKeyBoard() {
        // Removing the pending runnable first stops a delayed show from reopening the keyboard
        // after this hide.
        getView().removeCallbacks(mRunnable);
        SoftKeyBoardUtils.hideSoftKeyBoard(getActivity(), mPhoneNumInputEdt);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            SoftKeyBoardUtils.showSoftKeyBoard(getActivity(), mPhoneNumInputEdt);
        }
    };

    /**
     * With null, picks a default: app mode when the app is usable and not black-tag, quick login
     * when a carrier is known, and number entry otherwise. KWAI_LOGIN under black-tag matches no
     * branch and leaves the screen unchanged.
     */
    private void updateLoginArea(UserSelectLoginMode userSelectLoginMode) {
        if (userSelectLoginMode == null) {
            if (isInstallKwaiApp() && !CommonConfig.getInstance().isBlackTag()) {
                onKwaiAppLoginMode();
            } else if (mPWFreeType != null) {
                onPhoneQuickLoginMode();
            } else {
                onPhoneNumberLoginMode();
            }
        } else if (userSelectLoginMode == UserSelectLoginMode.KWAI_LOGIN && !CommonConfig.getInstance().isBlackTag()) {
            onKwaiAppLoginMode();
        } else if (userSelectLoginMode == UserSelectLoginMode.PHONE_NUM_LOGIN) {
            onPhoneNumberLoginMode();
        } else if (userSelectLoginMode == UserSelectLoginMode.QUICK_LOGIN) {
            onPhoneQuickLoginMode();
        }
    }

    private boolean isInstallKwaiApp() {
        // Returns false when mockKwaiAppNoInstall forces it; otherwise the app must be installed
        // and must support the API.
        if (mockKwaiAppNoInstall) {
            return false;
        } else {
            return mKwaiApi.isKwaiAppInstalled() && mKwaiApi.isKwaiAppSupportAPI();
        }
    }

    private void callBindSuccessToClient(GameBindKwaiResponse response) {
        // For each returned account on channel ks, adds ks to the cached user's bind channels and
        // shows the coupon hint; nothing happens when there is no user.
        if (response != null && response.getPlatformAccountBeans() != null) {
            for (PlatformAccountBean accountBean : response.getPlatformAccountBeans()) {
                if ("ks".equals(accountBean.getChannel())) {
                    //绑定成功，本地记录切换账号的时候显示优惠券的信息
                    User user = KwaiUserDispatcher.getInstance().getUserInfo();
                    if (user != null) {
                        user.getBind_channel().add("ks");
                        //绑定快手账号展示优惠券信息
                        CouponManager.getInstance().showCouponHint(user, false, null);
                    }
                }
            }
        }
        //绑定账号后要更新Token信息.
        GameToken gameToken = KwaiAPIFactory.getGameToken();
        // The token is marked bound and published again through onGetGameToken, so later readers
        // see the bound state.
        if (gameToken != null) {
            gameToken.bindSuccess();
            KwaiAPIFactory.onGetGameToken(gameToken);
        }

        // Set before finish so that finish does not treat the view as cancelled.
        mIsBindSuccess = true;
        if (!isBindFromAccountManager()) {//AccountManager绑定，不直接回调CP
            callBindResultIfGameTokenNotExpire(getActivity(), response);
        }
        ToastManager.showToast(getActivity(), ResourceManager.getString(getActivity(), "kwai_opensdk_bind_success"));
        // Request code, result and router callback are all set before finish closes the view.
        setRequest(REQUEST_CODE_BIND);
        setResult(RESULT_OK);
        KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_BIND).callback(new Gson().toJson(response));
        finish();
    }

    /**
     * Only forwards the failure to the router; it makes no UI change and does not finish.
     */
    private void callBindFailToClient(GameBindKwaiResponse currentResponse) {
        KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_BIND).callback(new Gson().toJson(currentResponse));
    }

    @Override
    public void onBindResponse(final GameBindKwaiResponse response) {
        // Results that arrive after the view is detached are dropped.
        if (!mIsAttach) {
            return;
        }
        // Results can come from the background task in onActivityResult, so all UI work is moved
        // to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideDialog();
                Boolean bindFailed = false;

                if (response != null) {
                    // Error code 1 means success; the caller listener hears of it before the
                    // success handling finishes the view.
                    if (response.getErrorCode() == 1) {
                        mIsBindSuccess = true;
                        if (mOnBindListener != null) {
                            mOnBindListener.onBindSuccess();
                        }
                        callBindSuccessToClient(response);

                        // The certification check runs after the success handling. If a forced
                        // certification fails, a toast is shown, a hosting KwaiWebViewActivity is
                        // closed and the gaming-status callback is told to force a logout.
                        if (response.needCertification()) {
                            showUserCertificationView(new CertificationCallback() {
                                @Override
                                public void onCertificationSuccess() {
                                    //更新防沉迷状态
                                    CertificationGlobalData.syncAntiAddictStatus();
                                }

                                @Override
                                public void onCertificationFailure(int errorCode, String errorMsg) {
                                    //关闭页面
                                    ThreadUtil.executeUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (response.isForceCertification()) {
                                                //用户未认证
                                                ToastManager.showToast(KwaiAPIFactory.getContext(), ResourceManager.getString(KwaiAPIFactory.getContext(), "kwai_opensdk_bind_account_not_certification"));
                                                if (getActivity() instanceof KwaiWebViewActivity) {
                                                    getActivity().finish();
                                                }
                                                if (CertificationGlobalData.getGamingStatusCallBack() != null) {
                                                    CertificationGlobalData.getGamingStatusCallBack().onForceLogout();
                                                }
                                            }
                                        }
                                    });

                                }
                            });
                        }

                    } else {
                        // The bare message cancel is replaced by a fixed retry message before it
                        // is shown and reported.
                        if (!TextUtils.isEmpty(response.getErrorMsg()) && response.getErrorMsg().equals("cancel")) {
                            response.setErrorMsg("操作失败，请重试");
                        }
                        // GameTokenManager.getErrorMsg turns the code and raw message into the
                        // text shown in the dialog and passed to every client listener.
                        showMsg(ResourceManager.getString(getActivity(), "kwai_opensdk_bind_faild"), GameTokenManager.getErrorMsg(response.getErrorCode(), response.getErrorMsg()));
                        callError(response.getErrorCode(), GameTokenManager.getErrorMsg(response.getErrorCode(), response.getErrorMsg()));
                        // Set to false rather than left null, so finish reports onBindFailure but
                        // not a user cancel.
                        mIsBindSuccess = bindFailed;
                        // With an explicit login type the router callback is used and the view
                        // closes below; otherwise callbackUnRemove is used and the view closes
                        // here.
                        if (mLoginType > -1) {
                            callBindFailToClient(response);
                        } else {
                            KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_BIND).callbackUnRemove(new Gson().toJson(response));
                            finish();
                        }
                    }
                } else {
                    // A null response is treated as a network failure with code 1013; the view
                    // stays open unless a login type was given.
                    callError(1013, ResourceManager.getString(getActivity(), "kwai_opensdk_check_network"));
                    showMsg(ResourceManager.getString(getActivity(), "kwai_opensdk_bind_faild"), ResourceManager.getString(getActivity(), "kwai_opensdk_check_network"));
                    mIsBindSuccess = bindFailed;
                }
                hideDialog();
                // Any explicit login type closes the view after every outcome.
                if (mLoginType > -1) {
                    finish();
                }
            }
        });
    }

    /**
     * Returns when the activity is null or finishing; otherwise it posts an explicit intent with
     * command kwai.bind.success to the host package's .kwai.KwaiHandlerActivity, filled from the
     * response by toIntent.
     */
    public void callBindResultIfGameTokenNotExpire(final Activity activity, final GameBindKwaiResponse gameResponse) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameResponse.setCommand("kwai.bind.success");
                Intent intent = new Intent();
                intent.setClassName(activity.getPackageName(), activity.getPackageName() + ".kwai.KwaiHandlerActivity");
                gameResponse.toIntent(intent);
                activity.startActivity(intent);
            }
        });

    }


    private void showMsg(String title, String msg) {
        // Hides this view while the tip dialog is up and shows it again when the confirm button is
        // pressed.
        getView().setVisibility(View.GONE);
        TipDialog.showSimpleTip(getActivity(), title, msg, ResourceManager.getString(getActivity(), "kwai_opensdk_sure"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getView().setVisibility(View.VISIBLE);
            }
        });
    }

    private void showDialog(String msg) {
        mLoadingView = LoadingView.show(getActivity(), false);
    }

    private void hideDialog() {
        // Does nothing when no loading view was shown.
        if (mLoadingView != null) {
            mLoadingView.removeSelf();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both managers see every result first; request code 1000 with data is the return from the
        // phone login screens.
        mPhoneCodeLoginManager.onActivityResult(requestCode, resultCode, data);
        mPhonePWFreeLoginManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && data != null) {
            // The bind call runs on a background thread, and onBindResponse then returns to the UI
            // thread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // The channel falls back to ks, as in processParams.
                    final String channel = TextUtils.isEmpty(mChannel) ? "ks" : mChannel;
                    H5LoginResponse htmlResponse = new H5LoginResponse(data);
                    String code = htmlResponse.getCode();
                    GameBindKwaiResponse response;
                    if (TextUtils.isEmpty(code)) {
                        response = new GameBindKwaiResponse();
                        response.setErrorMsg(htmlResponse.getErrorMsg());
                    }
                    // Binding needs a non-empty game token; without one the response carries error
                    // -1003 and no bind call is made.
                    if (KwaiAPIFactory.getGameToken() != null && !TextUtils.isEmpty(KwaiAPIFactory.getGameToken().getGameToken())) {
                        response = GameTokenManager.bindKwaiAccount(getActivity(), KwaiAPIFactory.getAppId(), code, KwaiAPIFactory.getGameToken().getGameId(), KwaiAPIFactory.getGameToken().getGameToken(), channel);
                    } else {
                        response = new GameBindKwaiResponse();
                        response.setErrorCode(-1003);
                    }
                    onBindResponse(response);
                }
            });
        } else if (resultCode == 1000) {
            if (resultCode == RESULT_CANCELED) {
                if (mLoginType != KwaiLoginType.APP.ordinal()) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        }
    }

    @Override
    public void detachedActivity() {
        super.detachedActivity();
    }

    @Override
    public void finish() {
        // Teardown after the base finish: a null mIsBindSuccess means no outcome was recorded and
        // is reported as a user cancel. The global handler is then cleared, the managers are
        // released, and mOnBindListener hears onBindFailure unless the bind succeeded.
        super.finish();
        Log.d("bind", "finish bind view:" + mIsBindSuccess);
        if (mIsBindSuccess == null) {
            callCancelByUser();
        }
        KwaiAPIFactory.setBindHandler(null);
        mPhonePWFreeLoginManager.release();
        mPhoneCodeLoginManager.release();
        // Null when initView returned early for the APP type.
        if (mPhoneNumInputEdt != null) {
            mPhoneNumInputEdt.removeTextChangedListener(this);
        }
        if (mOnBindListener != null) {
            if (mIsBindSuccess == null || !mIsBindSuccess) {
                mOnBindListener.onBindFailure();
            }
        }
    }

    /**
     * Empty body: the back key does not close the bind view through this override.
     */
    @Override
    public void onBackPressed() {
    }

    private void callCancelByUser() {
        // Skipped for account-manager binds; otherwise posts onFail(1014) to each client listener
        // on the main looper, one message per listener.
        Flog.e(TAG, "callCancelByUser: isBindFromAccountManager: " + isBindFromAccountManager());
        if (isBindFromAccountManager()) {
            return;
        }

        List<IBindListener> bindListenerList = KwaiAPIFactory.getClientBindListenerList();
        if (bindListenerList != null && bindListenerList.size() > 0) {
            final Handler handler = new Handler(Looper.getMainLooper());
            for (IBindListener listener : bindListenerList) {
                final IBindListener item = listener;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item.onFail(1014, "bind cancel by user");
                    }
                });
            }
        }
    }

    private void callError(final int errorCode, final String errorMsg) {
        // Same fan-out as callCancelByUser, but with the given code and message.
        Flog.e(TAG, "callError: isBindFromAccountManager: " + isBindFromAccountManager());
        if (isBindFromAccountManager()) {
            return;
        }

        List<IBindListener> bindListenerList = KwaiAPIFactory.getClientBindListenerList();
        if (bindListenerList != null && bindListenerList.size() > 0) {
            final Handler handler = new Handler(Looper.getMainLooper());
            for (IBindListener listener : bindListenerList) {
                final IBindListener item = listener;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item.onFail(errorCode, errorMsg);
                    }
                });
            }
        }
    }

    private void showUserCertificationView(final CertificationCallback certificationCallback) {
        // Runs the certification check on the UI thread, and only when a game token exists, using
        // the current parasitic app id, game id and token from MultiGame.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, " 所在的activity " + getActivity());
                if (KwaiAPIFactory.getGameToken() != null) {
                    CertificationManager.checkUserCertification(getActivity(), certificationCallback, MultiGame.getInstance().getCurrentParasiticAppId(), MultiGame.getInstance().getCurrentParasiticGameId(), MultiGame.getInstance().getCurrentParasiticGameToken(), false);
                }
            }
        });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The next button is enabled for any non-empty input; no format check is made here.
        if (mPhoneNumInputEdt.getText().length() > 0) {
            mPhoneNumNextTv.setClickable(true);
            mPhoneNumNextTv.setEnabled(true);
        } else {
            mPhoneNumNextTv.setClickable(false);
            mPhoneNumNextTv.setEnabled(false);
        }
    }
}
