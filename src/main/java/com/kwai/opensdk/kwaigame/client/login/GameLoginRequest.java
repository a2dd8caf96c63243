/*
 * Runs the login command by picking one of several paths from the stored token and the configured
 * flags. On the calling thread, execute compares the stored token's scope with the configured
 * scope to decide whether to re-authorize. A background runnable then tries silent login (refresh
 * token, host token conversion in a parasitic game, or an anonymous stand-alone account), or else
 * shows the login view on the UI thread. Results reach the app as an intent to its
 * KwaiHandlerActivity, or as onFail calls posted to the main thread for every registered login
 * listener. The setters must run before execute, because the runnable reads the fields.
 */
package com.kwai.opensdk.kwaigame.client.login;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.kwai.common.AllInServer;
import com.kwai.common.antiaddict.CertificationInfo;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.view.FrameViewContainer;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.common.login.GameToken;
import com.kwai.common.login.ILoginListener;
import com.kwai.common.mock.login.bean.GameLoginBean;
import com.kwai.common.mock.login.request.KwaiLoginRequest;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.common.utils.PreferenceUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.common.view.TipDialog;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.internal.CoreRequest;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.kwaigame.client.certification.AntiAddictionSystem;
import com.kwai.opensdk.kwaigame.client.login.logoff.LoginLogoffAccountCallback;
import com.kwai.opensdk.kwaigame.client.login.logoff.LogoffAccountManager;
import com.kwai.opensdk.manager.GameTokenManager;

import java.util.HashMap;
import java.util.List;

public class GameLoginRequest extends CoreRequest {
    private static final String TAG = "GameLoginRequest";

    /**
     * Selects the path: APP turns on app validation, REFRESH reports results as a refresh command
     * and skips auto-login stats, and STAND_ALONE creates an anonymous account when no token is
     * stored; the ordinal also goes to the login view.
     */
    private KwaiLoginType mLoginType;

    /**
     * When true, the login view is shown directly, except in a parasitic game, and EXTRA_CODE
     * becomes 3001.
     */
    private boolean mLoginSwitch;

    /**
     * Set by setRequestNewAuthorize or by execute when the scope changed; execute itself only ever
     * sets it to true.
     */
    private boolean mRequestNewAuthority;

    @Override
    public String getCommand() {
        return "game.kwai.login";
    }

    @Override
    public boolean needValidateApp() {
        // App validation runs only for APP logins; when it fails, onValidateAppError reports 1003
        // to the listeners.
        return mLoginType == KwaiLoginType.APP;
    }

    @Override
    public void onValidateAppError() {
        callAppNotInstallOrError();
    }

    @Override
    public boolean execute(final Activity activity) {
        // Read once on the calling thread and captured by the background runnable below.
        final GameToken token = PreferenceUtil.getGameToken(KwaiAPIFactory.getContext(), "kwai");
        //判断是否需要重新授权
        if(token != null){
            String scope = token.getScope();
            // A token without a stored scope triggers re-authorization only if a temp scope is
            // configured; with both empty the flag stays unchanged.
            if(TextUtils.isEmpty(scope)){//拿不到老的权限字段，如果授权字段不为空，那么就走走重新授权逻辑
                if(!TextUtils.isEmpty(CommonConfig.getInstance().getTempScope())){
                    mRequestNewAuthority = true;
                }
            }else{//拿到老的权限字段，跟新的授权字段比较
                // Any difference triggers re-authorization, for example a stored "a" against a
                // configured "a,b".
                if(!scope.equals(CommonConfig.getInstance().getLoginScope())){//如果有变化，走重新授权逻辑
                    mRequestNewAuthority = true;
                }
            }
        }
        // Everything below runs off the UI thread, so the network calls such as refreshTokenV2 can
        // block synchronously here.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                // 切换账号或重新授权时直接展示登录界面
                boolean showLoginView = false;
                // A switch or re-authorization normally goes straight to the login view. A
                // parasitic game always takes the host-token path instead, because its login
                // depends on the host.
                if (mLoginSwitch || mRequestNewAuthority) {
                    showLoginView = true;
                    // if in multi game enviroument, check host token always
                    if (MultiGame.getInstance().isInParasiticGame()) {
                        showLoginView = false;
                    }

                }
                if (!showLoginView) {
                    GameToken currentToken = token;
                    // 如果当前游客模式不支持自动登录，说明当前存token不是需要登录的账号，需要重新登录
                    if (KwaiTouristsLoginView.isTouristNotAutoLogin(currentToken) && currentToken.isTouristWithAccount() == false) {
                        // 要注意，如果是分包，需要获取宿主的token来获取是否需要登录
                        if(MultiGame.getInstance().isInParasiticGame() == false) {
                            // A tourist token that can't log in automatically and has no linked
                            // account is dropped, so the flow continues as if no token were
                            // stored; a parasitic game keeps it because the host token decides.
                            currentToken = null;
                        }
                    }

                    /* ---------------------------- 多游戏场景，获取宿主的token部分 ------------------------------------*/
                    if (MultiGame.getInstance().isInParasiticGame()) {
                        // 宿主没有可用的登录token
                        if (currentToken == null || !KwaiUserDispatcher.getInstance().isLoginSuccess()) {
                            // With no usable host login, the parasitic game gets failure 1023 and
                            // no login view is shown.
                            callLoginErrorHostGameNotLogin();
                            return;
                        }
                        // 获取宿主的token
                        KwaiHttp.ins().create(KwaiLoginRequest.class)
                                .login("pack_token_conv",
                                        MultiGame.getInstance().getCurrentParasiticAppId(),
                                        KwaiUserDispatcher.getInstance().getGameId(),
                                        KwaiUserDispatcher.getInstance().getGameToken())
                                .subscribe(new KwaiHttp.KwaiHttpSubscriber<GameLoginBean>() {
                                    @Override
                                    public void onResponse(GameLoginBean data) {
                                        // The host token is exchanged on the server for one
                                        // belonging to the current parasitic app id, then rebuilt
                                        // locally with its certification info and uid.
                                        GameToken gameToken = new GameToken(data.getGame_id(), data.getGame_token(),
                                                data.getToken_sign(), false, false, false, data.isNew_user());
                                        GameLoginBean.CertificationBean certification = data.getCertification();
                                        if (certification != null) {
                                            CertificationInfo certificationInfo = new CertificationInfo();
                                            certificationInfo.setCanClose(certification.isCanClose());
                                            certificationInfo.setMessage(certification.getMessage());
                                            certificationInfo.setSubMessage(certification.getSubMessage());
                                            certificationInfo.setTitle(certification.getTitle());
                                            certificationInfo.setSubTitle(certification.getSubTitle());
                                            certificationInfo.setCertificate(certification.isCertificate());
                                            certificationInfo.setRemind(certification.isRemind());
                                            gameToken.setCertificationInfo(certificationInfo);
                                        }
                                        //设置uid
                                        gameToken.setUid(data.getUid());
                                        // Cached before the intent is sent, so the parasitic
                                        // game's token is stored by the time the handler activity
                                        // runs.
                                        MultiGame.getInstance().cacheParasiticGameToken(gameToken);
                                        // 重新登录
                                        GameLoginResponse response = new GameLoginResponse();
                                        // The server's result code is passed through unchanged,
                                        // unlike the local paths, which always use code 1.
                                        response.setErrorCode(data.getResult());
                                        response.setErrorMsg(data.getErrorMsg());
                                        response.setGameToken(gameToken);
                                        response.setSwitchAccount(false);
                                        response.setCommand("kwai.localtoken.login");
                                        Intent intent = new Intent();
                                        // The target is <package>.kwai.KwaiHandlerActivity, for
                                        // example com.example.game.kwai.KwaiHandlerActivity; if
                                        // that activity is not declared, startActivity throws
                                        // ActivityNotFoundException.
                                        intent.setClassName(activity.getPackageName(), activity.getPackageName() + ".kwai.KwaiHandlerActivity");
                                        response.toIntent(intent);
                                        activity.startActivity(intent);
                                    }

                                    @Override
                                    public void onFailure(Exception e) {
                                        // A failed conversion is reported as -1000, with the
                                        // exception text appended.
                                        callError(-1000, "host token conversion failed " + e);
                                    }
                                });
                        // The parasitic path ends here; its result comes from onResponse or onFailure.
                        return;
                    }
                    /* ---------------------------- 常规游戏场景 ------------------------------------*/
                    if (currentToken != null) {
                        // 根据token获取refresh_Token
                        String refreshToken = PreferenceUtil.getRefreshToken(KwaiAPIFactory.getContext(), currentToken.getGameId(), "kwai");
                        // 存在refreshToken
                        if(!TextUtils.isEmpty(refreshToken)){
                            staticsLocalToken(true);
                            Log.d("login","begin refresh token, mLoginType:" + mLoginType);
                            // Synchronous call; a null response means the request itself failed.
                            GameLoginResponse response = GameTokenManager.refreshTokenV2(KwaiAPIFactory.getContext(), KwaiAPIFactory.getAppId(), currentToken.getGameId(), refreshToken, currentToken.isTourist(), currentToken.isStandAlone());
                            // 如果是刷新状态，不打点
                            if (mLoginType != KwaiLoginType.REFRESH) {
                                // Auto-login stat: 101 for a request failure, the server code when
                                // no token came back, and 1 for a new token.
                                if (response == null) {
                                    //请求KWAI失败
                                    staticsAutoLogin(101, "network error");
                                } else if (response.getGameToken() == null) {
                                    //请求KWAI成功，但返回引导登陆
                                    staticsAutoLogin(response.getErrorCode(), response.getErrorMsg());
                                } else {
                                    //返回新的token
                                    staticsAutoLogin(1, "");
                                }
                            }
                            // 请求成功
                            if (response != null && response.getGameToken() != null) {
                                // 成功，先更新token中相关信息
                                currentToken.setTokenSign(response.getGameToken().getTokenSign());
                                // The stored token is updated in place rather than replaced, so
                                // fields not copied here, such as its game id, keep their stored
                                // values.
                                currentToken.setGameToken(response.getGameToken().getGameToken());
                                currentToken.setAddictionInfo(response.getGameToken().getAddictionInfo());
                                currentToken.setCertificationInfo(response.getGameToken().getCertificationInfo());
                                currentToken.setLoginByRefreshToken(response.getGameToken().isLoginByRefreshToken());
                                currentToken.setNewUser(response.getGameToken().isNewUser());
                                // 注销逻辑信息
                                currentToken.setSubmitDelete(response.getGameToken().isSubmitDelete());
                                currentToken.setDeleteLastTime(response.getGameToken().getDeleteLastTime());
                                // 查询是否存在待注销账号，token为基础，判断是否需要二次提示
                                final GameToken finalGameToken = currentToken;
                                // The login result is delivered only from onNext, after the
                                // pending-logoff-account check.
                                LogoffAccountManager.checkHaveLogoffAccount(response.getGameToken(), response.getChannel(), new LoginLogoffAccountCallback() {
                                    @Override
                                    public void onNext() {
                                        // 1. 普通登录模式，直接返回
                                        if (mLoginType != KwaiLoginType.REFRESH) {
                                            // Normal login is reported with code 1 and the
                                            // "kwai.localtoken.login" command.
                                            callLoginResultIfGameTokenNotExpire(activity, finalGameToken);
                                        } else {
                                            // 2. 重拉token
                                            Log.d("login","call refresh with login token");
                                            // A REFRESH request is reported under the refresh
                                            // command, with code 1 because the token is present.
                                            callLoginResultWithRefreshGameToken(activity, finalGameToken);
                                        }
                                    }
                                });
                                // Returning here keeps a successful refresh from falling through
                                // to the login view.
                                return;
                            }
                            // 请求失败时，普通登录方式回调错误，刷新token方式回调空token
                            if (response == null || response.getErrorCode() == 100200500) {
                                if (mLoginType != KwaiLoginType.REFRESH) {
                                    // Normal login fails with -1000, plus the server message when
                                    // a response exists.
                                    callError(-1000, " response is null " + (response != null ? response.getErrorMsg() : ""));
                                } else {
                                    Log.d("login","call refresh with login token");
                                    // REFRESH requests get the refresh intent with a null token,
                                    // which callLoginResultWithRefreshGameToken reports as 1004.
                                    callLoginResultWithRefreshGameToken(activity, null);
                                }
                                return;
                            } else if (response != null && response.getErrorCode() == 100201116) {
                                //用户被封禁，显示该弹窗
                                String errorMsg = GameTokenManager.getErrorMsg(response.getErrorCode(), response.getErrorMsg());
                                Log.d("login","user banned");
                                // Pressing the dialog's button forces a logout through the
                                // anti-addiction gaming-status callback.
                                showUserBannedDialog(activity, errorMsg);
                                return;
                            } else if (response != null && response.getErrorCode() == 100201002) {
                                //多端登录
                                Log.e("login","multi login error:" + response.getErrorMsg());
                                String errorMsg = GameTokenManager.getErrorMsg(response.getErrorCode(), response.getErrorMsg());
                                // Logs the local token off, then reports the failure straight to
                                // AllInServer instead of to the listeners.
                                multiLoginFail(response.getErrorCode(), errorMsg);
                                return;
                            }
                        } else{
                            //没有refreshtoken
                            Flog.d("login"," not have refreshtoken!");
                            // Both this case and any refresh error code not handled above fall
                            // through to the login view below.
                            staticsLocalToken(false);
                        }
                    } else { //singlemode
                        if (mLoginType == KwaiLoginType.STAND_ALONE) {
                            // No token and a stand-alone login: an anonymous account is created,
                            // and only result code 1 counts as success.
                            final GameLoginResponse response = GameTokenManager.createAnonymous(KwaiAPIFactory.getContext(), KwaiAPIFactory.getAppId(), true);
                            if (response != null && response.getErrorCode() == 1) {
                                LogoffAccountManager.checkHaveLogoffAccount(response.getGameToken(), response.getChannel(), new LoginLogoffAccountCallback() {
                                    @Override
                                    public void onNext() {
                                        callLoginResultIfGameTokenNotExpire(activity, response.getGameToken());
                                    }
                                });
                            } else if (response != null) {
                                // A server-side failure is forwarded with its own code and
                                // message.
                                callError(response.getErrorCode(), response.getErrorMsg());
                            } else {
                                // With no response at all, the failure is -1000 and the message
                                // records the current network type.
                                callError(-1000, "response is null, network type " + NetworkUtil.getNetWorkType(activity));
                            }
                            return;
                        } else if (mLoginType == KwaiLoginType.REFRESH) {
                            // 1. 当前没有token，开始刷新
                            Log.d("login","call refresh without login token");
                            // REFRESH with no token reports 1004 through the refresh intent
                            // instead of showing UI.
                            callLoginResultWithRefreshGameToken(activity, null);
                            return;

                        }
                    }
                }

                // Reached only when the login view is needed; a missing or finishing activity is
                // reported to the listeners as 1001.
                if (activity == null || activity.isFinishing()) {
                    callLoginErrorWhenActivityIsFinish();
                    return;
                }

                // 最终弹窗
                ThreadUtil.executeUI(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread because the activity can finish after the
                        // post; in that case only a log line is written and no listener is called.
                        if (activity.isFinishing()) {
                            com.kwai.opensdk.allin.internal.log.Log.e(TAG, "Please don't finish activity");
                            return;
                        }
                        Bundle loginBundle = new Bundle();
                        // A switch takes precedence over re-authorization: both set gives 3001,
                        // only re-authorization gives 3002, and neither gives 0.
                        loginBundle.putInt("EXTRA_CODE",
                                mLoginSwitch?3001:(mRequestNewAuthority?3002:0));
                        if (mLoginType != null) {
                            // Passed as an ordinal, so reordering the KwaiLoginType constants
                            // changes what the login view receives.
                            loginBundle.putInt("EXTRA_CODE_LOGIN_V2_TYPE", mLoginType.ordinal());
                        }
                        KwaiLoginView kwaiLoginView = new KwaiLoginView(activity, loginBundle);
                        // Reuses the frame container already on screen, otherwise creates one for
                        // this activity.
                        FrameViewContainer container = FrameViewContainer.getCurrent();
                        if (container == null) {
                            container = FrameViewContainer.newInstance(activity);
                        }
                        container.addFrame(kwaiLoginView);
                    }
                });
            }
        });
        // Returns immediately; the outcome arrives asynchronously through the intent or the
        // listeners.
        return true;
    }

    /**
     * Shows the ban message on the UI thread, and does nothing if the activity is gone.
     */
    private void showUserBannedDialog(final Activity activity, final String message) {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    Log.d("showUserBannedDialog", "activity is illegal");
                    return;
                }
                TipDialog.showSimpleTip(
                        activity,
                        "提示",
                        message,
                        "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AntiAddictionSystem.getInstance()
                                        .getGamingStatusCallBack().onForceLogout();
                            }
                        });
            }
        });
    }

    /**
     * Code 1 when a token is given, 1004 when it is null; the handler activity tells refresh
     * results apart by the "kwai.localtoken.refresh" command.
     */
    public void callLoginResultWithRefreshGameToken(Activity activity, GameToken gameToken) {
        GameLoginResponse response = new GameLoginResponse();
        response.setErrorCode(gameToken != null ? 1 : 1004);
        response.setGameToken(gameToken);
        response.setCommand("kwai.localtoken.refresh");

        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), activity.getPackageName() + ".kwai.KwaiHandlerActivity");
        response.toIntent(intent);
        activity.startActivity(intent);
    }

    /**
     * Always sets code 1 without inspecting the token; the callers pass a just-refreshed or
     * just-created token.
     */
    public void callLoginResultIfGameTokenNotExpire(Activity activity, GameToken gameToken) {
        GameLoginResponse response = new GameLoginResponse();
        response.setErrorCode(1);
        response.setGameToken(gameToken);
        response.setCommand("kwai.localtoken.login");

        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), activity.getPackageName() + ".kwai.KwaiHandlerActivity");
        response.toIntent(intent);
        activity.startActivity(intent);
    }

    //静默登录埋点
    private void staticsAutoLogin(int result, String errmsg) {
        // Auto-login stat event carrying the result code and the error message.
        HashMap<String, String> customInfo = new HashMap<>();
        customInfo.put("result", "" + result);
        customInfo.put("error_msg", errmsg);
        Statics.logLoginShowOrClick("allin_sdk_auto_login", customInfo);
    }

    private void staticsLocalToken(boolean refresh) {
        // Stat event recording whether a local refresh token was found.
        HashMap<String, String> customInfo = new HashMap<>();
        customInfo.put("refresh_token", refresh?"1":"0");
        Statics.logLoginShowOrClick("allin_sdk_login_local_result", customInfo);
    }


    /**
     * Reports 1001 to every registered listener; nothing happens with a null or empty list.
     */
    public void callLoginErrorWhenActivityIsFinish() {
        List<ILoginListener> loginListenerList = KwaiAPIFactory.getClientLoginListenerList();
        if (loginListenerList != null && loginListenerList.size() > 0) {
            // Each listener gets its own runnable, posted to the main looper in list order, so the
            // callbacks run after this method returns.
            Handler handler = new Handler(Looper.getMainLooper());
            for (final ILoginListener item : loginListenerList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item.onFail(1001, "activity is finish or is null");
                    }
                });
            }
        }
    }

    /**
     * Reports 1023 when a parasitic game's host has not logged in; listeners are notified the same
     * way as in callLoginErrorWhenActivityIsFinish.
     */
    public void callLoginErrorHostGameNotLogin() {
        List<ILoginListener> loginListenerList = KwaiAPIFactory.getClientLoginListenerList();
        if (loginListenerList != null && loginListenerList.size() > 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            for (final ILoginListener item : loginListenerList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item.onFail(1023, "host game need login");
                    }
                });

            }
        }
    }

    /**
     * Reports 1003 after app validation fails for an APP login.
     */
    public void callAppNotInstallOrError() {
        List<ILoginListener> loginListenerList = KwaiAPIFactory.getClientLoginListenerList();
        if (loginListenerList != null && loginListenerList.size() > 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            for (final ILoginListener item : loginListenerList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item.onFail(1003, "kwai app not install or not support");
                    }
                });

            }
        }
    }

    /**
     * 本机错误，统一回调所有的登录监听
     * @param code
     * @param msg
     */
    private void callError(final int code, final String msg) {
        // Generic failure path used by the silent-login branches, with the caller's code and
        // message.
        List<ILoginListener> loginListenerList = KwaiAPIFactory.getClientLoginListenerList();
        if (loginListenerList != null && loginListenerList.size() > 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            for (final ILoginListener item : loginListenerList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item.onFail(code, msg);
                    }
                });
            }
        }
    }

    private void multiLoginFail(int errorCode, String errorMsg) {
        // 发送logoff信号
        new GameLogoffRequest().execute(null);
        KwaiAPIFactory.onLogoff();
        // 直接回调onLoginFail
        AllInServer.getInstance().onLoginFail(errorCode, errorMsg);
    }

    /**
     * Must be called before execute, since the type is read both there and inside the background
     * runnable.
     */
    public void setLoginType(KwaiLoginType loginType) {
        mLoginType = loginType;
    }

    /**
     * Also read inside the background runnable, so it must be set before execute.
     */
    public void setSwitch(boolean loginSwitch) {
        mLoginSwitch = loginSwitch;
    }

    /**
     * Setting true here forces re-authorization; execute may also set it to true from the scope
     * check.
     */
    public void setRequestNewAuthorize(boolean requestNewAuthorize) {
        mRequestNewAuthority = requestNewAuthorize;
    }
}
