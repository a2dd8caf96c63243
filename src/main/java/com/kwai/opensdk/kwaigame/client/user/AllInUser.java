/*
 * Singleton front for account operations that forwards each call to a user plugin, which
 * PluginsManager looks up lazily. Each forwarding method calls isSupport first; that call runs
 * init on first use and only checks that a plugin was found. Methods that need the extended
 * interface also check that the plugin implements IUserV2. Supported calls are posted to the UI
 * thread with ThreadUtil.executeUI. Unsupported calls report error 1004 to the relevant listener,
 * or to the global SDK listener when that listener is null. Login may first request storage
 * permission and resumes through onRequestPermissionsResult; the game id and token stored by
 * setUserInfo feed queryUserInfo and switchLogin.
 */
package com.kwai.opensdk.kwaigame.client.user;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.GlobalData;
import com.kwai.common.ICallback;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.antiaddict.AllInRealNameListener;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.model.ReportModel;
import com.kwai.common.internal.upgrade.UpdateManager;
import com.kwai.common.pay.model.ProductDetail;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.interfaces.ILiteUser;
import com.kwai.common.plugins.interfaces.IPlugins;
import com.kwai.common.plugins.interfaces.IUser;
import com.kwai.common.plugins.interfaces.IUserV2;
import com.kwai.common.plugins.router.KwaiBaseDispatcher;
import com.kwai.common.user.AllInExtendListener;
import com.kwai.common.user.AllInUserInfoListener;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.PassportInfo;
import com.kwai.common.user.User;
import com.kwai.common.user.UserInfoManager;
import com.kwai.common.user.UserType;
import com.kwai.common.user.account.AccountModel;
import com.kwai.common.user.login.model.LoginStatusType;
import com.kwai.common.utils.NoneUtil;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.List;

/**
 * 登陆
 */
@Deprecated
public class AllInUser extends KwaiBaseDispatcher<ILiteUser> implements IPlugins, IUserV2 {

    private static final String TAG = "User";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AllInUser sInstance = new AllInUser();

    /**
     * Set after the first lookup even when it finds no plugin, so a null result is never looked up
     * again.
     */
    private boolean hasInit;
    /**
     * Starts as NONE_LOGIN. Login sets it to LOGINING only inside the update-check callback, just
     * before the plugin login runs. Any other value must come through setLoginStatusType.
     */
    private LoginStatusType loginStatusType = LoginStatusType.NONE_LOGIN;

    /**
     * Static count of storage-permission requests made by login. It is never reset here, so once
     * it reaches 3, login stops asking for permission for the rest of the process.
     */
    private static int mLoginTime = 0;
    /**
     * Game id and token stay null until setUserInfo runs, and become empty strings after
     * cleanUserInfoWhenLogoff.
     */
    private UserInfo mUserInfo = new UserInfo();

    /**
     * Stays null when no plugin is registered, which makes every isSupport check return false.
     */
    protected IUser user;
    /**
     * Holds the login retry that waits for the storage permission result. It is null when no retry
     * is pending.
     */
    private Runnable mPendingRunnable = null;
    /**
     * The last listener passed to login, logoff or refreshToken. It is the first target for error
     * reports from the other methods.
     */
    private AllInUserListener userListener;
    private AllInRealNameListener realNameListener;
    /**
     * Starts as an empty User and is replaced by reference in setUserInfo.
     */
    private User mUser = new User();
    private PassportInfo mPassportInfo = new PassportInfo();

    public static AllInUser getInstance() {
        return sInstance;
    }


    /**
     * Returns true once the bind is queued on the UI thread, not when it finishes. Unlike
     * bind(loginType), the unsupported case returns false and reports no error.
     */
    @Override
    public boolean bind() {

        if (isSupport("bind") && user instanceof IUserV2) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    ((IUserV2) user).bind();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Uses empty strings rather than null, so getGameId and getToken return "" after logoff.
     */
    public void cleanUserInfoWhenLogoff() {
        mUserInfo.gameId = "";
        mUserInfo.token = "";
        TaskDespatchManager.onLogoff();
    }

    /**
     * Does nothing, and reports nothing, when the plugin is missing or lacks IUserV2.
     */
    @Override
    public void closeFloat() {
        if (isSupport("close_float") && user instanceof IUserV2) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    ((IUserV2) user).closeFloat();
                }
            });
        }
    }

    public void exitApp() {
        if (isSupport("exitApp")) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    // Exit is not forwarded to the user plugin.
                }
            });
        } else {
            // The error goes to the stored user listener if one was set, and otherwise to the
            // global SDK listener.
            if (userListener != null) {
                userListener.onError(1004, "This method does not support");
            } else {
                GlobalData.getAllInSdkListener().onError(1004, "This method does not support");
            }
        }
    }

    /**
     * The arguments reach the plugin unchanged. The unsupported case reports to the global
     * listener only, never to extendListener.
     */
    @Override
    public void gameExtend(final String channelId, final String extendMethod, final String dataJson, final AllInExtendListener extendListener) {
        Flog.d("AllInUser", "call gameExtend:");
        if (isSupport("GAME_EXTEND") && user instanceof IUserV2) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    ((IUserV2) user).gameExtend(channelId, extendMethod, dataJson, extendListener);
                }
            });
        } else {
            GlobalData.getAllInSdkListener().onError(1004, "This method 'gameExtend' does not support");
        }
    }

    /**
     * Null before setUserInfo and empty after cleanUserInfoWhenLogoff. switchLogin() uses it to
     * decide whether a user is logged in.
     */
    public String getGameId() {
        return mUserInfo.gameId;
    }

    public AllInUserListener getListener() {
        return userListener;
    }

    public LoginStatusType getLoginStatusType() {
        return loginStatusType;
    }

    public PassportInfo getPassportInfo() {
        return mPassportInfo;
    }

    public AllInRealNameListener getRealNameListener() {
        return realNameListener;
    }

    public String getToken() {
        return mUserInfo.token;
    }

    /**
     * Returns the stored reference, not a copy, so changes by a caller affect what later callers
     * see.
     */
    public User getUserInfo() {
        return mUser;
    }

    /**
     * Needs only the base plugin interface, so any found plugin handles it. The activity is
     * captured and used later on the UI thread.
     */
    public void hideFloat(final Activity activity) {
        if (isSupport("hideFloat")) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    user.hideFloat(activity);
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
     * The plugin lookup runs once, but the log line runs on every call.
     */
    @Override
    public void init() {
        if (!hasInit) {
            user = PluginsManager.getInstance().getPluginInstance(IUser.class);
            hasInit = true;
        }
        Flog.d("user", "userInit:" + user);
    }


    /**
     * methodName appears only in the log, so a true result means only that a plugin exists.
     * Callers must test IUserV2 themselves before using extended methods.
     */
    @Override
    public boolean isSupport(String methodName) {
        if (!hasInit) {
            init();
        }
        if (user == null) {

            Flog.v(TAG, " isSupport :" + methodName + " false ,user is null");
            return false;
        }
        return true;
    }

    /**
     * Gives false without asking the plugin when it is missing or is not an IUserV2.
     */
    @Override
    public boolean isSupportLoginWithoutUi(UserType.Login loginType) {

        if (isSupport("login-v2") && user instanceof IUserV2) {
            return ((IUserV2) user).isSupportLoginWithoutUi(loginType);
        }
        return false;
    }

    /**
     * Passes a null login type, so login skips the typed branch and goes straight to the plain
     * plugin login.
     */
    public void login(AllInUserListener listener, boolean needCheckPermission) {
        login(listener, null, needCheckPermission);
    }

    /**
     * The listener is stored before the support check, so even on failure it becomes the error
     * target for later calls such as showFloat.
     */
    public void logoff(AllInUserListener listener) {
        userListener = listener;
        if (isSupport("logoff")) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    user.logoff();
                }
            });
        } else {
            if (listener != null) {
                listener.onError(1004, "This method does not support");
            } else {
                GlobalData.getAllInSdkListener().onError(1004, "This method does not support");
            }
        }
    }

    /**
     * Only the storage request code triggers the pending login; any other request code is ignored.
     * If nothing is pending, the result is ignored too.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Flog.d("User", "onRequestPermissionsResult:" + requestCode + "/" + Arrays.deepToString(permissions));
        if (requestCode == PermissionUtil.PermissionType.READ_WRITE_EXTERNAL_STORAGE.getRequestCode()) {
            if (mPendingRunnable != null) {
                mPendingRunnable.run();
            }
        }
    }

    /**
     * The listener is stored first, so the null check in the else branch amounts to checking the
     * argument itself.
     */
    public void queryAntiAddiction(AllInRealNameListener listener) {
        realNameListener = listener;
        if (isSupport("queryAntiAddiction")) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    user.queryAntiAddiction();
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
     * Needs IUserV2. Otherwise the error goes only to the global listener, never to listICallback.
     */
    @Override
    public void queryProductDetails(final List<String> skuList, final boolean isSubscribe, final String json, final ICallback<List<ProductDetail>> listICallback) {
        Flog.d("AllInUser", "call queryProductDetails:");
        if (isSupport("projectDetails") && user instanceof IUserV2) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    ((IUserV2) user).queryProductDetails(skuList, isSubscribe, json, listICallback);
                }
            });
        } else {
            GlobalData.getAllInSdkListener().onError(1004, "This method 'gameExtend' does not support");
        }
    }

    /**
     * A null listener returns at once and no query is made. The query runs through AsyncTask's
     * default executor, and the result is delivered on that background thread, not the UI thread.
     */
    @Override
    public void queryUserInfo(final AllInUserInfoListener infoUserListener) {
        Flog.d("AllInUser", "call queryUserInfo");
        if (infoUserListener == null) {
            return;
        }
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Flog.d("AllInUser", "queryUserInfo run ");
                // Reads the game id and token when the task runs, not when queryUserInfo was
                // called, so a logoff in between clears them first.
                final User user = UserInfoManager.queryUserInfo(mUserInfo.gameId, mUserInfo.token);
                Flog.d("AllInUser", "queryUserInfo finish " + user);
                if (infoUserListener != null) {
                    infoUserListener.onResult(user);
                }
            }
        });
    }


    /**
     * Same pattern as queryAntiAddiction: the listener is stored before the support check and also
     * receives the error.
     */
    public void realNameRegister(AllInRealNameListener listener) {
        realNameListener = listener;
        if (isSupport("realNameRegister")) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    user.realNameRegister();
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
     * The listener is stored for later error reports and also passed to the plugin. A true result
     * means only that the refresh was queued; false reports no error.
     */
    @Override
    public boolean refreshToken(final AllInUserListener listener) {
        userListener = listener;
        if (isSupport("REFRESH_TOKEN") && user instanceof IUserV2) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    ((IUserV2) user).refreshToken(listener);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Only replaces the stored listener; nothing is called.
     */
    public void registerRealNameListener(AllInRealNameListener listener) {
        realNameListener = listener;
    }

    /**
     * Needs only the base plugin interface. An unsupported call reports to the global listener
     * only.
     */
    public void reportExtraData(final ReportModel reportModel) {
        if (isSupport("reportExtraData")) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    user.reportExtraData(reportModel);
                }
            });
        } else {
            GlobalData.getAllInSdkListener().onError(1004, "This method 'reportExtraData' does not support");
        }
    }

    public void setLoginStatusType(LoginStatusType loginStatusType) {
        this.loginStatusType = loginStatusType;
    }

    /**
     * accountModel must not be null, because its SDK token and user id are read directly. The user
     * and passport objects are kept by reference.
     */
    public void setUserInfo(AccountModel accountModel, User user, PassportInfo passportInfo) {
        mUserInfo.token = accountModel.getSdkToken();
        mUserInfo.gameId = accountModel.getSdkUserId();
        mUser = user;
        mPassportInfo = passportInfo;
    }

    /**
     * The activity is captured for the UI-thread call. Errors follow the user-listener-then-global
     * fallback.
     */
    public void showAccountCenter(final Activity activity) {
        if (isSupport("showAccountCenter")) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    user.showAccountCenter(activity);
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
     * Mirrors hideFloat and reaches the same plugin through the base interface.
     */
    public void showFloat(final Activity activity) {
        if (isSupport("showFloat")) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    user.showFloat(activity);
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
     * Checks two things in order: first the plugin, then a valid game id. Example: with a plugin
     * but no setUserInfo yet, the game id is null and the caller gets 2011 rather than 1004.
     */
    public void switchLogin() {
        if (isSupport("switchLogin")) {

            if (NoneUtil.isValidString(getGameId())) {
                ThreadUtil.executeUI(new Runnable() {
                    @Override
                    public void run() {
                        user.switchLogin();
                    }
                });
            } else {
                if (userListener != null) {
                    userListener.onError(2011, "need login first");
                } else {
                    GlobalData.getAllInSdkListener().onError(2011, "need login first");
                }

            }
        } else {
            if (userListener != null) {
                userListener.onError(1004, "This method does not support");
            } else {
                GlobalData.getAllInSdkListener().onError(1004, "This method does not support");
            }
        }
    }

    /**
     * Returns false when waiting for permission or when typed login cannot run. Otherwise it
     * returns true, even when the plain login is unsupported and only an error is reported.
     */
    @Override
    public boolean login(final AllInUserListener listener, final UserType.Login type, final boolean needCheckPermission) {

        Flog.d("User", "开始登录流程");
        // The listener is assigned before the null check, so a null argument also clears the
        // stored listener before the exception is thrown.
        userListener = listener;
        if (userListener == null) {
            Flog.d("User", "userListener is null");
            throw new InvalidParameterException("userListener is null");
        }
        boolean hasPermission = PermissionUtil.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        Flog.d("login", "hasPermission:" + hasPermission + " need check:" + needCheckPermission);
        // Asks for permission only when it is missing, the caller wants the check, fewer than 3
        // requests were made, and there is an activity on API 23 or higher. Otherwise login goes
        // on without the permission.
        if (!hasPermission && needCheckPermission && mLoginTime < 3) {
            Flog.d("login", "wait Permission callBack");
            Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
            if (activity != null && Build.VERSION.SDK_INT >= 23) {
                // Retry the login once the permission result arrives
                mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Clears itself before re-entering, and passes false for the permission
                        // check, so the retry never asks for permission again.
                        mPendingRunnable = null;
                        login(listener, type, false);
                    }
                };
                // Example: the first call moves the count from 0 to 1 and returns false. The third
                // request moves it to 3 and logs the exception. A fourth call skips the request
                // because 3 is not less than 3.
                ++mLoginTime;
                if (mLoginTime > 2) {
                    Flog.logException(new IllegalStateException(" This method \"onRequestPermissionsResult\" is not implemented on the activity"));
                }
                PermissionUtil.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, PermissionUtil.PermissionType.READ_WRITE_EXTERNAL_STORAGE);
                return false;
            }
        }

        // A typed login with an IUserV2 plugin never reaches the plain path below. It returns
        // whether no-UI login is supported, and starts nothing when it is not.
        if (type != null) {
            if (isSupport("login-v2") && user instanceof IUserV2) {
                Flog.d("login", "v2 login");
                boolean supportLoginWithoutUi = ((IUserV2) user).isSupportLoginWithoutUi(type);
                if (supportLoginWithoutUi) {
                    // The plugin login starts only from the update-check callback, so whether it
                    // runs depends on that check calling back.
                    UpdateManager.getInstance().checkNeedUpdate(new Runnable() {
                        @Override
                        public void run() {
                            loginStatusType = LoginStatusType.LOGINING;
                            ((IUserV2) user).login(listener, type, needCheckPermission);
                        }
                    });
                }
                return supportLoginWithoutUi;
            }

            // Without the v2 interface the ks channel cannot log in with a given type
            if ("ks".equals(AllInSDKClient.getChannel())) {
                Flog.d(TAG, "call sdk login support:" + type);
                return false;
            }
        }

        // userListener is known to be non-null here, so the error call below cannot fail on null.
        if (isSupport("login")) {
            Flog.d(TAG, "call sdk login support");
            UpdateManager.getInstance().checkNeedUpdate(new Runnable() {
                @Override
                public void run() {
                    loginStatusType = LoginStatusType.LOGINING;
                    user.login();
                }
            });
        } else {
            Flog.d(TAG, "sdk not support");
            userListener.onError(1004, "This method does not support");
        }
        return true;
    }


    /**
     * Unlike bind(), it reports 1004 when unsupported, using the stored-listener fallback.
     */
    @Override
    public boolean bind(final UserType.Login loginType) {
        if (isSupport("bind_v2") && user instanceof IUserV2) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    ((IUserV2) user).bind(loginType);
                }
            });
            return true;
        } else {

            if (userListener != null) {
                userListener.onError(1004, "This method does not support");
            } else {
                GlobalData.getAllInSdkListener().onError(1004, "This method does not support");
            }
            return false;
        }

    }

    /**
     * Unlike switchLogin(), it does not require a stored game id before forwarding.
     */
    @Override
    public void switchLogin(final UserType.Login loginType) {
        if (isSupport("SWITCH_ACCOUNT") && user instanceof IUserV2) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    ((IUserV2) user).switchLogin(loginType);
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

    @Override
    public void reportGameConsumption(double v) {

    }

    /**
     * Private holder for the current session's game id and token. Only the methods of this class
     * read or write it.
     */
    private static final class UserInfo {
        String gameId;
        String token;
    }

}
