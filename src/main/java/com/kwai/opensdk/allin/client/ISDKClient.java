/*
 * Declares the contract a channel SDK client fulfils for the game: initialisation, login, switch,
 * logoff and bind, payment and cash, anti-addiction and real-name, remote config, sharing, float
 * window, reporting, and forwarding of Application and Activity lifecycle events. Most operations
 * return nothing and report through a listener passed in with the call. A few return boolean or a
 * value at once, such as login with a type, bind, exitApp, save and apiAvailable. The Application
 * hooks are named after Android's callbacks, where attachBaseContext runs before onCreate, so they
 * are called in that order.
 */
package com.kwai.opensdk.allin.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.kwai.common.AllInExitListener;
import com.kwai.common.FeaturesListType;
import com.kwai.common.ICallback;
import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.antiaddict.AllInRealNameListener;
import com.kwai.common.communityrn.IKwaiCommunityMessageListener;
import com.kwai.common.communityrn.IKwaiCommunityRouteListener;
import com.kwai.common.internal.config.AllInInitListener;
import com.kwai.common.internal.download.model.DownloadResourceType;
import com.kwai.common.internal.download.model.DownloadStatusType;
import com.kwai.common.internal.log.KwaiCrashReportParamsListener;
import com.kwai.common.internal.manager.LogReportManager;
import com.kwai.common.internal.report.model.ReportModel;
import com.kwai.common.pay.AllInCashListener;
import com.kwai.common.pay.AllInPayListener;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.pay.model.ProductDetail;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.plugins.IKwaiShareCallback;
import com.kwai.common.quickjump.QuickJumpListener;
import com.kwai.common.user.AllInExtendListener;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.AllinScanQRCodeListener;
import com.kwai.common.user.TimeConvertListener;
import com.kwai.common.user.UserType;
import com.kwai.common.user.gift.KwaiGameActivitySwitchListener;
import com.kwai.common.user.gift.KwaiGameBindInfo;
import com.kwai.common.user.gift.KwaiGameCertInfo;
import com.kwai.common.user.gift.KwaiGameCertListener;
import com.kwai.common.user.gift.KwaiGameGiftActivityType;
import com.kwai.common.user.gift.KwaiGameGiftActivityTypeListener;
import com.kwai.opensdk.allin.client.listener.AllInCloudRunModeListener;
import com.kwai.opensdk.remoteconfig.KwaiRemoteFetchListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Several operations come in overloads, one taking a UserType.Login or extras and one without, so
 * an implementation must handle both forms of login, switchLogin, bind and showFeedBackActivity.
 */
public interface ISDKClient {

    /**
     * Takes the same arguments as the cloud-run overload below except for
     * AllInCloudRunModeListener, which sits between initListener and pushUrl there.
     */
    void init(boolean enableLog, AllInInitListener initListener, String pushUrl, int[] productIds);

    // 云游模式使用
    void init(boolean enableLog, AllInInitListener initListener, AllInCloudRunModeListener cloudRunModeListener, String pushUrl, int[] productIds);

    /**
     * Login with no type; unlike the typed overload it returns nothing, so its outcome arrives
     * only through the listener.
     */
    void login(AllInUserListener listener);

    /**
     * UserType.Login picks the login method, and the boolean return is separate from the result
     * later sent to the listener.
     */
    boolean login(AllInUserListener listener, final UserType.Login login);

    /**
     * Takes no listener of its own, unlike login and logoff.
     */
    void switchLogin();

    /**
     * Switches login straight to the given UserType.Login method.
     */
    void switchLogin(UserType.Login login);

    /**
     * Signs the current user out and reports through the same AllInUserListener type used for
     * login.
     */
    void logoff(final AllInUserListener listener);

    /**
     * Account deletion, kept apart from logoff, though it reports through the same listener type.
     */
    void logoffAccount(final AllInUserListener listener);

    /**
     * Bind with no type returns boolean and takes no listener; the typed overload below chooses
     * the bind method.
     */
    boolean bind();

    /**
     * 按指定方式绑定
     *
     * @param bindType 绑定方式
     */
    boolean bind(UserType.Login bindType);

    /**
     * Returns boolean and also takes an exit listener, so the implementation can answer both at
     * once and later.
     */
    boolean exitApp(AllInExitListener allInExitListener);

    /**
     * 扫描二维码
     */
    void scanQRCode(AllinScanQRCodeListener allinScanQRCodeListener);

    /**
     * 上传log接口
     *
     * @param logContent     上传内容
     * @param uploadListener 上传结果回调
     */
    void uploadLog(String logContent, LogReportManager.LogUploadListener uploadListener);

    /**
     * Token refresh reports through AllInUserListener, the same callback type as login.
     */
    void refreshToken(AllInUserListener listener);

    /**
     * 支付
     *
     * @param payModel 支付参数
     * @param listener 支付结果回调
     */
    void pay(PayModel payModel, AllInPayListener listener);

    /**
     * 游戏请求防沉迷数据
     */
    void queryAntiAddiction(AllInRealNameListener allInRealNameListener);

    /**
     * 游戏查询防沉迷实名认证信息
     */
    AddictionInfo getAddictionInfo();

    /**
     * 获取所有远程配置，值为 String
     */
    HashMap<String, String> getRemoteConfigAllValues();

    /**
     * 拉取并激活远程配置
     *
     * @param type 拉取结果回调
     */
    void remoteFetchAndActive(KwaiRemoteFetchListener type);

    /**
     * @param key 远程配置的 key
     */
    String getRemoteConfigConfigValue(String key);

    /**
     * 设置远程配置的默认值
     */
    void setRemoteDefaultsValues(HashMap<String, String> defaults);

    /**
     * 设置远程配置的拉取间隔（秒）
     */
    void setRemoteFetchIntervalInSeconds(int seconds);

    /**
     * 设置欢迎语
     */
    void setWelcomeMessage(String message);

    /**
     * 获取当前 UTC 时间
     */
    void getCurrentUTCTime(TimeConvertListener listener);

    /**
     * 设置渠道参数
     */
    void setChannelParams(Map<String, String> map);

    /**
     * 注册功能
     */
    void registerFeatures(FeaturesListType featuresListType, Map<String, String> featuresInfo);

    /**
     * 设置权限同意点击监听
     */
    void setPermissionListener(PermissionRemindManager.PermissionAgreeClickListener listener);

    /**
     * 判断某个 api 是否可用
     *
     * @return 可用返回true
     */
    boolean apiAvailable(String productionKey);

    /**
     * 获取渠道名
     */
    String getChannel();

    /**
     * 启用海外隐私政策
     */
    void enableOverseaPrivacy();

    /**
     * 设置是否同意海外隐私政策
     */
    void setOverseaPrivacyState(Context context, boolean state);

    /**
     * 获取是否同意海外隐私政策
     */
    boolean getOverseaPrivacyState(Context context);

    /**
     * 实名认证
     */
    void realNameRegister(AllInRealNameListener listener);

    /**
     * 获取渠道 sdk 的版本
     */
    String getChannelSdkVersion();


    /**
     * 显示隐私政策
     */
    void showPrivacyPolicy(Context context);

    /**
     * 显示用户协议
     */
    void showUserAgreement(Context context);

    /**
     * Application onCreate 的时候调用
     */
    void onAppCreate(Application application);

    /**
     * Application onTerminate 的时候调用
     */
    void onAppTerminate();

    /**
     * Application attachBaseContext 的时候调用
     */
    void onAppAttachBaseContext(Application application);

    /**
     * Application onConfigurationChanged 的时候调用
     */
    void onAppConfigurationChanged(Configuration newConfig);

    /**
     * onRequestPermissionsResult 的时候调用
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * onConfigurationChanged 的时候调用
     */
    void onConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * onRestart 的时候调用
     */
    void onRestart(Activity activity);

    /**
     * onNewIntent 的时候调用
     */
    void onNewIntent(Activity activity, Intent intent);

    /**
     * onActivityResult 的时候调用
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * 查询商品详情
     *
     * @param productIds 商品id列表
     */
    void queryProductDetails(List<String> productIds, boolean isSub,  String orderId, final ICallback<List<ProductDetail>> iCallback);

    /**
     * 是否支持账号管理
     */
    boolean isAccountManagerSupport();

    /**
     * 展示账号管理页面
     */
    void showAccountManager();

    /**
     * 展示账号中心
     */
    void showAccountCenter(Activity activity);

    /**
     * 事件上报
     */
    void trackEvent(int eventId, String eventName, Map<String,Object> params);


    /**
     * 分享接口
     *
     * @param filePath 本地文件
     * @param type     分享类型
     */
    void share(Activity activity, File filePath, String type, String des);


    /**
     * 分享结果回调注册
     */
    void addKwaiShareListener(IKwaiShareCallback kwaiShareListener);

    /**
     * 取消分享结果回调注册
     */
    void removeShareListener();


    /**
     * 展示用户资料页
     */
    void showProfile(Activity activity, String userId);

    /**
     * 分享消息给好友
     *
     * @param openId      用户 id
     * @param title       标题
     * @param description 描述
     * @param url         跳转 url
     * @param iconPath    缩略图 path
     * @param thumbData   缩略图数据
     */
    void shareMessageToBuddy(Activity activity, String openId, String title, String description, String url, String iconPath, byte[] thumbData);

    /**
     * 保存文件
     */
    boolean save(Activity activity, File reqUri);

    /**
     * 展示反馈页面
     *
     * @param bundle 扩展数据
     */
    boolean showFeedBackActivity(Activity activity, Map<String, String> bundle);
    /**
     * Overload without the extras map that the variant above accepts.
     */
    boolean showFeedBackActivity(Activity activity);

    /**
     * 崩溃日志上报
     */
    void crashLogReport(String errorMsg, String errorTye, String stackTrace, String allinData);

    /**
     * 注册崩溃上报参数监听
     */
    void registerCrashReportParamsListener(KwaiCrashReportParamsListener listener);

    /**
     * 是否启用 RN 社区
     */
    boolean isRNCommunityEnable();

    /**
     * RN 社区路由
     */
    void rnCommunityRoute(String routUrl, String params, IKwaiCommunityRouteListener listener);

    /**
     * 游戏扩展接口
     */
    void gameExtend(String type, String data, String params, AllInExtendListener listener);

    /**
     * 上报额外数据
     */
    void reportExtraData(ReportModel reportModel);

    /**
     * CDN 资源下载上报
     */
    void onCDNResourceDownloadReport(String resourceKey, String resourceUrl, String fileName, String md5,
            DownloadStatusType status, String errorMessage, long fileSize, DownloadResourceType resourceType,
            long downloadedSize, long startTime, long costTime, int retryCount, String source, String version,
            String extra);

    /**
     * 注册 RN 事件监听回调
     */
    void registerRNCommunityMessageListener(IKwaiCommunityMessageListener messageListener);

    /**
     * 上报游戏消费
     *
     * @param amount 消费金额
     */
    void reportGameConsumption(double amount);

    /**
     * Takes no Activity, unlike hideFloat and showFloat.
     */
    void closeFloat();

    /**
     * Takes a product string and an int group id plus a listener for the cash result.
     */
    void cash(Activity activity, String product, int imGroupId, AllInCashListener allInCashListener);

    /**
     * Shows the cash list for a product and gives no callback.
     */
    void showCashList(Activity activity, String product);

    /**
     * 隐藏悬浮窗
     */
    void hideFloat(Activity activity);

    /**
     * Counterpart of hideFloat; both take the Activity whose float window they change.
     */
    void showFloat(Activity activity);

    /**
     * 判断是否可以快速跳转
     */
    boolean checkQuickJumpEnable(String jumpUrl);

    /**
     * 快速跳转
     *
     * @param jumpUrl  跳转链接
     * @param listener 跳转回调
     */
    void quickJump(String jumpUrl, QuickJumpListener listener);

    /**
     * 绑定用户账号
     */
    void bindUserAccount(UserType.Login userType);

    /**
     * 获取活动开关
     */
    void getActivitySwitch(KwaiGameGiftActivityType code, KwaiGameActivitySwitchListener callback);

    /**
     * 注册自定义认证 UI 监听
     */
    void registerCustomCertUIListener(KwaiGameCertListener callback);

    /**
     * 获取自定义认证 UI 信息
     */
    KwaiGameCertInfo getCertCustomUIInfo();

    /**
     * 检查礼包活动状态
     */
    void checkGiftActivityStatus(KwaiGameGiftActivityType kwaiGameGiftActivityType, KwaiGameGiftActivityTypeListener callback);

    /**
     * 获取自定义绑定手机 UI 信息
     */
    KwaiGameBindInfo getBindPhoneCustomUIInfo();
}
