/*
 * Drives a phone-number login: it requests an SMS code, logs in with it, lets the user pick an
 * account when the number has several, then opens an H5 authorization page whose returned code is
 * exchanged for a game id and token. A successful exchange may pass through a certification screen
 * and always ends in dispatchLoginResult, which stores the user and token in KwaiUserDispatcher
 * and notifies its listener. Local logins then fetch user info to show a welcome message. Most
 * failures reach the dispatcher listener's onError, mostly with code -1. The IKwaiMockLogin view
 * given at construction is the only instance state; everything else goes through singletons.
 */
package com.kwai.common.mock.login.presenter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.antiaddict.CertificationInfo;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.common.login.GameToken;
import com.kwai.common.mock.certification.KwaiMockCertification;
import com.kwai.common.mock.login.IKwaiMockLogin;
import com.kwai.common.mock.login.bean.GameLoginBean;
import com.kwai.common.mock.login.bean.MobileCodeRequestResultBean;
import com.kwai.common.mock.login.bean.MobileTokenBean;
import com.kwai.common.mock.login.model.MockLoginModel;
import com.kwai.common.mock.user.model.MockUserModel;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.User;
import com.kwai.common.user.UserInfoManager;
import com.kwai.common.user.UserType;
import com.kwai.common.user.account.AccountModel;
import com.kwai.common.user.login.model.LoginStatusType;
import com.kwai.common.utils.DeviceUtil;
import com.kwai.opensdk.MultiGame;

public class MockLoginPresenter {
    private static final String TAG = "MockLoginPresenter";

    /**
     * Country code sent with every phone request this presenter makes (code request, SMS login and
     * multi-user selection); callers cannot override it.
     */
    private static final String DEFAULT_COUNTRY_CODE = "+86";

    /**
     * View callback used to show the welcome message and the multi-user picker; set once in the
     * constructor.
     */
    private IKwaiMockLogin mIKwaiMockLogin;

    public MockLoginPresenter(IKwaiMockLogin kwaiMockLogin) {
        mIKwaiMockLogin = kwaiMockLogin;
    }

    /**
     * Shows the certification screen for the logged-in game id and token. Only a successful
     * certification completes the login, dispatched as a local login so a welcome follows. On
     * failure a toast is shown and the listener gets onError(-1) with the certification message,
     * so no success is dispatched.
     */
    private void jump2Certify(final GameLoginBean loginBean, final boolean isSwitchLogin) {
        KwaiMockCertification.getInstance()
                .showCertification(loginBean.getGame_id(), loginBean.getGame_token(), new KwaiMockCertification.CertifyResultHandler() {
                    @Override
                    public void onSuccess() {
                        dispatchLoginResult(loginBean, true, isSwitchLogin);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ToastManager.showToast(ActivityLifeCycleManager.getInstance().getLastActivity(), "实名认证错误");
                        KwaiUserDispatcher.getInstance().getListener().onError(-1, errorMsg);
                    }
                });
    }

    /**
     * Opens the H5 authorization page for the session in bean, then trades the code the page
     * returns for a game login. Does nothing when bean is null or no activity is tracked, and then
     * no callback of any kind is made.
     */
    private void showH5Login(MobileTokenBean bean, final boolean isSwitchLogin) {
        Activity lastActivity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (bean == null || lastActivity == null) {
            return;
        }
        // The cookie hands the page the session token, user id and this device's id; for st "s1"
        // and user 42 it holds oauth_st=s1 and userId=42, then the device id.
        String currentCookie = "kuaishou.oauth_st=" + bean.get_st() + ";userId=" + bean.getUserId() + ";did=" + DeviceUtil.getDeviceId(lastActivity);
        KwaiRouter.getInstance()
                .get(KwaiRouterCatalog.VIEW_H5_LOGIN)
                .with("extra_url", KwaiGameConstant.getWebLoginUrl(
                        CommonConfig.getInstance().getAppId(), "code", "1234",
                        CommonConfig.getInstance().getLoginScope(),
                        ActivityLifeCycleManager.getInstance().getLastActivity()
                        ))
                .with("extra_request_code", 1000)
                .with("extra_cookie", currentCookie)
                .with("extra_is_authorization_h5_page", true)
                .request(new KwaiRouter.RouterResponse() {
                    @Override
                    public void handleResponse(String json) {
                        try {
                            Flog.d(TAG, "showH5LoginResponse:" + json);
                            // The page's reply is parsed as a URI, so a reply like
                            // "...?code=abc&state=x" yields code "abc". An empty or missing code
                            // ends the flow silently, with no listener callback.
                            Uri responseUri = Uri.parse(json);
                            String code = responseUri.getQueryParameter("code");
                            String state = responseUri.getQueryParameter("state");
                            if (TextUtils.isEmpty(code)) {
                                return;
                            }
                            // Exchanges the authorization code for a game id, token and sign,
                            // using platform "ks" and the configured app id.
                            MockLoginModel.getInstance().login(
                                    "ks",
                                    CommonConfig.getInstance().getAppId(),
                                    code,
                                    new MockLoginModel.LoginCallback() {
                                        @Override
                                        public void loginSuccess(GameLoginBean gameLoginBean) {
                                            Flog.d(TAG, "login success result gameId:" + gameLoginBean.getGame_id());
                                            Flog.d(TAG, "login success result err:" + gameLoginBean.getErrorMsg());
                                            GameLoginResponse gameLoginResponse = new GameLoginResponse();
                                            GameToken gameToken = new GameToken(gameLoginBean.getGame_id(), gameLoginBean.getGame_token(),gameLoginBean.getToken_sign(),false,false,false);
                                            if (gameLoginBean.getAddiction() != null) {
                                                AddictionInfo addictionInfo = new AddictionInfo();
                                                addictionInfo.setAnonymous(gameLoginBean.getAddiction().isAnonymous());
                                                addictionInfo.setCanClose(gameLoginBean.getAddiction().isCanClose());
                                                addictionInfo.setMessage(gameLoginBean.getAddiction().getMessage());
                                                addictionInfo.setRemindStatus(gameLoginBean.getAddiction().getRemind_status());
                                                addictionInfo.setStatus(gameLoginBean.getAddiction().getStatus());
                                                gameToken.setAddictionInfo(addictionInfo);
                                            }

                                            // Of the info copied into gameToken, only the
                                            // certification info is read back below; it decides
                                            // whether the certification screen runs before the
                                            // result is dispatched.
                                            if (gameLoginBean.getCertification() != null) {
                                                GameLoginBean.CertificationBean certificationBean = gameLoginBean.getCertification();
                                                CertificationInfo certificationInfo = new CertificationInfo();
                                                certificationInfo.setCanClose(certificationBean.isCanClose());
                                                certificationInfo.setMessage(certificationBean.getMessage());
                                                certificationInfo.setCertificate(certificationBean.isCertificate());
                                                gameToken.setCertificationInfo(certificationInfo);
                                            }
                                            gameLoginResponse.setGameToken(gameToken);
                                            gameLoginResponse.setErrorCode(1);
                                            gameLoginResponse.setSwitchAccount(false);
                                            gameLoginResponse.setCommand("kwai.localtoken.login");
                                            //实名认证
                                            if (gameToken.getCertificationInfo() != null && gameToken.getCertificationInfo().isCertificate()) {
                                                jump2Certify(gameLoginBean, isSwitchLogin);
                                            } else {
                                                dispatchLoginResult(gameLoginBean, true, isSwitchLogin);
                                            }
                                        }

                                        @Override
                                        public void loginFailed(String msg) {
                                            KwaiUserDispatcher.getInstance().getListener().onError(-1, msg);
                                        }
                                    }
                            );
                        } catch (Exception e) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }


                    }
                });
    }

    /**
     * Fetches user info for the new login. A null or unsuccessful result is ignored silently; a
     * good one shows the welcome with the user name, requests passport info for the uid and hands
     * the user to the dispatcher. A request exception reaches the listener as onError(-1).
     */
    private void showWelcome(final String gameId, final String gameToken) {
        MockUserModel.getInstance().requestUserInfo(gameId, gameToken, new MockUserModel.UserInfoCallback() {
            @Override
            public void handleUserInfo(User userInfo) {
                if (userInfo == null || !userInfo.isSuccess()) {
                    return;
                }
                mIKwaiMockLogin.showWelcome(userInfo.getUser_name());
                MockLoginModel.getInstance().requestPassportInfo(String.valueOf(userInfo.getUid()));
                KwaiUserDispatcher.getInstance().handleUserInfo(userInfo);
            }

            @Override
            public void exception(String errorMsg) {
                KwaiUserDispatcher.getInstance().getListener().onError(-1, errorMsg);
            }
        });
    }

    /**
     * Rejects a result lacking a game id or token with onError(2002) and stops. Otherwise it
     * builds the AccountModel given to the listener, always tagged as a phone login. isSwitchLogin
     * picks onSwitchAccount over onSuccess, and isLocalLogin adds the user-info fetch and welcome
     * at the end.
     */
    public void dispatchLoginResult(GameLoginBean loginBean, boolean isLocalLogin, boolean isSwitchLogin) {
        if (TextUtils.isEmpty(loginBean.getGame_id()) || TextUtils.isEmpty(loginBean.getGame_token())) {
            KwaiUserDispatcher.getInstance().getListener().onError(2002, "gameId token is null");
            return;
        }
        AccountModel accountModel = new AccountModel();
        accountModel.setSdkUserId(loginBean.getGame_id());
        accountModel.setSdkToken(loginBean.getGame_token());
        accountModel.setSdkTokenSign(loginBean.getToken_sign());
        accountModel.setLoginType(UserType.Login.PHONE);
        accountModel.setExtension("mock login");

        GameToken gameToken = new GameToken(loginBean.getGame_id(), loginBean.getGame_token(), loginBean.getToken_sign(), false, false, false, loginBean.isNew_user());
        // User info, token and login status go to the dispatcher only when
        // MultiGame.isInParasiticGame() is false, and they are stored before the listener is
        // called. The listener is notified either way.
        if (!MultiGame.getInstance().isInParasiticGame()) {
            User user = UserInfoManager.queryUserInfo(gameToken.getGameId(), gameToken.getGameToken());
            KwaiUserDispatcher.getInstance().handleUserInfo(user);
            KwaiUserDispatcher.getInstance().handleGameToken(gameToken);
            KwaiUserDispatcher.getInstance().setLoginStatusType(LoginStatusType.LOGIN_SUCCESSED);
        }
        if (isSwitchLogin) {
            KwaiUserDispatcher.getInstance().getListener().onSwitchAccount(accountModel);
        } else {
            KwaiUserDispatcher.getInstance().getListener().onSuccess(accountModel);
        }
        // Runs after the listener callback, for both a normal and a switch login.
        KwaiUserDispatcher.getInstance().loginSuccess();
        if (isLocalLogin) {
            showWelcome(loginBean.getGame_id(), loginBean.getGame_token());
        }
    }

    /**
     * Logs in as the account the user picked from the multi-user list. The selection token for
     * targetUserId is fetched, then sent through the same H5 page as a single-account login. A
     * request failure reaches the listener as onError(-1) with the stack trace.
     */
    public void multiUserSelect(String phone, String multiUserToken, String targetUserId, final boolean isSwitchLogin) {
        MockLoginModel.getInstance().requestMultiUserSelectToken(DEFAULT_COUNTRY_CODE, phone, multiUserToken, targetUserId)
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<MobileTokenBean>() {
                    @Override
                    public void onResponse(MobileTokenBean mobileTokenBean) {
                        showH5Login(mobileTokenBean, isSwitchLogin);
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        KwaiUserDispatcher.getInstance().getListener().onError(-1, Log.getStackTraceString(exception));
                    }
                });
    }

    public void requestMobileCode(String phoneNum) {
        // Captured before the request so both toasts go to the activity that was last when the
        // code was asked for.
        final Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        MockLoginModel.getInstance().requestMobileCode(DEFAULT_COUNTRY_CODE, phoneNum).subscribe(new KwaiHttp.KwaiHttpSubscriber<MobileCodeRequestResultBean>() {
            @Override
            public void onResponse(MobileCodeRequestResultBean mobileCodeRequestResultBean) {
                // A response that arrives but reports no success shows nothing and calls no
                // listener.
                if (mobileCodeRequestResultBean.isSuccess()) {
                    ToastManager.showToast(activity, "请求验证码成功");
                }
            }

            @Override
            public void onFailure(Exception exception) {
                ToastManager.showToast(activity, "请求验证码失败");
                KwaiUserDispatcher.getInstance().getListener().onError(-1, Log.getStackTraceString(exception));
            }
        });
    }

    /**
     * isSwitchLogin is a Boolean that is unboxed when passed to showH5Login, so it must be
     * non-null on that path.
     */
    public void smsCodeLogin(final String phone, String smsCode, final Boolean isSwitchLogin) {
        final Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        MockLoginModel.getInstance().smsCodeLogin(DEFAULT_COUNTRY_CODE, phone, smsCode).subscribe(new KwaiHttp.KwaiHttpSubscriber<MobileTokenBean>() {
            @Override
            public void onResponse(MobileTokenBean mobileTokenBean) {
                if (mobileTokenBean == null) {
                    return;
                }
                // A null body ends silently. A number with several accounts opens the picker with
                // the selection token, a single successful account goes to the H5 page, and
                // anything else sends the server's error message to onError(-1).
                if (mobileTokenBean.isMultiUser()) {
                    mIKwaiMockLogin.showMultiUserSelect(mobileTokenBean.getUserInfos(), mobileTokenBean.getPhone(), mobileTokenBean.getMultiUserToken());
                } else {
                    if (mobileTokenBean.isSuccess()) {
                        showH5Login(mobileTokenBean, isSwitchLogin);
                    } else {
                        KwaiUserDispatcher.getInstance().getListener().onError(-1, "错误信息：" + mobileTokenBean.getError_msg());
                    }
                }
            }

            @Override
            public void onFailure(Exception exception) {
                ToastManager.showToast(activity, "验证码登录失败");
                KwaiUserDispatcher.getInstance().getListener().onError(-1, Log.getStackTraceString(exception));
            }
        });
    }

}
