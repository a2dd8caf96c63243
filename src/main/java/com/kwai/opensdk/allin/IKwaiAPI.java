package com.kwai.opensdk.allin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.cash.ICashListener;
import com.kwai.common.live.ILiveListener;
import com.kwai.common.live.IWatchLiveListener;
import com.kwai.common.login.ILoginListener;
import com.kwai.common.pay.model.PayParams;
import com.kwai.opensdk.allin.client.certificaiton.CertificationCallback;
import com.kwai.opensdk.allin.client.certificaiton.GameAntiAddictListener;
import com.kwai.opensdk.allin.client.floatview.FloatViewInitLocation;
import com.kwai.opensdk.allin.internal.CoreRequest;
import com.kwai.opensdk.allin.internal.bind.IBindListener;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.allin.pay.IPayListener;
import com.kwai.opensdk.login.IKwaiOauthErrorListener;

/**
 * Game-facing API for login, pay, live, cash, bind and anti-addiction. Listeners come in
 * register/unregister pairs, and each unregister should get the same instance that was registered.
 */
public interface IKwaiAPI {

    /**
     * 是否启用自定义 UI
     *
     * @param enable true 启用 false 不启用
     */
    void enableCustomUI(boolean enable);


    /**
     * Takes the application Context rather than an Activity. An Activity passed here could be held
     * beyond its own lifetime.
     */
    void init(Context applicationContext);

    /**
     * 发起第三方登录
     *
     * @param type 登录类型
     * @param init 登录相关信息
     */
    void thirdLogin(final String type, Bundle init);

    /**
     * 三方登录API
     *
     * @param loginType 登陆方式
     */
    void login(final Activity activity, final KwaiLoginType loginType);

    /**
     * 三方登录API,使用SDK默认登录方式
     *
     * @param activity 当前 Activity 实例
     */
    void login(final Activity activity);

    /**
     * 三方登录API，带授权错误回调
     *
     * @param activity      当前 Activity 实例
     * @param type          登录类型
     * @param errorListener 授权错误监听器
     */
    void login(final Activity activity, final String type, final IKwaiOauthErrorListener errorListener);

    /**
     * 注册登录状态监听器
     *
     * @param loginListener 监听器
     */
    void registerLoginListener(final ILoginListener loginListener);

    /**
     * 反注册登录状态监听器
     *
     * @param loginListener 监听器
     */
    void unRegisterLoginListener(final ILoginListener loginListener);


    /**
     * 实名认证
     *
     * @param certificationCallback 实名认证状态监听器
     */
    void startUserCertification(final Activity activity, final CertificationCallback certificationCallback);


    /**
     * 用户中心，对用户账号信息进行管理
     *
     * @param activity 当前 Activity 实例
     */
    void showUserCenter(final Activity activity);

    /**
     * 切换登录
     *
     * @param activity 当前 Activity 实例
     */
    void switchLogin(final Activity activity);

    /**
     * 切换登录
     *
     * @param activity  当前 Activity 实例
     * @param loginType 切换后使用的登录类型
     */
    void switchLogin(final Activity activity, final KwaiLoginType loginType);

    /**
     * 登出
     */
    void logoff();

    /**
     * 注销账号
     */
    void logoffAccount();

    /**
     * 支付API
     *
     * @param activity 显示 activity 入口
     * @param param    支付所需的参数
     */
    void pay(final Activity activity, final PayParams param);

    /**
     * 刷新 Token
     */
    void refreshToken(Activity activity);

    /**
     * 注册支付状态监听器
     *
     * @param payListener 监听器
     */
    void registerPayListener(final IPayListener payListener);


    /**
     * Counterpart of registerPayListener. Pass the instance that was registered.
     */
    void unRegisterPayListener(final IPayListener payListener);

    /**
     * 注册直播状态监听器
     *
     * @param liveListener 监听器
     */
    void registerLiveListener(final ILiveListener liveListener);

    /**
     * 反注册直播状态监听器
     *
     * @param liveListener 监听器
     */
    void unRegisterLiveListener(final ILiveListener liveListener);

    /**
     * Watch-live listeners are kept apart from ILiveListener and need their own unregister call.
     */
    void registerWatchLiveListener(final IWatchLiveListener liveListener);

    /**
     * Counterpart of registerWatchLiveListener.
     */
    void unRegisterWatchLiveListener(final IWatchLiveListener liveListener);

    /**
     * orderId is a String while orderLogId is an int. Do not swap them.
     */
    void cash(final Activity activity, final String orderId, final int orderLogId);

    void showCashList(final Activity activity, final String orderId);

    /**
     * Cash results arrive on this listener. Register it before calling cash or showCashList.
     */
    void registerCashListener(final ICashListener cashListener);

    /**
     * Counterpart of registerCashListener.
     */
    void unRegisterCashListener(final ICashListener cashListener);

    /**
     * 设置悬浮球默认位置
     */
    void setFloatViewInitLocation(FloatViewInitLocation floatViewInitLocation);

    /**
     * 判断快手是否安装
     */
    boolean isKwaiAppInstalled();


    /**
     * Returns an int level. isKwaiAppSupportAPI gives the yes/no form.
     */
    int getKwaiAppSupportAPILevel();

    /**
     * Takes the result Intent together with the Activity it was delivered to. The boolean tells
     * the caller whether the SDK handled it.
     */
    boolean handleResponse(final Intent data, final Activity activity);

    /**
     * Yes/no form of the Kwai app's API support. See getKwaiAppSupportAPILevel for the level
     * itself.
     */
    boolean isKwaiAppSupportAPI();

    /**
     * 绑定
     *
     * @param appId 待绑定应用Id
     */
    void bind(final Activity activity, final String appId);

    /**
     * @param activity 授权页 Activity 上下文
     * @param type     登录方式
     */
    void bind(final Activity activity, final KwaiLoginType type);

    /**
     * @param activity 授权页 Activity 上下文
     */
    void bind(final Activity activity);

    /**
     * 注册绑定监听器
     */
    void registerBindListener(final IBindListener listener);

    /**
     * 反注册绑定监听器
     */
    void unReigsterBindListener(final IBindListener listener);


    /**
     * 注册防沉迷监听器
     */
    void registerGameAntiAddictListener(final GameAntiAddictListener listener);

    /**
     * 是否由游戏接管防沉迷请求
     */
    void takeOverAntiAddictRequest(boolean isTakeOver);

    /**
     * 接管时设置防沉迷结果
     */
    void setAntiAddictResponseIfTakeOver(AddictionInfo addictionInfo);

    /**
     * 请求新授权
     */
    void requestNewAuthorize(final Activity activity, final KwaiLoginType type);


    /**
     * 发送通用请求
     */
    boolean sendRequest(final Activity activity, final CoreRequest request);

    /**
     * 当前SDK版本信息
     */
    String getSdkVersion();

    /**
     * 主动查询认证状态
     */
    void queryAdult();

    /**
     * 手动同步用户的防沉迷状态
     */
    void syncAntiAddictStatus();

    /**
     * 隐藏悬浮球
     * return whether the float view is hidden success
     */
    boolean hideFloatView(Activity activity);

    /**
     * 显示悬浮球
     * return whether the float view is show success
     */
    boolean showFloatView(Activity activity);


    /**
     * 显示 or 隐藏悬浮球消息红点
     */
    void setFloatViewRedIconStatus(boolean flag);

    /**
     * 判断是否支持指定的登录方式
     */
    boolean isSupportAPI(KwaiLoginType type);

}
