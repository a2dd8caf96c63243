/*
 * Exchanges an OAuth code for a game token and passes the result on. execute shows a loading view
 * on the UI thread, then a background task calls GameTokenManager.loginByKwai with the stored
 * code. On success, a current token with a different game id triggers a GameLogoffRequest.
 * LogoffAccountManager.checkHaveLogoffAccount then runs, and when it calls onNext the token is
 * sent to the host's KwaiHandlerActivity by intent. An empty code or two specific error codes go
 * to the IKwaiOauthErrorListener, which may answer with a new code that starts execute again;
 * other failures are posted to the client login listeners.
 */
package com.kwai.opensdk.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.common.login.GameToken;
import com.kwai.common.login.ILoginListener;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.BuzConfig;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.allin.internal.CoreRequest;
import com.kwai.opensdk.kwaigame.client.login.GameLogoffRequest;
import com.kwai.opensdk.kwaigame.client.login.logoff.LoginLogoffAccountCallback;
import com.kwai.opensdk.kwaigame.client.login.logoff.LogoffAccountManager;
import com.kwai.opensdk.kwaigame.internal.common.view.LoadingView;
import com.kwai.opensdk.manager.GameTokenManager;

import java.util.List;

public class GameOauthLoginRequest extends CoreRequest {

    private static final String TAG = "GameOauthLoginRequest";
    /**
     * Nulled by removeLoadingView; the null check in execute keeps a rerun from adding a second
     * view while one is still up.
     */
    private LoadingView mLoadingView;
    /**
     * Saved so the retry started from onAuthCodeError can call execute with the same activity.
     */
    private Activity mActivity;
    /**
     * Replaced by oauthCodeReLogin before the retry; an empty value makes execute go straight to
     * onAuthCodeError.
     */
    private String oauthCode;
    private IKwaiOauthErrorListener mIKwaiOauthErrorListener;

    @Override
    public void setPackageName(String packageName) {
        super.setPackageName(packageName);
    }

    public GameOauthLoginRequest(String oauthCode, IKwaiOauthErrorListener listener) {

        this.oauthCode = oauthCode;
        this.mIKwaiOauthErrorListener = listener;
    }

    /**
     * Returns true at once: all work is posted to other threads, so the return value says nothing
     * about whether login succeeds.
     */
    @Override
    public boolean execute(final Activity activity) {

        mActivity = activity;
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                Flog.v(TAG, "开始登陆");
                if (mLoadingView == null) {
                    mLoadingView = LoadingView.show(activity, false);
                }
                // This check comes after the loading view is shown, so onAuthCodeError is what
                // removes the view, either directly or once a new code arrives.
                if (TextUtils.isEmpty(oauthCode)) {
                    onAuthCodeError();
                    return;
                }

                // The login call returns its response directly, so it runs on a background thread
                // instead of the UI thread.
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        final GameLoginResponse gameLoginResponse = GameTokenManager
                                .loginByKwai(KwaiAPIFactory.getContext(), "ks", KwaiAPIFactory.getAppId(),
                                        oauthCode);
                        // With no current token the game-id comparison is skipped; a differing
                        // game id starts a GameLogoffRequest before the new token is passed on.
                        if (gameLoginResponse.isSuccess()) {
                            //检测不同的gameId
                            if (KwaiAPIFactory.getGameToken() != null && !KwaiAPIFactory
                                    .getGameToken().getGameId()
                                    .equals(gameLoginResponse.getGameToken().getGameId())) {
                                new GameLogoffRequest().execute(null);
                            }
                            removeLoadingView();
                            // The loading view is already removed here; callLoginResult runs only
                            // when checkHaveLogoffAccount calls onNext.
                            LogoffAccountManager.checkHaveLogoffAccount(
                                    gameLoginResponse.getGameToken(),
                                    gameLoginResponse.getChannel(), new
                                            LoginLogoffAccountCallback() {
                                        @Override
                                        public void onNext() {
                                            callLoginResult(activity, gameLoginResponse
                                                    .getGameToken());
                                        }
                                    });
                        } else {
                            // These two codes take the code-error path instead of the client
                            // listeners; that path handles the loading view itself, hence the
                            // return before removeLoadingView.
                            if (gameLoginResponse.getErrorCode() == 100201111 || gameLoginResponse
                                    .getErrorCode() == 100201001) {
                                onAuthCodeError();
                                return;
                            }
                            callError(gameLoginResponse.getErrorCode(), gameLoginResponse
                                    .getErrorMsg());
                            removeLoadingView();
                        }
                    }
                });
            }
        });
        return true;
    }

    /**
     * Posts to the UI thread because the background login task calls it too; the null check lets
     * repeated calls do nothing.
     */
    private void removeLoadingView() {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                if (mLoadingView != null) {
                    mLoadingView.removeSelf();
                    mLoadingView = null;
                }
            }
        });
    }

    /**
     * With a listener, the loading view stays up until the listener answers with a new code;
     * without one, the view is removed and no client listener is told of the failure.
     */
    private void onAuthCodeError() {
        if (mIKwaiOauthErrorListener != null) {
            mIKwaiOauthErrorListener
                    .onOauthCodeError(BuzConfig.getLoginScope(), new IKwaiOauthRefreshListener() {
                        @Override
                        public void oauthCodeReLogin(String oauthCode) {
                            GameOauthLoginRequest.this.oauthCode = oauthCode;
                            removeLoadingView();
                            execute(mActivity);
                            // Dropping the listener here means a later code error only removes the
                            // loading view.
                            mIKwaiOauthErrorListener = null;
                        }
                    });
        } else {
            removeLoadingView();
        }

    }

    /**
     * Posts one onFail per registered listener to the main looper, so they run on the UI thread in
     * list order; a null or empty list means the failure goes unreported.
     */
    private void callError(final int errorCode, final String errorMsg) {

        final List<ILoginListener> clientLoginListenerList = KwaiAPIFactory
                .getClientLoginListenerList();
        if (clientLoginListenerList != null && clientLoginListenerList.size() > 0) {
            final Handler handler = new Handler(Looper.getMainLooper());
            for (final ILoginListener item : clientLoginListenerList) {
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
     * Drops the result when the activity is null or finishing; otherwise it wraps the token in a
     * GameLoginResponse with error code 1 and starts the host package's .kwai.KwaiHandlerActivity,
     * e.g. com.example.game gives com.example.game.kwai.KwaiHandlerActivity.
     */
    private void callLoginResult(final Activity activity, final GameToken gameToken) {

        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameLoginResponse response = new GameLoginResponse();
                response.setErrorCode(1);
                response.setGameToken(gameToken);
                response.setSwitchAccount(false);
                response.setCommand("kwai.localtoken.login");
                Intent callbackIntent = new Intent();
                callbackIntent.setClassName(activity.getPackageName(), activity.getPackageName() +
                        ".kwai.KwaiHandlerActivity");
                response.toIntent(callbackIntent);
                activity.startActivity(callbackIntent);
            }
        });
    }

    @Override
    public void onValidateAppError() {

    }

    @Override
    public String getCommand() {

        return COMMAND;
    }

    @Override
    public boolean needValidateApp() {

        return false;
    }

    private final static String COMMAND = "game.kwai.oauth.login";
}
