/*
 * Implements the user plugin interfaces by forwarding login, logout, account, binding, float view
 * and real-name calls to static KwaiSDK methods. A static block declares which method names the
 * plugin supports; queryUserInfo fetches the user off the main thread using the stored game id and
 * token; reportExtraData turns role data into events on KwaiEventCenter. Most methods only log and
 * delegate, and the boolean ones report success as soon as the call is handed off.
 */
package com.kwai.sdk;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.kwai.common.internal.event.KwaiEventCenter;
import com.kwai.common.internal.event.event.GameCreateRoleEvent;
import com.kwai.common.internal.event.event.GameRoleUpdateLevel;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.model.ReportModel;
import com.kwai.common.plugins.IUserImpl;
import com.kwai.common.plugins.interfaces.IUser;
import com.kwai.common.plugins.interfaces.IUserV2;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.AllInUserInfoListener;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.User;
import com.kwai.common.user.UserInfoManager;
import com.kwai.common.user.UserType;

public class KwaiUser extends IUserImpl implements IUser, IUserV2 {

    private static final String TAG = "KwaiUser";

    static {
        // Runs once when the class loads and replaces the inherited methods array with the names
        // this plugin supports.
        methods = new String[]{
                "login",
                "logoff",
                "logoffAccount",
                "showFloat",
                "hideFloat",
                "showAccountCenter",
                "realNameRegister",
                "switchLogin",
                "queryAntiAddiction",
                "login-v2",
                "close_float",
                "bind",
                "bind_v2",
                "REFRESH_TOKEN",
                "SWITCH_ACCOUNT",
                "reportExtraData"
        };
    }

    @Override
    public void login() {
        Flog.d(TAG, "login begin");
        KwaiSDK.login();
    }

    @Override
    public void logoff() {
        Flog.d(TAG, "login off begin");
        KwaiSDK.logoff();
    }

    @Override
    public void logoffAccount() {
        Flog.d(TAG, "logoffAccount begin");
        KwaiSDK.logoffAccount();
    }

    @Override
    public void switchLogin() {
        Flog.d(TAG, "switch login");
        KwaiSDK.switchLogin();
    }

    @Override
    public void showFloat(Activity activity) {
        Flog.v(TAG, " show float ");
        KwaiSDK.showFloatView(activity);
    }

    @Override
    public void hideFloat(Activity activity) {
        Flog.v(TAG, " hide float");
        KwaiSDK.hideFloatView(activity);
    }

    /**
     * The listener and permission flag are only logged; for the eight accepted login types it
     * starts the login and returns true, and for any other type it returns false without calling
     * the SDK.
     */
    @Override
    public boolean login(AllInUserListener gameUserListener, UserType.Login loginType,
            boolean needObtainPermision) {
        Flog.d("login ", "type:" + loginType + " needCheckPermission:" + needObtainPermision);
        if (loginType == UserType.Login.CHANNEL || loginType == UserType.Login.KS
                || loginType == UserType.Login.PHONE || loginType == UserType.Login.VISITOR
                || loginType == UserType.Login.QQ || loginType == UserType.Login.WEIXIN
                || loginType == UserType.Login.STAND_ALONE || loginType == UserType.Login.QRCODE) {
            KwaiSDK.loginV2(loginType);
            return true;
        }
        return false;
    }

    /**
     * Accepts exactly the same types as login above, so the two lists must be changed together.
     */
    @Override
    public boolean isSupportLoginWithoutUi(UserType.Login loginType) {
        return loginType == UserType.Login.CHANNEL || loginType == UserType.Login.KS
                || loginType == UserType.Login.PHONE || loginType == UserType.Login.VISITOR
                || loginType == UserType.Login.QQ || loginType == UserType.Login.WEIXIN
                || loginType == UserType.Login.STAND_ALONE || loginType == UserType.Login.QRCODE;
    }

    @Override
    public void closeFloat() {
        Flog.v(TAG, " close float");
        KwaiSDK.closeFloat();
    }

    /**
     * Returns true once the call is handed to the SDK, not when binding completes.
     */
    @Override
    public boolean bind() {
        Flog.v(TAG, " bind ");
        KwaiSDK.bind();
        return true;
    }

    @Override
    public boolean bind(UserType.Login type) {
        Flog.d(TAG, "bind:" + type);
        KwaiSDK.bind(type);
        return true;
    }

    @Override
    public void switchLogin(UserType.Login type) {
        Flog.d(TAG, "switch login:" + type);
        KwaiSDK.switchLogin(type);
    }

    /**
     * The listener is not used; true means only that the refresh was started.
     */
    @Override
    public boolean refreshToken(AllInUserListener gameUserListener) {
        KwaiSDK.refreshToken();
        return true;
    }

    @Override
    public void queryUserInfo(final AllInUserInfoListener infoUserListener) {
        // Runs on AsyncTask's shared background executor, so the listener is called on that
        // background thread with whatever user the query returns; a null listener just discards
        // it.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                User user = UserInfoManager
                        .queryUserInfo(KwaiUserDispatcher.getInstance().getGameId(), KwaiUserDispatcher.getInstance().getGameToken());
                if (infoUserListener != null) {
                    infoUserListener.onResult(user);
                }
            }
        });
    }

    @Override
    public void realNameRegister() {
        Flog.v(TAG, " realNameRegister");
        KwaiSDK.realNameRegister();
    }

    @Override
    public void queryAntiAddiction() {
        KwaiSDK.queryAntiAddiction();
    }

    @Override
    public void showAccountCenter(Activity activity) {
        KwaiSDK.showUserCenter(activity);
    }

    @Override
    public void reportExtraData(ReportModel reportModel) {
        // reportModel must be non-null. A non-empty role name posts a create-role event and a
        // non-empty level posts a level update; both can fire for one model.
        if (!TextUtils.isEmpty(reportModel.getRoleName())) {
            KwaiEventCenter.getInstance().post(GameCreateRoleEvent.class).roleInfo(reportModel.getRoleName());
        }

        if (!TextUtils.isEmpty(reportModel.getRoleLevel())) {
            // The level must be a decimal integer string, e.g. "12"; text such as "Lv12" makes
            // parseInt throw NumberFormatException.
            KwaiEventCenter.getInstance().post(GameRoleUpdateLevel.class).roleLevelUpdate(Integer.parseInt(reportModel.getRoleLevel()));
        }
    }
}
