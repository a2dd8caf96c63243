/*
 * Full user-account plugin contract: login, switching and logoff, account deletion, real-name
 * registration, anti-addiction query, extra-data reporting, the account center, and the floating
 * view. The floating-view and account-center calls take an Activity; the rest take no context, or
 * take a ReportModel.
 */
package com.kwai.common.plugins.interfaces;

import android.app.Activity;

import com.kwai.common.internal.report.model.ReportModel;

public interface IUser extends IPluginInterface {

    /**
     * Each constant holds, as a string, the name of one method below; for example,
     * SHOWACCOUNTCENTER matches showAccountCenter.
     */
    public static final String LOGIN = "login";
    public static final String LOGOFF = "logoff";
    public static final String LOGOFFACCOUNT = "logoffAccount";
    public static final String QUERYANTIADDICTION = "queryAntiAddiction";
    public static final String REPORTEXTRADATA = "reportExtraData";
    public static final String REALNAMEREGISTER = "realNameRegister";
    public static final String SHOWACCOUNTCENTER = "showAccountCenter";
    public static final String SWITCHLOGIN = "switchLogin";
    public static final String EXITAPP = "exitApp";
    public static final String SHOWFLOAT = "showFloat";
    public static final String HIDEFLOAT = "hideFloat";


    void showAccountCenter(Activity activity);

    void login();

    void switchLogin();

    void logoff();

    void logoffAccount();

    void realNameRegister();

    void reportExtraData(ReportModel reportModel);

    void queryAntiAddiction();

    void showFloat(Activity activity);

    void hideFloat(Activity activity);
}
