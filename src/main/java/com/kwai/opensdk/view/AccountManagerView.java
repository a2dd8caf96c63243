/*
 * Shows a screen that lists the linked login channels of the current account ("passport" phone,
 * "ks", "wechat", "qq") and lets the user link or unlink each one. When the bundle carries a user
 * type other than empty or "default", it runs one link flow for that channel instead and is not
 * added to the layout. On attach, the bundle's game id and token drive a user-info request whose
 * platform accounts fill mHadBindChannels, and refreshViews redraws the rows from that list.
 * Third-party link results arrive through onActivityResult or a router response, become a
 * GameLoginResponse and go through onLoginResponse, which sends the bind request. Link and unlink
 * outcomes are sent as JSON strings through the account-manager router callback.
 */
package com.kwai.opensdk.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.event.KwaiEventHandler;
import com.kwai.common.internal.event.event.LogoutEvent;
import com.google.gson.Gson;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.common.login.GameToken;
import com.kwai.common.mock.user.bean.PlatformAccountBean;
import com.kwai.common.mock.user.request.UserInfoRequest;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.User;
import com.kwai.common.user.UserType;
import com.kwai.common.view.ThrottleClickView;
import com.kwai.common.view.TipDialog;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.internal.bind.GameBindKwaiResponse;
import com.kwai.opensdk.allin.login.ILoginHandler;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.bind.model.BindChannelsList;
import com.kwai.opensdk.bind.model.BindRequestResult;
import com.kwai.opensdk.bind.model.UnBindRequestResult;
import com.kwai.opensdk.bind.request.KwaiBindRequest;
import com.kwai.opensdk.bind.request.KwaiUnBindRequest;
import com.kwai.opensdk.coupon.CouponManager;
import com.kwai.opensdk.kwaigame.client.login.KwaiLoginPresenter;
import com.kwai.opensdk.kwaigame.client.login.kwailogin.GameKwaiLoginRequest;
import com.kwai.opensdk.kwaigame.client.login.kwailogin.h5login.H5LoginResponse;
import com.kwai.opensdk.kwaigame.client.login.logintype.KwaiLoginTypeManager;
import com.kwai.opensdk.platform.PlatformManager;
import com.kwai.sdk.KwaiSDK;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ILoginHandler, so third-party login results come back into onLoginResponse.
 */
public class AccountManagerView extends FrameView implements ILoginHandler{

    private static final String TAG = "AccountManagerView";

    /**
     * Sent with the "ks" bind route so the bind view can tell where the request came from.
     */
    public static final String KEY_BIND_FROM = "key_bind_from";
    public static final String VALUE_BIND_FROM = "AccountManagerView";


    /**
     * Selects the mode: empty or "default" shows the full list, and any other value runs a
     * single-channel link for that type.
     */
    public static final String KEY_USER_TYPE = "user_type";

    /**
     * Passed through unchanged to whichever phone-bind route bindPhoneAccount picks.
     */
    public static final String KEY_BIND_PHONE_NUM = "phone_num";
    public static final String KEY_BIND_VERIFY_CODE = "verify_code";
    
    /**
     * Read in initData and used only for the user-info request.
     */
    public static final String KEY_GAME_ID = "game_id";
    public static final String KEY_GAME_TOKEN = "game_token";
    private Activity mActivity;
    private String mGameId;
    private String mGameToken;
    /**
     * Bound platform accounts keyed by channel string. Row visibility, click state, labels and the
     * bind-or-unbind choice are all read from it.
     */
    private BindChannelsList mHadBindChannels;

    private View mRootView;

    private View mPhone;
    private View mPhoneNext;
    private TextView mPhoneTV;

    private View mKwai;
    private View mKwaiNext;
    private TextView mKwaiTV;

    private View mQQ;
    private View mQQNext;
    private TextView mQQTV;

    private View mWX;
    private View mWXNext;
    private TextView mWXTV;

    private View mLogoffAccount;

    /**
     * Registered in initData and unregistered in finish; on logout it closes this view.
     */
    private EventHandler mEventHandler;

    private String mUserType;
    private String phoneNum;
    private String verifyCode;
    private Bundle mBundle;

    /**
     * Set once any bind result has been sent, so the close button does not add a cancel result
     * after it.
     */
    private boolean isBindResultCallback = false;

    /**
     * The bundle is dereferenced directly, so it must not be null. Game id and token are read
     * later, in initData.
     */
    public AccountManagerView(Activity activity,  Bundle bundle){
        super(activity,bundle);
        mHadBindChannels = new BindChannelsList();
        mBundle = bundle;
        mUserType = bundle.getString(KEY_USER_TYPE);
        phoneNum = bundle.getString(KEY_BIND_PHONE_NUM);
        verifyCode = bundle.getString(KEY_BIND_VERIFY_CODE);
        Flog.e(TAG,"user_type: " + mUserType);

    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        this.mActivity = activity;
        KwaiAPIFactory.setLoginHandler(this);
        initData(mBundle);
        initView();
    }

    @Override
    public boolean neeAddToLayout() {
        return !isSingleChannelBind();
    }

    private void initView() {
        mRootView = LayoutInflater.from(mActivity).inflate(ResourceManager.findLayoutByName(mActivity,"layout_account_manager"),null,false);
        mRootView.findViewById(ResourceManager.findIdByName(mActivity,"close_btn")).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends a cancel (1014) only if no bind result has gone out yet, then
                        // closes.
                        if(!isBindResultCallback){
                            bindResultCallBack(1014,"bind cancel by user","");
                        }
                        finish();
                    }
                }
        );
        mPhone = mRootView.findViewById(ResourceManager.findIdByName(mActivity,"layout_account_manager_phone"));
        mPhoneNext = mRootView.findViewById(ResourceManager.findIdByName(mActivity,"layout_account_manager_phone_next"));
        mPhoneTV = (TextView) mRootView.findViewById(ResourceManager.findIdByName(mActivity,"layout_account_manager_phone_num"));
        // The list is usually still empty here, so refreshViews also hides this arrow once the
        // "passport" account is known.
        if(mHadBindChannels.contains("passport")){
            mPhoneNext.setVisibility(View.GONE);
        }
        ThrottleClickView.with(mPhone).click(new ThrottleClickView.ClickListener() {
            @Override
            public void onClick(View view) {
                // The phone row only links; a bound phone account has no unlink path.
                if(!mHadBindChannels.contains("passport")){
                    bindPhoneAccount();
                }
            }
        });

        mKwai =  mRootView.findViewById(ResourceManager.findIdByName(mActivity,"layout_account_manager_kwai"));
        mKwaiNext =  mRootView.findViewById(ResourceManager.findIdByName(mActivity,"layout_account_manager_kwai_next"));
        mKwaiTV = (TextView) mRootView.findViewById(ResourceManager.findIdByName(mActivity,"layout_account_manager_kwai_tv"));
        ThrottleClickView.with(mKwai).click(new ThrottleClickView.ClickListener() {
            @Override
            public void onClick(View view) {
                // An unbound channel starts linking, and a bound one asks to confirm unlinking.
                if(!mHadBindChannels.contains("ks")){
                    bindKSAccount();
                }else {
                    showUnbindConfirmDialog("ks");
                }
                // Status is read from the list after the bind or confirm call returns: "1" if the
                // channel is present, "0" if not.
                reportClick("ks",mHadBindChannels.contains("ks")?"1":"0");

            }
        });

        mWX =  mRootView.findViewById(ResourceManager.findIdByName(mActivity,"layout_account_manager_weixin"));
        mWXNext =  mRootView.findViewById(ResourceManager.findIdByName(mActivity,"layout_account_manager_weixin_next"));
        mWXTV = (TextView) mRootView.findViewById(ResourceManager.findIdByName(mActivity,"layout_account_manager_weixin_tv"));
        ThrottleClickView.with(mWX).click(new ThrottleClickView.ClickListener() {
            @Override
            public void onClick(View view) {
                if(!mHadBindChannels.contains("wechat")) {
                    bindWXAccoount();
                }else {
                    showUnbindConfirmDialog("wechat");
                }
                reportClick("wechat",mHadBindChannels.contains("wechat")?"1":"0");
            }
        });

        mQQ =  mRootView.findViewById(ResourceManager.findIdByName(mActivity,"layout_account_manager_qq"));
        mQQNext =  mRootView.findViewById(ResourceManager.findIdByName(mActivity,"layout_account_manager_qq_next"));
        mQQTV = (TextView) mRootView.findViewById(ResourceManager.findIdByName(mActivity,"layout_account_manager_qq_tv"));
        ThrottleClickView.with(mQQ).click(new ThrottleClickView.ClickListener() {
            @Override
            public void onClick(View view) {
                if(!mHadBindChannels.contains("qq")) {
                    bindQQAccount();
                }else {
                    showUnbindConfirmDialog("qq");
                }
                reportClick("qq",mHadBindChannels.contains("qq")?"1":"0");
            }
        });

        mLogoffAccount = mRootView.findViewById(ResourceManager.findIdByName(mActivity,"layout_account_manager_logoff"));
        ThrottleClickView.with(mLogoffAccount).click(new ThrottleClickView.ClickListener() {
            @Override
            public void onClick(View view) {
                 logoffAccount();
            }
        });

        // Draws the rows from whatever the list holds so far; the user-info response refreshes
        // them again.
        refreshViews();

        SDKReport.report("allin_sdk_account_mannagement_show", Collections.<String, String>emptyMap());
    }

    /**
     * Matched in onActivityResult. The H5 login result is handled there under code 1000.
     */
    private static final int REQUEST_CODE_WX = 1;
    private static final int REQUEST_CODE_QQ = 2;

    /**
     * Starts the "qq" third-party login. Its result comes back through onActivityResult with
     * REQUEST_CODE_QQ.
     */
    private void bindQQAccount() {
        KwaiLoginType loginType = KwaiLoginType.QQ;
        Statics.logLoginShowOrClick("allin_sdk_QQ_login_click",new HashMap<String, String>());
        KwaiLoginPresenter.getInstance().executeThirdLoginReqeuest(loginType,this,REQUEST_CODE_QQ);
    }

    /**
     * Starts the "wechat" third-party login. Its result comes back through onActivityResult with
     * REQUEST_CODE_WX.
     */
    private void bindWXAccoount() {
        KwaiLoginType loginType = KwaiLoginType.WEIXIN;
        Statics.logLoginShowOrClick("allin_sdk_QQ_login_click",new HashMap<String, String>());
        KwaiLoginPresenter.getInstance().executeThirdLoginReqeuest(loginType,this,REQUEST_CODE_WX);
    }

    private void bindKSAccount() {
        // If the app checked by isKwaiAppInstall is present, binding runs through the router's
        // bind view. Otherwise an H5 login request is started.
        if (KwaiLoginTypeManager.getInstance().isKwaiAppInstall()) {
            KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_BIND).with("channel", "ks")
                    .with(KEY_BIND_FROM, VALUE_BIND_FROM).
            request(new KwaiRouter.RouterResponse() {
                @Override
                public void handleResponse(String result) {
                    // An error code of 1 counts as success only when the response also carries at
                    // least one platform account. An empty list is reported as 1015 with the
                    // server's message.
                    GameBindKwaiResponse gameBindKwaiResponse = new Gson().fromJson(result,GameBindKwaiResponse.class);
                    int errorCode = 1015;
                    String channel = "ks";
                    if(gameBindKwaiResponse.getErrorCode() == 1){
                        if(gameBindKwaiResponse.getPlatformAccountBeans().size() == 0){
                            showErrorDialog(gameBindKwaiResponse.getErrorMsg());
                            bindResultCallBack(errorCode,gameBindKwaiResponse.getErrorMsg(),channel);
                        }else {
                            // The merged accounts also fire the list listener. The success result
                            // is always reported under the channel "ks".
                            mHadBindChannels.addAll(gameBindKwaiResponse.getPlatformAccountBeans());
                            refreshViews();
                            bindResultCallBack(1017,"bind success",channel);
                        }

                    } else{
                        // Only a cancel (1014) passes through unchanged; any other failure code,
                        // such as 500, is reported as 1015.
                        int code = gameBindKwaiResponse.getErrorCode() == 1014 ? 1014 : errorCode;
                        bindResultCallBack(code, gameBindKwaiResponse.getErrorMsg(), channel);
                    }
                }
            });
        } else {
            //这里强制指定使用 H5
            GameKwaiLoginRequest gameKwaiLoginRequest = new GameKwaiLoginRequest(CommonConfig.getInstance().getLoginScope(), CommonConfig.STATE,
                    CommonConfig.TYPE, KwaiLoginType.H5);
            gameKwaiLoginRequest.execute(getActivity());
        }
    }


    private void bindPhoneAccount() {
        // Later checks override earlier ones. If the reward flag is on and the type is
        // "PHONE_CUSTOMUI", the custom route wins.
        KwaiRouterCatalog catalog = KwaiRouterCatalog.VIEW_PHONE_BIND;
        if(ConfigTask.isBindPhoneActivityEnable()){
            catalog = KwaiRouterCatalog.VIEW_PHONE_BIND_REWARD;
        }
        if(isCustomBindType()){
            catalog = KwaiRouterCatalog.VIEW_PHONE_BIND_CUSTOM;
        }

        final KwaiRouterCatalog finalCatalog = catalog;
        KwaiRouter.getInstance().get(finalCatalog)
                .with(KEY_BIND_PHONE_NUM,phoneNum)
                .with(KEY_BIND_VERIFY_CODE,verifyCode)
                .request(new KwaiRouter.RouterResponse() {
                    @Override
                    public void handleResponse(String result) {
                    // An empty router result sends no callback at all.
                    if (!TextUtils.isEmpty(result)) {
                        GameLoginResponse response = new Gson().fromJson(result, GameLoginResponse.class);
                        response.setChannel("passport");
                        // A non-cancel result that carries a token becomes code 1, so
                        // onLoginResponse goes on to the bind request. For example, code 0 with a
                        // token becomes 1, while 1014 stays 1014.
                        if(response.getErrorCode() != 1014 && response.getGameToken() != null){
                            response.setErrorCode(1);
                        }else {
                            response.setErrorCode(response.getErrorCode());
                        }
                        onLoginResponse(response);
                    }
                }
        });
    }


    /**
     * Logs off through the SDK, then closes the hosting activity only when it is not the main
     * activity.
     */
    private void logoffAccount() {
        KwaiSDK.logoffAccount();
        Activity activity = GlobalData.getMainActivity();
        if(getActivity() != null  && !getActivity().equals(activity)){
            getActivity().finish();
        }
    }

    private void refreshViews() {
        // Single-channel mode never shows the rows, so nothing is updated.
        if(isSingleChannelBind()){
            return;
        }

        // Each row is shown only if its channel is enabled in config or supported on the device.
        mPhone.setVisibility(CommonConfig.getInstance().isShowBlackTagLogin() ? View.VISIBLE : View.GONE);
        mKwai.setVisibility(CommonConfig.getInstance().isShowKwaiLogin() ? View.VISIBLE : View.GONE);
        mWX.setVisibility(PlatformManager.getInstance().isSupport(KwaiLoginType.WEIXIN,KwaiAPIFactory.getContext()) ? View.VISIBLE : View.GONE);
        mQQ.setVisibility(PlatformManager.getInstance().isSupport(KwaiLoginType.QQ,KwaiAPIFactory.getContext()) ? View.VISIBLE : View.GONE);

        // With exactly one bound account, that channel's row is disabled and its arrow hidden, so
        // the last link cannot be removed. For example, if only "wechat" is bound, the "wechat"
        // row cannot be clicked but "ks" and "qq" can. If only "passport" is bound, all three rows
        // stay clickable.
        if(mHadBindChannels.size() == 1){
            mKwai.setClickable(!mHadBindChannels.contains("ks"));
            mWX.setClickable(!mHadBindChannels.contains("wechat"));
            mQQ.setClickable(!mHadBindChannels.contains("qq"));
            mKwaiNext.setVisibility(mHadBindChannels.contains("ks") ? View.INVISIBLE : View.VISIBLE);
            mWXNext.setVisibility(mHadBindChannels.contains("wechat") ? View.INVISIBLE : View.VISIBLE);
            mQQNext.setVisibility(mHadBindChannels.contains("qq") ? View.INVISIBLE : View.VISIBLE);
        }else if(mHadBindChannels.size() != 0){
            mKwai.setClickable(true);
            mWX.setClickable(true);
            mQQ.setClickable(true);
            mKwaiNext.setVisibility(View.VISIBLE);
            mWXNext.setVisibility(View.VISIBLE);
            mQQNext.setVisibility(View.VISIBLE);
        }

        String unbindStr = ResourceManager.getString(getActivity(),"kwai_unbind");
        if(!mHadBindChannels.contains("passport")){
            mPhoneTV.setText(unbindStr);

        }else {
            // Unlike the other channels, the "passport" bean is used without a null check once
            // contains() reports it.
            PlatformAccountBean basicInfo = mHadBindChannels.get("passport");
            mPhoneTV.setText(basicInfo.getNickname());
            mPhoneNext.setVisibility(View.GONE);
        }

        if(!mHadBindChannels.contains("qq")){
            mQQTV.setText(unbindStr);

        }else {
            PlatformAccountBean basicInfo = mHadBindChannels.get("qq");
            if(basicInfo != null){
                mQQTV.setText(basicInfo.getNickname());
            }
        }

        if(!mHadBindChannels.contains("wechat")){
            mWXTV.setText(unbindStr);

        }else {
            PlatformAccountBean basicInfo = mHadBindChannels.get("wechat");
            if(basicInfo != null)
            mWXTV.setText(basicInfo.getNickname());
        }

        if(!mHadBindChannels.contains("ks")){
            mKwaiTV.setText(unbindStr);

        }else {
            PlatformAccountBean basicInfo = mHadBindChannels.get("ks");
            if(basicInfo != null){
                mKwaiTV.setText(basicInfo.getNickname());
            }
        }


    }

    private void initData(Bundle bundle) {
        // Any add or remove on the list redraws the rows. This is why the calls below must come
        // after initView.
        mHadBindChannels.setListModifiedListener(new BindChannelsList.ListModifiedListener() {

            @Override
            public void modified(PlatformAccountBean platformAccountBean, int modifiedType) {
                refreshViews();
            }
        });
        mGameId = bundle.getString(KEY_GAME_ID);
        mGameToken = bundle.getString(KEY_GAME_TOKEN);
        mEventHandler = new EventHandler();
        mEventHandler.register();
        // The user-info request must succeed before bindSingleChannel runs.
        requestUserInfo();
    }

    /**
     * Runs after the user-info response, so the already-bound checks use the server's list. It
     * dispatches on mUserType against UserType.Login names. Each early exit reports a result, and
     * in single-channel mode that finishes the view.
     */
    private void bindSingleChannel() {
        if(isSingleChannelBind()){
            if(UserType.Login.KS.name().equals(mUserType)){
                if (CommonConfig.getInstance().isShowKwaiLogin()){
                    bindKSAccount();
                }else {
                    Flog.e(TAG,"bindSingleChannel: " + mUserType + " " + CommonConfig.getInstance().isShowKwaiLogin());
                    bindResultCallBack(1019, "channel unsupported", "ks");
                }
            } else if(UserType.Login.PHONE.name().equals(mUserType) || isCustomBindType()){
                if(isChannelHasBind("passport")){
                    return;
                }
                if(!CommonConfig.getInstance().isShowBlackTagLogin()){
                    Flog.e(TAG,"bindSingleChannel:  " + CommonConfig.getInstance().isShowBlackTagLogin());
                    bindResultCallBack(1019, "channel unsupported", "passport");
                    return;
                }
                bindPhoneAccount();

            } else if(UserType.Login.WEIXIN.name().equals(mUserType)){
                if(isChannelHasBind("wechat")){
                    return;
                }
                if(!isThirdAppInstall(KwaiLoginType.WEIXIN,"wechat")){
                    return;
                }
                // Loading is shown only for the "wechat" and "qq" flows. It is dismissed in
                // onLoginResponse or bindResultCallBack.
                showLoading();
                bindWXAccoount();
            } else if(UserType.Login.QQ.name().equals(mUserType)){
                if(isChannelHasBind("qq")){
                    return;
                }
                if(!isThirdAppInstall(KwaiLoginType.QQ,"qq")){
                    return;
                }
                showLoading();
                bindQQAccount();
            } else{
                // An unknown type, such as "FOO", is reported as 1019 with "FOO" as the channel.
                bindResultCallBack(1019, "channel unsupported", mUserType);
            }
        }
    }


    /**
     * Returns whether the platform supports the login type. If not, it reports 10191 for the given
     * channel.
     */
    private boolean isThirdAppInstall(KwaiLoginType type,String callBackChannel) {
        boolean isInstall = PlatformManager.getInstance().isSupport(type,KwaiAPIFactory.getContext());
        if(!isInstall){
            bindResultCallBack(10191, "app uninstall", callBackChannel);
        }
        return isInstall;
    }

    /**
     * Reports 1018 when the channel is already in the list, so the caller can stop.
     */
    private boolean isChannelHasBind(String channel) {
        if(mHadBindChannels.contains(channel)){
            bindResultCallBack(1018, " the account has bean bind", channel);
            return true;
        }
        return false;
    }

    /**
     * null, "" and "default" give false; any other value, such as "QQ", gives true.
     */
    private boolean isSingleChannelBind(){
        return !TextUtils.isEmpty(mUserType)  && !"default".equals(mUserType);
    }

    private boolean isCustomBindType(){
        if(TextUtils.isEmpty(mUserType)){
            return false;
        }
        return "PHONE_CUSTOMUI".equals(mUserType);
    }

    @Override
    public View getView() {
        return mRootView;
    }

    @Override
    public void onLoginResponse(GameLoginResponse gameLoginResponse) {
        super.onLoginResponse(gameLoginResponse);
        if(gameLoginResponse.getErrorCode() != 1){
            if(isSingleChannelBind()){
                bindResultCallBack(gameLoginResponse.getErrorCode(),gameLoginResponse.getErrorMsg(),gameLoginResponse.getChannel());
            }
            return;
        }

        final GameLoginResponse response = gameLoginResponse;
        if(gameLoginResponse.getGameToken() != null){
            // Binds using the login's channel, OAuth code, service token and extras against the
            // current parasitic app id and the login token's game id.
            KwaiHttp.ins().create(KwaiBindRequest.class).requestBind(
                    gameLoginResponse.getChannel(),
                    MultiGame.getInstance().getCurrentParasiticAppId(),
                    gameLoginResponse.getGameToken().getGameId(),gameLoginResponse.getGameToken().getGameToken(),
                    gameLoginResponse.getOAuthCode(),
                    gameLoginResponse.getServiceToken(),gameLoginResponse.getExtras()
            ).subscribe(new KwaiHttp.KwaiHttpSubscriber<BindRequestResult>() {
                @Override
                public void onResponse(BindRequestResult result) {
                    dismissLoading();
                    if(result.isSuccess()){
                        // Merges the newly bound accounts and refreshes the rows, then reports
                        // 1017 with a toast.
                        mHadBindChannels.addAll(result.getPlatform_account());
                        refreshViews();
                        bindResultCallBack(1017, "bind success",response.getChannel());
                        SDKReport.report("allin_sdk_account_bind_successful", Collections.<String, String>emptyMap());
                        ToastManager.showToast(getActivity(),"\u7ed1\u5b9a\u6210\u529f");
                    }else {
                        // Reports 1015 with the server's message. The error dialog is skipped for
                        // the custom phone UI type.
                        bindResultCallBack(1015, result.getError_msg(),response.getChannel());
                        if(!isCustomBindType()){
                            showErrorDialog(result.getError_msg());
                        }

                        Map<String,String> failedMap = new HashMap<>();
                        failedMap.put("code", "" + result.getResult());
                        failedMap.put("msg", result.getError_msg());
                        SDKReport.report("allin_sdk_account_bind_failed", failedMap);
                    }
                }
                @Override
                public void onFailure(Exception error) {
                    dismissLoading();
                    // A transport failure is reported as 1016.
                    bindResultCallBack(1016, "bind error ",response.getChannel());
                }
            });
        }else {

            if(gameLoginResponse != null){
                bindResultCallBack(gameLoginResponse.getErrorCode(),gameLoginResponse.getErrorMsg(),gameLoginResponse.getChannel());
            }

            // This path can run on the AsyncTask thread from the 1000 branch, so loading is
            // dismissed on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login type manager gets the result first, before this view builds its own response.
        KwaiLoginTypeManager.getInstance().onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_WX || requestCode == REQUEST_CODE_QQ){
            // A missing intent or missing extras reports nothing.
            if(data == null){
                return;
            }
            Bundle bundle = data.getExtras();
            if(bundle == null){
                return;
            }
            GameLoginResponse response = new GameLoginResponse();
            response.setGameToken(KwaiUserDispatcher.getInstance().getLoginGameToken());
            Map<String, String> extras = new HashMap<>();
            // Every extra is read with getString, so values not stored as strings come through as
            // null.
            for (String key : bundle.keySet()) {
                extras.put(key, bundle.getString(key));
            }
            if(requestCode == REQUEST_CODE_WX){
                response.setChannel("wechat");
            } else {
                response.setChannel("qq");
            }
            response.setExtras(extras);
            // Forced to 1 so onLoginResponse goes ahead. If the dispatcher has no login token, it
            // takes the no-token branch.
            response.setErrorCode(1);
            this.onLoginResponse(response);

        }else if (requestCode == 1000) {
            if (data != null) {
                // The H5 response is parsed off the UI thread, and onLoginResponse is then called
                // from that worker thread.
                showLoading();
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        H5LoginResponse response = new H5LoginResponse(data);
                        String code = response.getCode();

                        GameLoginResponse loginResponse;
                        if (!TextUtils.isEmpty(code)) {
                            //code可能为空,带下去合并
                            loginResponse = new GameLoginResponse();
                        } else {
                            loginResponse = new GameLoginResponse();
                            loginResponse.setErrorMsg(response.getErrorMsg());
                        }
                        // The code is cached even when empty. The response sent on is always built
                        // fresh: code 1, channel "ks", the cached login token and this OAuth code.
                        MultiGame.getInstance().cacheOAuthCode(code);
                        loginResponse = new GameLoginResponse();
                        loginResponse.setGameToken(KwaiUserDispatcher.getInstance().getLoginGameToken());
                        loginResponse.setChannel("ks");
                        loginResponse.setOAuthCode(code);
                        loginResponse.setErrorCode(1);
                        onLoginResponse(loginResponse);
                    }
                });
            } else {
                // Without data, only a result code of 1014 is reported, as a "ks" cancel.
                if(resultCode == 1014){
                    bindResultCallBack(1014,"bind cancel by user","ks");
                }
            }
        }
    }


    private void showUnbindConfirmDialog(String channel) {
        // Display name used in the confirm message. Any channel other than the three known ones
        // gets an empty string.
        String channelName = "";
        if(channel.equals("ks")){
            channelName = "\u5feb\u624b\u8d26\u53f7";
        }else if(channel.equals("wechat")){
            channelName = "\u5fae\u4fe1";
        }else if(channel.equals("qq")){
            channelName = "QQ";
        }
        String message = String.format(ResourceManager.getString(getActivity(),"kwai_unbind_confirm_message"),channelName);

        SDKReport.report("allin_sdk_account_unbind_dialog_show", Collections.<String, String>emptyMap());
        TipDialog.showTip(
                getActivity(),
                "\u63d0\u793a",
                message,
                "\u53d6\u6d88",
                "\u89e3\u9664\u7ed1\u5b9a",
                new View.OnClickListener() {
                    // The first button only reports a click with "1".
                    @Override
                    public void onClick(View view) {
                        Map<String, String> clikMap = new HashMap<>();
                        clikMap.put("button", "1");
                        SDKReport.report("allin_sdk_account_unbind_dialog_click", clikMap);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The second button reports "0" and unbinds, but only when the clicked
                        // view is a TextView.
                        if(view instanceof TextView){
                            Map<String, String> clikMap = new HashMap<>();
                            clikMap.put("button", "0");
                            SDKReport.report("allin_sdk_account_unbind_dialog_click", clikMap);
                            unbind(channel);
                        }
                    }
                });
    }

    private void unbind(final String channel) {
        // Unbinds using the parasitic game token's game id and the current parasitic token, not
        // the bundle's game id and token.
        KwaiHttp.ins().create(KwaiUnBindRequest.class).unBindRequest(channel, MultiGame.getInstance().getCurrentParasiticAppId(),
                MultiGame.getInstance().getParasiticGameToken().getGameId(),
                MultiGame.getInstance().getCurrentParasiticGameToken()
        ).subscribe(new KwaiHttp.KwaiHttpSubscriber<UnBindRequestResult>() {
            @Override
            public void onResponse(UnBindRequestResult response) {
                if(response.isSuccess()){
                    // Only "qq", "wechat" and "ks" are removed. The removal also fires the list
                    // listener.
                    if(channel.equals("qq")){
                        mHadBindChannels.remove("qq");
                    }else if(channel.equals("wechat")){
                        mHadBindChannels.remove("wechat");
                    }else if(channel.equals("ks")){
                        mHadBindChannels.remove("ks");
                    }
                    refreshViews();
                    // Success is 1020 with a toast. A server refusal is 1022 with the server's
                    // message. A transport failure is 1021.
                    unBindResultCallBack(1020,"unbind success",channel);
                    ToastManager.showToast(getActivity(), "\u89e3\u7ed1\u6210\u529f");
                    SDKReport.report("allin_sdk_account_unbind_successful", Collections.<String, String>emptyMap());
                }else {
                    unBindResultCallBack(1022,response.getMsg(),channel);
                    SDKReport.report("allin_sdk_account_unbind_failed", Collections.<String, String>emptyMap());
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                unBindResultCallBack(1021,"unbind fail",channel);
            }
        });
    }

    private void requestUserInfo() {
        // Without a game id and token no request is made, the list stays empty and
        // bindSingleChannel never runs.
        if (TextUtils.isEmpty(mGameId)) {
            Flog.e(TAG, "initParams:gameId is empty");
            return;
        }
        if (TextUtils.isEmpty(mGameToken)) {
            Flog.e(TAG, "initParams:gameToken is empty");
            return;
        }
        KwaiHttp.ins().create(UserInfoRequest.class)
                .requestUserInfo(MultiGame.getInstance().getCurrentParasiticAppId(), mGameId, mGameToken)
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<User>() {
                    @Override
                    public void onResponse(User response) {
                        // An unsuccessful response is ignored, and the rows stay unbound.
                        if (response.isSuccess()) {
                            final List<PlatformAccountBean> bindChannels = response.getPlatform_account();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The list is filled before bindSingleChannel so that its
                                    // already-bound checks see the server data.
                                    mHadBindChannels.addAll(bindChannels);
                                    refreshViews();

                                    bindSingleChannel();

                                }
                            });

                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        // On a network failure the user sees a toast and the view closes.
                        ToastManager.showToast(getActivity(), "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8fdb\u5165");
                        finish();

                    }
                });
    }

    private void showErrorDialog(String msg) {
        TipDialog.showSimpleTip(
                getActivity(),
                "\u63d0\u793a",
                msg,
                "\u6211\u77e5\u9053\u4e86"
                ,null
        );
    }

    /**
     * Maps channels to report codes: "ks"→"1", "wechat"→"2", "qq"→"3", "passport"→"0", anything
     * else→"".
     */
    private void reportClick(String channel,String status) {
        Map<String, String> clikMap = new HashMap<>();
        String thirdType = channel.equals("ks") ? "1":
                (channel.equals("qq") ? "3" :
                        (channel.equals("wechat") ? "2" :
                                channel.equals("passport") ? "0" :"")
                );
        clikMap.put("bingType", thirdType);
        clikMap.put("clickType", status);
        GameToken loginGameToken = KwaiUserDispatcher.getInstance().getLoginGameToken();
        if (loginGameToken != null) {
            clikMap.put("loginType", loginGameToken.getLoginType());
        }
        SDKReport.report("allin_sdk_account_mannagement_click", clikMap);
    }

    @Override
    public void finish() {
        // Results are sent with callbackUnRemove so several can go out. The router callback is
        // removed only here.
        super.finish();
        if (mEventHandler != null) {
            mEventHandler.unRegister();
        }
        KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_ACCOUNT_MANAGER).removeCallBack();
    }

    /**
     * Sends one bind result. A "ks" success also adds "ks" to the cached user's bind channels and
     * refreshes the coupon hint.
     */
    private void bindResultCallBack(int errorCode,String  msg,String channel){
        try {
            Flog.e(TAG,"code:" + errorCode + " message:" + msg + " channel: " + channel);

            if(errorCode == 1017 && "ks".equals(channel)){
                User user = KwaiUserDispatcher.getInstance().getUserInfo();
                if(user != null){
                    user.getBind_channel().add("ks");
                    CouponManager.getInstance().showCouponHint(user,false, null);
                }
            }

            // The caller's message is replaced with fixed text per code, except 1015, which keeps
            // the server message. 1014 and 1002 share one text, and unknown codes such as 1 get
            // the default text.
            switch (errorCode){
                case 1017:
                    msg = "绑定成功";
                    break;
                case 1015:
                    // keep the message passed in by the caller
                    break;
                case 1016:
                    msg = "绑定失败";
                    break;
                case 1018:
                    msg = "账号已经绑定";
                    break;
                case 1019:
                    msg = "渠道暂不支持";
                    break;
                case 1014:
                case 1002:
                    msg = "用户取消";
                    break;
                case 10191:
                    msg = "应用未安装";
                    break;
                default:
                    msg = "绑定失败";
                    break;
            }

            // A null or empty channel is sent as "".
            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }

            // Payload shape, for example:
            // {"action":"bind","errorCode":1017,"message":...,"channel":"ks"}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "bind");
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("message", msg);
            jsonObject.put("channel", channel);
            // Set before the callback, so a later close does not add a cancel result.
            isBindResultCallback = true;
            KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_ACCOUNT_MANAGER).callbackUnRemove(jsonObject.toString());
            // In single-channel mode, any bind result ends the flow and closes the view.
            if (isSingleChannelBind()) {
                dismissLoading();
                finish();
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * Unlike the bind variant, this neither sets isBindResultCallback nor finishes the view.
     */
    private void unBindResultCallBack(int errorCode,String  msg,String channel){
        try {
            Flog.e(TAG,"code:" + errorCode + " message:" + msg + " channel: " + channel);
            if(errorCode == 1020 && "ks".equals(channel)){
                User user = KwaiUserDispatcher.getInstance().getUserInfo();
                if(user != null){
                    List<String> bind_channel = user.getBind_channel();
                    // Drops "ks" from the cached user's bind channels only when it is present,
                    // then refreshes the coupon hint.
                    if (bind_channel.contains("ks")) {
                        bind_channel.remove("ks");
                    }
                    CouponManager.getInstance().showCouponHint(user,false, null);
                }
            }
            // 1022 keeps the server's message. 1021 and any other code get the default text.
            switch (errorCode){
                case 1020:
                    msg = "解绑成功";
                    break;
                case 1022:
                    break;
                default:
                    msg = "绑定失败";
                    break;
            }

            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "unbind");
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("message", msg);
            jsonObject.put("channel", channel);
            KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_ACCOUNT_MANAGER).callbackUnRemove(jsonObject.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * Registered for logout events; a logout closes the view and unregisters this handler through
     * finish.
     */
    private class EventHandler extends KwaiEventHandler implements LogoutEvent {

        @Override
        public void logout() {
            finish();
        }
    }
}
