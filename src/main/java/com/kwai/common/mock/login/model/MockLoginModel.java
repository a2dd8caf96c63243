/*
 * Singleton that runs login over KwaiHttp and keeps the current game login in mGameLogin, backed
 * by PreferenceUtil storage. login, refreshToken and requestPassportInfo subscribe themselves.
 * requestMobileCode, smsCodeLogin, requestMultiUserSelectToken and requestLoginOut only build a
 * KwaiHttpDescriber that the caller must subscribe to. mGameLogin is set from successful responses
 * by cacheGameLogin, or lazily from preferences by getCurrentLoginToken and getCurrentGameLogin.
 * isLogin, requestLoginOut and requestPassportInfo read only the in-memory field. loginOut clears
 * memory and storage with no network call, so a requestLoginOut describer must be built before it.
 */
package com.kwai.common.mock.login.model;

import android.util.Log;

import com.kwai.common.KwaiGameSDK;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.mock.login.bean.GameLoginBean;
import com.kwai.common.mock.login.bean.LogoutBean;
import com.kwai.common.mock.login.bean.MobileCodeRequestResultBean;
import com.kwai.common.mock.login.bean.MobileTokenBean;
import com.kwai.common.mock.login.bean.PassportInfoBean;
import com.kwai.common.mock.login.request.KwaiThirdLoginRequest;
import com.kwai.common.mock.login.request.LoginOutRequest;
import com.kwai.common.mock.login.request.MobileCodeRequest;
import com.kwai.common.mock.login.request.MultiUserTokenRequest;
import com.kwai.common.mock.login.request.PassportInfoRequest;
import com.kwai.common.mock.login.request.RefreshTokenRequest;
import com.kwai.common.mock.login.request.SmsCodeLoginRequest;
import com.kwai.common.mock.user.model.MockUserModel;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.PassportInfo;
import com.kwai.common.utils.PreferenceUtil;

public class MockLoginModel {

    /**
     * Holder-class idiom: INSTANCE is created when getInstance first touches LoginModelHolder, and
     * JVM class initialisation runs this only once.
     */
    private static class LoginModelHolder {
        private static MockLoginModel INSTANCE = new MockLoginModel();
    }

    public static MockLoginModel getInstance() {
        return LoginModelHolder.INSTANCE;
    }

    private MockLoginModel() {
    }

    /**
     * 游戏登录信息
     */
    private GameLoginBean mGameLogin;

    /**
     * loginFailed gets either a fixed text or a full stack trace string, not a server error
     * message.
     */
    public interface LoginCallback {
        void loginSuccess(GameLoginBean gameLogin);

        void loginFailed(String errorMessage);
    }

    /**
     * loginSuccess fires for every response that arrives, even one whose result isn't 1. Only
     * cacheGameLogin checks isSuccess, so callers should check response.isSuccess themselves.
     */
    public void login(String providerName, String accessToken,String openId, LoginCallback loginCallback) {
        KwaiHttp.ins().create(KwaiThirdLoginRequest.class)
                .login(providerName, accessToken,openId)
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<GameLoginBean>() {
                    @Override
                    public void onResponse(GameLoginBean response) {
                        cacheGameLogin(response);
                        if (loginCallback != null) {
                            loginCallback.loginSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        if (loginCallback != null) {
                            loginCallback.loginFailed(Log.getStackTraceString(ex));
                        }
                    }
                });
    }

    public void refreshToken(LoginCallback loginCallback) {
        // Falls back to preferences, so a refresh works after a restart even when isLogin would
        // still report false.
        final GameLoginBean gameLogin = getCurrentGameLogin();
        if (gameLogin == null) {
            if (loginCallback != null) loginCallback.loginFailed("login not yet");
            return;
        }
        // The token sent is refresh_token from the current login, not game_token;
        // getCurrentLoginToken gives "" if nothing is stored.
        KwaiHttp.ins().create(RefreshTokenRequest.class)
                .refreshToken(CommonConfig.getInstance().getAppId(), gameLogin.getGame_id(), getCurrentLoginToken())
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<GameLoginBean>() {
                    @Override
                    public void onResponse(GameLoginBean response) {
                        if (response == null || !response.isSuccess()) {
                            if (loginCallback != null) loginCallback.loginFailed("refresh token failed");
                            return;
                        }
                        // mGameLogin may be null here if loginOut ran while the request was in
                        // flight. In that case nothing is cached and the raw response is passed to
                        // the callback instead.
                        if (mGameLogin != null) {
                            mGameLogin.setGame_token(response.getGame_token());
                            mGameLogin.setToken_sign(response.getToken_sign());
                            // Keeps the game id captured before the request, not trusting the
                            // refresh response to carry one.
                            mGameLogin.setGame_id(gameLogin.getGame_id());
                            // Passes the success check because mGameLogin was cached only after
                            // succeeding, and saving again keeps the stored copy in step with the
                            // new tokens.
                            cacheGameLogin(mGameLogin);
                        }

                        if (loginCallback != null) {
                            GameLoginBean loginBean = mGameLogin==null?response:mGameLogin;
                            loginCallback.loginSuccess(loginBean);
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        if (loginCallback != null) {
                            loginCallback.loginFailed(Log.getStackTraceString(ex));
                        }
                    }
                });
    }


    /**
     * Builds the request but doesn't send it. The caller subscribes and reads the sid from the
     * result; the two fixed arguments are sent as given.
     */
    public KwaiHttp.KwaiHttpDescriber<MobileCodeRequestResultBean> requestMobileCode(String phoneNumber, String captcha) {
        return KwaiHttp.ins().create(MobileCodeRequest.class)
                .requestMobileCode("kuaishou.oauth", "53", phoneNumber, captcha);
    }


    /**
     * Like requestMobileCode, this only builds the request, and the resulting MobileTokenBean may
     * be a success, a multi-user reply or a failure.
     */
    public KwaiHttp.KwaiHttpDescriber<MobileTokenBean> smsCodeLogin(String phoneNumber, String sid, String code) {
        return KwaiHttp.ins().create(SmsCodeLoginRequest.class)
                .requestMobileToken("kuaishou.oauth", phoneNumber, sid, code, "true");
    }


    /**
     * The parameters match the multiUserToken, passToken and callback fields of a multi-user
     * MobileTokenBean, plus the chosen userId. The caller subscribes.
     */
    public KwaiHttp.KwaiHttpDescriber<MobileTokenBean> requestMultiUserSelectToken(String multiUserToken, String passToken, String userId, String callback) {

        return KwaiHttp.ins().create(MultiUserTokenRequest.class)
                .requestMultiUserToken("kuaishou.oauth", multiUserToken, passToken, userId, callback);
    }

    /**
     * Null or failing beans are ignored, so a bad response never replaces an existing login in
     * memory or in preferences.
     */
    private void cacheGameLogin(GameLoginBean gameLoginBean) {
        if (gameLoginBean != null && gameLoginBean.isSuccess()) {
            this.mGameLogin = gameLoginBean;
            PreferenceUtil.saveGameLogin(gameLoginBean);
        }
    }

    /**
     * Local logout only: it clears the cached login, user info, stored login and the channel's
     * preferences. Build requestLoginOut first, because it returns null once mGameLogin is gone.
     */
    public void loginOut() {
        mGameLogin = null;
        MockUserModel.getInstance().clearUserInfo();
        PreferenceUtil.clearGameLogin();
        if (KwaiGameSDK.getApplicationContext() != null) {
            PreferenceUtil.clear(KwaiGameSDK.getApplicationContext(), CommonConfig.getInstance().getChannel());
        }
    }

    /**
     * 请求登出
     */
    public KwaiHttp.KwaiHttpDescriber<LogoutBean> requestLoginOut() {
        // Returns null, not a failing describer, when nothing is in memory. This also happens
        // after a restart until something loads the stored login, so callers must null-check.
        if (mGameLogin == null) {
            return null;
        }
        return KwaiHttp.ins().create(LoginOutRequest.class)
                .logout(CommonConfig.getInstance().getAppId(), mGameLogin.getGame_id(), mGameLogin.getGame_token());
    }

    /**
     * Checks memory only; a login saved in preferences isn't counted until getCurrentGameLogin or
     * getCurrentLoginToken loads it.
     */
    public boolean isLogin() {
        return mGameLogin != null;
    }

    /**
     * Loads the stored login into memory on first use, and returns "" when there is no login
     * anywhere.
     */
    public String getCurrentLoginToken() {
        if (mGameLogin != null) {
            return mGameLogin.getRefresh_token();
        } else {
            GameLoginBean gameLogin = PreferenceUtil.getGameLogin();
            if (gameLogin != null) {
                mGameLogin = gameLogin;
                return mGameLogin.getRefresh_token();
            }
        }
        return "";
    }

    /**
     * Can still return null when preferences hold no login; a later call will try preferences
     * again.
     */
    public GameLoginBean getCurrentGameLogin() {
        if (mGameLogin == null) {
            GameLoginBean gameLogin = PreferenceUtil.getGameLogin();
            mGameLogin = gameLogin;
        }
        return mGameLogin;
    }

    public void requestPassportInfo(String openId) {
        // Silently does nothing if no login is in memory, and failures are ignored, so callers get
        // no signal either way.
        if (mGameLogin == null) return;
        KwaiHttp.ins().create(PassportInfoRequest.class)
                .requestPassportInfo(mGameLogin.getGame_id(), getCurrentLoginToken(),CommonConfig.getInstance().getAppId(), openId)
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<PassportInfoBean>() {
                    @Override
                    public void onResponse(PassportInfoBean response) {
                        // Checks mGameLogin again because loginOut may have cleared it while the
                        // request was running.
                        if (response != null && response.isSuccess() && mGameLogin != null) {
                            mGameLogin.setPassportInfoBean(response);
                            PassportInfo passportInfo = new PassportInfo();
                            passportInfo.setServiceToken(response.getService_token());
                            passportInfo.setSid(response.getSid());
                            passportInfo.setUserId(response.getUid());
                            KwaiUserDispatcher.getInstance().setPassportInfo(passportInfo);
                        }
                    }
                    @Override
                    public void onFailure(Exception ex) {

                    }
                });
    }
}
