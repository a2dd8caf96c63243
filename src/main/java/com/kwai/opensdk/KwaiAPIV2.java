/*
 * Implements the SDK's public API for login, binding, live streaming, payment, cash, real-name
 * certification, anti-addiction and the float view. It delegates to managers and to static shared
 * state held in KwaiAPIFactory, MultiGame and CertificationGlobalData. Outgoing actions build a
 * CoreRequest and pass through sendRequest, which checks the app when the request asks for it and
 * then runs the request against the calling activity. Results come back as Intents that
 * handleResponse routes by their "kwai_command" extra. Login results then pass through the
 * certification and anti-addiction prompts (userCertification, callLoginResultWithCertification,
 * continueLogin) before onResponse stores the token and posts callbacks to registered listeners on
 * the main thread. init must run first, because it stores the Context that the install checks,
 * checkCallingPackage and the background token calls read.
 */
package com.kwai.opensdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kwai.common.ActivityLifeCycleListenerImpl;
import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.AllInServer;
import com.kwai.common.AppForegroundStatusTracker;
import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.antiaddict.KwaiAntiAddictionDispatcher;
import com.kwai.common.cash.ICashListener;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.view.LoadingView;
import com.kwai.common.internal.web.AllInWebViewActivity;
import com.kwai.common.internal.web.KwaiWebViewActivity;
import com.kwai.common.live.ILiveListener;
import com.kwai.common.live.IWatchLiveListener;
import com.kwai.common.live.LiveInfo;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.common.login.GameToken;
import com.kwai.common.login.ILoginListener;
import com.kwai.common.login.LoginResponse;
import com.kwai.common.login.Response;
import com.kwai.common.mock.user.bean.UserStatusBean;
import com.kwai.common.mock.user.request.UserInfoRequest;
import com.kwai.common.mock.user.request.UserStatusRequest;
import com.kwai.common.pay.model.PayParams;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.User;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.PreferenceUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.common.view.TipDialog;
import com.kwai.common.view.ViewManager;
import com.kwai.opensdk.allin.CommonConstant;
import com.kwai.opensdk.allin.IKwaiAPI;
import com.kwai.opensdk.allin.client.certificaiton.CertificationCallback;
import com.kwai.opensdk.allin.client.certificaiton.GameAntiAddictListener;
import com.kwai.opensdk.allin.client.floatview.FloatViewInitLocation;
import com.kwai.opensdk.allin.internal.CoreRequest;
import com.kwai.opensdk.allin.internal.bind.GameBindKwaiResponse;
import com.kwai.opensdk.allin.internal.bind.IBindHandler;
import com.kwai.opensdk.allin.internal.bind.IBindListener;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.allin.pay.IPayListener;
import com.kwai.opensdk.bind.KwaiBindView;
import com.kwai.opensdk.common.Constant;
import com.kwai.opensdk.coupon.CouponManager;
import com.kwai.opensdk.data.CertificateAsyncAuthorizeResponse;
import com.kwai.opensdk.kwaigame.client.certification.AsyncAuthorizeRequest;
import com.kwai.opensdk.kwaigame.client.certification.CertificationGlobalData;
import com.kwai.opensdk.kwaigame.client.certification.CertificationManager;
import com.kwai.opensdk.kwaigame.client.login.GameLoginRequest;
import com.kwai.opensdk.kwaigame.client.login.GameLogoffRequest;
import com.kwai.opensdk.kwaigame.client.login.logoff.LoginLogoffAccountCallback;
import com.kwai.opensdk.kwaigame.client.login.logoff.LogoffAccountManager;
import com.kwai.opensdk.kwaigame.client.login.logoff.LogoffAccountStepManager;
import com.kwai.opensdk.kwaigame.client.pay.CashParams;
import com.kwai.opensdk.kwaigame.client.pay.CashTask;
import com.kwai.opensdk.kwaigame.client.pay.PayGlobalData;
import com.kwai.opensdk.kwaigame.client.pay.PayTask;
import com.kwai.opensdk.kwaigame.client.pay.activity.GatewayH5PayActivity;
import com.kwai.opensdk.kwaigame.client.pay.activity.GatewayPayActivity;
import com.kwai.opensdk.login.GameOauthLoginRequest;
import com.kwai.opensdk.login.IKwaiOauthErrorListener;
import com.kwai.opensdk.manager.GameTokenManager;
import com.kwai.opensdk.manager.KwaiOauthManager;
import com.kwai.opensdk.platform.PlatformManager;
import com.kwai.opensdk.view.FloatView;
import com.kwai.opensdk.view.WelcomeToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private and final, so code outside this package reaches it only through the IKwaiAPI
 * interface.
 */
final class KwaiAPIV2 implements IKwaiAPI {

    /**
     * Set only by init and null until then; the install checks, checkCallingPackage, isSupportAPI
     * and the background login, bind and live exchanges all read it.
     */
    private Context context;
    private static final String TAG = KwaiAPIV2.class.getName();

    /**
     * Besides storing the context, registers a lifecycle listener so deep links are checked both
     * on an activity's launch intent and on each later intent it receives; every call to init adds
     * another listener.
     */
    @Override
    public void init(Context context) {
        this.context = context;
        // 初始化deeplink
        KwaiGameSDK.addActivityLifeCycleListener(new ActivityLifeCycleListenerImpl() {
            @Override
            public void onCreate(Activity activity) {
                super.onCreate(activity);
                Flog.d(TAG,"scheme:onCreate");
                // onCreate guards against a null activity, while onNewIntent passes its activity
                // through and relies on deepLinkGame only dereferencing the intent.
                if (null != activity) {
                    deepLinkGame(activity, activity.getIntent());
                }
            }

            @Override
            public void onNewIntent(Activity activity, Intent intent) {
                super.onNewIntent(activity, intent);
                Flog.d(TAG,"scheme:onNewIntent");
                deepLinkGame(activity, intent);
            }
        });
    }

    /**
     * Only a scheme that starts with "ks" triggers the coupon hint, using the current user, the
     * flag true and the receiving activity; any other scheme, or a missing one, is only logged,
     * and a null intent does nothing.
     */
    private void deepLinkGame(Activity activity, Intent intent) {
        if (null != intent) {
            String scheme = intent.getScheme();
            if (!TextUtils.isEmpty(scheme) && scheme.startsWith("ks")) {
                CouponManager.getInstance().showCouponHint(KwaiUserDispatcher.getInstance().getUserInfo
                        (), true, activity);
            }
            Flog.d(TAG,"scheme:"+scheme);
        }
    }


    /**
     * Each install and API-level check passes the context stored by init, so it depends on init
     * having run.
     */
    @Override
    public boolean isKwaiAppInstalled() {
        return KwaiOauthManager.isKwaiAppInstalled(context);
    }

    @Override
    public boolean isKwaiAppSupportAPI() {
        return KwaiOauthManager.isKwaiAppSupportAPI(context);
    }

    @Override
    public int getKwaiAppSupportAPILevel() {
        return KwaiOauthManager.getKwaiAppSupportAPILevel(context);
    }

    @Override
    public String getSdkVersion() {
        return KwaiAPIFactory.getVersion();
    }

    /**
     * Returns false for a null request without touching the activity. For a request that needs the
     * app there are two checks in order: validateApp, then API support. Failing either calls
     * onValidateAppError so the request can report the failure, and returns false. Otherwise the
     * result is whatever execute returns.
     */
    @Override
    public boolean sendRequest(Activity activity, CoreRequest request) {
        if (request == null) {
            Log.e(TAG, "Please give me your request");
            return false;
        }

        if (request.needValidateApp()) {
            if (!KwaiAPIFactory.validateApp()) {
                Log.e(TAG, "Please install latest kwai app");
                request.onValidateAppError();
                return false;
            }

            if (!isKwaiAppSupportAPI()) {
                Log.e(TAG, "Please install latest kwai app that support kwai api");
                request.onValidateAppError();
                return false;
            }
        }

        // The host package is stamped on the request just before execute, so every request carries
        // the caller's own package name.
        String packageName = activity.getPackageName();
        request.setPackageName(packageName);
        return request.execute(activity);
    }

    /**
     * Routes a returned Intent by its "kwai_command" extra. Every known command finishes the
     * activity and returns true. The three commands guarded by checkCallingPackage instead return
     * false when the caller is rejected, and that check has already finished the activity. An
     * unknown or missing command still finishes the activity but returns false. data must be
     * non-null.
     */
    @Override
    public boolean handleResponse(Intent data, final Activity activity) {
        String kwaiCommand = data.getStringExtra("kwai_command");
        // authorize
        if ("kwai.login".equals(kwaiCommand)) {
            // The oauth login result is accepted only from an allowed calling package.
            if (!checkCallingPackage(activity))
                return false;

            // Parsed on the calling thread from the intent extras; the code exchange itself runs
            // inside AsyncTask.execute, which uses AsyncTask's shared serial executor.
            final LoginResponse loginResponse = new LoginResponse(data.getExtras());
            Log.v("testLogin",loginResponse.isSuccess()+"");
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    GameLoginResponse gameLoginResponse;
                    // A successful oauth response is exchanged for a game login; the
                    // logoff-account check then runs only when that exchange also succeeds.
                    if (loginResponse.isSuccess()) {
                        gameLoginResponse = getResultBean(loginResponse);
                        if(gameLoginResponse.isSuccess()){
                            final GameLoginResponse response = gameLoginResponse;
                            LogoffAccountManager.checkHaveLogoffAccount(gameLoginResponse.getGameToken(), gameLoginResponse.getChannel(), new LoginLogoffAccountCallback() {
                                @Override
                                public void onNext() {
                                    // Clears an older session only when the game id changes: if A
                                    // is held and the new login is B, GameLogoffRequest runs,
                                    // while A held and A returned leaves the session alone.
                                    if (KwaiAPIFactory.getGameToken() != null && !KwaiAPIFactory.getGameToken().getGameId().equals(response.getGameToken().getGameId())) {
                                        new GameLogoffRequest().execute(null);
                                    }
                                }
                            });
                        }
                    }else {
                        // Oauth failure is copied into a fresh GameLoginResponse so the handler
                        // always receives the same type, and the failure code is logged as the
                        // "result" of the same event that success logs as "1".
                        gameLoginResponse = new GameLoginResponse();
                        gameLoginResponse.setErrorCode(loginResponse.getErrorCode());
                        gameLoginResponse.setErrorMsg(loginResponse.getErrorMsg());

                        HashMap<String, String> params = new HashMap<>();
                        params.put("result", loginResponse.getErrorCode() + "");
                        params.put("errorMsg", loginResponse.getErrorMsg() + "");
                        Statics.logLoginShowOrClick("allin_sdk_kwai_quick_login_auth_click_result", params);
                    }
                    // With no login handler registered, the result is only logged and never
                    // reaches the game.
                    if (null != KwaiAPIFactory.getLoginHandler()) {
                        KwaiAPIFactory.getLoginHandler().onLoginResponse(gameLoginResponse);
                    } else {
                        Log.e("Login", "getLoginHandler == null ");
                    }
                }


                // Runs on the background thread and blocks until loginByKwai returns. onOauthLogin
                // must come first so token state exists before the code exchange. The oauth code
                // is cached only outside a parasitic game, and the exchange uses platform "ks"
                // with the current parasitic app id.
                private GameLoginResponse getResultBean(final LoginResponse resp) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("result", "1");
                    Statics.logLoginShowOrClick("allin_sdk_kwai_quick_login_auth_click_result", params);
                    //初始化token
                    KwaiAPIFactory.onOauthLogin(resp);
                    if (!MultiGame.getInstance().isInParasiticGame()) {
                        MultiGame.getInstance().cacheOAuthCode(resp.getCode());
                    }
                    //token初始化完成再请求授权，返回登录结果
                    return GameTokenManager.loginByKwai(context, "ks",
                            MultiGame.getInstance().getCurrentParasiticAppId(), resp.getCode());
                }
            });
            // Finishes the activity at once on the calling thread while the exchange continues in
            // the background, so the game learns the outcome only through the login handler.
            activity.finish();
            return true;
        } else if ("kwai.localtoken.login".equals(kwaiCommand)) {
            activity.finish();
            GameLoginResponse resp = new GameLoginResponse(data.getExtras());
            // Certification is shown only when login succeeded, a token exists and the
            // certification info asks for a reminder; short-circuiting keeps getCertificationInfo
            // from being read otherwise, though it must then be non-null.
            if (resp.isSuccess() && resp.getGameToken() != null && resp.getCertificationInfo().isRemind()) {
                // 需要进行实名认证
                userCertification(resp,0,null);
                Statics.logAllinLoginShowOrClickEvent("allin_sdk_realname_exist_show",null);
            } else {
                // The (false, false) flags skip the forced-certification branch, and the response
                // goes straight to the anti-addiction handling.
                callLoginResultWithCertification(resp,false,false);
            }
            return true;
        } else if ("kwai.localtoken.refresh".equals(kwaiCommand)) {
            // A refreshed token skips all certification and anti-addiction prompts and goes
            // straight to onResponse.
            GameLoginResponse resp = new GameLoginResponse(data.getExtras());
            GameToken gameToken = resp.getGameToken();
            if (null != gameToken) {
                // Flagged before onResponse, so both the stored token and the listeners see that
                // it came from a refresh.
                gameToken.setLoginByRefreshToken(true);
            }
            // onResponse stores the token (outside parasitic games) before the success branch
            // below reads KwaiAPIFactory.getGameToken.
            onResponse(resp);
            if (resp.isSuccess()) {
                KwaiAPIFactory.onLoginSuccessAndReport();
                // 刷新token之后，更新防沉迷信息
                if (KwaiAPIFactory.getGameToken() != null) {
                    CertificationGlobalData.onLogin(CommonConfig.getInstance().getAppId(), KwaiAPIFactory.getGameToken());
                }
                Log.w("Login success", " so report ");
            }
            activity.finish();
            return true;
        } else if ("kwai.internal.game.bind".equals(kwaiCommand)) {
            if (!checkCallingPackage(activity))
                return false;

            final LoginResponse loginResponse = new LoginResponse(data.getExtras());
            if (loginResponse.isSuccess()) {
                //初始化token
                KwaiAPIFactory.onOauthLogin(loginResponse);
            }

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    GameBindKwaiResponse rsp;
                    if (loginResponse.isSuccess()) {
                        // Binding needs an existing game session; with a successful oauth response
                        // but no current token, the bind is not attempted and the handler receives
                        // error code -1003.
                        if (KwaiAPIFactory.getGameToken() != null) {
                            //token初始化完成在请求授权
                            rsp = GameTokenManager.bindKwaiAccount(context,
                                    KwaiAPIFactory.getAppId(),
                                    loginResponse.getCode(),
                                    KwaiAPIFactory.getGameToken().getGameId(),
                                    KwaiAPIFactory.getGameToken().getGameToken(),
                                    "ks");
                        } else {
                            rsp = new GameBindKwaiResponse();
                            rsp.setErrorCode(-1003);
                        }
                    } else {
                        rsp = new GameBindKwaiResponse();
                        rsp.setErrorCode(loginResponse.getErrorCode());
                        rsp.setErrorMsg(loginResponse.getErrorMsg());
                    }

                    // With no bind handler registered, the response is dropped without a log.
                    IBindHandler bindHandler = KwaiAPIFactory.getBindHandler();
                    if (null != bindHandler) {
                        bindHandler.onBindResponse(rsp);
                    }
                }
            });
            activity.finish();
            return true;
        } else if ("kwai.bind.success".equals(kwaiCommand)) {
            // The bind result arrives complete in the extras; it is sent to the bind listeners,
            // and anti-addiction status is synced after the activity finishes.
            final GameBindKwaiResponse resp = new GameBindKwaiResponse();
            resp.fromBundle(data.getExtras());
            onResponse(resp);
            activity.finish();
            syncAntiAddictStatus();
            return true;
        } else if ("kwai.live".equals(kwaiCommand) || "kwai.watchlive"
                .equals(kwaiCommand)) {
            if (!checkCallingPackage(activity))
                return false;

            final LoginResponse loginResponse = new LoginResponse(data.getExtras());
            // Both live commands share this flow; "kwai.live" sets isAnchor true and
            // "kwai.watchlive" sets it false.
            final boolean isAnchor = "kwai.live".equals(kwaiCommand) ? true : false;

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    LiveInfo rsp = new LiveInfo();
                    if (loginResponse.isSuccess()) {
                        //token初始化完成再请求直播间信息
                        try {
                            // The game id and token travel in the oauth state as JSON under
                            // "extra_game_id" and "extra_game_token", and optString yields "" for
                            // a missing key. If parsing or the request throws, the exception is
                            // logged and the empty LiveInfo created above is delivered instead.
                            JSONObject data = new JSONObject(loginResponse.getState());
                            String gameId = data.optString("extra_game_id");
                            String gameToken = data.optString("extra_game_token");
                            rsp = GameTokenManager.getLiveTokenByKwai(context,
                                    KwaiAPIFactory.getAppId(),
                                    gameId,
                                    gameToken,
                                    loginResponse.getCode(),
                                    isAnchor);
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                    } else {
                        rsp.setResultCode(loginResponse.getErrorCode());
                        rsp.setErrorMsg(loginResponse.getErrorMsg());
                    }
                    //回调onLiveResponse
                    if (null != KwaiAPIFactory.getLiveHandler()) {
                        // With no live handler registered, the result is only logged and dropped.
                        KwaiAPIFactory.getLiveHandler().onLiveResponse(rsp);
                    } else {
                        Log.e("Login", "getLoginHandler == null ");
                    }
                }
            });
            activity.finish();
            return true;
        }
        // An unrecognised command still closes the activity but reports false so the caller knows
        // nothing was handled.
        activity.finish();
        return false;
    }


    /**
     * 用户实名认证
     */
    private void userCertification(GameLoginResponse loginResponse,int certificationType,CertificationCallback callback) {
        // On success the caller's callback runs first, then refreshAddictionAfterCertification
        // fetches anti-addiction data and always delivers the login result, even when a callback
        // was given. On failure a given callback takes over completely; without one the login
        // result is delivered with needCheckForce true and hasGetAddiction false, so a
        // forced-certification login turns into a failure. Each outcome logs result "1" or "0".
        CertificationManager.showCertificationView(loginResponse, certificationType, new CertificationCallback() {
            @Override
            public void onCertificationSuccess() {
                if (callback != null) {
                    callback.onCertificationSuccess();
                }
                refreshAddictionAfterCertification(loginResponse);
                HashMap<String, String> params = new HashMap<>();
                params.put("result", "1");
                Statics.logAllinLoginShowOrClickEvent("allin_sdk_realname_onlogin_result", params);
            }

            @Override
            public void onCertificationFailure(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onCertificationFailure(errorCode,errorMsg);
                } else {
                    //回调登录结果
                    callLoginResultWithCertification(loginResponse,true,false);
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("result", "0");
                Statics.logAllinLoginShowOrClickEvent("allin_sdk_realname_onlogin_result", params);
            }
        });
    }

    /**
     * Fetches user-status for the current parasitic app with empty strings for a missing token. On
     * a response, the "actions.addiction" object, if present, replaces the token's addiction info.
     * Any exception while parsing, including a missing "actions" object, is caught and leaves the
     * earlier info in place. Both outcomes deliver the login result with (true, true), so the
     * forced-certification branch is never taken from here.
     */
    private void refreshAddictionAfterCertification(final GameLoginResponse loginResponse) {
        GameToken gameToken = loginResponse.getGameToken();
        String gameId = "";
        String sUserGameToken = "";
        if(gameToken != null) {
            gameId = gameToken.getGameId();
            sUserGameToken = gameToken.getGameToken();
        }
        // 通过user-status更新用户游戏防沉迷时长
        KwaiHttp.ins().create(UserStatusRequest.class)
                .requestUserStatusWithCookie(MultiGame.getInstance().getCurrentParasiticAppId(),"","0",gameId,sUserGameToken)
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<UserStatusBean>() {
                    @Override
                    public void onResponse(UserStatusBean resp) {
                        try {
                            Flog.d(TAG,"user-status"+resp.getJson());
                            JSONObject jsonObject = new JSONObject(resp.getJson());
                            JSONObject addictionJSON = jsonObject.optJSONObject("actions").optJSONObject("addiction");
                            if(addictionJSON != null) {
                                gameToken.setAddictionInfo(AddictionInfo.toAddictionInfo(addictionJSON));
                            }
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                        //回调登录结果
                        callLoginResultWithCertification(loginResponse,true,true);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        //防沉迷信息获取失败也需要回调登录结果给游戏
                        e.printStackTrace();
                        callLoginResultWithCertification(loginResponse,true,true);
                    }
                });
        }

    /**
     * Shows an authorization prompt over the currently shown activity. With no such activity, or
     * one that is finishing, the login result is delivered at once with (true, true), as after
     * certification.
     */
    private void showAuthorizationRemindDialog(final GameLoginResponse loginResponse) {
        final Activity currentShowActivity = ActivityLifeCycleManager.getInstance().getCurrentShowActivity();
        if (currentShowActivity == null || currentShowActivity.isFinishing()) {
            Flog.d(TAG,"showAuthorizationRemindDialog: activity is null");
            callLoginResultWithCertification(loginResponse,true,true);
            return;
        }

        final String dialogTitle = ResourceManager.getString(currentShowActivity, "kwai_tip_normal_title");
        // The message is the server's certification text, or the default string when that is
        // empty, and it is used as a format pattern.
        String dialogMsg = loginResponse.getCertificationMsg();
        if (TextUtils.isEmpty(dialogMsg)) {
            dialogMsg = ResourceManager.getString(currentShowActivity, "kwai_authorization_msg");
        }
        String appName = DataUtil.getGameName();
        // appName fills the pattern's first placeholder; a pattern with no placeholder is shown
        // unchanged.
        String msg = String.format(dialogMsg,appName);
        String okText =  ResourceManager.getString(currentShowActivity, "kwai_authorization_confirm");
        String cancelText = ResourceManager.getString(currentShowActivity, "kwai_authorization_cancel");
        View rootView = LayoutInflater.from(currentShowActivity).inflate(ResourceManager.findLayoutByName(currentShowActivity, "activity_kwai_dialog_authorization"), null);
        final TextView tvTitle = (TextView) rootView.findViewById(ResourceManager.findIdByName(currentShowActivity, "tv_dialog_title"));
        final TextView tvMsg = (TextView) rootView.findViewById(ResourceManager.findIdByName(currentShowActivity, "tv_dialog_message"));
        TextView tvCancel = (TextView) rootView.findViewById(ResourceManager.findIdByName(currentShowActivity, "tv_dialog_cancel"));
        final TextView tvOk = (TextView) rootView.findViewById(ResourceManager.findIdByName(currentShowActivity, "tv_dialog_ok"));

        tvTitle.setText(dialogTitle);
        tvMsg.setText(msg);
        tvCancel.setText(cancelText);
        tvOk.setText(okText);

        ViewManager.getInstance().attachActivity(currentShowActivity, rootView);
        Statics.logLoginShowOrClick("allin_sdk_second_authorization_show", null);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statics.logLoginShowOrClick("allin_sdk_authorization_click", null);
                // The loading view is removed in both the response and the failure callbacks, so
                // it never outlives the request.
                final LoadingView loadingView = LoadingView.show(currentShowActivity,true);
                GameToken gameToken = loginResponse.getGameToken();
                String gameId = "";
                String gameToken2 = "";
                if(gameToken != null){
                    gameId = gameToken.getGameId();
                    gameToken2 = gameToken.getGameToken();
                }
                KwaiHttp.ins().create(AsyncAuthorizeRequest.class)
                        .asyncAuthorize(CommonConfig.getInstance().getAppId(),gameId,gameToken2).subscribe(new KwaiHttp.KwaiHttpSubscriber<CertificateAsyncAuthorizeResponse>() {
                    @Override
                    public void onResponse(CertificateAsyncAuthorizeResponse resp) {
                        loadingView.removeSelf();
                        // Only result 1 counts as authorized. It refreshes addiction data, which
                        // delivers the login result, and closes the dialog. Any other code only
                        // shows a toast and leaves the dialog up so the player can choose again.
                        if(resp.getResult() == 1) {
                            refreshAddictionAfterCertification(loginResponse);
                            ViewManager.getInstance().detachedActivity(currentShowActivity,rootView);
                        }else{
                            ToastManager.showToast(GlobalData.getContext(), "授权失败：错误码：" + resp.getResult());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        loadingView.removeSelf();
                        ToastManager.showToast(GlobalData.getContext(), "授权失败");
                        Flog.d(TAG,"AsyncAuthorizeRequest: fail: " + e.getMessage());
                    }
                });
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statics.logLoginShowOrClick("allin_sdk_manual_authorization_click", null);
                // Marked closable before opening certification type 7. Because a callback is
                // passed, a failed certification leaves the prompt in place, while success closes
                // it and still delivers the login result through userCertification.
                loginResponse.getCertificationInfo().setCanClose(true);
                userCertification(loginResponse, 7,new CertificationCallback() {
                    @Override
                    public void onCertificationSuccess() {
                        ViewManager.getInstance().detachedActivity(currentShowActivity, rootView);
                    }

                    @Override
                    public void onCertificationFailure(int errorCode, String errorMsg) {

                    }
                });
            }
        });
    }

    /**
     * 登录结果回调前，处理强制实名和防沉迷提示
     */
    private void callLoginResultWithCertification(GameLoginResponse gameLoginResponse,boolean needCheckForce,boolean hasGetAddiction) {
        String forceTips = "";
        if (needCheckForce && !hasGetAddiction && gameLoginResponse.isForceCertification()) {
            // Listeners receive a failure with code -100300101 that keeps the original
            // switch-account flag, so a switch login is reported through the switch path in
            // onResponse.
            GameLoginResponse errResponse = new GameLoginResponse();
            errResponse.setSwitchAccount(gameLoginResponse.isSwitchAccount());
            errResponse.setErrorCode(-100300101);
            errResponse.setErrorMsg("login fail,need certification");
            onResponse(errResponse);
            if (gameLoginResponse.isSwitchAccount()) {
                forceTips = ResourceManager.getString(
                        KwaiAPIFactory.getContext(),
                        "kwai_opensdk_switch_login_fail_need_certification");
            } else {
                forceTips = ResourceManager.getString(
                        KwaiAPIFactory.getContext(),
                        "kwai_opensdk_login_fail_need_certification");
            }
            ToastManager.showToast(KwaiAPIFactory.getContext(), forceTips);

            // 非寄生场景要logoff
            if (!MultiGame.getInstance().isInParasiticGame()) {
                logoff();
            }
        } else {
            GameToken gameToken = gameLoginResponse.getGameToken();
            if (null != gameToken) {
                // Only a non-empty addiction message produces a prompt; remindWay 1 shows a
                // dialog, 2 shows a toast and continues, and any other value continues silently.
                if (null != gameLoginResponse.getGameToken().getAddictionInfo() &&
                        !TextUtils.isEmpty(gameLoginResponse.getGameToken().getAddictionInfo
                                ().getMessage())) {
                    if (gameLoginResponse.getGameToken().getAddictionInfo().getRemindWay() == 1) {
                        Statics.logLoginShowOrClick("allin_sdk_anti_addication_popup_show", null);
                        TipDialog.showSimpleTip(GlobalData.getMainActivity(),
                                "提示",
                                gameLoginResponse.getGameToken().getAddictionInfo().getMessage(),
                                "确定",
                                false,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Statics.logLoginShowOrClick("allin_sdk_anti_addication_popup_click", null);
                                        // When the notice cannot be closed, continueLogin is not
                                        // called, so listeners get no login result from this path;
                                        // the delegate's forceLogout runs only if a delegate is
                                        // set.
                                        if (!gameLoginResponse.getGameToken().getAddictionInfo().isCanClose()) {
                                            if (KwaiAntiAddictionDispatcher.getIns().getDelegate() != null) {
                                                KwaiAntiAddictionDispatcher.getIns().getDelegate().forceLogout();
                                            }
                                        } else {
                                            continueLogin(gameLoginResponse);
                                        }
                                    }
                                }
                        );
                    } else if (gameLoginResponse.getGameToken().getAddictionInfo().getRemindWay() == 2) {
                        ToastManager.showToast(GlobalData.getMainActivity(), gameLoginResponse.getGameToken().getAddictionInfo().getMessage());
                        continueLogin(gameLoginResponse);
                    } else {
                        continueLogin(gameLoginResponse);
                    }
                } else {
                    continueLogin(gameLoginResponse);
                }
            } else {
                onResponse(gameLoginResponse);
            }
        }
    }

    /**
     * Completes a login. Success is reported and anti-addiction tracking is re-registered with
     * whatever token KwaiAPIFactory currently holds. Outside a parasitic game, the user profile is
     * then fetched in the background for the welcome popup and coupon hint. The response reaches
     * listeners last, either directly or after the certification tip is dismissed.
     */
    private void continueLogin(final GameLoginResponse gameLoginResponse) {
        // 数数上报登录成功
        if (gameLoginResponse.isSuccess()) {
            KwaiAPIFactory.onLoginSuccessAndReport();
            // 刷新了gameToken，重新设置给防沉迷
            if (KwaiAPIFactory.getGameToken() != null) {
                CertificationGlobalData.onLogin(CommonConfig.getInstance().getAppId(), KwaiAPIFactory.getGameToken());
            }
            Log.w("Login success", " so report ");
        }
        if (!MultiGame.getInstance().isInParasiticGame()) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // Stand-alone tokens and a missing token skip the profile request; the token
                    // is read when the background task runs, not when it is posted.
                    if (null != KwaiAPIFactory.getGameToken() && !KwaiAPIFactory.getGameToken()
                            .isStandAlone()) {
                        //拉取个人信息，完成欢迎弹窗和优惠券
                        KwaiHttp.ins().create(UserInfoRequest.class)
                                .requestUserInfo(KwaiAPIFactory.getAppId(),
                                        KwaiAPIFactory.getGameToken().getGameId(),
                                        KwaiAPIFactory.getGameToken().getGameToken())
                                .subscribe(new KwaiHttp.KwaiHttpSubscriber<User>() {

                                    @Override
                                    public void onResponse(final User result) {
                                        // The popup and coupon hint are moved back to the UI
                                        // thread because the subscriber callback is not assumed to
                                        // run there.
                                        ThreadUtil.executeUI(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (result != null && result.isSuccess()) {
                                                    //欢迎弹窗
                                                    WelcomeToast.showWelcomePopup(result.getUser_name(),
                                                            KwaiAPIFactory.getContext());
                                                    //显示优惠券
                                                    CouponManager.getInstance().showCouponHint(result, false, null);
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(Exception e) {
                                        Flog.d(TAG, "user info onFailure: " + e.getMessage());
                                    }
                                });
                    } else {
                        Log.e("Login", "localtoken:gameToken== null");
                    }
                }
            });
        }
        // getCertificationInfo must be non-null; a message together with a foreground activity
        // delays onResponse until the tip's button is tapped.
        String forceTips = gameLoginResponse.getCertificationInfo().getMessage();
        Activity activity = AppForegroundStatusTracker.getInstance().getCurrentForegroundActivity();
        if (!TextUtils.isEmpty(forceTips) && null != activity) {
            TipDialog.showSimpleTip(activity,
                    ResourceManager.getString(activity, "kwai_opensdk_tip"),
                    forceTips,
                    ResourceManager.getString(activity, "kwai_opensdk_sure"),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onResponse(gameLoginResponse);
                        }
                    }
            );
        } else {
            // Without a message or a foreground activity, listeners are told immediately.
            onResponse(gameLoginResponse);
        }
    }

    @Override
    public void login(Activity activity) {
        // A default GameLoginRequest; its result comes back through handleResponse.
        sendRequest(activity, new GameLoginRequest());
    }

    @Override
    public void login(Activity activity, KwaiLoginType loginType) {
        GameLoginRequest gameLoginRequest = new GameLoginRequest();
        gameLoginRequest.setLoginType(loginType);
        sendRequest(activity, gameLoginRequest);
    }

    /**
     * 第三方渠道登录
     *
     * @param platform        登录平台
     * @param kwaiOauthHandle 授权错误回调
     */
    @Override
    public void login(Activity activity, String platform, IKwaiOauthErrorListener kwaiOauthHandle) {
        // The platform string and error listener go to GameOauthLoginRequest, which goes through
        // the same sendRequest checks.
        sendRequest(activity, new GameOauthLoginRequest(platform, kwaiOauthHandle));
    }

    @Override
    public void switchLogin(Activity activity) {
        GameLoginRequest gameLoginRequest = new GameLoginRequest();
        // The switch flag travels with the request, and onResponse later uses the response's
        // isSwitchAccount to call onSwitchAccount instead of onSuccess.
        gameLoginRequest.setSwitch(true);
        sendRequest(activity, gameLoginRequest);
    }

    @Override
    public void switchLogin(Activity activity, KwaiLoginType loginType) {
        GameLoginRequest gameLoginRequest = new GameLoginRequest();
        gameLoginRequest.setSwitch(true);
        gameLoginRequest.setLoginType(loginType);
        sendRequest(activity, gameLoginRequest);
    }

    @Override
    public void refreshToken(Activity activity) {
        GameLoginRequest gameLoginRequest = new GameLoginRequest();
        // A token refresh is an ordinary GameLoginRequest with login type REFRESH.
        gameLoginRequest.setLoginType(KwaiLoginType.REFRESH);
        sendRequest(activity, gameLoginRequest);
    }

    @Override
    public void requestNewAuthorize(Activity activity, KwaiLoginType loginType) {
        GameLoginRequest gameLoginRequest = new GameLoginRequest();
        // Same as login with a given type, plus the flag asking for a fresh authorization.
        gameLoginRequest.setRequestNewAuthorize(true);
        gameLoginRequest.setLoginType(loginType);
        sendRequest(activity, gameLoginRequest);
    }


    /**
     * With a current token, sends the logoff request, clears login state through onLogoff, and
     * tells certification data about the logout only if a token is still held afterwards. Float
     * views are released and reset on the main thread whether or not anyone was logged in, so this
     * may be called from a background thread, as logoffAccount does.
     */
    @Override
    public void logoff() {
        if (KwaiAPIFactory.getGameToken() != null) {
            GameLogoffRequest gameLogoffRequest = new GameLogoffRequest();
            gameLogoffRequest.execute(null);
            KwaiAPIFactory.onLogoff();
            // Logout 时更新游戏防沉迷用户信息
            if (KwaiAPIFactory.getGameToken() != null) {
                CertificationGlobalData.onLogOut(KwaiAPIFactory.getGameToken().getGameId());
            }
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FloatView.releaseAllFloatView();
                FloatView.resetFloatState();
            }
        });
    }

    @Override
    public void logoffAccount() {
        // The stored login platform is read with "kwai" as its default value.
        String channel = "kwai";
        Context context = GlobalData.getContext();
        channel = PreferenceUtil.getLoginPlatform(context,channel);
        // The query string is built from the app id, the dispatcher's game id and token, and the
        // platform chosen above.
        String logoffAccountUrl = CommonConstant.getLogoffAccountHost() +
                "?app_id=" + KwaiAPIFactory.getAppId() + "&game_id=" + KwaiUserDispatcher.getInstance().getGameId() + "&platform=" + channel + "&game_token=" + KwaiUserDispatcher.getInstance().getGameToken();
        LogoffAccountManager.StaticLogoffClick();
        // Opens the web activity without a title and with request code 3003; the page's result
        // string comes back through handleResponse below.
        KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB)
                .with("extra_need_show_title", false)
                .with("extra_request_code", 3003)
                .with("extra_url", logoffAccountUrl).request(new KwaiRouter.RouterResponse() {
            @Override
            public void handleResponse(String param) {
                Log.d(TAG, "注销返回结果:" + param);
                JSONObject response = null;
                // An unparsable result leaves response null, and that null is still passed to
                // handleJson.
                try {
                    response = new JSONObject(param);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d(TAG, "注销返回结果:" + e.getMessage());
                }
                LogoffAccountStepManager.getInstance().handleJson(response, new LogoffAccountStepManager.Callback() {
                    @Override
                    public void onSuccess() {
                        // On success, logoff runs in the background and the server layer is told
                        // afterwards; on error only the server layer is told, with the code and
                        // message.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                Flog.d(TAG, " logoff account logout 调用开始");
                                logoff();
                                AllInServer.getInstance().onLogoffAccount();
                                Flog.d(TAG, "logoff account logout 调用结束");
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Flog.d(TAG, " logoff account onError code:" + code + " msg:" + msg);
                        AllInServer.getInstance().onLogoffAccountFail(code, msg);
                    }
                });
            }
        });
    }

    /**
     * Returns false, showing nothing, when there is no token, the user is not logged in, the
     * activity is one of the payment or web activities or the named RN activity, or the user hid
     * the ball. In every other case it returns true, even when a finishing activity or the named
     * SSO activity means nothing is shown.
     */
    @Override
    public boolean showFloatView(Activity activity) {
        if (KwaiAPIFactory.getGameToken() == null) {
            return false;
        }
        if (!KwaiAPIFactory.isLogin()) {
            return false;
        }
        //支付和网页activity不展示
        if (activity instanceof GatewayPayActivity || activity instanceof GatewayH5PayActivity  || activity instanceof KwaiWebViewActivity || activity instanceof AllInWebViewActivity) {
            return false;
        }
        if (activity.getClass().getName().equals("com.kwai.allin.sdk.kwaicommunityrn.KwaiKrnActivity")) {
            return false;
        }
        // 用户手动隐藏，不展示悬浮球
        if (FloatView.sState != null && FloatView.sState.isHasHideByUser()) {
            return false;
        }
        //微信登录页面不展示浮窗
        if (activity != null && !activity.isFinishing()
                && !activity.getClass().getName().equals("com.kwai.opensdk.login.wx.WeChatSSOActivity")) {
            FloatView.getInstance(activity).show();
        }
        return true;
    }


    /**
     * Returns true whenever a token exists, even for a null or finishing activity, where nothing
     * is released.
     */
    @Override
    public boolean hideFloatView(Activity activity) {
        if (KwaiAPIFactory.getGameToken() == null) {
            return false;
        }
        if (activity != null && ! activity.isFinishing())
            FloatView.release(activity);
        return true;
    }


    /**
     * VISITOR, REFRESH and STAND_ALONE are always supported. APP requires the app to be installed
     * and to support the API, checked through a factory-created instance. QQ and WEIXIN are
     * answered by PlatformManager using the stored context. Every other type returns false.
     */
    @Override
    public boolean isSupportAPI(KwaiLoginType loginType) {
        IKwaiAPI kwaiAPI = KwaiAPIFactory.createKwaiAPI();
        if(loginType == KwaiLoginType.VISITOR || loginType == KwaiLoginType.REFRESH || loginType == KwaiLoginType.STAND_ALONE){
            return true;
        }
        if (loginType == KwaiLoginType.APP) {
            return kwaiAPI.isKwaiAppInstalled() && kwaiAPI.isKwaiAppSupportAPI();
        } else if (loginType == KwaiLoginType.QQ || loginType == KwaiLoginType.WEIXIN) {
            return PlatformManager.getInstance().isSupport(loginType, context);
        }
        return false;
    }

    /**
     * This and each register or unregister method below ignore null and forward to static
     * registries in KwaiAPIFactory or PayGlobalData, which onResponse and the pay code read.
     */
    @Override
    public void registerLoginListener(ILoginListener listener) {
        if (null != listener) {
            KwaiAPIFactory.registerLoginListener(listener);
        }
    }

    @Override
    public void unRegisterLoginListener(ILoginListener listener) {
        if (null != listener) {
            KwaiAPIFactory.unRegisterLoginListener(listener);
        }
    }

    @Override
    public void registerPayListener(IPayListener payListener) {
        if (null != payListener) {
            PayGlobalData.registerPayListener(payListener);
        }
    }

    @Override
    public void unRegisterPayListener(IPayListener listener) {
        if (null != listener) {
            PayGlobalData.unRegisterPayListener(listener);
        }
    }

    @Override
    public void registerCashListener(ICashListener cashListener) {
        if (null != cashListener) {
            PayGlobalData.registerCashListener(cashListener);
        }
    }

    @Override
    public void unRegisterCashListener(ICashListener cashListener) {
        if (null != cashListener) {
            PayGlobalData.unRegisterCashListener(cashListener);
        }
    }

    @Override
    public void registerBindListener(IBindListener listener) {
        if (null != listener) {
            KwaiAPIFactory.registerBindListener(listener);
        }
    }

    /**
     * Removes a listener from the same bind list that onResponse walks for GameBindKwaiResponse
     * results.
     */
    @Override
    public void unReigsterBindListener(IBindListener listener) {
        if (null != listener) {
            KwaiAPIFactory.unRegisterBindListener(listener);
        }
    }

    @Override
    public void registerLiveListener(ILiveListener listener) {
        if (null != listener) {
            KwaiAPIFactory.registerLiveListener(listener);
        }
    }

    @Override
    public void unRegisterLiveListener(ILiveListener listener) {
        if (null != listener) {
            KwaiAPIFactory.unRegisterLiveListener(listener);
        }
    }

    @Override
    public void registerWatchLiveListener(IWatchLiveListener listener) {
        if (null != listener) {
            KwaiAPIFactory.registerWatchLiveListener(listener);
        }
    }

    @Override
    public void unRegisterWatchLiveListener(IWatchLiveListener listener) {
        if (null != listener) {
            KwaiAPIFactory.unRegisterWatchLiveListener(listener);
        }
    }

    /**
     * Inside a parasitic game the parasitic token replaces the main one. PayTask receives only
     * whether a token exists, not the token itself.
     */
    @Override
    public void pay(Activity activity, PayParams payParams) {
        GameToken gameToken = KwaiAPIFactory.getGameToken();
        if (MultiGame.getInstance().isInParasiticGame()) {
            gameToken = MultiGame.getInstance().getParasiticGameToken();
        }
        PayTask payTask = new PayTask(payParams);
        payTask.pay(gameToken != null, activity);
    }

    /**
     * Both ids default to "", and the token is read only when a game id was found, so CashParams
     * never sees a token without its game id.
     */
    @Override
    public void cash(Activity activity, String cashToken, int cashPrice) {
        String gameId = "";
        String gameToken = "";
        if (KwaiAPIFactory.getGameToken() != null) {
            gameId = KwaiAPIFactory.getGameToken().getGameId();
        }
        if (!TextUtils.isEmpty(gameId)) {
            gameToken = KwaiAPIFactory.getGameToken().getGameToken();
        }
        CashParams cashParams = new CashParams(gameId, gameToken, cashToken, cashPrice);
        CashTask cashTask = new CashTask(cashParams, new PayConfigImpl());
        cashTask.cash(activity);
    }

    /**
     * Same parameter rules as cash, without a price, and it opens the cash list instead of paying.
     */
    @Override
    public void showCashList(Activity activity, String cashToken) {
        String gameId = "";
        String gameToken = "";
        if (KwaiAPIFactory.getGameToken() != null) {
            gameId = KwaiAPIFactory.getGameToken().getGameId();
        }
        if (!TextUtils.isEmpty(gameId)) {
            gameToken = KwaiAPIFactory.getGameToken().getGameToken();
        }
        CashParams cashParams = new CashParams(gameId, gameToken, cashToken);
        CashTask cashTask = new CashTask(cashParams, new PayConfigImpl());
        cashTask.showCashList(activity);
    }

    /**
     * Accepts the app's own package at once. For any other caller, a named package that is neither
     * "com.smile.gifmaker" nor the nebula package finishes the activity and returns false. Callers
     * that pass that test, including a null caller, must still pass validateApp. For example,
     * caller "com.other" is rejected, while a null caller with a valid app check is accepted.
     */
    private boolean checkCallingPackage(Activity activity) {
        if (!context.getPackageName().equals(activity.getCallingPackage())) {
            if(!"com.smile.gifmaker".equals(activity.getCallingPackage())) {
                Log.e(TAG, "Package name is " + activity.getCallingPackage());
                // A caller that the system names must be a Kwai app; an unnamed one (started
                // without a result) is left to the signature check below.
                if (activity.getCallingPackage() != null
                        && !KwaiOauthManager.PACKAGE_NAME_NEBULA.equals(activity.getCallingPackage())) {
                    activity.finish();
                    return false;
                }
            }
            if (!KwaiAPIFactory.validateApp()) {
                Log.e(TAG, "Signature wrong.");
                activity.finish();
                return false;
            }
        }
        return true;
    }

    /**
     * Must be called with a GameLoginResponse or GameBindKwaiResponse; any other Response type is
     * ignored. Each listener gets its own runnable posted to the main looper, so callbacks run
     * after this method returns, in list order.
     */
    public void onResponse(final Response response) {
        if (response instanceof GameLoginResponse) {
            if(null != response){
                GameLoginResponse gameLoginResponse = (GameLoginResponse) response;
                // A successful login is stored as the current token only outside a parasitic game;
                // listeners are notified either way.
                if (gameLoginResponse.isSuccess()) {
                    if (!MultiGame.getInstance().isInParasiticGame()) {
                        KwaiAPIFactory.onGetGameToken(gameLoginResponse.getGameToken());
                    }
                }
            }
            if (null != KwaiAPIFactory.getClientLoginListenerList()) {
                final GameLoginResponse responseAsLogin = (GameLoginResponse) response;
                for (final ILoginListener item : KwaiAPIFactory.getClientLoginListenerList()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            if (((GameLoginResponse) response).isSwitchAccount()) {
                                // Success requires error code 1 and a non-null token; code 1 with
                                // no token is still reported through onFail.
                                if (responseAsLogin.getErrorCode() == 1 && responseAsLogin
                                        .getGameToken() != null) {
                                    item.onSwitchAccount(responseAsLogin.getGameToken());
                                } else {
                                    // The "" prefix turns a null error message into the text
                                    // "null" rather than passing null.
                                    item.onFail(responseAsLogin.getErrorCode(), "" + responseAsLogin.getErrorMsg());
                                }
                            } else {
                                if (responseAsLogin.getErrorCode() == 1 && responseAsLogin
                                        .getGameToken() != null) {
                                    item.onSuccess(responseAsLogin.getGameToken());
                                } else {
                                    item.onFail(responseAsLogin.getErrorCode(), "" + responseAsLogin.getErrorMsg());
                                }
                            }
                        }

                    });
                }
            }
        } else if (response instanceof GameBindKwaiResponse) {
            if (null != KwaiAPIFactory.getClientBindListenerList()) {
                final GameBindKwaiResponse gameBindKwaiResponse = (GameBindKwaiResponse) response;
                for (final IBindListener item : KwaiAPIFactory.getClientBindListenerList()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A bind counts as successful only with error code 1; every other code
                            // goes to onFail.
                            if (gameBindKwaiResponse.getErrorCode() == 1) {
                                item.onSuccess();
                            } else {
                                item.onFail(gameBindKwaiResponse.getErrorCode(), "" + gameBindKwaiResponse
                                        .getErrorMsg());
                            }
                        }
                    });

                }
            }
        }
    }

    @Override
    public void bind(Activity activity) {
        // The overloads differ only in what they pass to KwaiBindView: no type, a given login
        // type, or a platform string with the other arguments null or false.
        KwaiBindView.bind(activity, null);
    }

    @Override
    public void bind(Activity activity, KwaiLoginType loginType) {
        KwaiBindView.bind(activity, loginType);
    }

    @Override
    public void bind(Activity activity, String platform) {
        KwaiBindView.bind(activity, null, false, platform, null);
    }

    @Override
    public void startUserCertification(final Activity activity, final CertificationCallback callback) {
        // When not logged in, the callback (if any) receives -100 with a localized message and no
        // check starts; callback may be null throughout.
        if (!KwaiAPIFactory.isLogin()) {
            //没有登录
            if (null != callback) {
                callback.onCertificationFailure(-100, ResourceManager.getString(activity, "kwai_opensdk_certification_faild_not_login"));
            }
            return;
        }

        // Checks certification for the current parasitic app, game id and token. Success forwards
        // to the callback and then syncs anti-addiction status, while failure is only forwarded.
        CertificationManager.checkUserCertification(activity, new CertificationCallback() {
            @Override
            public void onCertificationSuccess() {

                if (null != callback) {
                    callback.onCertificationSuccess();
                }
                syncAntiAddictStatus();
            }

            @Override
            public void onCertificationFailure(int errorCode, String errorMsg) {
                if (null != callback) {
                    callback.onCertificationFailure(errorCode, errorMsg);
                }
            }
        }, MultiGame.getInstance().getCurrentParasiticAppId(), MultiGame.getInstance().getCurrentParasiticGameId(), MultiGame.getInstance().getCurrentParasiticGameToken(), true);
    }

    @Override
    public void registerGameAntiAddictListener(GameAntiAddictListener listener) {
        // These anti-addiction methods only forward their arguments to CertificationGlobalData,
        // where the listener, UI flag, take-over flag and response are kept.
        CertificationGlobalData.setGamingStatusCallBack(listener);
    }

    @Override
    public void enableCustomUI(boolean support) {
        CertificationGlobalData.enableCustomUI(support);
    }

    @Override
    public void syncAntiAddictStatus() {
        CertificationGlobalData.syncAntiAddictStatus();
    }

    @Override
    public void takeOverAntiAddictRequest(boolean takeOver) {
        CertificationGlobalData.takeOverAntiAddictRequest(takeOver);
    }

    @Override
    public void setAntiAddictResponseIfTakeOver(AddictionInfo addictionInfo) {
        CertificationGlobalData.setAntiAddictResponse(addictionInfo);
    }

    @Override
    public void thirdLogin(final String channel, final Bundle bundle) {

        // Runs on a ThreadUtil worker. Each bundle key is copied with getString, which yields null
        // for a non-string value. The login uses the channel, app id and those params with both
        // flags false. Unlike the "kwai.login" path, the handler is reached only from onNext,
        // after the channel and params have been attached to the response. bundle must be
        // non-null.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                for (String key : bundle.keySet()) {
                    params.put(key, bundle.getString(key));
                }
                final GameLoginResponse gameLoginResponse = GameTokenManager.login(KwaiAPIFactory.getContext(),
                        channel, KwaiAPIFactory.getAppId(), params, false, false);
                LogoffAccountManager.checkHaveLogoffAccount(gameLoginResponse.getGameToken(), channel, new LoginLogoffAccountCallback() {
                    @Override
                    public void onNext() {
                        if (null != KwaiAPIFactory.getLoginHandler()) {
                            gameLoginResponse.setChannel(channel);
                            gameLoginResponse.setExtras(params);
                            KwaiAPIFactory.getLoginHandler().onLoginResponse(gameLoginResponse);
                        } else {
                            Log.e("Login", "getLoginHandler == null ");
                        }
                    }
                });

            }
        });
    }


    @Override
    public void showUserCenter(Activity activity) {
        // Does nothing without a token. Otherwise it refreshes the coupon state and opens the
        // titled web view on a redirect URL that wraps the user-center address chosen by
        // getHasChange.
        if (KwaiAPIFactory.getGameToken() == null) {
            return;
        }
        FloatView.updateCouponState();
        Intent intent = new Intent(activity, KwaiWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_need_show_title", true);
        bundle.putString("extra_title",
                ResourceManager.getString(activity, "kwai_opensdk_user_center"));
        bundle.putString("extra_url",
                Constant.getGameRedirectUrl(KwaiAPIFactory.getAppId(),
                        KwaiAPIFactory.getGameToken().getGameId(),
                        KwaiAPIFactory.getGameToken().getGameToken(),
                        Constant.getUserCenterUrl(CommonConfig.getInstance().getHasChange())));
        // startActivity is used rather than startActivityForResult, so request code 1003 only
        // travels as an extra for the web activity to read.
        bundle.putInt("extra_request_code", 1003);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // 调起时打点
        HashMap<String, String> params = new HashMap<>();
        String traceId = "";
        params.put("traceId", traceId);
        SDKReport.report("allin_sdk_user_center_show", params);
    }

    @Override
    public void setFloatViewInitLocation(FloatViewInitLocation location) {
        FloatView.setLocation(location);
    }

    @Override
    public void queryAdult() {
        // The token is checked on the caller's thread and again on the worker, because it may be
        // cleared between posting and running.
        if (KwaiAPIFactory.getGameToken() == null) {
            return;
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (KwaiAPIFactory.getGameToken() == null) {
                    return;
                }
                CertificationManager.queryUserCertification(KwaiAPIFactory.getContext(),
                        KwaiAPIFactory.getAppId(), KwaiAPIFactory.getGameToken().getGameId(),
                        KwaiAPIFactory.getGameToken().getGameToken());
            }
        });
    }

    @Override
    public void setFloatViewRedIconStatus(boolean showDot) {
        // Passes the red-dot flag straight to FloatView.
        FloatView.setFloatViewRedIconStatus(showDot);
    }


}
