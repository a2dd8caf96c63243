/*
 * Drives the SDK's login flows: Kwai account login, tourist login, third-party channel login, and
 * a user-cancel broadcast to client listeners. The Kwai and tourist paths run on an AsyncTask
 * worker thread and first try to refresh the cached game token. When the refresh returns a token
 * and the logoff-account check continues, they copy the refreshed fields into the cached token,
 * report success to the view and dispatch the result on the UI thread. Otherwise they fall back to
 * the request's own full login. Third-party login goes through PlatformManager and routes the
 * outcome either to a KwaiLoginView or to the frame view's onActivityResult.
 */
package com.kwai.opensdk.kwaigame.client.login;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.kwai.common.internal.config.ConfigTask;
import com.google.gson.Gson;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.common.login.GameToken;
import com.kwai.common.login.ILoginListener;
import com.kwai.common.utils.PreferenceUtil;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.allin.IKwaiAPI;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.kwaigame.client.login.kwailogin.GameKwaiLoginRequest;
import com.kwai.opensdk.kwaigame.client.login.kwailogin.GameTouritLoginRequest;
import com.kwai.opensdk.kwaigame.client.login.logoff.LoginLogoffAccountCallback;
import com.kwai.opensdk.kwaigame.client.login.logoff.LogoffAccountManager;
import com.kwai.opensdk.manager.GameTokenManager;
import com.kwai.opensdk.platform.ILoginResponse;
import com.kwai.opensdk.platform.PlatformManager;
import com.kwai.opensdk.platform.ThirdLoginRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KwaiLoginPresenter {

    /**
     * Compared against kwaiLoginView.getRequestCode(): the switch-account code makes
     * executeRequest skip token reuse and marks tourist results as a switch, and the new-authority
     * code also forces a full request in executeRequest.
     */
    public static final int REQUEST_CODE_SWITCH_ACCOUNT = 3001;
    public static final int REQUEST_CODE_REQUEST_NEW_AUTHORITY = 3002;

    /**
     * Only the holder class calls this, so there is one shared instance, created when
     * KwaiLoginPresenterHolder is first initialised.
     */
    private KwaiLoginPresenter() {
    }

    public static KwaiLoginPresenter getInstance() {
        return KwaiLoginPresenterHolder.INSTANCE;
    }

    /**
     * Runs off the UI thread because the token refresh below is a blocking call whose result is
     * needed before choosing a path.
     */
    public void executeRequest(final GameKwaiLoginRequest request, final Activity activity, final KwaiLoginView kwaiLoginView) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Switching account or asking for new authority must not silently reuse the
                // current token, so both cases go straight to the full request.
                if (kwaiLoginView.getRequestCode() == REQUEST_CODE_SWITCH_ACCOUNT || kwaiLoginView.getRequestCode() == REQUEST_CODE_REQUEST_NEW_AUTHORITY) {
                    request.execute(activity);
                    return;
                }

                final GameToken gameToken = KwaiAPIFactory.getGameToken();
                if (gameToken != null) {
                    // The refresh token is read from preferences keyed by the cached token's game
                    // id and "kwai"; a null result means the refresh did not succeed and the full
                    // login request is used instead.
                    GameToken result = GameTokenManager.refreshToken(KwaiAPIFactory.getContext(),
                            KwaiAPIFactory.getAppId(), gameToken.getGameId(),
                            PreferenceUtil.getRefreshToken(KwaiAPIFactory.getContext(), gameToken.getGameId(), "kwai"), gameToken.isTourist(), gameToken.isStandAlone());
                    if (result != null) {
                        // The cached token is updated and success reported only from onNext, so if
                        // the logoff check never continues, nothing below runs.
                        LogoffAccountManager.checkHaveLogoffAccount(result, "", new LoginLogoffAccountCallback() {
                            @Override
                            public void onNext() {
                                // Fields are copied into the existing cached token object rather
                                // than replacing it, so anything else holding that instance sees
                                // the refreshed values.
                                gameToken.setTokenSign(result.getTokenSign());
                                gameToken.setGameToken(result.getGameToken());
                                gameToken.setLoginByRefreshToken(result.isLoginByRefreshToken());
                                gameToken.setNewUser(result.isNewUser());
                                gameToken.setSubmitDelete(result.isSubmitDelete());
                                gameToken.setDeleteLastTime(result.getDeleteLastTime());
                                kwaiLoginView.onLoginResult(true);
                                // The switch-account case returned earlier, so this argument is
                                // always false on this path.
                                callLoginResultIfGameTokenNotExpire(activity, gameToken, kwaiLoginView.getRequestCode() == REQUEST_CODE_SWITCH_ACCOUNT, kwaiLoginView);
                                // This runnable is posted after the one posted inside
                                // callLoginResultIfGameTokenNotExpire, so the handler activity
                                // starts and the router callback fires before the view finishes.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        kwaiLoginView.finish();
                                    }
                                });
                            }
                        });

                    } else {
                        request.execute(activity);
                    }
                } else {
                    request.execute(activity);
                }
            }
        });

    }

    /**
     * Does nothing when the activity is null or finishing. Otherwise, on the UI thread, it wraps
     * the token in a GameLoginResponse with error code 1 and command "kwai.localtoken.login",
     * starts the handler activity, hides the loading indicator, and forwards the same response as
     * JSON to the login router callback.
     */
    public void callLoginResultIfGameTokenNotExpire(final Activity activity, final GameToken gameToken, final boolean isSwitchAccount, final KwaiLoginView kwaiLoginView) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameLoginResponse loginResponse = new GameLoginResponse();
                    loginResponse.setErrorCode(1);
                    loginResponse.setGameToken(gameToken);
                    loginResponse.setSwitchAccount(isSwitchAccount);
                    loginResponse.setCommand("kwai.localtoken.login");

                    Intent kconnectIntent = new Intent();
                    // The target is "<host package>.kwai.KwaiHandlerActivity"; startActivity
                    // throws ActivityNotFoundException if the host app does not declare that
                    // activity.
                    kconnectIntent.setClassName(activity.getPackageName(), activity.getPackageName() + ".kwai.KwaiHandlerActivity");
                    loginResponse.toIntent(kconnectIntent);
                    activity.startActivity(kconnectIntent);

                    kwaiLoginView.dismissLoading();

                    // A login view router may not be registered, in which case only the intent
                    // carries the result.
                    KwaiRouter.RouterOperator routerOperator = KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_LOGIN);
                    if (routerOperator != null) {
                        routerOperator.callback(new Gson().toJson(loginResponse));
                    }
                }
            });
        }
    }

    /**
     * Tourist counterpart of executeRequest. Here a switch-account request can still reuse a
     * refreshed token, and its result is flagged as a switch.
     */
    public void executeTouriteLoginReqeuest(final KwaiLoginView kwaiLoginView, final GameTouritLoginRequest request) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                GameToken gameToken = KwaiAPIFactory.getGameToken();
                // When switching account and the config does not create a new visitor account, the
                // view is told a switch happened and the current user is logged off before any
                // token is reused.
                if (kwaiLoginView.getRequestCode() == REQUEST_CODE_SWITCH_ACCOUNT && !ConfigTask.isCreateAccountForVisitor()) {
                    kwaiLoginView.onHasSwitchAccount(true);
                    kwaiLoginView.logoff();
                }

                Map<String, String> map = new HashMap<>();
                // With visitor account creation enabled, the cached token is discarded so the flow
                // always reaches request.execute; the statistic records this as "1", and otherwise
                // as "0".
                if (ConfigTask.isCreateAccountForVisitor()) {
                    gameToken = null;
                    map.put("result", "1");
                } else {
                    map.put("result", "0");
                }
                Statics.logAllinLoginShowOrClickEvent("allin_sdk_tourist_iscreate_result", map);

                if (gameToken != null) {
                    final GameToken finalGameToken = gameToken;
                    GameToken result = GameTokenManager.refreshToken(KwaiAPIFactory.getContext(),
                            KwaiAPIFactory.getAppId(), gameToken.getGameId(),
                            PreferenceUtil.getRefreshToken(KwaiAPIFactory.getContext(), gameToken.getGameId(), "kwai"), gameToken.isTourist(), gameToken.isStandAlone());
                    if (result != null) {
                        LogoffAccountManager.checkHaveLogoffAccount(result, "", new LoginLogoffAccountCallback() {
                            @Override
                            public void onNext() {
                                // Only four fields are copied here; submit-delete state and the
                                // delete time are not updated on this path.
                                kwaiLoginView.onLoginResult(true);
                                finalGameToken.setTokenSign(result.getTokenSign());
                                finalGameToken.setGameToken(result.getGameToken());
                                finalGameToken.setLoginByRefreshToken(result.isLoginByRefreshToken());
                                finalGameToken.setNewUser(result.isNewUser());
                                KwaiLoginPresenter.getInstance().callLoginResultIfGameTokenNotExpire(kwaiLoginView.getActivity(), finalGameToken, kwaiLoginView.getRequestCode() == REQUEST_CODE_SWITCH_ACCOUNT, kwaiLoginView);
                                kwaiLoginView.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        kwaiLoginView.finish();
                                    }
                                });
                            }
                        });

                    } else {
                        // Refresh gave no token, so the full tourist request runs.
                        request.execute(kwaiLoginView);
                    }
                } else {
                    request.execute(kwaiLoginView);
                }
            }
        });
    }

    /**
     * Holder idiom: the class initialiser creates INSTANCE once, and JVM class initialisation
     * makes that creation happen only once across threads.
     */
    private static class KwaiLoginPresenterHolder {
        private static KwaiLoginPresenter INSTANCE = new KwaiLoginPresenter();
    }

    /**
     * Tells every registered client login listener that the user cancelled, with code 1002, each
     * callback posted separately to the main thread. Does nothing when the list is null or empty.
     */
    public void callLoginByUser() {
        List<ILoginListener> loginListenerList = KwaiAPIFactory.getClientLoginListenerList();
        if (loginListenerList != null && loginListenerList.size() > 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            for (final ILoginListener item : loginListenerList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item.onFail(1002, "login cancel by user");
                    }
                });
            }
        }
    }

    /**
     * Uses request code 0 for callers that do not read the code back in onActivityResult.
     */
    public void executeThirdLoginReqeuest(final KwaiLoginType loginType, final FrameView frameView) {
        executeThirdLoginReqeuest(loginType, frameView, 0);
    }

    /**
     * Logs the channel click with loginType's string form, then runs the channel login via
     * PlatformManager bound to the frame view's activity. A KwaiLoginView gets a direct result;
     * any other frame view receives it through onActivityResult with the given request code.
     */
    public void executeThirdLoginReqeuest(final KwaiLoginType loginType, final FrameView frameView, final int requestCode) {
        final ThirdLoginRequest request = new ThirdLoginRequest(loginType);
        request.setActivity(frameView.getActivity());
        Map<String, String> loginChanelClickEvent = new HashMap<>();
        loginChanelClickEvent.put("loginType", loginType + "");
        Statics.logLoginShowOrClick("allin_sdk_login_loginchanel_click", loginChanelClickEvent);

        PlatformManager.getInstance().execute(request, new ILoginResponse() {
            @Override
            public void onSuccess(String type, Bundle bundle) {
                if (frameView instanceof KwaiLoginView) {
                    ((KwaiLoginView) frameView).onLoginResult(true);
                    // The channel result is handed to the Kwai API to finish the SDK login; if no
                    // API instance can be created, the view has already been told of success but
                    // thirdLogin is skipped.
                    IKwaiAPI api = KwaiAPIFactory.createKwaiAPI();
                    if (api != null) {
                        api.thirdLogin(type, bundle);
                    }
                } else {
                    Intent intent = new Intent();
                    // putExtras runs after this, so a "channel" key inside the bundle would
                    // overwrite the type set here.
                    intent.putExtra("channel", type);
                    intent.putExtras(bundle);
                    frameView.onActivityResult(requestCode, Activity.RESULT_OK, intent);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (frameView instanceof KwaiLoginView) {
                    ((KwaiLoginView) frameView).onLoginResult(false);
                    frameView.finish();
                } else {
                    Intent intent = new Intent();
                    // Failure and cancel both report RESULT_CANCELED; receivers tell them apart by
                    // whether ERROR_CODE is present, since the cancel intent carries no extras.
                    intent.putExtra("ERROR_CODE", errorCode);
                    intent.putExtra("ERROR_MSG", errorMsg);
                    frameView.onActivityResult(requestCode, Activity.RESULT_CANCELED, intent);
                }
            }

            @Override
            public void onCancel(String type) {
                if (frameView instanceof KwaiLoginView) {
                    ((KwaiLoginView) frameView).onLoginResult(false);
                    frameView.finish();
                } else {
                    Intent intent = new Intent();
                    frameView.onActivityResult(requestCode, Activity.RESULT_CANCELED, intent);
                }
            }
        });
    }

    /**
     * True only when the app validates, an API instance exists and the installed Kwai app supports
     * the API. Short-circuiting means isKwaiAppSupportAPI is called only when the first two hold,
     * though createKwaiAPI always runs.
     */
    public boolean isInstallKwaiApp() {
        IKwaiAPI api = KwaiAPIFactory.createKwaiAPI();
        boolean validateApp = KwaiAPIFactory.validateApp();
        return validateApp && api != null && api.isKwaiAppSupportAPI();
    }
}
