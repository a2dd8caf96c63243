/*
 * Exposes the SDK's public API as static methods on one facade, so callers never see which client
 * implementation serves them. When the class loads, a static block builds the implementation by
 * reflection and, on any failure, substitutes MockSDKClient and sets isMock. That shared instance
 * receives nearly every call, with arguments passed through and a fixed default returned when the
 * field is null. A few methods go to other singletons instead: the user dispatcher, GameLog,
 * DataUtil, GlobalData, the update manager and MultiGame. Most init overloads converge on one
 * form, and the two application callbacks forward only once.
 */
package com.kwai.opensdk.allin.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.kwai.common.AllInExitListener;
import com.kwai.common.FeaturesListType;
import com.kwai.common.GlobalData;
import com.kwai.common.ICallback;
import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.antiaddict.AllInRealNameListener;
import com.kwai.common.communityrn.IKwaiCommunityMessageListener;
import com.kwai.common.communityrn.IKwaiCommunityRouteListener;
import com.kwai.common.internal.config.AllInInitListener;
import com.kwai.common.internal.download.model.DownloadResourceType;
import com.kwai.common.internal.download.model.DownloadStatusType;
import com.kwai.common.internal.log.GameLog;
import com.kwai.common.internal.log.ILog;
import com.kwai.common.internal.log.KwaiCrashReportParamsListener;
import com.kwai.common.internal.manager.LogReportManager;
import com.kwai.common.internal.report.model.ReportModel;
import com.kwai.common.internal.upgrade.AllInApkUpgradeListener;
import com.kwai.common.internal.upgrade.UpdateManager;
import com.kwai.common.mock.MockSDKClient;
import com.kwai.common.pay.AllInCashListener;
import com.kwai.common.pay.AllInPayListener;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.pay.model.ProductDetail;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.plugins.IKwaiShareCallback;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.quickjump.QuickJumpListener;
import com.kwai.common.user.AllInExtendListener;
import com.kwai.common.user.AllInUserInfoListener;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.AllinScanQRCodeListener;
import com.kwai.common.user.TimeConvertListener;
import com.kwai.common.user.UserType;
import com.kwai.common.user.gift.DefaultGameCertInfoImpl;
import com.kwai.common.user.gift.KwaiGameActivitySwitchListener;
import com.kwai.common.user.gift.KwaiGameBindInfo;
import com.kwai.common.user.gift.KwaiGameBindInfoImpl;
import com.kwai.common.user.gift.KwaiGameCertInfo;
import com.kwai.common.user.gift.KwaiGameCertListener;
import com.kwai.common.user.gift.KwaiGameGiftActivityType;
import com.kwai.common.user.gift.KwaiGameGiftActivityTypeListener;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.client.listener.AllInCloudRunModeListener;
import com.kwai.opensdk.remoteconfig.KwaiRemoteFetchListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请勿修改任何方法
 */

public class AllInSDKClient {
    /**
     * Set to true only in the static block's catch, that is when the implementation class cannot
     * be found, instantiated or cast; otherwise it keeps its default false, so callers can read it
     * to tell whether the mock client is answering.
     */
    public static boolean isMock;
    /**
     * The single client every forwarding method delegates to; it is assigned once during class
     * initialisation and no method in this class reassigns it.
     */
    private static ISDKClient sISDKClient;
    /**
     * Guards that let onAppAttachBaseContext and onAppCreate forward at most once while this class
     * stays loaded, however many times the host calls them.
     */
    private static boolean isOnAppAttachBaseContextInvoke = false;
    private static boolean isOnAppCreateInvoke = false;

    static {
        try {
            // The implementation is looked up by name at runtime instead of being referenced
            // directly, so this class compiles and loads even when that implementation class is
            // absent from the build.
            Class<?> sdkClientClass = Class.forName("com.kwai.opensdk.AllInSDKClientImpl");
            // newInstance needs an accessible no-argument constructor, and the cast throws
            // ClassCastException if the loaded class does not implement ISDKClient; both failures
            // land in the catch below.
            sISDKClient = (ISDKClient) sdkClientClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here, such as a missing class, a throwing constructor, denied access
            // or the wrong type, switches to the mock client, so the field ends up assigned on
            // either path and isMock records which path was taken.
            isMock = true;
            sISDKClient = new MockSDKClient();
        }
    }

    /**
     * 让AllInSDKClient支持分享功能
     *
     * @param shareCallback 分享的结果回调
     */
    public static void addKwaiShareListener(IKwaiShareCallback shareCallback) {
        // Registers the share result callback with the client; removeShareListener further down is
        // its counterpart.
        if (null != sISDKClient) {
            sISDKClient.addKwaiShareListener(shareCallback);
        }
    }

    /**
     * 判断接口是否可用
     *
     * @param api 接口名称
     * @return 是否可用
     */
    public static boolean apiAvailable(String api) {
        if (null != sISDKClient) {
            // The client decides availability for the given api name.
            return sISDKClient.apiAvailable(api);
        }
        // With no client every API is reported as available, whereas the other boolean queries in
        // this class fall back to false.
        return true;
    }

    /**
     * 绑定认证
     */
    public static boolean bind() {
        if (null != sISDKClient) {
            // This no-argument form returns the client's result; the bind overload taking a login
            // type returns nothing.
            return sISDKClient.bind();
        }
        return false;
    }

    /**
     * 游戏绑定登录账号
     *
     * @param login 绑定登录渠道类型
     */
    public static void bindUserAccount(UserType.Login login) {
        if (sISDKClient != null) {
            // The requested login channel type is handed to the client unchanged.
            sISDKClient.bindUserAccount(login);
        }
    }

    /**
     * 提现
     *
     * @param activity 上下文
     * @param scope 平台配置的authorCode
     * @param gold 提现金额
     * @param cashListener 提现监听
     */
    public static void cash(Activity activity, String scope, int gold, AllInCashListener cashListener) {
        if (sISDKClient != null) {
            // The amount is forwarded as an int with no range check at this level; the outcome
            // arrives only through cashListener.
            sISDKClient.cash(activity, scope, gold, cashListener);
        }
    }


    /**
     * 检查礼包活动状态 -微信游戏码接口
     *
     * @param kwaiGiftActivityType   检查礼包活动状态 -微信游戏码活动
     * @param kwaiCheckGameCodeListener 回调
     */
    public static void checkGiftActivityStatus(KwaiGameGiftActivityType kwaiGiftActivityType,
                                               KwaiGameGiftActivityTypeListener kwaiCheckGameCodeListener) {
        if (null != sISDKClient) {
            // The result is delivered through the listener; nothing is returned here, and without
            // a client the listener is never called.
            sISDKClient.checkGiftActivityStatus(kwaiGiftActivityType, kwaiCheckGameCodeListener);
        }
    }

    /**
     * 检查跳转是否可用
     *
     * @param type 跳转场景
     * @return 是否可用
     */
    public static boolean checkQuickJumpEnable(String type) {
        if (null != sISDKClient) {
            // Pairs with quickJump: callers can test a jump type here before performing it.
            return sISDKClient.checkQuickJumpEnable(type);
        }
        return false;
    }

    public static void closeFloat() {
        if (null != sISDKClient) {
            // Counterpart of showFloat and hideFloat, but this one takes no activity.
            sISDKClient.closeFloat();
        }
    }

    /**
     * 游戏自定义日志上报crash
     *
     * @param moduleName 模块名称
     * @param id         异常ID
     * @param reason     错误描述
     * @param dumpFile   堆栈文件路径
     */
    public static void crashLogReport(String moduleName, String id, String reason, String dumpFile) {
        if (null != sISDKClient) {
            // dumpFile is a path string passed through as is; this class does not open or check
            // the file.
            sISDKClient.crashLogReport(moduleName, id, reason, dumpFile);
        }
    }

    /**
     * 允许海外隐私状态
     */
    public static void enableOverseaPrivacy() {
        if (null != sISDKClient) {
            // Only turns the state on; setOverseaPrivacyState below takes an explicit boolean and
            // a context.
            sISDKClient.enableOverseaPrivacy();
        }
    }

    /**
     * 游戏退出接口
     *
     * @param exitListener 退出的回调
     * @return 是否成功
     */
    public static boolean exitApp(AllInExitListener exitListener) {
        if (null != sISDKClient) {
            // Returns the client's answer, and false when no client is present.
            return sISDKClient.exitApp(exitListener);
        }
        return false;
    }

    /**
     * 游戏自定义扩展接口
     *
     * @param type 扩展类型
     * @param key  key
     * @param value value
     */
    public static void gameExtend(String type, String key, String value, AllInExtendListener extendListener) {
        if (null != sISDKClient) {
            // The three strings are forwarded in the same order, and any result comes back through
            // extendListener.
            sISDKClient.gameExtend(type, key, value, extendListener);
        }
    }

    /**
     * 获取礼包即将到期推送开关 -微信游戏码接口
     *
     * @param kwaiGiftActivityType  -查询礼包即将到期开关
     * @param kwaiGameActivitySwitchListener 回调
     */
    public static void getActivitySwitch(KwaiGameGiftActivityType kwaiGiftActivityType,
                                         KwaiGameActivitySwitchListener kwaiGameActivitySwitchListener) {
        if (null != sISDKClient) {
            // Like checkGiftActivityStatus, the switch state is reported only through the
            // listener.
            sISDKClient.getActivitySwitch(kwaiGiftActivityType, kwaiGameActivitySwitchListener);
        }
    }

    /**
     * 获取AllIn SDK的防沉迷信息
     */
    public static AddictionInfo getAddictionInfo() {
        if (null != sISDKClient) {
            return sISDKClient.getAddictionInfo();
        }
        // A freshly built AddictionInfo with its default fields is returned rather than null when
        // there is no client.
        return new AddictionInfo();
    }

    /**
     * 获取联运方绑定手机的自定义UI信息
     */
    public static KwaiGameBindInfo getBindPhoneCustomUIInfo() {
        if (null != sISDKClient) {
            // The client's result is returned as it comes, even null; only an absent client yields
            // the default KwaiGameBindInfoImpl.
            return sISDKClient.getBindPhoneCustomUIInfo();
        }
        return new KwaiGameBindInfoImpl();
    }

    /**
     * 获取联运方实名认证的自定义UI信息
     */
    public static KwaiGameCertInfo getCertCustomUIInfo() {
        KwaiGameCertInfo kwaiGameCertInfo = null;
        if (null != sISDKClient) {
            kwaiGameCertInfo = sISDKClient.getCertCustomUIInfo();
        }
        // Two fallbacks meet here: a missing client and a client that returns null both end with a
        // DefaultGameCertInfoImpl, so this method never returns null.
        if (null == kwaiGameCertInfo) {
            kwaiGameCertInfo = new DefaultGameCertInfoImpl();
        }
        return kwaiGameCertInfo;
    }

    /**
     * 获取SDK的渠道名
     *
     * @return 返回渠道的名称
     */
    public static String getChannel() {
        if (null != sISDKClient) {
            return sISDKClient.getChannel();
        }
        // The string getters here return an empty string, not null, when there is no client.
        return "";
    }

    /**
     * 渠道版本获取
     */
    public static String getChannelSdkVersion() {
        if (null != sISDKClient) {
            return sISDKClient.getChannelSdkVersion();
        }
        return "";
    }

    /**
     * 获取当前游戏ID
     *
     * @return 游戏ID
     */
    public static String getGameId() {
        // Read from the user dispatcher singleton rather than the client, so it goes through the
        // same path whether the real or the mock client was loaded.
        return KwaiUserDispatcher.getInstance().getGameId();
    }

    /**
     * 获取game token
     */
    public static String getGameToken() {
        // Also read from the user dispatcher, independent of the loaded client.
        return KwaiUserDispatcher.getInstance().getGameToken();
    }

    /**
     * 获取海外隐私状态
     */
    public static boolean getOverseaPrivacyState(Context context) {
        if (null != sISDKClient) {
            // The context is passed along so the client can read the stored state.
            return sISDKClient.getOverseaPrivacyState(context);
        }
        return false;
    }

    /**
     * 获取当前生效的配置参数键值对
     *
     * @return 配置参数键值对
     */
    public static HashMap<String, String> getRemoteConfigAllValues() {
        if (null != sISDKClient) {
            return sISDKClient.getRemoteConfigAllValues();
        }
        // A new empty map is built on every call without a client, so a caller that modifies it
        // affects no other caller.
        return new HashMap<>();
    }

    /**
     * 获取当前生效的配置参数
     *
     * @param key
     */
    public static String getRemoteConfigConfigValue(String key) {
        if (null != sISDKClient) {
            // Looks up one key among the currently active remote values; setRemoteDefaultsValues
            // supplies the defaults.
            return sISDKClient.getRemoteConfigConfigValue(key);
        }
        return "";
    }

    /**
     * 获取UTC时间戳，单位秒
     */
    public static void getTimeStamp(TimeConvertListener listener) {
        // Forwards to the client's getCurrentUTCTime; the value, in seconds per the javadoc,
        // reaches the caller only through the listener, and without a client the listener is never
        // invoked.
        if (null != sISDKClient) {
            sISDKClient.getCurrentUTCTime(listener);
        }
    }

    /**
     * 获取登录信息
     *
     * @param allInUserInfoListener listener
     */
    public static void getUserInfo(AllInUserInfoListener allInUserInfoListener) {
        // User info comes from the dispatcher's query and is delivered to the listener, not
        // returned.
        KwaiUserDispatcher.getInstance().queryUserInfo(allInUserInfoListener);
    }

    /**
     * 隐藏悬浮球
     *
     * @param activity
     */
    public static void hideFloat(Activity activity) {
        if (null != sISDKClient) {
            // Hides the floating ball for the given activity; showFloat is its counterpart.
            sISDKClient.hideFloat(activity);
        }
    }

    /**
     * 初始化AllInSDK
     *
     * @param initListener         初始化监听
     * @param verifyToken          天使钥链生成权限验证扫码登录授权，TestToken
     * @param scanQRCodeCustomCode 扫码枪自定义码
     */
    public static void init(AllInInitListener initListener, String verifyToken, int[] scanQRCodeCustomCode) {
        // Shorthand for a non-debug init with no upgrade listener.
        init(false, initListener, verifyToken, scanQRCodeCustomCode, null);
    }

    /**
     * 初始化AllInSDK
     *
     * @param initListener         初始化监听
     * @param verifyToken          天使钥链生成权限验证扫码登录授权，TestToken
     * @param scanQRCodeCustomCode 扫码枪自定义码
     * @param debugMode            是否是调试模式
     */
    public static void init(boolean debugMode, AllInInitListener initListener, String verifyToken,
                            int[] scanQRCodeCustomCode) {
        // Same as the five-argument form with a null upgrade listener.
        init(debugMode, initListener, verifyToken, scanQRCodeCustomCode, null);
    }

    /**
     * 初始化AllInSDK
     *
     * @param initListener         初始化监听
     * @param verifyToken          天使钥链生成权限验证扫码登录授权，TestToken
     * @param scanQRCodeCustomCode 扫码枪自定义码
     */
    public static void init(AllInInitListener initListener, String verifyToken, int[] scanQRCodeCustomCode,
                            AllInApkUpgradeListener allinApkUpgradeListener) {
        // Non-debug init that still registers the upgrade listener.
        init(false, initListener, verifyToken, scanQRCodeCustomCode, allinApkUpgradeListener);
    }

    /**
     * 初始化AllInSDK
     *
     * @param initListener         初始化监听
     * @param verifyToken          天使钥链生成权限验证扫码登录授权，TestToken
     * @param scanQRCodeCustomCode 扫码枪自定义码
     * @param debugMode            是否是调试模式
     */
    public static void init(boolean debugMode, AllInInitListener initListener, String verifyToken,
                            int[] scanQRCodeCustomCode, AllInApkUpgradeListener allinApkUpgradeListener) {
        // The upgrade listener goes to the UpdateManager singleton before the client check and
        // whether or not a client exists, so it is handed over even when it is the null that the
        // shorter overloads pass, and it is already set by the time the client's init runs.
        UpdateManager.getInstance().setAllinApkUpgradeListener(allinApkUpgradeListener);
        if (null != sISDKClient) {
            sISDKClient.init(debugMode, initListener, verifyToken, scanQRCodeCustomCode);
        }
    }

    /**
     * 初始化AllInSDK
     *
     * @param initListener         初始化监听
     * @param verifyToken          天使钥链生成权限验证扫码登录授权，TestToken
     * @param scanQRCodeCustomCode 扫码枪自定义码
     * @param debugMode            是否是调试模式
     */
    public static void init(boolean debugMode, AllInInitListener initListener, AllInCloudRunModeListener cloudRunModeListener, String verifyToken,
                            int[] scanQRCodeCustomCode) {
        if (null != sISDKClient) {
            // This overload passes the cloud-run listener to the client's own init variant and,
            // unlike the other init forms, never touches the UpdateManager upgrade listener.
            sISDKClient.init(debugMode, initListener, cloudRunModeListener, verifyToken, scanQRCodeCustomCode);
        }
    }

    /**
     * 设备是否支持账号切换
     */
    public static boolean isAccountManagerSupport() {
        if (null != sISDKClient) {
            // Callers use this before switchLogin; it is false when there is no client.
            return sISDKClient.isAccountManagerSupport();
        }
        return false;
    }

    /**
     * 是否是新用户
     */
    public static boolean isNewUser() {
        // Answered by the user dispatcher, not by the client.
        return KwaiUserDispatcher.getInstance().isNewUser();
    }


    public static boolean isRNCommunityEnable() {
        // Callers can check this before using the RN community route and message listener methods
        // below.
        if (null != sISDKClient) {
            return sISDKClient.isRNCommunityEnable();
        }
        return false;
    }

    /**
     * 登录
     *
     * @param allInUserListener 登录监听
     */
    public static void login(AllInUserListener allInUserListener) {
        if (null != sISDKClient) {
            // This overload returns nothing; the login overload taking a channel type returns the
            // client's boolean.
            sISDKClient.login(allInUserListener);
        }
    }

    /**
     * 登出
     *
     * @param allInUserListener 登出监听
     */
    public static void logoff(AllInUserListener allInUserListener) {
        if (null != sISDKClient) {
            // Ends the session; logoffAccount below deletes the account instead. Both report
            // through the same listener type.
            sISDKClient.logoff(allInUserListener);
        }
    }

    /**
     * 注销账号
     *
     * @param allInUserListener 监听
     */
    public static void logoffAccount(AllInUserListener allInUserListener) {
        if (null != sISDKClient) {
            // Account deletion is forwarded to the client and its outcome comes back through the
            // listener.
            sISDKClient.logoffAccount(allInUserListener);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (null != sISDKClient) {
            // The host activity relays its onActivityResult here so the client receives results
            // for requests it made.
            sISDKClient.onActivityResult(activity, requestCode, resultCode, data);
        }

    }

    /**
     * Application 初始化
     *
     * @param application
     */
    public static void onAppAttachBaseContext(Application application) {
        if (sISDKClient != null && !isOnAppAttachBaseContextInvoke) {
            isOnAppAttachBaseContextInvoke = true;
            // The flag is set before forwarding, so a repeated call is ignored even if the first
            // forward threw.
            sISDKClient.onAppAttachBaseContext(application);
        }
    }

    /**
     * 游戏横竖屏发生变化时
     *
     * @param newConfig
     */
    public static void onAppConfigurationChanged(Configuration newConfig) {
        // Application-level configuration change with no activity; onConfigurationChanged below
        // carries the activity.
        if (sISDKClient != null) {
            sISDKClient.onAppConfigurationChanged(newConfig);
        }
    }

    /**
     * Application 初始化
     *
     * @param application
     */
    public static void onAppCreate(Application application) {
        if (sISDKClient != null && !isOnAppCreateInvoke) {
            isOnAppCreateInvoke = true;
            // Same once-only guard as onAppAttachBaseContext, with its own flag, so the two
            // callbacks are guarded independently.
            sISDKClient.onAppCreate(application);
        }
    }

    public static void onAppTerminate() {
        // Unlike the other two application callbacks, this one has no once-only guard and forwards
        // on every call.
        if (sISDKClient != null) {
            sISDKClient.onAppTerminate();
        }
    }

    /**
     * 统计游戏的资源下载失败信息
     */
    public static void onCDNResourceDownloadReport(String errorType, String resourceUrl,
                                                   String backupUrl, String resourceMD5,
                                                   DownloadStatusType downloadStatType, String cause,
                                                   long timeCost, DownloadResourceType resourceType,
                                                   long endTime, long downloadSize, long costTime,
                                                   int serialNumber, String networkType) {
        if (null != sISDKClient) {
            // The caller's thirteen values are passed in the same order, followed by two empty
            // strings for the client's two extra trailing parameters.
            sISDKClient.onCDNResourceDownloadReport(errorType, resourceUrl, backupUrl, resourceMD5, downloadStatType,
                    cause, timeCost, resourceType, endTime, downloadSize, costTime, serialNumber, networkType, "", "");
        }
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (sISDKClient != null) {
            // Per-activity configuration change, forwarded with the activity it belongs to.
            sISDKClient.onConfigurationChanged(activity, newConfig);
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        if (sISDKClient != null) {
            // The new intent is forwarded together with the activity that received it.
            sISDKClient.onNewIntent(activity, intent);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        if (sISDKClient != null) {
            // The permission result arrays are passed through unchanged in length and order.
            sISDKClient.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    public static void onRestart(Activity activity) {
        if (sISDKClient != null) {
            // Forwards the activity's restart event to the client.
            sISDKClient.onRestart(activity);
        }
    }


    /**
     * 支付
     *
     * @param payModel    支付的参数
     * @param payListener 支付的回调
     */
    public static void pay(PayModel payModel, AllInPayListener payListener) {
        if (null != sISDKClient) {
            // The payment outcome is reported through payListener; nothing is returned.
            sISDKClient.pay(payModel, payListener);
        }
    }

    /**
     * 打印日志
     */
    public static void printlnLog(ILog.LogLevel logLevel, String tag, String msg) {
        // Written straight to GameLog, so logging works regardless of which client was loaded.
        GameLog.writeLog(logLevel, tag, msg);
    }

    /**
     * 打印日志
     */
    public static void printlnLog(ILog.LogLevel logLevel, String msg) {
        // Tagless variant, also written directly through GameLog.
        GameLog.writeLog(logLevel, msg);
    }

    /**
     * 单独查询防沉迷状态
     */
    public static void queryAntiAddiction(AllInRealNameListener allInRealNameListener) {
        if (null != sISDKClient) {
            // Queries the anti-addiction status only; the result arrives via the listener.
            sISDKClient.queryAntiAddiction(allInRealNameListener);
        }

    }

    /**
     * 获取商品各地区本地化的价格
     *
     * @param productIds     商品ID列表
     * @param removeFreeItem 是否去除价格为0的商品
     * @param currencyCode   货币代码
     */
    public static void queryProductDetails(List<String> productIds,
                                           boolean removeFreeItem,
                                           String currencyCode, ICallback<List<ProductDetail>> callback) {
        if (null != sISDKClient) {
            // Results arrive through the callback; nothing is returned, and without a client the
            // callback is never called.
            sISDKClient.queryProductDetails(productIds, removeFreeItem, currencyCode, callback);
        }
    }

    /**
     * 快速跳转。
     *
     * @param type                 跳转类型
     * @param quickJumpLitsener
     */
    public static void quickJump(String type, QuickJumpListener quickJumpLitsener) {
        if (null != sISDKClient) {
            // The listener receives the jump outcome; checkQuickJumpEnable can be used to test the
            // type first.
            sISDKClient.quickJump(type, quickJumpLitsener);
        }
    }

    /**
     * 实名认证注册
     */
    public static void realNameRegister() {
        if (null != sISDKClient) {
            // This no-argument overload forwards a null listener, so the caller gets no result;
            // realNameRegister with a listener is the variant that reports back.
            sISDKClient.realNameRegister(null);
        }
    }

    /**
     * 扫码token刷新
     */
    public static void refreshToken(AllInUserListener listener) {
        if (null != sISDKClient) {
            sISDKClient.refreshToken(listener);
        }
    }

    /**
     * 监听sdk初始化之后，在多进程crash初始化的时候可以自定义参数
     *
     * @param crashReportParamsListener
     */
    public static void registerCrashReportParamsListener(KwaiCrashReportParamsListener crashReportParamsListener) {
        if (null != sISDKClient) {
            // Registered on the client so it can supply custom crash-report parameters, per the
            // javadoc above.
            sISDKClient.registerCrashReportParamsListener(crashReportParamsListener);
        }
    }

    public static void registerCustomCertUIListener(KwaiGameCertListener listener) {
        if (null != sISDKClient) {
            // Registers the listener for the custom certification UI; getCertCustomUIInfo above
            // returns that UI information.
            sISDKClient.registerCustomCertUIListener(listener);
        }
    }

    public static void registerFeatures(FeaturesListType featuresListType, Map<String, String> featuresMap) {
        if (sISDKClient != null) {
            // Both the list type and the key-value map are forwarded together to the client.
            sISDKClient.registerFeatures(featuresListType, featuresMap);
        }

    }

    /**
     * 注册一个RN-Community的消息监听
     * @param communityMessageListener
     */
    public static void registerRNCommunityMessageListener(IKwaiCommunityMessageListener communityMessageListener) {
        if (null != sISDKClient) {
            // Messages from the RN community are reported to this listener; rnCommunityRoute below
            // drives navigation.
            sISDKClient.registerRNCommunityMessageListener(communityMessageListener);
        }
    }

    /**
     * 远程获取配置打点接口
     *
     * @param listener
     */
    public static void remoteFetchAndActive(KwaiRemoteFetchListener listener) {
        if (null != sISDKClient) {
            // Fetches the remote config; the values then become readable through
            // getRemoteConfigAllValues and getRemoteConfigConfigValue.
            sISDKClient.remoteFetchAndActive(listener);
        }
    }

    /**
     * 移除分享回调监听
     */
    public static void removeShareListener() {
        if (null != sISDKClient) {
            // Removes the callback set through addKwaiShareListener.
            sISDKClient.removeShareListener();
        }
    }

    /**
     * 上报游戏扩展数据
     */
    public static void reportExtraData(ReportModel reportModel) {
        if (null != sISDKClient) {
            // The whole report model is forwarded to the client in a single call.
            sISDKClient.reportExtraData(reportModel);
        }
    }

    /**
     * 上报游戏消费金额
     *
     * @param consumeAmount
     */
    public static void reportGameConsumption(double consumeAmount) {
        if (null != sISDKClient) {
            // The amount is passed as a double with no validation at this level.
            sISDKClient.reportGameConsumption(consumeAmount);
        }
    }

    public static void retry(Runnable runnable) {
        // Runs the runnable exactly once, synchronously on the calling thread; any exception it
        // throws reaches the caller, and a null runnable throws NullPointerException.
        runnable.run();
    }

    /**
     * RN-Community的跳转
     *
     * @param type
     * @param param
     * @param listener
     */
    public static void rnCommunityRoute(String type, String param, IKwaiCommunityRouteListener listener) {
        if (null != sISDKClient) {
            // Type and param are forwarded as strings; the route result reaches the listener.
            sISDKClient.rnCommunityRoute(type, param, listener);
        }
    }

    public static boolean save(Activity activity, File file) {
        if (null != sISDKClient) {
            // Returns the client's success flag for saving the file, and false without a client.
            return sISDKClient.save(activity, file);
        }
        return false;
    }

    /**
     * 扫码
     */
    public static void scanQRCode(AllinScanQRCodeListener listener) {
        if (null != sISDKClient) {
            // Scan results are delivered through the listener.
            sISDKClient.scanQRCode(listener);
        }

    }

    /**
     * 设置渠道的初始化参数
     *
     * @param params
     */
    public static void setChannelParams(Map<String, String> params) {
        if (null != sISDKClient) {
            // The map reaches the client as given; it holds the channel's initialisation
            // parameters.
            sISDKClient.setChannelParams(params);
        }

    }

    /**
     * 设置 Google Public Key
     *
     * @param allInPublicKey
     */
    public static void setGooglePublicKey(String allInPublicKey) {
        // Stored through the DataUtil static setter, independent of the client.
        DataUtil.setGooglePublicKey(allInPublicKey);
    }

    /**
     * 设置海外隐私状态
     *
     * @param context 上下文
     * @param state   隐私状态
     */
    public static void setOverseaPrivacyState(Context context, boolean state) {
        if (null != sISDKClient) {
            // Unlike enableOverseaPrivacy, this sets the state explicitly, either way, for the
            // given context.
            sISDKClient.setOverseaPrivacyState(context, state);
        }
    }

    /**
     * 设置权限申请的回调
     *
     * @param permissionClickListener PermissionAgreeClickListener
     */
    public static void setPermissionListener(
            PermissionRemindManager.PermissionAgreeClickListener permissionClickListener) {
        if (null != sISDKClient) {
            // The listener is registered with the client to receive permission-reminder agree
            // clicks.
            sISDKClient.setPermissionListener(permissionClickListener);
        }
    }

    /**
     * 设置发布的应用市场（区服配置）
     *
     * @param appMarket 区服配置
     */
    @Deprecated
    private static void setPublishAppMarket(String appMarket) {
        // Private and deprecated, so it can only be called from within this class; it writes the
        // value to GlobalData.
        GlobalData.setPublishAppMarket(appMarket);
    }

    /**
     * 设置远程配置 默认的键值对
     *
     * @param defaultsValues
     */
    public static void setRemoteDefaultsValues(HashMap<String, String> defaultsValues) {
        if (null != sISDKClient) {
            // These defaults back the remote config getters until a fetch supplies live values.
            sISDKClient.setRemoteDefaultsValues(defaultsValues);
        }
    }

    /**
     * 设置拉取配置参数的时间间隔
     *
     * @param fetchIntervalInSeconds 最小间隔
     */
    public static void setRemoteFetchIntervalInSeconds(int fetchIntervalInSeconds) {
        if (null != sISDKClient) {
            // Sets the minimum interval between remote fetches, in seconds; no check on zero or
            // negative values is made here.
            sISDKClient.setRemoteFetchIntervalInSeconds(fetchIntervalInSeconds);
        }
    }

    /**
     * 欢迎语接口
     *
     * @param message 欢迎语内容
     */
    public static void setWelcomeMessage(String message) {
        if (null != sISDKClient) {
            // The message text goes to the client unchanged.
            sISDKClient.setWelcomeMessage(message);
        }
    }

    /**
     * 单张分享
     */
    public static void share(Activity activity, File file, String scene, String resultString) {
        if (null != sISDKClient) {
            // Shares a single file; the scene and resultString values are forwarded untouched.
            sISDKClient.share(activity, file, scene, resultString);
        }
    }

    /**
     * @param activity
     * @param title    分享内容的标题
     * @param content  分享内容文字描述
     * @param dstUrl   分享内容跳转的url
     * @param imageUrl 分享内容的图片URL
     * @param userId   分享内容的userId
     * @param bytes
     */
    public static void shareMessage(Activity activity, String title, String content, String dstUrl, String imageUrl,
                                    String userId, byte[] bytes) {
        if (null != sISDKClient) {
            // Forwards to the client's shareMessageToBuddy; the byte array is passed as given,
            // including null.
            sISDKClient.shareMessageToBuddy(activity, title, content, dstUrl, imageUrl, userId, bytes);
        }
    }

    /**
     * 显示当前登录账号信息
     *
     * @param activity
     */
    public static void showAccountCenter(Activity activity) {
        if (null != sISDKClient) {
            // Shows the account information screen on the given activity.
            sISDKClient.showAccountCenter(activity);
        }
    }

    /**
     * 显示，标准切换账号列表的UI
     */
    public static void showAccountManager() {
        if (null != sISDKClient) {
            // Shows the standard account-switch list; isAccountManagerSupport reports whether the
            // device supports this.
            sISDKClient.showAccountManager();
        }
    }

    /**
     * 提现
     *
     * @param activity
     * @param scope 平台配置的authorCode
     */
    public static void showCash(Activity activity, String scope) {
        if (sISDKClient != null) {
            // Forwards to the client's showCashList; unlike cash, no amount or listener is
            // supplied.
            sISDKClient.showCashList(activity, scope);
        }
    }

    public static boolean showFeedBackActivity(Activity activity) {
        if (null != sISDKClient) {
            // Returns whether the client opened the feedback screen, and false without a client.
            return sISDKClient.showFeedBackActivity(activity);
        }
        return false;
    }

    public static void showFloat(Activity activity) {
        if (null != sISDKClient) {
            // Counterpart of hideFloat for the given activity.
            sISDKClient.showFloat(activity);
        }
    }

    /**
     * 统一的隐私政策展示
     */
    public static void showPrivacyPolicy(Context context) {
        if (null != sISDKClient) {
            // Opens the privacy policy through the client; only a Context is needed, not an
            // Activity.
            sISDKClient.showPrivacyPolicy(context);
        }
    }

    public static void showProfile(Activity activity, String visitId) {
        if (null != sISDKClient) {
            // visitId is forwarded as is to select whose profile to open.
            sISDKClient.showProfile(activity, visitId);
        }
    }

    /**
     * 统一的用户协议展示
     */
    public static void showUserAgreement(Context context) {
        if (null != sISDKClient) {
            // Opens the user agreement, in the same way as showPrivacyPolicy.
            sISDKClient.showUserAgreement(context);
        }
    }

    /**
     * 调用切换账号方法前，必须先判断设备是否支持账号切换
     */
    public static void switchLogin() {
        if (null != sISDKClient) {
            // No support check is made here; callers check isAccountManagerSupport first, as the
            // javadoc above requires.
            sISDKClient.switchLogin();
        }
    }

    /**
     * 游戏数据埋点
     *
     * @param reportType        上报类型
     * @param type              关键埋点信息类型
     * @param paramsMap         分析数据的参数键值对
     */
    public static void trackEvent(int reportType, String type, Map<String, Object> paramsMap) {
        if (null != sISDKClient) {
            // The report type, event type and parameter map are forwarded in one call.
            sISDKClient.trackEvent(reportType, type, paramsMap);
        }
    }

    /**
     * 主动上传日志
     *
     * @param message
     * @param logUploadListener 上传结果回调
     */
    public static void uploadLog(String message, LogReportManager.LogUploadListener logUploadListener) {
        if (null != sISDKClient) {
            // The upload outcome is reported to logUploadListener.
            sISDKClient.uploadLog(message, logUploadListener);
        }
    }

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    public static String getVersion() {
        // A constant in this class, so it gives the facade's own version regardless of which
        // client was loaded.
        return "1.29.4";
    }

    public static void bind(UserType.Login loginChanelType) {
        if (null != sISDKClient) {
            // Overload taking a login channel; it returns nothing, unlike the no-argument bind.
            sISDKClient.bind(loginChanelType);
        }
    }

    public static boolean login(AllInUserListener allInUserListener, UserType.Login loginChanelType) {
        if (null != sISDKClient) {
            // Unlike login(listener), this overload returns the client's boolean, and false when
            // there is no client.
            return sISDKClient.login(allInUserListener, loginChanelType);
        }
        return false;
    }

    public static void realNameRegister(AllInRealNameListener allInRealNameListener) {
        if (null != sISDKClient) {
            // Listener-taking variant; the result of the real-name registration reaches the
            // supplied listener.
            sISDKClient.realNameRegister(allInRealNameListener);
        }
    }

    public static boolean showFeedBackActivity(Activity activity, Map<String, String> params) {
        if (null != sISDKClient) {
            // Feedback screen variant that also hands the params map to the client.
            return sISDKClient.showFeedBackActivity(activity, params);
        }
        return false;
    }

    public static void switchLogin(UserType.Login loginChanelType) {
        if (null != sISDKClient) {
            // Switches login to the given channel type; the isAccountManagerSupport check still
            // applies.
            sISDKClient.switchLogin(loginChanelType);
        }
    }

    /**
     * 切换到指定游戏后初始化AllInSDK
     */
    public static void init(boolean isDebug, AllInInitListener initListener, String processVerifyToken,
                            String fixedGameId, int[] ints) {
        // The game is switched first so that the init that follows runs for fixedGameId; init then
        // takes the upgrade-listener path with a null listener and forwards ints as the scan
        // custom codes.
        MultiGame.getInstance().switchGame(fixedGameId);
        init(isDebug, initListener, processVerifyToken, ints, null);
    }
}
