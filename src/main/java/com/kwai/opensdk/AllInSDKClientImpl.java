/*
 * Implements the SDK's client facade for a host app. The Application calls onAppAttachBaseContext
 * and then onAppCreate, an Activity later calls init, and the remaining public methods are then
 * used, many by handing off to the user, pay and cash dispatcher singletons, the plugin manager or
 * other managers. Startup splits on GlobalData.isOverseaEnv(). The overseas path holds back
 * report, component and task setup until privacy consent is stored, and otherwise registers a
 * listener that receives this instance. The domestic path runs setup at once and registers a
 * larger task set. The static channel fields and the lifecycle listeners in GlobalData are shared
 * state across these calls.
 */
package com.kwai.opensdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.Toast;

import com.kwai.allin.annotation.Check;
import com.kwai.allin.annotation.ForCheck;
import com.kwai.allin.annotation.NeedCheck;
import com.kwai.allin.sdk.communitywrapper.bridge.CommunityBridge;
import com.kwai.allin.sdk.communitywrapper.bridge.CommunitySwitchBridge;
import com.kwai.baseapi.AppManager;
import com.kwai.common.ActivityLifeCycleListener;
import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.AllInExitListener;
import com.kwai.common.AllInServer;
import com.kwai.common.ApiCode;
import com.kwai.common.AppForegroundStatusManager;
import com.kwai.common.AppForegroundStatusTracker;
import com.kwai.common.FeaturesListType;
import com.kwai.common.GlobalData;
import com.kwai.common.IApplicationListener;
import com.kwai.common.ICallback;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.ab.ABConfigTask;
import com.kwai.common.action.ActionTask;
import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.antiaddict.AllInRealNameListener;
import com.kwai.common.cloudgame.CloudRunMode;
import com.kwai.common.communityrn.CommunityRNManager;
import com.kwai.common.communityrn.IKwaiCommunityMessageListener;
import com.kwai.common.communityrn.IKwaiCommunityRouteListener;
import com.kwai.common.internal.config.AllInInitListener;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.download.CDNDownloadTask;
import com.kwai.common.internal.download.model.DownloadResourceType;
import com.kwai.common.internal.download.model.DownloadStatusType;
import com.kwai.common.internal.event.KwaiEventCenter;
import com.kwai.common.internal.event.event.KwaiMonitorEvent;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.log.ILog;
import com.kwai.common.internal.log.KwaiCrashReportParamsListener;
import com.kwai.common.internal.log.LogImpl;
import com.kwai.common.internal.log.LogTask;
import com.kwai.common.internal.manager.CheckManager;
import com.kwai.common.internal.manager.LogReportManager;
import com.kwai.common.internal.monitor.MonitorHelper;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.report.model.Report;
import com.kwai.common.internal.report.model.ReportModel;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.web.AllInWebViewActivity;
import com.kwai.common.internal.web.WebViewJsBridgeProxyManager;
import com.kwai.common.internal.web.bridge.AccountManagerBridge;
import com.kwai.common.internal.web.bridge.CertificationBridge;
import com.kwai.common.mock.login.request.TimeConvertRequest;
import com.kwai.common.pay.AllInCashListener;
import com.kwai.common.pay.AllInPayListener;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.pay.model.ProductDetail;
import com.kwai.common.permission.PermissionLimitManager;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.plugins.IKwaiShareCallback;
import com.kwai.common.plugins.Plugin;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.SdkDataLoader;
import com.kwai.common.plugins.interfaces.ICustomPlugin;
import com.kwai.common.plugins.interfaces.ICustomUI;
import com.kwai.common.plugins.interfaces.IKwaiShare;
import com.kwai.common.plugins.interfaces.IPlugin;
import com.kwai.common.plugins.interfaces.ISdk;
import com.kwai.common.plugins.router.KwaiCashDispatcher;
import com.kwai.common.plugins.router.KwaiPayDispatcher;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.push.Push;
import com.kwai.common.quickjump.GameJumpManager;
import com.kwai.common.quickjump.QuickJumpListener;
import com.kwai.common.user.AllInExtendListener;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.AllinScanQRCodeListener;
import com.kwai.common.user.TimeConvertListener;
import com.kwai.common.user.UserType;
import com.kwai.common.user.gift.KwaiGameActivitySwitchListener;
import com.kwai.common.user.gift.KwaiGameBindInfo;
import com.kwai.common.user.gift.KwaiGameBindInfoImpl;
import com.kwai.common.user.gift.KwaiGameCertInfo;
import com.kwai.common.user.gift.KwaiGameCertListener;
import com.kwai.common.user.gift.KwaiGameGiftActivityType;
import com.kwai.common.user.gift.KwaiGameGiftActivityTypeListener;
import com.kwai.common.user.gift.KwaiGiftManager;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.FileUtil;
import com.kwai.common.utils.JavaCalls;
import com.kwai.common.utils.NoneUtil;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.PreferenceUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.allin.client.ISDKClient;
import com.kwai.opensdk.allin.client.listener.AllInCloudRunModeListener;
import com.kwai.opensdk.allin.internal.task.AzerothInit;
import com.kwai.opensdk.kwaigame.client.Share;
import com.kwai.opensdk.kwaigame.client.feedback.AllInFeedBackClient;
import com.kwai.opensdk.kwaigame.client.feedback.bridge.CustomFeedbackBridge;
import com.kwai.opensdk.kwaigame.client.feedback.bridge.CustomServiceBridge;
import com.kwai.opensdk.kwaigame.client.feedback.bridge.CustomServiceSwitchBridge;
import com.kwai.opensdk.kwaigame.internal.manager.UploadLogProcesser;
import com.kwai.opensdk.kwaigame.internal.task.AntiAddictionHostingTask;
import com.kwai.opensdk.kwaigame.internal.task.DeviceReportTask;
import com.kwai.opensdk.kwaigame.internal.task.IdentifierCollectionTask;
import com.kwai.opensdk.kwaigame.internal.task.KwaiShareVideoDownloadTask;
import com.kwai.opensdk.kwaigame.internal.task.SDKCheckTask;
import com.kwai.opensdk.kwaigame.internal.task.SecurityTask;
import com.kwai.opensdk.kwaigame.internal.task.UpdateTask;
import com.kwai.opensdk.kwaigame.internal.task.UserFeedBackStatusTask;
import com.kwai.opensdk.remoteconfig.IKwaiRemoteInteface;
import com.kwai.opensdk.remoteconfig.KwaiRemoteFetchListener;
import com.kwai.opensdk.remoteconfig.KwaiRemoteManager;
import com.kwai.qrcode.QRCodeManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NeedCheck
public class AllInSDKClientImpl implements ISDKClient {
    /**
     * Channel name cached in a static, so every instance shares it. It is filled by initThirdSdk
     * or lazily by getChannel, and onAppCreate forces it to "ks" on the overseas path when it is
     * still empty. notifyInitResult reports a channel failure while it is empty.
     */
    private static String channel;
    /**
     * Filled lazily by getChannelSdkVersion from the ISdk plugin. An empty or null plugin result
     * is stored but is not treated as cached, so the next call asks the plugin again.
     */
    private static String channelSdkVersion;
    /**
     * Handler bound to the main looper. onRequestPermissionsResult sends it message 100 when the
     * init permission request returns.
     */
    private Handler mainHandler = new InitHandler(this, Looper.getMainLooper());

    /**
     * Guard used by login, logoff, pay, cash, reporting and anti-addiction calls. The context is
     * published by onAppAttachBaseContext or onAppCreate, so calling any of these before both
     * hooks throws IllegalStateException instead of reporting an error to the listener.
     */
    private void checkInit() {
        if (GlobalData.getContext() == null) {
            Flog.e("checkInit", "login cancel,  allin sdk not init");
            throw new IllegalStateException("login cancel,  allin sdk not init");
        }
        Flog.d("checkInit", "check success");
    }

    /**
     * Throws RuntimeException when the kwai_app_id property is empty. Both startup paths call it
     * while the app is being created, so the property must already be set by then.
     */
    private void checkAppId() {
        if (TextUtils.isEmpty(GlobalData.getPropertieByKey("kwai_app_id", ""))) {
            throw new RuntimeException("kwai_app_id is null,please set before Application -> onCreate() ");
        }
    }

    /**
     * Initialises the registered ISdk channel plugin with the Application and caches its channel.
     * With no plugin, channel keeps its previous value, and notifyInitResult later reports
     * "Channel SDK init fail" unless some other step filled it.
     */
    private void initThirdSdk(Application app) {
        final ISdk iSdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        if (iSdk != null) {
            iSdk.initSDK(app);
            channel = iSdk.getChannel();
            Flog.d("init", "channel:" + channel);
        }
        Flog.d("init", "instantiateThirdSDK");
    }

    /**
     * 初始化 app 组件
     */
    final void initAppComponents(Application context) {
        // Runs on the overseas path from onAppCreate when privacy consent is already stored;
        // otherwise StartPermissionListener is given this instance. Compared with the domestic
        // path it queues fewer tasks, builds UpdateTask with false, and skips push, share and
        // application-proxy setup. checkAppId runs before plugins receive onAppCreate, so a
        // missing app id stops startup before any plugin work.
        MultiGame.getInstance().init();
        MonitorHelper.init(context);
        checkAppId();
        callPluginsOnAppCreate(context);
        initThirdSdk(context);
        PermissionRemindManager.getInstance().setShowPrivacyDialog(false);
        TaskDespatchManager.addTask(new ConfigTask());
        TaskDespatchManager.addTask(new UpdateTask(false));
        TaskDespatchManager.addTask(new ActionTask(new UploadLogProcesser()));
        TaskDespatchManager.addTask(new LogTask());
        // Every addTask call comes before onAppStart, both here and in onAppCreate, so the whole
        // task set is registered before the dispatcher is told the app has started. The network
        // receiver is registered last.
        TaskDespatchManager.onAppStart();
        TaskDespatchManager.registerNetworkStateReceiver(context);
    }

    /**
     * 初始化上报
     */
    final void initReport(Application context) {
        // Overseas counterpart of the domestic report setup in onAppAttachBaseContext. The one
        // difference is that it installs CheckLoggerAlt rather than CheckLogger. It runs directly
        // when consent is stored, and otherwise ResumePermissionListener is given this instance.
        Report.init(context);
        Check.setLog(new CheckLoggerAlt(this));
        Flog.d("check-allin", "call onAppAttachBaseContext");
    }

    private void initLogAndCrash(Application context) {
        // The log is initialised with getChannel(). For that reason onAppCreate resolves channel,
        // defaulting it to "ks", before calling this on the overseas path.
        AzerothInit.onAppCreate(context);
        Flog.initLog(context, getChannel());
        Flog.initCrash(context);
    }

    private void savePrefDefaults() {
        // Domestic-only step that writes login display flags into preferences. For the publish
        // market "default", a stored non-empty value is kept, and only a missing one is seeded
        // from properties, with fallbacks "true", "true" and "1". For any other market the
        // property value overwrites the stored one, even when it is empty. Example: stored tagType
        // "2" and property "1" keeps "2" on default, but saves "1" on any other market.
        String channel = CommonConfig.getPublishAppMarketFromProfile();
        Flog.d("AllInSDKClient", "verifyAccountOptions: channel: " + channel);
        if (channel.toLowerCase().equals("default")) {
            String preValue = PreferenceUtil.get("is_show_black_tag_login", "");
            PreferenceUtil.save("is_show_black_tag_login", TextUtils.isEmpty(preValue)
                    ? GlobalData.getPropertieByKey("is_show_black_tag_login", "true")
                    : preValue);
            preValue = PreferenceUtil.get("is_show_kwai_quick_login", "");
            PreferenceUtil.save("is_show_kwai_quick_login", TextUtils.isEmpty(preValue)
                    ? GlobalData.getPropertieByKey("is_show_kwai_quick_login", "true")
                    : preValue);
            preValue = PreferenceUtil.get("tagType", "");
            PreferenceUtil.save("tagType", TextUtils.isEmpty(preValue)
                    ? GlobalData.getPropertieByKey("tagType", "1")
                    : preValue);
            // Only on the default market is the stored monitor list written back into
            // ActiveMonitor.sMonitors. This runs before saveAvailableMonitors, which returns early
            // once a list is stored. As a result the first launch saves the list and later
            // launches restore it.
            restoreMonitors();
        } else {
            PreferenceUtil.save("is_show_black_tag_login",
                    GlobalData.getPropertieByKey("is_show_black_tag_login", ""));
            PreferenceUtil.save("is_show_kwai_quick_login",
                    GlobalData.getPropertieByKey("is_show_kwai_quick_login", ""));
            PreferenceUtil.save("tagType",
                    GlobalData.getPropertieByKey("tagType", ""));
        }
        saveAvailableMonitors();
    }

    @Override
    public void addKwaiShareListener(IKwaiShareCallback callback) {
        // Here and in removeShareListener, share, shareMessageToBuddy and showProfile, the call is
        // silently dropped when no IKwaiShare plugin is registered.
        final IKwaiShare kwaiShare = PluginsManager.getInstance().getPluginInstance(IKwaiShare.class);
        if (kwaiShare != null) {
            kwaiShare.addKwaiShareListener(callback);
        }
    }

    /**
     * Checks run in a fixed order. The custom service page needs a configured URL. Account manager
     * and binding use the same test as isAccountManagerSupport. Names of ApiCode.user entries
     * defer to the user dispatcher. Names of ApiCode.plugin entries need a registered plugin whose
     * class name ends with the name. Any other name returns true. Example: a plugin API name with
     * an empty plugin list returns false.
     */
    @Override
    public boolean apiAvailable(String apiName) {
        if (apiName.equals(ApiCode.other.showCustomServicePage)) {
            String feedbackUrl = ConfigTask.getCustomServiceUrl();
            if (TextUtils.isEmpty(feedbackUrl)) {
                return false;
            }
            return true;
        }
        if (apiName.equals(ApiCode.other.showAccountManager) || apiName.equals(ApiCode.other.bindUserAccount)) {
            final String gameId = KwaiUserDispatcher.getInstance().getGameId();
            final String gameToken = KwaiUserDispatcher.getInstance().getGameToken();
            // True only when both game id and game token are present and the channel is exactly
            // "ks" (case-sensitive).
            return !(TextUtils.isEmpty(gameId)
                    || TextUtils.isEmpty(gameToken)
                    || TextUtils.isEmpty(getChannel())
                    || !getChannel().equals("ks"));
        }
        for (ApiCode.user user : ApiCode.user.values()) {
            if (user.name().equals(apiName)) {
                return KwaiUserDispatcher.getInstance().isMethodSupport(apiName);
            }
        }
        for (ApiCode.plugin plugin : ApiCode.plugin.values()) {
            if (plugin.name().equals(apiName)) {
                final List<Plugin> plugins = PluginsManager.getInstance().getPluginList();
                if (plugins.size() > 0) {
                    for (Plugin item : plugins) {
                        // Matches by suffix of the plugin's class name, so any registered class
                        // ending in apiName counts as available.
                        if (item.clazz.endsWith(apiName)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean bind() {
        return KwaiUserDispatcher.getInstance().bind();
    }

    @Override
    public void bindUserAccount(UserType.Login userType) {
        // A null type is logged and ignored. Otherwise the type is passed to
        // navigateToAccountView, which may pick the channel phone-bind view for PHONE.
        if (userType == null) {
            Flog.e("AllInSDKClient", "bindUserAccount->user type is null......");
            return;
        }
        navigateToAccountView(userType);
    }

    @Override
    @ForCheck(
            current = "call_cash",
            next = "call_channel_cash",
            expect = {"cash_success", "cash_cancel"},
            model = "提现",
            function = "cash")
    public void cash(Activity activity, String itemId, int count, AllInCashListener allInCashListener) {
        // Writes a JSON record that restates this method's check fields plus a _method key. It
        // runs before checkInit, so the call is recorded even when the SDK is not initialised and
        // checkInit throws.
        Check.write("{\"next\":[\"call_channel_cash\"],\"expect\":[\"cash_success\",\"cash_cancel\"],\"current\":\"call_cash\",\"_method\":\"cash\",\"function\":\"cash\",\"model\":\"\u63d0\u73b0\"}");
        checkInit();
        KwaiCashDispatcher.getInstance().cash(activity, itemId, count, allInCashListener);
    }

    @Override
    public void checkGiftActivityStatus(KwaiGameGiftActivityType type,
                                        KwaiGameGiftActivityTypeListener listener) {
        Flog.d("AllInSDKClient", "checkGiftActivityStatus:" + type);
        KwaiGiftManager.checkGiftActivityStatus(type, listener);
    }

    @Override
    public boolean checkQuickJumpEnable(String key) {

        return GameJumpManager.getInstance().checkQuickJumpEnable(key);
    }

    @Override
    public void closeFloat() {
        KwaiUserDispatcher.getInstance().closeFloat();
    }

    @Override
    public void crashLogReport(String crashType, String what, String errorType, String errorStackTrace) {
        Flog.d("AllInSDKClient", "crashLogReport: crashType: " + crashType + " errorMessage: " + errorType + " errorStack: " + errorStackTrace);
        // bugly crash 上报
        SDKReport.onBuglyCallBack(crashType, what, errorType, errorStackTrace);
    }

    @Override
    public void enableOverseaPrivacy() {
        PermissionRemindManager.getInstance().enableOverseaPrivacy();
    }

    @Override
    @ForCheck(current = "exit_app", expect = "exit_app", model = "退出", function = "exitApp")
    public boolean exitApp(AllInExitListener listener) {
        // Same check record as the other entry points, written before checkInit.
        Check.write("{\"expect\":[\"exit_app\"],\"current\":\"exit_app\",\"_method\":\"exitApp\",\"function\":\"exitApp\",\"model\":\"\u9000\u51fa\"}");
        checkInit();
        Statics.logAllinEvent("allin_sdk_exitapp_call", null);
        Flog.logCustom("APP_EXIT", null);
        boolean success = false;
        final ISdk iSdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        if (iSdk != null) {
            // The channel plugin gets the first chance to handle exit. A false result, or having
            // no plugin, means the SDK's own exit flow is posted to the UI thread through
            // ExitDialogRunnable.
            success = iSdk.onExit(listener);
        }
        Map<String, String> params = new HashMap<>();
        if (!success) {
            ThreadUtil.executeUI(new ExitDialogRunnable(this, listener));
            // exitType records which path ran, "allin" for the SDK's own flow and "channel" for
            // the plugin's. The method returns true on both paths.
            params.put("exitType", "allin");
        } else {
            params.put("exitType", "channel");
        }
        Statics.logAllinEvent("allin_sdk_exitapp_show", params);
        return true;
    }

    @Override
    public void gameExtend(String gameState, String gameData, String extensionString,
                           AllInExtendListener extendListener) {
        Flog.d("AllInSDKClient", "gameExtend: " + gameData);
        KwaiUserDispatcher.getInstance().gameExtend(gameState, gameData, extensionString, extendListener);
    }

    @Override
    public void getActivitySwitch(
            KwaiGameGiftActivityType type,
            KwaiGameActivitySwitchListener listener) {
        Flog.d("AllInSDKClient", "getActivitySwitch:" + type);
        KwaiGiftManager.getActivitySwitch(type, listener);
    }

    @Override
    public KwaiGameBindInfo getBindPhoneCustomUIInfo() {
        // Builds a new KwaiGameBindInfoImpl on each call; nothing is cached here.
        return new KwaiGameBindInfoImpl();
    }

    @Override
    public KwaiGameCertInfo getCertCustomUIInfo() {
        // Returns null when KwaiGiftManager has no custom UI plugin.
        ICustomUI iCustomUIPlugin = KwaiGiftManager.getCustomUIPlugin();
        return iCustomUIPlugin != null ? iCustomUIPlugin.getCertCustomUIInfo() : null;
    }

    @Override
    public String getChannel() {
        // Returns the cached channel when NoneUtil accepts it. Otherwise it asks the ISdk plugin
        // on every call and caches whatever comes back. With no plugin, the previous value,
        // possibly null, is returned unchanged.
        if (NoneUtil.isValidString(channel)) {
            return channel;
        }
        final ISdk iSdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        if (iSdk != null) {
            channel = iSdk.getChannel();
        }
        return channel;
    }

    @Override
    public String getChannelSdkVersion() {
        // A non-empty cached version short-circuits. Without a plugin the result is "" and nothing
        // is cached.
        if (!TextUtils.isEmpty(channelSdkVersion)) {
            return channelSdkVersion;
        }
        final ISdk iSdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        if (iSdk != null) {
            channelSdkVersion = iSdk.getVersion();
            return channelSdkVersion;
        }
        return "";
    }

    @Override
    public void getCurrentUTCTime(TimeConvertListener listener) {
        // Builds the time-convert request through KwaiHttp and subscribes TimeConvertSubscriber,
        // which holds this instance and the listener. The listener is reached through that
        // subscriber, not through this method.
        KwaiHttp.ins().create(TimeConvertRequest.class).requestTimeConvert()
                .subscribe(new TimeConvertSubscriber(this, listener));
    }

    @Override
    public boolean getOverseaPrivacyState(Context context) {
        return PermissionRemindManager.getInstance().getOverseaPrivacyState(context);
    }

    @Override
    public HashMap<String, String> getRemoteConfigAllValues() {
        IKwaiRemoteInteface iKwaiRemoteInteface = KwaiRemoteManager.getInstance().getKwaiRemoteInteface();
        // With no remote config implementation the result is an empty map, never null.
        // getRemoteConfigConfigValue falls back to "" in the same way.
        if (iKwaiRemoteInteface != null) {
            return iKwaiRemoteInteface.getRemoteConfigAllValues();
        }
        return new HashMap<String, String>();
    }

    @Override
    public String getRemoteConfigConfigValue(String key) {
        IKwaiRemoteInteface iKwaiRemoteInteface = KwaiRemoteManager.getInstance().getKwaiRemoteInteface();
        if (iKwaiRemoteInteface != null) {
            return iKwaiRemoteInteface.getRemoteConfigConfigValue(key);
        }
        return "";
    }

    @Override
    public void hideFloat(Activity activity) {
        KwaiUserDispatcher.getInstance().hideFloat(activity);
    }

    @Override
    @ForCheck(
            current = "init",
            next = {"init_success"},
            expect = "init_success",
            model = "初始化",
            function = "init")
    public void init(
            boolean debug,
            AllInInitListener listener,
            String productName,
            int[] components) {
        // The check record is written first, so every init attempt is logged, including attempts
        // that throw further down.
        Check.write("{\"next\":[\"init_success\"],\"expect\":[\"init_success\"],\"current\":\"init\",\"_method\":\"init\",\"function\":\"init\",\"model\":\"\u521d\u59cb\u5316\"}");
        Statics.logAllinEvent("allin_sdk_init_call", null);
        // An empty product name falls back to the context's ApplicationInfo.name.
        // GlobalData.getContext() must already be set at this point, or the call throws
        // NullPointerException.
        if (TextUtils.isEmpty(productName)) {
            productName = GlobalData.getContext()
                    .getApplicationInfo().name;
        }
        // With no components given, the overseas environment defaults to none and the domestic one
        // to {1, 2}. notifyInitResult checks each entry later.
        if (components == null || components.length <= 0) {
            if (GlobalData.isOverseaEnv()) {
                components = new int[]{};
            } else {
                components = new int[]{1, 2};
            }
        }
        KwaiGameConstant.DEBUG = debug;
        Flog.d("check-allin", "call init");
        // Uses the most recent Activity tracked by ActivityLifeCycleManager for SDK setup and for
        // the overseas privacy dialog. It can be null when no Activity has been seen yet.
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        KwaiGameSDK.initMain(activity);
        GlobalData.initMain(productName);
        // The overseas privacy dialog appears only when the manager reports the feature enabled
        // and no consent is stored for this Activity.
        if (GlobalData.isOverseaEnv() && PermissionRemindManager.getInstance().getEnableOverseaPrivacy()
                && !PermissionRemindManager.getInstance().getOverseaPrivacyState(activity)) {
            PermissionRemindManager.getInstance().showOverseaPrivacyDialog(activity);
        }
        // The null-listener check runs after initMain and the privacy dialog, so those steps have
        // already happened when this throws.
        if (listener == null) {
            Flog.d("init", "init fail:allInSdkListener is null");
            throw new IllegalArgumentException("AllInSdkListener can not be null");
        }
        // An empty app id in CommonConfig is reported with onError 3004. Init then stops before
        // the listener is stored, before plugin init and before onInitSuccess.
        String AppId = CommonConfig.getInstance().getAppId();
        if (TextUtils.isEmpty(AppId)) {
            listener.onError(3004, "AppId is empty");
            return;
        }
        GlobalData.setAllInSdkListener(listener);
        // Without a context from the application hooks, error 1002 is reported through the
        // listener that was just stored.
        if (GlobalData.getContext() != null) {
            KwaiUserDispatcher.getInstance().init();
            final ISdk iSdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
            boolean success = true;
            // success stays true unless isInitDeferred() returns true. In that case
            // checkPermissions may start a permission request and skip the plugin init below.
            if (isInitDeferred()) {
                success = checkPermissions();
            }

            // On success the channel plugin's onInit runs first, then each IPlugin's
            // onInitWithActivity in list order.
            if (success) {
                if (iSdk != null) {
                    iSdk.onInit();
                }
                // 处理组件的初始化, 传入了Activity的组件初始化
                List<IPlugin> pluginList = PluginsManager.getInstance().getPluginList(IPlugin.class);
                if (pluginList.size() > 0) {
                    for (IPlugin IPlugin : pluginList) {
                        IPlugin.onInitWithActivity();
                    }
                }
            }

            // notifyInitResult runs whether or not plugin init ran, and it decides between onError
            // and onSuccess for the listener.
            notifyInitResult(components);
        } else {
            Flog.d("init", "init fail:Application in null");
            GlobalData.getAllInSdkListener().onError(1002,
                    "Application in null");
        }

        // onInitSuccess is signalled on both context branches, including after a 1002 error. It is
        // skipped when the app id is empty or when notifyInitResult throws on a version mismatch.
        TaskDespatchManager.onInitSuccess();
        if (KwaiGameConstant.isUserTest || KwaiGameConstant.isPayTest || KwaiGameConstant.isPushTest) {
            Toast.makeText(GlobalData.getContext(), "当前处于测试环境，请在发布前改为正式!!!!!!", Toast.LENGTH_LONG).show();
        }
        // Each init call creates a manager and registers seven JS bridges. This happens after the
        // listener has already been notified.
        WebViewJsBridgeProxyManager proxyManager = new WebViewJsBridgeProxyManager();
        proxyManager.registerJSBridge(new AccountManagerBridge());
        proxyManager.registerJSBridge(new CertificationBridge());
        proxyManager.registerJSBridge(new CustomServiceSwitchBridge());
        proxyManager.registerJSBridge(new CommunityBridge());
        proxyManager.registerJSBridge(new CommunitySwitchBridge());
        proxyManager.registerJSBridge(new CustomServiceBridge());
        proxyManager.registerJSBridge(new CustomFeedbackBridge());
    }

    @Override
    public boolean isAccountManagerSupport() {
        // Uses the same condition as apiAvailable for the account manager: the user is logged in
        // with a game id and token, and the channel equals "ks".
        final String gameId = KwaiUserDispatcher.getInstance().getGameId();
        final String gameToken = KwaiUserDispatcher.getInstance().getGameToken();
        return !(TextUtils.isEmpty(gameId)
                || TextUtils.isEmpty(gameToken)
                || TextUtils.isEmpty(getChannel())
                || !getChannel().equals("ks"));
    }

    @Override
    public boolean isRNCommunityEnable() {
        boolean enable = ConfigTask.isCommunityEnable();
        Flog.d("AllInSDKClient", "isCommunityEnable: " + enable);
        return enable;
    }

    @Override
    @ForCheck(
            current = "login",
            next = {"call_channel_login", "parse_result"},
            expect = "login_success",
            model = "登录", function = "login_with_ui")
    public void login(AllInUserListener allInUserListener) {
        // Same check record as the typed login overload.
        Check.write("{\"next\":[\"call_channel_login\",\"parse_result\"],\"expect\":[\"login_success\"],\"current\":\"login\",\"_method\":\"login\",\"function\":\"login_with_ui\",\"model\":\"\u767b\u5f55\"}");
        // 点击登录
        Statics.logLoginClickWithUI();
        checkInit();
        boolean account = false;
        // The untyped login asks the dispatcher to create an account only in the domestic
        // environment; overseas passes false.
        if (!GlobalData.isOverseaEnv()) {
            account = true;
        }
        KwaiUserDispatcher.getInstance().login(allInUserListener, null, account);
    }

    @Override
    @ForCheck(
            current = "logoff",
            next = {"call_channel_logoff", "logoff_success"},
            expect = "logoff_success",
            model = "登出", function = "logoff")
    public void logoff(AllInUserListener allInUserListener) {
        Check.write("{\"next\":[\"call_channel_logoff\",\"logoff_success\"],\"expect\":[\"logoff_success\"],\"current\":\"logoff\",\"_method\":\"logoff\",\"function\":\"logoff\",\"model\":\"\u767b\u51fa\"}");
        checkInit();
        KwaiUserDispatcher.getInstance().logoff(allInUserListener);
    }

    @Override
    public void logoffAccount(AllInUserListener allInUserListener) {
        // Without a game id, the "not login" failure goes to AllInServer's login-fail path, not to
        // the listener passed in.
        checkInit();
        if (TextUtils.isEmpty(KwaiUserDispatcher.getInstance().getGameId())) {
            AllInServer.getInstance().onLoginFail(2004, "not login");
            return;
        }
        KwaiUserDispatcher.getInstance().logoffAccount(allInUserListener);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        Flog.d("check-allin", "call onActivityResult");
        // Forwards to every lifecycle listener held in GlobalData, in list order. The same fan-out
        // is used by onConfigurationChanged, onNewIntent and onRestart.
        for (ActivityLifeCycleListener listener : GlobalData.getActivityLifeCycleListener()) {
            listener.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    @Override
    public void onAppAttachBaseContext(Application context) {
        // First application hook. The CheckManager step is consumed, MultiDex is installed before
        // the SDK setup that follows, and then the context and a main-thread handler are published
        // through GlobalData for the later steps.
        CheckManager.getInstance().consumeOnAppAttachBaseContext();
        // MultiDex初始化
        MultiDex.install(context);
        GlobalData.setContext(context);
        GlobalData.setMainThreadHanlder(new Handler(Looper.getMainLooper()));

        setAppManagerContext(context);

        // Clears KwaiGameSDK's state before the new application context is set on it.
        KwaiGameSDK.clean();
        KwaiGameSDK.setApplicationContext(context);
        SdkDataLoader.init();

        // Both trackers are registered at attach time, so they observe every Activity from the
        // first one onward.
        context.registerActivityLifecycleCallbacks(ActivityLifeCycleManager.getInstance());
        context.registerActivityLifecycleCallbacks(AppForegroundStatusTracker.getInstance());
        // Overseas: data directory, log and permission time limits are set up first. Report setup
        // then waits for stored consent; without consent, ResumePermissionListener is registered
        // with this instance and context.
        if (GlobalData.isOverseaEnv()) {
            DataUtil.setDirFilePath(context);
            Flog.init(context);
            PermissionLimitManager.getInstance().setOverseaPermissionLimitTime();
            // app已经同意了隐私协议
            if (PermissionRemindManager.getInstance().getOverseaPrivacyState(context)) {
                initReport(context);
            } else {
                PermissionRemindManager.getInstance().setPrivacyAgreeListener(new ResumePermissionListener(this, context));
            }
        } else {
            // 国内版，初始化log
            Flog.init(context);
            Report.init(context);
            Check.setLog(new CheckLogger(this));
            Flog.d("check-allin", "call onAppAttachBaseContext");
            // With delayed app create, log, crash and the onAppCreate check step already run here.
            // onAppCreate later sets the privacy-agree state to true under the same flag.
            if (PermissionRemindManager.getInstance().isDelayAppCreate()) {
                AzerothInit.onAppCreate(context);
                Flog.initLog(context, getChannel());
                Flog.initCrash(context);
                CheckManager.getInstance().consumeOnAppCreate();
            }
        }
    }

    @Override
    public void onAppConfigurationChanged(Configuration configuration) {
        // Forwards the configuration change to every application proxy registered with
        // KwaiGameSDK.
        for (IApplicationListener listener : KwaiGameSDK.getApplications()) {
            listener.onProxyConfigurationChanged(configuration);
        }
    }

    @Override
    @ForCheck(
            current = "appCreate",
            next = {"init"},
            expect = "init_success",
            model = "初始化", function = "init")
    public void onAppCreate(Application context) {
        Check.write("{\"next\":[\"init\"],\"expect\":[\"init_success\"],\"current\":\"appCreate\",\"_method\":\"onAppCreate\",\"function\":\"init\",\"model\":\"\u521d\u59cb\u5316\"}");
        CheckManager.getInstance().consumeOnAppCreate();
        GlobalData.setContext(context);
        String appId = GlobalData.getPropertieByKey("kwai_app_id", "");
        context.registerActivityLifecycleCallbacks(AppForegroundStatusManager.getInstance());

        // FileDownloader is set up in both environments, with its library logging turned off.
        FileDownloader.setup(context);
        FileDownloadLog.NEED_LOG = false;

        // A non-empty kwai_app_id property is copied into CommonConfig, which init reads later. An
        // empty one leaves CommonConfig unchanged, and checkAppId then throws on the domestic path
        // and in initAppComponents.
        if (!TextUtils.isEmpty(appId)) {
            CommonConfig.getInstance().setAppId(appId);
        }
        if (GlobalData.isOverseaEnv()) {
            // The overseas tagType property is saved even when empty. Plugins implementing
            // ICustomPlugin then receive onBeforePrivacy before consent is checked.
            saveTagType();
            callPluginsBeforePrivacy(context);
            // 海外版初始化网络配置
            String ksAppUrl = GlobalData.getOverseaAllinHost();
            // The host overrides take effect only when non-empty; otherwise the KwaiGameConstant
            // defaults stay.
            if (!TextUtils.isEmpty(ksAppUrl)) {
                KwaiGameConstant.HOST_ONLINE = ksAppUrl;
            }
            String kwaiPayUrl = GlobalData.getOverseaPayHost();
            if (!TextUtils.isEmpty(kwaiPayUrl)) {
                KwaiGameConstant.hostPay = kwaiPayUrl;
            }
            // getChannel() fills the static from the plugin when possible. An empty result is
            // replaced with "ks", so log setup and notifyInitResult always see a channel on this
            // path.
            getChannel();
            if (TextUtils.isEmpty(channel)) {
                channel = "ks";
            }
            initLogAndCrash(context);
            // app已经同意了隐私协议
            if (PermissionRemindManager.getInstance().getOverseaPrivacyState(context)) {
                initAppComponents(context);
            } else {
                PermissionRemindManager.getInstance().setPrivacyAgreeListener(new StartPermissionListener(this, context));
            }
        } else {
            Flog.d("check-allin", "call onAppCreate");
            // The domestic path runs everything immediately, in order: preference defaults, log,
            // monitor, the app id check, the channel plugin and crash setup, then application
            // proxies, push, share, plugin onAppCreate, privacy handling, and finally the full
            // task set.
            savePrefDefaults();
            AzerothInit.onAppCreate(context);
            Flog.initLog(context, getChannel());
            MonitorHelper.init(context);
            checkAppId();
            initThirdSdk(context);
            Flog.initCrash(context);
            for (IApplicationListener application : KwaiGameSDK.getApplications()) {
                application.onProxyCreate(context);
            }
            // Push setup runs only when an implementation is registered.
            if (Push.getImpl() != null) {
                Push.getImpl().initOnAppCreate(context);
            }
            // Share.getInstance() can return null, in which case share init is skipped.
            Share share = Share.getInstance();
            if (share != null) {
                share.init();
            }
            callPluginsOnAppCreate(context);
            // Either runs the after-privacy plugin hooks now, or waits through
            // PermissionWaitListener.
            handlePrivacy(context);
            MultiGame.getInstance().init();
            registerTasks();
            MultiGame.getInstance().init();
            // Tasks from registerTasks are all added before the dispatcher is told the app
            // started.
            TaskDespatchManager.onAppStart();
            TaskDespatchManager.registerNetworkStateReceiver(context);
            // Under delayed app create, the privacy-agree state is set to true at the very end,
            // after tasks are registered.
            if (PermissionRemindManager.getInstance().isDelayAppCreate()) {
                PermissionRemindManager.getInstance().setPrivacyAgreeState(true);
            }
        }
    }

    @Override
    public void onAppTerminate() {
        for (IApplicationListener application : KwaiGameSDK.getApplications()) {
            application.onProxyTerminate();
        }
    }

    @Override
    public void onCDNResourceDownloadReport(String allinId, String launchId, String allinUrl,
                                            String allinTokenUrl, DownloadStatusType allinreportStatusType, String allinMsg,
                                            long allintotalSize, DownloadResourceType allinResourceType, long allinDuration,
                                            long allinStartTime, long allinEndTime, int allinCodeType, String launchType,
                                            String requestResultType, String host) {
        // Passes all fields straight to CDNDownloadTask without changing them.
        CDNDownloadTask.onCDNResourceDownloadReport(allinId, launchId, allinUrl, allinTokenUrl, allinreportStatusType, allinMsg,
                allintotalSize, allinResourceType, allinDuration, allinStartTime, allinEndTime, allinCodeType, launchType,
                requestResultType, host);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Flog.d("check-allin", "call onConfigurationChanged");
        for (ActivityLifeCycleListener listener : GlobalData.getActivityLifeCycleListener()) {
            listener.onConfigurationChanged(activity, newConfig);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Flog.d("check-allin", "call onNewIntent");
        // CloudRunMode sees the new intent before the lifecycle listeners do.
        CloudRunMode.onNewIntent(activity, intent);
        for (ActivityLifeCycleListener listener : GlobalData.getActivityLifeCycleListener()) {
            listener.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Flog.d("check-allin", "call onRequestPermissionsResult");
        // Only the init permission request code sends message 100 to the main handler. Every
        // result is still passed to the user dispatcher and each lifecycle listener, and the
        // request time is saved last.
        if (requestCode == PermissionUtil.PermissionType.INIT_PERMISSION.getRequestCode()) {
            mainHandler.sendEmptyMessage(100);
        }
        KwaiUserDispatcher.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);

        for (ActivityLifeCycleListener lifeCycleListener : GlobalData.getActivityLifeCycleListener()) {
            lifeCycleListener.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
        // 记录权限请求时间
        PermissionLimitManager.getInstance().savePermissionRequestTime(permissions, grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        Flog.d("check-allin", "call onRestart");
        for (ActivityLifeCycleListener listener : GlobalData.getActivityLifeCycleListener()) {
            listener.onRestart(activity);
        }
    }

    @Override
    @ForCheck(
            current = "call_pay",
            next = {"call_channel_pay", "pay_finish"},
            expect = "pay_finish",
            model = "支付", function = "pay")
    public void pay(PayModel payModel, AllInPayListener allInPayListener) {
        // The check record comes first. Pay statistics are logged only after checkInit passes, so
        // an uninitialised call throws before any statistics are written.
        Check.write("{\"next\":[\"call_channel_pay\",\"pay_finish\"],\"expect\":[\"pay_finish\"],\"current\":\"call_pay\",\"_method\":\"pay\",\"function\":\"pay\",\"model\":\"\u652f\u4ed8\"}");
        checkInit();
        Statics.logPayFuncCall(payModel);
        KwaiPayDispatcher.getInstance().pay(payModel, allInPayListener);
    }

    @Override
    public void queryAntiAddiction(AllInRealNameListener realNameStateListener) {
        // Requires an initialised SDK; realNameRegister and queryProductDetails apply the same
        // guard before delegating.
        checkInit();
        KwaiUserDispatcher.getInstance().queryAntiAddiction(realNameStateListener);
    }

    @Override
    public void queryProductDetails(List<String> productIds, boolean useCache, String currencyCode, ICallback<List<ProductDetail>> onResultCallback) {
        checkInit();
        KwaiUserDispatcher.getInstance().queryProductDetails(productIds, useCache, currencyCode, onResultCallback);
    }

    @Override
    public void quickJump(String placeId, QuickJumpListener quickJumpListener) {
        GameJumpManager.getInstance().quickJump(placeId, quickJumpListener);
    }

    @Override
    public void realNameRegister(AllInRealNameListener realNameStateListener) {
        checkInit();
        KwaiUserDispatcher.getInstance().realNameRegister(realNameStateListener);
    }

    @Override
    public void refreshToken(AllInUserListener allInUserListener) {
        KwaiUserDispatcher.getInstance().refreshToken(allInUserListener);
    }

    @Override
    public void registerCrashReportParamsListener(KwaiCrashReportParamsListener listener) {
        LogImpl.getInstance().registerCrashReportParamsListener(listener);
    }

    @Override
    public void registerCustomCertUIListener(KwaiGameCertListener listener) {
        KwaiUserDispatcher.getInstance().setKwaiGameCertListener(listener);
    }

    @Override
    public void registerFeatures(FeaturesListType featuresType, Map<String, String> params) {
        // Only FEED_BACK is acted on; any other feature type is ignored.
        switch (featuresType) {
            case FEED_BACK:
                AllInFeedBackClient.register(params);
                break;
            default:
                break;
        }
    }

    @Override
    public void registerRNCommunityMessageListener(IKwaiCommunityMessageListener listener) {
        Flog.d("AllInSDKClient", "registerRNCommunityMessageListener:");
        CommunityRNManager.getInstance().registerMessageListener(listener);
    }

    @Override
    public void remoteFetchAndActive(KwaiRemoteFetchListener listener) {
        // Does nothing when no remote config implementation exists; the defaults and interval
        // setters behave the same way.
        IKwaiRemoteInteface iKwaiRemoteInteface = KwaiRemoteManager.getInstance().getKwaiRemoteInteface();
        if (iKwaiRemoteInteface != null) {
            iKwaiRemoteInteface.remoteFetchAndActive(listener);
        }
    }

    @Override
    public void removeShareListener() {
        final IKwaiShare kwaiShare = PluginsManager.getInstance().getPluginInstance(IKwaiShare.class);
        if (kwaiShare != null) {
            kwaiShare.removeListener();
        }
    }

    @Override
    @ForCheck(
            current = "reportExtraData",
            expect = "reportExtraData",
            model = "数据上报", function = "userReport")
    public void reportExtraData(ReportModel reportModel) {
        // Same check record pattern, written before checkInit.
        Check.write("{\"expect\":[\"reportExtraData\"],\"current\":\"reportExtraData\",\"_method\":\"reportExtraData\",\"function\":\"userReport\",\"model\":\"\u6570\u636e\u4e0a\u62a5\"}");
        checkInit();
        KwaiUserDispatcher.getInstance().reportExtraData(reportModel);
    }

    /**
     * @param amount 应用内消耗数量
     */
    @Override
    public void reportGameConsumption(double amount) {
        KwaiUserDispatcher.getInstance().reportGameConsumption(amount);
    }

    @Override
    public void rnCommunityRoute(String routeName, String routeParams, IKwaiCommunityRouteListener listener) {
        CommunityRNManager.getInstance().rnCommunityRoute(routeName, routeParams, listener);
    }

    @Override
    public boolean save(Activity activity, File file) {
        // The album-save event is reported only when FileUtil reports success, and that result is
        // returned.
        if (FileUtil.saveVideoToAlbum(activity, file)) {
            Report.report("allin_sdk_save_into_album", null);
            return true;
        }
        return false;
    }

    @Override
    public void scanQRCode(AllinScanQRCodeListener allinScanQRCodeListener) {
        // Without a game id, the "not login" failure goes through AllInServer and the scan
        // listener is never called.
        final String gameId = KwaiUserDispatcher.getInstance().getGameId();
        if (TextUtils.isEmpty(gameId)) {
            AllInServer.getInstance().onLoginFail(2004, "not login");
            return;
        }
        QRCodeManager.scanQRCode(allinScanQRCodeListener);
    }

    @Override
    public void setChannelParams(Map<String, String> params) {
        // A null or empty map throws IllegalArgumentException. Otherwise the map is handed to
        // GlobalData.setProperties.
        if (params == null || params.size() <= 0) {
            throw new IllegalArgumentException(" params is null");
        }
        GlobalData.setProperties(params);
    }

    @Override
    public void setOverseaPrivacyState(Context context, boolean state) {
        PermissionRemindManager.getInstance().setOverseaPrivacyState(context, state);
    }

    @Override
    public void setPermissionListener(PermissionRemindManager.PermissionAgreeClickListener listener) {
        Flog.d("AllInSDKClient", "registerPermissionListener: " + listener);
        PermissionRemindManager.getInstance().setAllinPrivacyAgreeListener(listener);
    }

    @Override
    public void setRemoteDefaultsValues(HashMap<String, String> values) {
        IKwaiRemoteInteface iKwaiRemoteInteface = KwaiRemoteManager.getInstance().getKwaiRemoteInteface();
        if (iKwaiRemoteInteface != null) {
            iKwaiRemoteInteface.setRemoteDefaultsValues(values);
        }
    }

    @Override
    public void setRemoteFetchIntervalInSeconds(int intervalTime) {
        IKwaiRemoteInteface iKwaiRemoteInteface = KwaiRemoteManager.getInstance().getKwaiRemoteInteface();
        if (iKwaiRemoteInteface != null) {
            iKwaiRemoteInteface.setRemoteFetchIntervalInSeconds(intervalTime);
        }
    }

    @Override
    public void setWelcomeMessage(String welcomeMsg) {
        KwaiAPIFactory.setWelcomeMessage(welcomeMsg);
    }

    @Override
    public void share(Activity activity, File videoFile, String videoCaption, String videoWaterMark) {
        final IKwaiShare kwaiShare = PluginsManager.getInstance().getPluginInstance(IKwaiShare.class);
        if (kwaiShare != null) {
            kwaiShare.shareVideoToApp(activity, videoFile, videoCaption, videoWaterMark);
        }
    }

    @Override
    public void shareMessageToBuddy(Activity activity, String openId, String uid, String nickName,
                                    String caption, String notice, byte[] previewUrl) {
        final IKwaiShare kwaiShare = PluginsManager.getInstance().getPluginInstance(IKwaiShare.class);
        if (kwaiShare != null) {
            kwaiShare.shareMessage(activity, openId, uid, nickName, caption, notice, previewUrl);
        }
    }

    @Override
    public void showAccountCenter(Activity activity) {
        KwaiUserDispatcher.getInstance().showAccountCenter(activity);
    }

    @Override
    public void showAccountManager() {
        // Passes a null type, which routes to the account manager view with user_type "default".
        navigateToAccountView(null);
    }

    @Override
    @ForCheck(
            current = "show_cask",
            next = "call_channel_cash_show",
            expect = {"cash_success", "cash_cancel"},
            model = "提现", function = "show_cash_list")
    public void showCashList(Activity activity, String appId) {
        // Same check record pattern, written before checkInit.
        Check.write("{\"next\":[\"call_channel_cash_show\"],\"expect\":[\"cash_success\",\"cash_cancel\"],\"current\":\"show_cask\",\"_method\":\"showCashList\",\"function\":\"show_cash_list\",\"model\":\"\u63d0\u73b0\"}");
        checkInit();
        KwaiCashDispatcher.getInstance().showCashList(activity, appId);
    }

    @Override
    public boolean showFeedBackActivity(Activity activity) {
        // Returns false when there is no game id. Otherwise it starts AllInWebViewActivity with
        // the configured feedback URL under "webview_url" and returns true.
        final String gameId = KwaiUserDispatcher.getInstance().getGameId();
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        Intent intent = new Intent(activity, AllInWebViewActivity.class);
        String feedbackUrl = ConfigTask.getFeedbackUrl();
        intent.putExtra("webview_url", feedbackUrl);
        activity.startActivity(intent);

        return true;
    }

    @Override
    public void showFloat(Activity activity) {
        KwaiUserDispatcher.getInstance().showFloat(activity);
    }

    @Override
    public void showPrivacyPolicy(Context context) {
        PermissionRemindManager.getInstance().showPrivacyPolicy(context);
    }

    @Override
    public void showProfile(Activity activity, String userId) {
        final IKwaiShare kwaiShare = PluginsManager.getInstance().getPluginInstance(IKwaiShare.class);
        if (kwaiShare != null) {
            kwaiShare.showProfile(activity, userId);
        }
    }

    @Override
    public void showUserAgreement(Context context) {
        PermissionRemindManager.getInstance().showUserAgreement(context);
    }

    @Override
    public void switchLogin() {
        KwaiUserDispatcher.getInstance().switchLogin();
    }

    @Override
    public void trackEvent(int eventId, String featureId, Map<String, Object> params) {
        // Builds a JSON object with eventName set to featureId, then copies each param in as a
        // key. If a JSONException interrupts copying, the partial object is still used.
        JSONObject data = new JSONObject();
        try {
            data.put("eventName", featureId);
            if (params != null && params.size() > 0) {
                Iterator<Map.Entry<String, Object>> iterator = params.entrySet()
                        .iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> elm = iterator.next();
                    data.put(elm.getKey(), elm.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only ids 6 and 7 post monitor events, 6 as "af_event" and 7 under the second event name.
        // Any other id builds the object and then drops it.
        if (eventId == 6) {
            KwaiEventCenter.getInstance().post(KwaiMonitorEvent.class).monitorEvent("af_event", data);
        } else if (eventId == 7) {
            KwaiEventCenter.getInstance().post(KwaiMonitorEvent.class).monitorEvent("facebook_event", data);
        }
    }

    @Override
    public void uploadLog(String flagName, LogReportManager.LogUploadListener logUploadListener) {
        // The flag name is set on LogReportManager's static before uploadLogFile starts, so the
        // upload reads the new value.
        LogReportManager.logFlagName = flagName;
        Flog.d("AllInSDKClient", "uploadLog: flagName: " + flagName);
        LogReportManager.uploadLogFile(logUploadListener);
    }

    /**
     * Returns true below API 23, where runtime permissions do not exist. Otherwise it collects the
     * ones among the five listed permissions that are not yet granted and, if any remain, requests
     * them with the init request code and returns false. A null last Activity returns false
     * without requesting anything. The answer later arrives in onRequestPermissionsResult, which
     * posts message 100.
     */
    public static boolean checkPermissions() {
        Flog.d("permission", "check");
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (activity != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            }

            List<String> permissionList = new ArrayList<>();
            String[] permissions = new String[]{"android.permission.INTERNET",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.ACCESS_NETWORK_STATE",
                    "android.permission.ACCESS_WIFI_STATE"};

            for (String permission : permissions) {
                if (!PermissionUtil.checkPermission(permission)) {
                    permissionList.add(permission);
                }
            }

            // Example: if only the two storage permissions are missing, a two-element array is
            // requested and the method returns false.
            if (permissionList.size() > 0) {
                Flog.d("perimission", "not have:" + permissionList.toString());
                PermissionUtil.requestPermissions(activity, permissionList.toArray(new String[permissionList.size()]),
                        PermissionUtil.PermissionType.INIT_PERMISSION);
                return false;
            }
        } else {
            Flog.d("permission", "activity is null");
            return false;
        }

        return true;
    }

    private void registerTasks() {
        // Domestic task set, registered in this order before onAppStart. ConfigTask, UpdateTask,
        // ActionTask and LogTask also appear in the overseas list in initAppComponents.
        // ABConfigTask and UserFeedBackStatusTask come from getInstance, while the rest are new
        // objects.
        TaskDespatchManager.addTask(new SecurityTask());
        TaskDespatchManager.addTask(new ConfigTask());
        TaskDespatchManager.addTask(new UpdateTask());
        TaskDespatchManager.addTask(new ActionTask(new UploadLogProcesser()));
        TaskDespatchManager.addTask(ABConfigTask.getInstance());
        // 意见反馈用户
        TaskDespatchManager.addTask(UserFeedBackStatusTask.getInstance());
        TaskDespatchManager.addTask(new LogTask());
        TaskDespatchManager.addTask(new CDNDownloadTask());
        // identifier采集
        TaskDespatchManager.addTask(new IdentifierCollectionTask());
        // 设备信息上报
        TaskDespatchManager.addTask(new DeviceReportTask());
        // 反沉迷数据托管
        TaskDespatchManager.addTask(new AntiAddictionHostingTask());

        // SDK检查及结果上报任务
        TaskDespatchManager.addTask(new SDKCheckTask());
        // 分享视频下载
        TaskDespatchManager.addTask(new KwaiShareVideoDownloadTask());
    }

    private void callPluginsOnAppCreate(Application context) {
        // Calls onAppCreate on each IPlugin in list order; an empty list does nothing.
        List<IPlugin> pluginList = PluginsManager.getInstance().getPluginList(IPlugin.class);
        if (pluginList.size() > 0) {
            for (IPlugin IPlugin : pluginList) {
                IPlugin.onAppCreate(context);
            }
        }
    }

    @Override
    public boolean bind(UserType.Login userType) {
        return KwaiUserDispatcher.getInstance().bind(userType);
    }

    @Override
    public void switchLogin(UserType.Login userType) {
        KwaiUserDispatcher.getInstance().switchLogin(userType);
    }

    /**
     * 隐私授权前处理的插件
     */
    private void callPluginsBeforePrivacy(Application context) {
        // Only plugins that also implement ICustomPlugin get this hook; other IPlugins are
        // skipped.
        List<IPlugin> pluginList = PluginsManager.getInstance().getPluginList(IPlugin.class);
        if (pluginList.size() > 0) {
            for (IPlugin pluginItem : pluginList) {
                if (pluginItem instanceof ICustomPlugin) {
                    ((ICustomPlugin) pluginItem).onBeforePrivacy(context);
                }
            }
        }
    }

    private void saveAvailableMonitors() {
        // Acts only when nothing is stored yet, because any stored value returns early. It
        // instantiates ActiveMonitor reflectively, reads its sMonitors field, and keeps only names
        // that Class.forName can load. Example: sMonitors {A, B} with B absent from the classpath
        // saves ["A"]. If ActiveMonitor itself is missing, the error is caught and "[]" is saved,
        // which also counts as stored.
        String preMonitors = PreferenceUtil.get("kwai_monitors");
        if (!TextUtils.isEmpty(preMonitors)) {
            Flog.d("AllInSDKClient", "saveAvailableMonitors: " + preMonitors);
            return;
        }

        // 需要把不能被引用到的也过滤掉
        JSONArray jsonArray = new JSONArray();
        try {
            // newInstance needs an accessible no-argument constructor; any failure here skips to
            // saving the empty array.
            Object activeMonitor = getActiveMonitorClass().newInstance();
            String[] monitors = JavaCalls.getField(activeMonitor, "sMonitors");
            if (monitors != null) {
                for (int i = 0; i < monitors.length; i++) {
                    try {
                        Class<?> aClass = Class.forName(monitors[i]);
                        if (aClass != null) {
                            jsonArray.put(monitors[i]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Saved even when empty, so later launches return early and restoreMonitors can apply the
        // list.
        PreferenceUtil.save("kwai_monitors", jsonArray.toString());
    }

    private void saveTagType() {
        // Overseas-only. It overwrites the stored tagType with the property value, even when that
        // value is empty.
        String tagType = GlobalData.getPropertieByKey("tagType", "");
        PreferenceUtil.save("tagType", tagType);
    }

    /**
     * 隐私授权后处理的插件
     */
    final void callPluginsAfterPrivacy(Application context) {
        // Called directly by handlePrivacy when privacy is enabled; otherwise
        // PermissionWaitListener receives this instance. As in callPluginsBeforePrivacy, only
        // ICustomPlugin implementers are called.
        List<IPlugin> pluginList = PluginsManager.getInstance().getPluginList(IPlugin.class);
        if (pluginList.size() > 0) {
            for (IPlugin pluginItem : pluginList) {
                if (pluginItem instanceof ICustomPlugin) {
                    ((ICustomPlugin) pluginItem).onAfterPrivacy(context);
                }
            }
        }
    }

    @Override
    @ForCheck(
            current = "login",
            next = {"call_channel_login", "parse_result"},
            expect = "login_success",
            model = "登录", function = "login_with_ui")
    public boolean login(AllInUserListener allInUserListener, UserType.Login userType) {
        // Same check record as the untyped login. It is written before the login click statistics
        // and checkInit.
        Check.write("{\"next\":[\"call_channel_login\",\"parse_result\"],\"expect\":[\"login_success\"],\"current\":\"login\",\"_method\":\"login\",\"function\":\"login_with_ui\",\"model\":\"\u767b\u5f55\"}");
        Statics.logLoginClickWithType(userType);
        checkInit();
        boolean account = false;
        // Overseas requests account creation only for VISITOR when config allows it. Domestic
        // requests it for every type except STAND_ALONE, including a null type. Example: a null
        // type gives true in the domestic environment and false overseas.
        if (GlobalData.isOverseaEnv()) {
            if (UserType.Login.VISITOR.equals(userType)
                    && ConfigTask.isCreateAccountForVisitor()) {
                account = true;
            }
        } else {
            if (!UserType.Login.STAND_ALONE.equals(userType)) {
                account = true;
            }
        }
        return KwaiUserDispatcher.getInstance().login(allInUserListener, userType, account);
    }

    /**
     * 显示意见反馈界面
     */
    @Override
    public boolean showFeedBackActivity(Activity activity, Map<String, String> extras) {
        // Same flow as the other overload, but extras go into a Bundle under "game_cookie".
        final String gameId = KwaiUserDispatcher.getInstance().getGameId();
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        Intent intent = new Intent(activity, AllInWebViewActivity.class);
        String feedbackUrl = ConfigTask.getFeedbackUrl();
        intent.putExtra("webview_url", feedbackUrl);
        Bundle bundle = new Bundle();
        // extras is cast to Serializable, so a Map that is not Serializable throws
        // ClassCastException. A HashMap or null passes.
        bundle.putSerializable("game_cookie", (Serializable) extras);
        intent.putExtras(bundle);
        activity.startActivity(intent);

        return true;
    }

    @Override
    public AddictionInfo getAddictionInfo() {
        return null;
    }

    private Class getActiveMonitorClass() throws ClassNotFoundException {
        // The class is looked up by name each time. ClassNotFoundException propagates to both
        // callers, and each catches Exception.
        return Class.forName("com.kwai.allinsdk.baseactivemonitor.ActiveMonitor");
    }

    private void restoreMonitors() {
        // Parses the stored JSON array into a String[] in order and writes it into ActiveMonitor's
        // static sMonitors. Parse and reflection failures are caught and only printed.
        String monitors = PreferenceUtil.get("kwai_monitors");
        if (!TextUtils.isEmpty(monitors)) {
            try {
                JSONArray jsonArray = new JSONArray(monitors);
                Class cls = getActiveMonitorClass();
                String[] names = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    names[i] = jsonArray.getString(i);
                }
                JavaCalls.setStaticField(cls, "sMonitors", names);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyInitResult(int[] components) {
        //用于处理组件初始化的结果，包括登录，支付等等
        StringBuilder sb = new StringBuilder();
        if (components != null && components.length > 0) {
            for (int component : components) {
                if (component == 1) {
                    if (!KwaiUserDispatcher.getInstance().isSupport("")) {
                        sb.append(component).append(" ");
                    }
                } else if (component == 2) {
                    if (!KwaiPayDispatcher.getInstance().isMethodSupport("pay")) {
                        sb.append(component).append(" ");
                    }
                } else if (component == 3) {
                    ILog iLog = PluginsManager.getInstance().getPluginInstance(ILog.class);
                    if (iLog == null) {
                        sb.append(component).append(" ");

                    }
                } else {
                    sb.append(component).append(" ");
                }
            }
        }

        // Read from the manifest meta-data; it is empty when the entry is absent.
        final String allinVersionName = AllInSdkUtil.getMetaDataByKey("ALLIN_VERSION_NAME");

        // Order of outcomes: component failures first, then a missing channel, then success. Only
        // one listener callback fires per call.
        if (sb.length() > 0) {
            GlobalData.getAllInSdkListener().onError(1002, "The following plugs initialization failed:[" + sb.toString().trim() + "]");
        } else if (TextUtils.isEmpty(channel)) {
            GlobalData.getAllInSdkListener().onError(1002, "Channel SDK init fail");
        } else {
            // On the success branch only, a present ALLIN_VERSION_NAME that differs from the
            // built-in version throws RuntimeException, so onSuccess is never reached. An absent
            // entry passes.
            if (!TextUtils.isEmpty(allinVersionName) && !allinVersionName.equals("1.29.4")) {
                throw new RuntimeException("The current SDK version is " +
                        "1.29.4" + ", but the Android Manifest version is " + allinVersionName + ".\n" +
                        "Please add the following data to " + "AndroidManifest" + ":\n" + "<meta-data android:name=" +
                        "\"" + "ALLIN_VERSION_NAME" + "\"" + " android:value=" + "\"" +
                        "1.29.4" + "\"" + "/>");
            }
            GlobalData.getAllInSdkListener().onSuccess(channel);
        }
    }

    private void handlePrivacy(Application context) {
        Flog.d("AllInSDKClient", "handlePrivacy");
        if (PermissionRemindManager.isPrivacyEnable()) {
            callPluginsAfterPrivacy(context);
        } else {
            Flog.d("AllInSDKClient", "wait for privacy agree");
            PermissionRemindManager.getInstance().setPrivacyAgreeListener(new PermissionWaitListener(this, context));
        }
    }

    private void navigateToAccountView(UserType.Login userType) {
        // Needs both game id and token; otherwise it logs and returns without telling the caller.
        Flog.e("AllInSDKClient", "navigateToAccountView->user type is " + userType);

        final String gameId = KwaiUserDispatcher.getInstance().getGameId();
        if (TextUtils.isEmpty(gameId)) {
            Flog.e("AllInSDKClient", "showAccountManager->gameId is empty.");
            return;
        }

        final String gameToken = KwaiUserDispatcher.getInstance().getGameToken();
        if (TextUtils.isEmpty(gameToken)) {
            Flog.e("AllInSDKClient", "showAccountManager->gameToken is empty.");
            return;
        }

        KwaiRouterCatalog target = KwaiRouterCatalog.VIEW_ACCOUNT_MANAGER;
        // The channel is read from DataUtil and compared case-insensitively, unlike the cached
        // field used elsewhere. Example: channel "abc" with PHONE opens the phone-bind view, while
        // "KS" keeps the account manager view.
        if (!"ks".equalsIgnoreCase(DataUtil.getChannel())) {
            // 第三方渠道，同时手机号作为登录类型时，直接拉起渠道手机绑定页面
            if (UserType.Login.PHONE == userType) {
                target = KwaiRouterCatalog.VIEW_CHANNEL_PHONE_BIND;
            }
        }

        KwaiRouter.RouterOperator getter = KwaiRouter.getInstance().get(target)
                .with("game_id", gameId)
                .with("game_token", gameToken);

        // A null type is sent as "default"; otherwise the enum name, such as "PHONE", is sent.
        if (userType != null) {
            getter.with("user_type", userType.name());
        } else {
            getter.with("user_type", "default");
        }
        // The router's response is handled by BindResponseHandler, which is given this instance.
        getter.request(new BindResponseHandler(this));
    }

    @Override
    public void init(boolean debug, AllInInitListener initListener, AllInCloudRunModeListener cloudRunModeListener, String productName, int[] components) {
        // The cloud-run listener is stored before the shared init runs, including when that init
        // then fails or throws.
        CloudRunMode.setCloudRunModeListener(cloudRunModeListener);
        init(debug, initListener, productName, components);
    }

    private void setAppManagerContext(Application context) {
        // The oversea flag is only ever set to true here; the domestic environment leaves
        // AppManager's flag untouched.
        AppManager.getInstance().setContext(context);
        if (GlobalData.isOverseaEnv()) {
            AppManager.getInstance().setIsOverseaEnv(true);
        }
    }

    private boolean isInitDeferred() {
        return false;
    }

}
