/*
 * Routes account operations from the game (login, account switching, binding, logoff, floating
 * window, account center, real-name checks, product queries, role reporting) to the IUser plugin
 * returned by getPlugin, and keeps the session state that login produces. Most forwarding methods
 * first ask isSupport with a capability key, post the plugin call to the UI thread through
 * ThreadUtil.executeUI, and report error 1004 to the stored user or real-name listener, or else
 * the global SDK listener, when it is unsupported. Login adds a permission gate that can pause the
 * flow in a permission activity and resume it from onRequestPermissionsResult. In a parasitic
 * game, login swaps the host token for a game token over HTTP instead of calling the plugin. The
 * token, user, passport info and success flag are filled by handleGameToken, handleUserInfo,
 * setPassportInfo and loginSuccess, and reset by the logoff methods.
 */
package com.kwai.common.plugins.router;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.GlobalData;
import com.kwai.common.ICallback;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.antiaddict.AllInRealNameListener;
import com.kwai.common.antiaddict.CertificationInfo;
import com.kwai.common.communityrn.CommunityRNManager;
import com.kwai.common.internal.AllInImeiPermissionRequestActivity;
import com.kwai.common.internal.event.KwaiEventCenter;
import com.kwai.common.internal.event.event.GamePurchaseEvent;
import com.kwai.common.internal.event.event.LogoutEvent;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.log.LogImpl;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.report.model.ReportModel;
import com.kwai.common.internal.upgrade.UpdateManager;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.common.login.GameToken;
import com.kwai.common.mock.login.bean.GameLoginBean;
import com.kwai.common.mock.login.request.KwaiLoginRequest;
import com.kwai.common.pay.model.ProductDetail;
import com.kwai.common.permission.PermissionLimitManager;
import com.kwai.common.plugins.IUserImpl;
import com.kwai.common.plugins.interfaces.IPlugins;
import com.kwai.common.plugins.interfaces.IUser;
import com.kwai.common.plugins.interfaces.IUserV2;
import com.kwai.common.user.AllInExtendListener;
import com.kwai.common.user.AllInUserInfoListener;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.PassportInfo;
import com.kwai.common.user.User;
import com.kwai.common.user.UserInfoManager;
import com.kwai.common.user.UserType;
import com.kwai.common.user.account.AccountModel;
import com.kwai.common.user.gift.KwaiGameCertListener;
import com.kwai.common.user.login.model.BlackTagLoginToken;
import com.kwai.common.user.login.model.LoginStatusType;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.NoneUtil;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.PreferenceUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.MultiGame;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One eagerly created instance, sInstance, is shared through getInstance, so its fields hold a
 * single session for the whole process and every caller sees the same listener and token.
 */
public class KwaiUserDispatcher extends KwaiBaseDispatcher<IUser> implements IPlugins, IUserV2{
    private ReportModel mReportModel;
    private String mGameRoleLevel;
    private static final String TAG="User";

    public static KwaiUserDispatcher getInstance() {
        return sInstance;
    }
    public GameToken getLoginGameToken() {
        return mGameToken;
    }
    /**
     * Token of the current game session; null means no session, and getGameToken and getGameId
     * then return "" instead of failing. It is set only by handleGameToken and cleared by logoff()
     * and cleanUserInfoWhenLogoff.
     */
    private GameToken mGameToken;
    private static KwaiUserDispatcher sInstance = new KwaiUserDispatcher();
    private LoginStatusType loginStatusType = LoginStatusType.NONE_LOGIN;
    private BlackTagLoginToken mBlackTokenToken;
    /**
     * Last listener given to login or refreshToken, or a non-null one given to logoff or
     * logoffAccount; bind, showFloat, switchLogin and others send their errors here, so each newer
     * call changes where later errors go.
     */
    private AllInUserListener userListener;
    private AllInRealNameListener realNameListener;
    private KwaiGameCertListener kwaiGameCertListener;
    /**
     * Set only while login waits for a permission result; onRequestPermissionsResult schedules it,
     * and it sets itself back to null when it runs.
     */
    private Runnable mPendingRunnable = null;
    /**
     * Static count of permission waits that have not yet resumed; once it reaches 3, login stops
     * pausing for permissions.
     */
    private static int mLoginTime = 0;
    private User mUser = new User();
    private PassportInfo mPassportInfo = new PassportInfo();
    private String mGameUserId = "";

    public LoginStatusType getLoginStatusType() {
        return loginStatusType;
    }

    public void setLoginStatusType(LoginStatusType loginStatusType) {
        this.loginStatusType = loginStatusType;
    }

    public void cacheBlackTagToken(BlackTagLoginToken blackTagLoginToken) {
        this.mBlackTokenToken = blackTagLoginToken;
        PreferenceUtil.saveBlackTagToken(GlobalData.getMainActivity(), mBlackTokenToken);
    }

    /**
     * Loads the token from preferences on first read and keeps it in memory; if storage also holds
     * nothing, every call reads storage again.
     */
    public BlackTagLoginToken getBlackTagToken() {
        if (mBlackTokenToken == null) {
            mBlackTokenToken = PreferenceUtil.getBlackTagToken(GlobalData.getMainActivity());
        }
        return mBlackTokenToken;
    }

    public String getGameToken() {
        return mGameToken == null ? "" : mGameToken.getGameToken();
    }

    public AllInUserListener getListener() {
        return userListener;
    }

    public void setGameUserId(String gameUserId) {
        this.mGameUserId = gameUserId;
    }

    public String getGameUserId() {
        return mGameUserId;
    }

    public String getGameId(){
        return mGameToken == null ? "" : mGameToken.getGameId();
    }

    public boolean isNewUser() {
        // The field is read once into a local, so the null check and the isNewUser call use the
        // same object.
        GameToken gameToken = this.mGameToken;
        return gameToken != null && gameToken.isNewUser();
    }

    /**
     * 登陆操作
     * @param checkPermission 是否需要触发权限检测
     */
    public void login(AllInUserListener listener, boolean checkPermission) {
        login(listener, null, checkPermission);
    }

    /**
     * 登陆到实名认证sdk
     */
    public void realNameRegister(AllInRealNameListener listener) {
        realNameListener = listener;
        // isSupport is false whenever there is no plugin, so getPlugin is only used on the
        // supported path; otherwise the listener just stored gets error 1004, or the global SDK
        // listener when null was passed.
        if (isSupport("realNameRegister")) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    getPlugin().realNameRegister();
                }

            });
        } else {
            if (realNameListener != null) {
                realNameListener.onError(1004, "This method does not support");
            } else {
                GlobalData.getAllInSdkListener().onError(1004, "This method does not support");
            }
        }
    }

    /**
     * 查询实名认证信息
     */
    public void queryAntiAddiction(AllInRealNameListener listener) {
        realNameListener = listener;
        if (isSupport("queryAntiAddiction")) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    getPlugin().queryAntiAddiction();
                }
            });
        } else {
            if (realNameListener != null) {
                realNameListener.onError(1004, "This method does not support");
            } else {
                GlobalData.getAllInSdkListener().onError(1004, "This method does not support");
            }
        }
    }


    /**
     * 注册实名认证监听
     */
    public void registerRealNameListener(AllInRealNameListener listener) {
        realNameListener = listener;
    }

    /**
     * 获取实名认证监听器
     */
    public AllInRealNameListener getRealNameListener() {
        return realNameListener;
    }

    public KwaiGameCertListener getKwaiGameCertListener() {
        return kwaiGameCertListener;
    }

    public void setKwaiGameCertListener(KwaiGameCertListener listener) {
        this.kwaiGameCertListener = listener;
    }

    public String getGameRoleLevel() {
        // Returns "0" until reportExtraData has stored a non-empty role level.
        return TextUtils.isEmpty(this.mGameRoleLevel) ? "0" : this.mGameRoleLevel;
    }

    public ReportModel getReportModel() {
        return mReportModel;
    }

    public User getUserInfo() {
        return mUser;
    }

    public PassportInfo getPassportInfo() {
        return mPassportInfo;
    }

    public void setPassportInfo(PassportInfo passportInfo) {
        this.mPassportInfo = passportInfo;
    }

    @Override
    public void closeFloat() {
        IUser iUser = getPlugin();
        // When unsupported, nothing happens and no error is sent to any listener.
        if (isSupport("close_float") && iUser instanceof IUserV2) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    ((IUserV2) iUser).closeFloat();
                }
            });
            return ;
        }
    }

    @Override
    public void gameExtend(String cmd, String extendStr, String extraData, AllInExtendListener listener) {
        Flog.d("KwaiUserDispatcher", "call gameExtend:");
        IUser iUser = getPlugin();
        // Each method passes its own capability key string (here "GAME_EXTEND", elsewhere
        // "projectDetails", "close_float", "login-v2") unchanged to isMethodSupport.
        if (isSupport("GAME_EXTEND") && iUser instanceof IUserV2) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    ((IUserV2) iUser).gameExtend(cmd, extendStr, extraData, listener);
                }
            });
        } else {
            // The error goes to the global SDK listener; the listener passed in receives nothing
            // on this path.
            GlobalData.getAllInSdkListener().onError(1004, "This method 'gameExtend' does not support");
        }
    }

    @Override
    public void queryProductDetails(List<String> productIdList, boolean isSubscribe, String inAppPrice, ICallback<List<ProductDetail>> iCallback) {
        Flog.d("KwaiUserDispatcher", "call queryProductDetails:");
        IUser iUser = getPlugin();
        if (isSupport("projectDetails") && iUser instanceof IUserV2) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    ((IUserV2) iUser).queryProductDetails(productIdList, isSubscribe, inAppPrice, iCallback);
                }
            });
        } else {
            GlobalData.getAllInSdkListener().onError(1004, "This method 'queryProductDetails' does not support");
        }
    }

    @Override
    public void queryUserInfo(AllInUserInfoListener userInfoListener) {
        Flog.d("KwaiUserDispatcher", "call queryUserInfo:");
        // A null listener ends the call before any background work is started.
        if (userInfoListener == null) return;
        // The user-info request runs on AsyncTask's shared background executor; only the final
        // successful result is posted back to the UI thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String gameId = "";
                String gameToken = "";
                // In a parasitic game the id and token come from the MultiGame cache that
                // parasiticGameLogin fills, not from mGameToken.
                if (MultiGame.getInstance().isInParasiticGame()) {
                    gameId = MultiGame.getInstance().getParasiticGameToken() == null ? "" :
                            MultiGame.getInstance().getParasiticGameToken().getGameId();
                    gameToken = MultiGame.getInstance().getParasiticGameToken() == null ? "" :
                            MultiGame.getInstance().getParasiticGameToken().getGameToken();
                } else {
                    if (mGameToken == null) {
                        Flog.e(TAG,"current mGameToken is empty!");
                        // The empty User results here and below are delivered directly on the
                        // background thread, unlike the posted result further down.
                        userInfoListener.onResult(new User());
                        return;
                    }
                    gameId = mGameToken.getGameId();
                    gameToken = mGameToken.getGameToken();
                }
                if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gameToken)) {
                    Flog.e(TAG, "current gameId or gameToken is empty!");
                    userInfoListener.onResult(new User());
                    return;
                }
                // Blocking query; its result is passed to the listener inside a UI-thread
                // runnable.
                User user = UserInfoManager.queryUserInfo(gameId, gameToken);
                ThreadUtil.executeUI(new Runnable() {
                    @Override
                    public void run() {
                        userInfoListener.onResult(user);
                    }
                });
            }
        });
    }

    @Override
    public void reportGameConsumption(double price) {
        Flog.d("KwaiUserDispatcher", "call reportGameConsumption:");
        // Only posts a purchase event; no capability check is made and the plugin is not called
        // here.
        KwaiEventCenter.getInstance().post(GamePurchaseEvent.class).gameConsumption(price);
    }


    public void callLoginErrorHostGameNotLogin() {
        if (userListener != null) {
            userListener.onError(1023, "host game need login");
        }
    }

    private void parasiticGameLogin() {
        Flog.d("User", "parasiticGameLogin start......");
        // The conversion needs the host game's session; without it the stored listener gets error
        // 1023.
        if (KwaiUserDispatcher.getInstance().getLoginGameToken() == null) {
            callLoginErrorHostGameNotLogin();
            return;
        }
        // Asks the server to convert the host game id and token into a token for the current
        // parasitic app id, with command "pack_token_conv".
        KwaiHttp.ins()
                .create(KwaiLoginRequest.class)
                .login("pack_token_conv", MultiGame.getInstance().getCurrentParasiticAppId()
                        , KwaiUserDispatcher.getInstance().getGameId(), KwaiUserDispatcher.getInstance().getGameToken())
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<GameLoginBean>() {
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        Flog.d("User", "onFailure: " + e.getMessage());
                        if (userListener != null) {
                            userListener.onError(-1000, "host token conversion failed " + e);
                        }
                    }

                    @Override
                    public void onResponse(GameLoginBean bean) {
                        // The new token is cached in MultiGame and never stored in mGameToken, so
                        // getGameId and getGameToken keep returning the host game's values.
                        GameToken token = new GameToken(bean.getGame_id(), bean.getGame_token(), bean.getToken_sign(), false, false, false, bean.isNew_user());
                        GameLoginBean.CertificationBean certificationBean = bean.getCertification();
                        if (certificationBean != null) {
                            CertificationInfo info = new CertificationInfo();
                            info.setCanClose(certificationBean.isCanClose());
                            info.setMessage(certificationBean.getMessage());
                            info.setCertificate(certificationBean.isCertificate());
                            info.setRemind(certificationBean.isRemind());
                            token.setCertificationInfo(info);
                        }
                        token.setUid(bean.getUid());
                        MultiGame.getInstance().cacheParasiticGameToken(token);
                        GameLoginResponse response = new GameLoginResponse();
                        response.setErrorCode(bean.getResult());
                        response.setErrorMsg(bean.getErrorMsg());
                        response.setGameToken(token);
                        response.setSwitchAccount(false);
                        response.setCommand("kwai.localtoken.login");
                        // The listener receives the SDK user id, token, token sign and new-user
                        // flag; the full token JSON is attached only when KwaiGameConstant.DEBUG
                        // is true.
                        AccountModel accountModel = new AccountModel();
                        accountModel.setSdkUserId(token.getGameId());
                        accountModel.setSdkToken(token.getGameToken());
                        accountModel.setSdkTokenSign(token.getTokenSign());
                        accountModel.setNewUser(token.isNewUser());
                        if (KwaiGameConstant.DEBUG) {
                            accountModel.setExtension(token.toJSON());
                        }
                        if (userListener != null) {
                            userListener.onSuccess(accountModel);
                        }
                    }
                });
    }

    private boolean isParasiticGameLogin() {
        // The parasitic flow applies only inside a parasitic game on a channel other than "ks"
        // (compared case-insensitively); on "ks" the normal plugin login runs.
        return MultiGame.getInstance().isInParasiticGame() && !"ks".equalsIgnoreCase(DataUtil.getChannel());
    }

    @Override
    public boolean login(final AllInUserListener listener, UserType.Login type, final boolean isPass) {
        Flog.d("User", "开始登录流程:" + type);
        userListener = listener;
        // A null listener is rejected with InvalidParameterException rather than an error
        // callback.
        if (userListener == null) {
            Flog.d("User", "userListener is null");
            throw new InvalidParameterException("userListener is null");
        }
        boolean hasPermission = PermissionLimitManager.getInstance().checkLoginPermission();
        Flog.d("login", "hasPermission:" + hasPermission + " need check:" + isPass);
        List<String> permissionGroup = new ArrayList<>();
        // The default code is the storage one and switches to the phone-state code when that
        // permission is missing; for example, with both missing outside the oversea environment
        // the array is [READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE] with the phone-state code, and
        // onRequestPermissionsResult accepts either code.
        int requestCode = PermissionUtil.PermissionType.READ_WRITE_EXTERNAL_STORAGE.getRequestCode();
        if (!PermissionLimitManager.getInstance().isPermissionOverseaEnv()) {
            if (!PermissionUtil.checkPermission("android.permission.READ_PHONE_STATE")) {
                permissionGroup.add("android.permission.READ_PHONE_STATE");
                requestCode = PermissionUtil.PermissionType.READ_PHONE_STATE.getRequestCode();
            }
        }
        if (!PermissionUtil.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            permissionGroup.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        String[] permissionArray = permissionGroup.toArray(new String[permissionGroup.size()]);
        //代理权限
        String requestImeiPermissionArray[] = PermissionLimitManager.getInstance().getRequestPermission(permissionArray);
        //是否接受代理
        boolean permissionProxy = PermissionLimitManager.getInstance().isPermissionProxy();
        // With a proxy, the request is handed to PermissionLimitManager and login continues below
        // without waiting.
        if (permissionProxy) {
            PermissionLimitManager.getInstance().permissionProxy(requestCode, permissionArray);
        }
        // Login pauses only when all five conditions hold. Example: mLoginTime 0 becomes 1; if no
        // result ever resumes it, later calls raise it to 2 and then 3, where the exception is
        // logged, and the next call sees 3, skips this block and logs in directly.
        if (!permissionProxy //没有代理系统权限
                && requestImeiPermissionArray.length > 0 //没有系统权限
                && !hasPermission  //没有登录权限
                && isPass //需要权限检测
                && mLoginTime < 3  //并且没有超过两次权限申请
        ) {
            //需要等权限返回
            Flog.d("login", "wait Permission callBack");
            Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
            // With no tracked activity, or below Android M, no wait happens and login goes on
            // unchecked.
            if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The resumed call passes isPass false, so it cannot pause again, and it takes
                // back the count added below.
                mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mPendingRunnable = null;
                        mLoginTime--;
                        login(listener, type, false);
                    }
                };
                mLoginTime++;
                if (mLoginTime > 2) {
                    Flog.logException(new IllegalStateException(" This method \"onRequestPermissionsResult\" is not implemented " +
                            "on the activity"));
                }
                AllInImeiPermissionRequestActivity.startActivityForRequestPermission(activity, permissionArray, requestCode);
                // False tells the caller that login has not started yet; it restarts after the
                // permission result arrives.
                return false;
            }
        }
        final IUser iUser = getPlugin();

        // The v2 path needs a non-null type, the "login-v2" capability and a plugin that
        // implements IUserV2; otherwise the legacy path below is used.
        if (type != null && isSupport("login-v2") && iUser instanceof IUserV2) {
            Flog.d("login", "v2 login");
            boolean isSupport = ((IUserV2) iUser).isSupportLoginWithoutUi(type);
            // If the plugin cannot log in without UI for this type, nothing starts and false is
            // returned with no error sent to the listener.
            if (isSupport) {
                if (isParasiticGameLogin()) {
                    parasiticGameLogin();
                } else {
                    // The plugin login runs only inside the runnable given to
                    // UpdateManager.checkUpdateWithTimeOut, so the status becomes LOGINING when
                    // that runnable runs, not when this method returns.
                    UpdateManager.getInstance().checkUpdateWithTimeOut(new Runnable() {
                        @Override
                        public void run() {
                            loginStatusType = LoginStatusType.LOGINING;
                            ((IUserV2) iUser).login(listener, type, isPass);
                        }
                    });
                }
            }
            return isSupport;
        }

        // Legacy path: the plugin's no-argument login receives no listener; results reach the
        // caller through whatever later uses the stored userListener.
        if (isSupport("login")) {
            Flog.d("User", "call sdk login support");
            if (isParasiticGameLogin()) {
                parasiticGameLogin();
            } else {
                UpdateManager.getInstance().checkUpdateWithTimeOut(new Runnable() {
                    @Override
                    public void run() {
                        loginStatusType = LoginStatusType.LOGINING;
                        iUser.login();
                    }
                });
            }
        } else {
            Flog.d("User", "sdk not support");
            // An unsupported login is reported as 1004, yet the method still returns true.
            userListener.onError(1004, "This method does not support");
        }
        return true;
    }


    @Override
    public boolean bind(UserType.Login type) {
        final IUser iUser = getPlugin();
        // Unlike bind() at the end, this variant reports error 1004 when unsupported before
        // returning false.
        if (isSupport("bind_v2") && iUser instanceof IUserV2) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    ((IUserV2)iUser).bind(type);
                }
            });
            return true;
        } else {
            if (userListener != null) {
                userListener.onError(1004, "This method does not support");
            } else {
                GlobalData.getAllInSdkListener().onError(1004, "This method does not support");
            }
        }
        return false;
    }

    public void logoffAccount(AllInUserListener listener) {
        // A null listener keeps the previous one, so the error below still has a target.
        if (listener != null) {
            userListener = listener;
        }
        if (isSupport("logoffAccount")) {
            final IUser iUser = getPlugin();
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    iUser.logoffAccount();
                }
            });
        } else {
            if (userListener != null) {
                userListener.onError(1004, "This method does not support");
            } else {
                GlobalData.getAllInSdkListener().onError(1004, "This method does not support");
            }
        }
    }

    public void logoff(AllInUserListener listener) {
        if (listener != null) {
            userListener = listener;
        }
        if (isSupport("logoff")) {
            final IUser iUser = getPlugin();
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    iUser.logoff();
                }
            });
        } else {
            if (userListener != null) {
                userListener.onError(1004, "This method does not support");
            } else {
                GlobalData.getAllInSdkListener().onError(1004, "This method does not support");
            }
        }
        // The logout event and the reset of mUser happen whether or not the plugin supports
        // logoff, and before the posted plugin call runs; mGameToken and passport info stay until
        // logoff() or cleanUserInfoWhenLogoff.
        KwaiEventCenter.getInstance().post(LogoutEvent.class).logout();
        mUser = new User();
    }

    /**
     * Clears all local session state without contacting the plugin and without posting any event.
     */
    public void logoff() {
        mGameToken = null;
        mUser = new User();
        mPassportInfo = new PassportInfo();
        isLoginSuccess = false;
    }

    /**
     * No plugin gives false and an empty name gives true; an IUserImpl plugin decides per name,
     * and any other plugin is treated as supporting every name.
     */
    public boolean isMethodSupport(String methodName) {
        IUser user = getPlugin();
        if (user == null) {
            return false;
        }
        if (TextUtils.isEmpty(methodName)) {
            return true;
        }
        if (user instanceof IUserImpl) {
            return ((IUserImpl) user).isMethodSupport(methodName);
        }
        return true;
    }

    public void showFloat(Activity activity) {
        if (isSupport("showFloat")) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    getPlugin().showFloat(activity);
                }
            });
        } else {
            if (userListener != null) {
                userListener.onError(1004, "This method does not support");
            } else {
                GlobalData.getAllInSdkListener().onError(1004, "This method does not support");
            }
        }
    }

    public void hideFloat(Activity activity) {
        if (isSupport("hideFloat")) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    getPlugin().hideFloat(activity);
                }
            });
        } else {
            if (userListener != null) {
                userListener.onError(1004, "This method does not support");
            } else {
                GlobalData.getAllInSdkListener().onError(1004, "This method does not support");
            }
        }
    }

    public void showAccountCenter(Activity activity) {
        IUser iUser = getPlugin();
        if (isSupport("showAccountCenter")) {
            // Copy in a final local so the UI-thread runnable can capture it.
            final IUser id = iUser;
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    id.showAccountCenter(activity);
                }
            });
        } else {
            if (userListener != null) {
                userListener.onError(1004, "This method does not support");
            } else {
                GlobalData.getAllInSdkListener().onError(1004, "This method does not support");
            }
        }
    }

    /**
     * 用于切换账号
     */
    public void switchLogin() {
        if (isSupport("switchLogin")) {
            // Switching needs a session: getGameId returns "" when mGameToken is null, so calling
            // this before login reports error 2011 instead of reaching the plugin.
            if (!NoneUtil.isValidString(this.getGameId())) {
                if (userListener != null) {
                    userListener.onError(2011, "need login first");
                } else {
                    GlobalData.getAllInSdkListener().onError(2011, "need login first");
                }
                return;
            }
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    getPlugin().switchLogin();
                }
            });

        } else {
            if (userListener != null) {
                userListener.onError(1004, "This method does not support");
            } else {
                GlobalData.getAllInSdkListener().onError(1004, "This method does not support");
            }
        }
    }

    //上报角色信息
    public void reportExtraData(final ReportModel reportModel) {
        // The role level and model are stored only when reporting is supported, so an unsupported
        // call leaves getGameRoleLevel unchanged; community RN is restarted before the plugin gets
        // the report.
        if (isSupport("reportExtraData")) {
            this.mGameRoleLevel = reportModel.getRoleLevel();
            this.mReportModel = reportModel;
            CommunityRNManager.getInstance().reStartWithGameInfo();
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    getPlugin().reportExtraData(reportModel);
                }
            });
        } else {
            GlobalData.getAllInSdkListener().onError(1004, "This method 'reportExtraData' does not support");
        }
    }


    /**
     * Only the storage and phone-state request codes resume a paused login, and grantResults is
     * not read, so login resumes whether the permissions were granted or denied.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Flog.d("User", "onRequestPermissionsResult:" + requestCode + "/"
                + Arrays.deepToString(permissions));

        boolean cameraAllowed = false;
        if (requestCode == PermissionUtil.PermissionType.READ_WRITE_EXTERNAL_STORAGE.getRequestCode()
                || requestCode == PermissionUtil.PermissionType.READ_PHONE_STATE.getRequestCode()) {
            cameraAllowed = true;
        }
        if (cameraAllowed) {
            if (mPendingRunnable != null) {
                // The pending login is re-run on the UI thread 300 ms after the result arrives.
                ThreadUtil.executeUIDelay(mPendingRunnable, 300l);
            }
        }
    }

    /**
     * Set by loginSuccess and cleared only by logoff(); handleGameToken leaves it unchanged.
     */
    private boolean isLoginSuccess;

    public boolean isLoginSuccess() {
        return isLoginSuccess;
    }

    public void loginSuccess() {
        isLoginSuccess = true;
    }

    public void handleGameToken(GameToken gameToken) {
        this.mGameToken = gameToken;
    }

    /**
     * A null user is stored as well; only the crash-report user id is skipped in that case.
     */
    public void handleUserInfo(User user) {
        this.mUser = user;
        if (this.mUser != null) {
            LogImpl.getInstance().addCrashReportParam(LogImpl.KEY_USERID, user.getGame_id());
        }
    }

    @Override
    public boolean isSupportLoginWithoutUi(UserType.Login type) {
        IUser iUser = getPlugin();
        if (isSupport("login-v2") && iUser instanceof IUserV2) {
            return ((IUserV2) iUser).isSupportLoginWithoutUi(type);
        } else {
            return false;
        }
    }

    @Override
    public boolean isSupport(String method) {
        return isMethodSupport(method);
    }

    @Override
    public void switchLogin(UserType.Login type) {
        IUser iUser = getPlugin();
        if (isSupport("SWITCH_ACCOUNT") && iUser instanceof IUserV2) {
            final IUserV2 iUser2 = (IUserV2) iUser;
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    iUser2.switchLogin(type);
                }
            });
            return ;
        }
        // Reached only when "SWITCH_ACCOUNT" is unsupported or the plugin is not IUserV2; the
        // supported path returns above.
        if (userListener != null) {
            userListener.onError(1004, "This method does not support");
        } else {
            GlobalData.getAllInSdkListener().onError(1004, "This method does not support");
        }
    }
    @Override
    public boolean refreshToken(final AllInUserListener listener) {
        // The listener is stored even when refresh is unsupported; then the method returns false
        // with no error callback.
        userListener = listener;
        final IUser iUser=getPlugin();
        if(isSupport("REFRESH_TOKEN") && iUser instanceof IUserV2){
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    ((IUserV2)iUser).refreshToken(listener);
                }
            });
            return true;
        }else{
            return false;
        }

    }
    /**
     * Clears the local session through logoff() and then tells TaskDespatchManager that the user
     * has logged off.
     */
    public void cleanUserInfoWhenLogoff() {
        mGameToken = null;
        logoff();
        TaskDespatchManager.onLogoff();
    }

    @Override
    public boolean bind() {
        final IUser iUser = getPlugin();
        if (isSupport("bind") && iUser instanceof IUserV2) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    ((IUserV2) iUser).bind();
                }
            });
            return true;
        } else {
            return false;
        }
    }
}
