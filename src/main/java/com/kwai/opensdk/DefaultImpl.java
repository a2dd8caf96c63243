/*
 * Implements the cash, pay and user plugin interfaces by answering every call inside this class.
 * User calls build account models or forward straight to the user dispatcher's listeners. Pay
 * finishes at once through the pay client's listener, and the display, report and cash calls only
 * log or do nothing. One shared instance is exposed through getImpl.
 */
package com.kwai.opensdk;

import android.app.Activity;

import com.kwai.common.AllInServer;
import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.model.ReportModel;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.pay.model.PayResultModel;
import com.kwai.common.plugins.interfaces.ICash;
import com.kwai.common.plugins.interfaces.IPay;
import com.kwai.common.plugins.interfaces.IUser;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.account.AccountModel;
import com.kwai.opensdk.kwaigame.client.pay.AllInPay;

import java.util.Map;

/**
 * 负责处理兜底数据
 */
public class DefaultImpl implements ICash, IPay, IUser {

    private static final String TAG = "DefaultImpl";

    /**
     * Created eagerly; getImpl always returns this same instance.
     */
    private static final DefaultImpl impl = new DefaultImpl();

    public static DefaultImpl getImpl() {
        return impl;
    }

    @Override
    public boolean isMethodSupport(String method) {
        // Returns true for any name, including null.
        return true;
    }

    @Override
    public void login() {
        Flog.d(TAG, "调用成功");

        // Builds an account with a fixed token and with a user id and sign suffixed by the current
        // time in milliseconds, so each call yields a new id; switchLogin builds the same shape.
        AccountModel model = new AccountModel();
        model.setSdkToken("abcdefghijklmn");
        model.setSdkUserId("abc" + System.currentTimeMillis());
        model.setSdkTokenSign("sing_" + System.currentTimeMillis());
        // The result is delivered on the calling thread before login returns.
        KwaiUserDispatcher.getInstance().getListener().onSuccess(model);
    }

    @Override
    public void logoff() {
        Flog.d(TAG, "调用登出");
        KwaiUserDispatcher.getInstance().getListener().onLogout();
    }

    @Override
    public void logoffAccount() {
        Flog.d(TAG, "调用注销账户");
        KwaiUserDispatcher.getInstance().getListener()
                .onLogoffAccount();
    }

    @Override
    public void reportExtraData(ReportModel reportModel) {
        Flog.d(TAG, "调用上报");
    }

    @Override
    public void realNameRegister() {
        Flog.d(TAG, "调用实名注册");
        KwaiUserDispatcher.getInstance().getRealNameListener().onQueryResult("success");
    }

    @Override
    public void queryAntiAddiction() {
        Flog.d(TAG, "调用实名查询");
        // Reports result code 0 and a fixed JSON status of "2" through AllInServer.
        AllInServer.getInstance().onQueryResult(0, "{\"status\":\"2\"}");
    }

    @Override
    public void switchLogin() {
        Flog.d(TAG, "调用切换帐号");
        AccountModel model = new AccountModel();
        model.setSdkToken("abcdefghijklmn");
        model.setSdkUserId("abc" + System.currentTimeMillis());
        model.setSdkTokenSign("sing_" + System.currentTimeMillis());
        KwaiUserDispatcher.getInstance().getListener().onSwitchAccount(model);
    }

    @Override
    public void showAccountCenter(Activity activity) {
        Flog.d(TAG, "调用游戏中心");
    }

    @Override
    public void showFloat(Activity activity) {
        Flog.d(TAG, "调用显示悬浮窗");
    }

    @Override
    public void hideFloat(Activity activity) {
        Flog.d(TAG, "调用隐藏悬浮窗");
    }

    @Override
    public void pay(PayModel paymodel) {
        Flog.d(TAG, "调用支付");

        PayResultModel model = new PayResultModel();
        model.setProductID("ProductID" + System.currentTimeMillis());
        // The extension from the request is echoed back, while the product id is built from the
        // current time rather than taken from the request. A null paymodel throws
        // NullPointerException here.
        model.setExtension(paymodel.getExtension());
        AllInPay.getInstance().getListener().finish(model);
    }

    @Override
    public void cash(Activity activity, String cashName, int cashValue) {

    }

    @Override
    public void showCashList(Activity activity, String activityID) {

    }

    @Override
    public Map<String, String> getExtraData() {
        // Returns null, not an empty map.
        return null;
    }

    public boolean isDemo() {
        // True when the global properties are empty.
        return GlobalData.getProperties().isEmpty();
    }

}
