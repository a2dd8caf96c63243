/*
 * Implements the game-facing SDK client by sending each call either to a dispatcher singleton
 * (user, pay, cash, upgrade) or a plugin from PluginsManager, or by answering it on the spot with
 * a fixed result, a toast or a callback. The host first calls onAppAttachBaseContext and then
 * onAppCreate, which set the global context, logging, lifecycle trackers and plugins, queue
 * ConfigTask and resolve the channel. Next, init runs startMockInit, which reads the app id,
 * starts the dispatchers and plugins, sets the static isInit flag and reports the channel to the
 * game's listener. Most user calls then check isInit through userCheckInit or initTip. Activity
 * callbacks are passed on to every listener that GlobalData keeps.
 */
package com.kwai.common.mock;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwai.allin.annotation.Check;
import com.kwai.baseapi.AppManager;
import com.kwai.common.ActivityLifeCycleListener;
import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.AllInExitListener;
import com.kwai.common.AppForegroundStatusManager;
import com.kwai.common.AppForegroundStatusTracker;
import com.kwai.common.FeaturesListType;
import com.kwai.common.GlobalData;
import com.kwai.common.IApplicationListener;
import com.kwai.common.ICallback;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.antiaddict.AllInRealNameListener;
import com.kwai.common.antiaddict.KwaiAntiAddictionDispatcher;
import com.kwai.common.communityrn.IKwaiCommunityMessageListener;
import com.kwai.common.communityrn.IKwaiCommunityRouteListener;
import com.kwai.common.internal.config.AllInInitListener;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.download.model.DownloadResourceType;
import com.kwai.common.internal.download.model.DownloadStatusType;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.log.KwaiCrashReportParamsListener;
import com.kwai.common.internal.log.LogImpl;
import com.kwai.common.internal.manager.CheckManager;
import com.kwai.common.internal.manager.LogReportManager;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.monitor.MonitorHelper;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.report.model.Report;
import com.kwai.common.internal.report.model.ReportModel;
import com.kwai.common.internal.web.AllInWebViewActivity;
import com.kwai.common.internal.web.WebViewJsBridgeProxyManager;
import com.kwai.common.mock.ad.KwaiMockAdRegistry;
import com.kwai.common.mock.bind.MockGameBindInfoImpl;
import com.kwai.common.mock.bind.MockGameCertInfoImpl;
import com.kwai.common.mock.bridge.MockAccountManagerBridge;
import com.kwai.common.mock.bridge.MockOpenNativeWebViewBridge;
import com.kwai.common.mock.login.KwaiMockLogin;
import com.kwai.common.mock.login.bean.TimeConvertBean;
import com.kwai.common.mock.login.request.TimeConvertRequest;
import com.kwai.common.mock.push.KwaiMockPushImpl;
import com.kwai.common.mock.share.KwaiMockShareImpl;
import com.kwai.common.pay.AllInCashListener;
import com.kwai.common.pay.AllInPayListener;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.pay.model.ProductDetail;
import com.kwai.common.permission.PermissionLimitManager;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.plugins.IKwaiShareCallback;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.SdkDataLoader;
import com.kwai.common.plugins.interfaces.IKwaiShare;
import com.kwai.common.plugins.interfaces.IPlugin;
import com.kwai.common.plugins.interfaces.ISdk;
import com.kwai.common.plugins.router.KwaiCashDispatcher;
import com.kwai.common.plugins.router.KwaiPayDispatcher;
import com.kwai.common.plugins.router.KwaiUpgradeDispatcher;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.push.Push;
import com.kwai.common.quickjump.QuickJumpListener;
import com.kwai.common.user.AllInExtendListener;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.AllinScanQRCodeListener;
import com.kwai.common.user.TimeConvertListener;
import com.kwai.common.user.UserType;
import com.kwai.common.user.account.BindResult;
import com.kwai.common.user.gift.KwaiGameActivitySwitchListener;
import com.kwai.common.user.gift.KwaiGameBindInfo;
import com.kwai.common.user.gift.KwaiGameCertInfo;
import com.kwai.common.user.gift.KwaiGameCertListener;
import com.kwai.common.user.gift.KwaiGameGiftActivityType;
import com.kwai.common.user.gift.KwaiGameGiftActivityTypeListener;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.FileUtil;
import com.kwai.common.utils.KwaiUtil;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.client.ISDKClient;
import com.kwai.opensdk.allin.client.listener.AllInCloudRunModeListener;
import com.kwai.opensdk.autorenewal.AutoRenewalApi;
import com.kwai.opensdk.kwaigame.client.feedback.AllInFeedBackClient;
import com.kwai.opensdk.remoteconfig.KwaiRemoteFetchListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MockSDKClient implements ISDKClient {
    /**
     * Instance log tag, also read by the anonymous initHandler below.
     */
    private String TAG = MockSDKClient.class.getSimpleName();

    /**
     * Empty means the channel is not known yet. getChannel treats an empty value as a cache miss
     * and asks the ISdk plugin again. instantiateThirdSDK overwrites it with whatever the plugin
     * returns, including an empty value.
     */
    private String mChannel = "";
    /**
     * The message code for initHandler, posted only from onRequestPermissionsResult.
     */
    private static final int CODE_INIT = 100;
    /**
     * Static, so every instance of this client shares one flag. It is set only at the end of a
     * successful startMockInit and this class never resets it. An init call that fails on an empty
     * app id leaves it false.
     */
    private static boolean isInit = false;

    /**
     * Tied to the main looper, so the plugin's onInit runs on the UI thread whatever thread
     * delivered the permission result.
     */
    private Handler initHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CODE_INIT) {
                // This runs in addition to the onInit call in startMockInit, so a plugin can see
                // onInit more than once: once at init and again after the init permission result.
                ISdk iSdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
                if (iSdk != null) {
                    iSdk.onInit();
                    Flog.d(TAG, "申请权限后初始化");
                }

            }
        }
    };

    /**
     * 添加业务任务
     */
    private void addTask() {
        // Called from onAppCreate before TaskDespatchManager.onAppStart, so ConfigTask is already
        // queued when the start signal goes out.
        Flog.d(TAG, "add task start");
        // 参数初始化任务
        TaskDespatchManager.addTask(new ConfigTask());

    }


    private boolean checkInit() {
        if (isInit) {
            return true;
        }
        return false;
    }

    private void initOtherSDK(Application application) {
        List<IPlugin> iPlugins = PluginsManager.getInstance().getPluginList(IPlugin.class);
        if (iPlugins.size() > 0) {
            for (IPlugin iPlugin : iPlugins) {
                iPlugin.onAppCreate(application);

            }
        }
    }

    /**
     * The sense is inverted: true means "not initialized, the caller should return". In that case
     * it also shows a toast on the last tracked activity. Example: switchLogin before init shows
     * the toast and returns without reaching the dispatcher.
     */
    private boolean initTip() {
        if (!checkInit()) {
            ToastManager.showToast(ActivityLifeCycleManager.getInstance().getLastActivity(),"please init first");
            return true;
        }
        return false;
    }

    /**
     * Runs during onAppCreate. It lets the ISdk plugin set itself up with the Application and
     * stores the plugin's channel in mChannel. When no ISdk plugin is registered, mChannel is left
     * as it was.
     */
    private void instantiateThirdSDK(Application application) {
        Flog.d(TAG, "mock instantiateThirdSDK");
        ISdk iSdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        if (iSdk != null) {
            iSdk.initSDK(application);
            mChannel= iSdk.getChannel();
            Flog.d("init","channel:"+mChannel);
        }
        Flog.d("init","instantiateThirdSDK");

    }

    /**
     * Inverted like initTip, but it reports through the listener as error 1003 instead of a toast.
     * The listener is called directly, so callers of the gated methods must pass a non-null one.
     */
    private boolean userCheckInit(AllInUserListener listener) {
        if (!checkInit()) {
            listener.onError(1003,"please init first");
            return true;
        }
        return false;
    }


    /**
     * Both init overloads meet here. It stores the init listener globally and sets the debug flag
     * before startMockInit, so code that runs during init already sees them. The activity is the
     * last one ActivityLifeCycleManager tracked and can be null if none has been seen yet.
     */
    private void sdkInit(boolean isDebug, AllInInitListener listener, String gameId) {
        Flog.d(TAG, "call sdkInit");

        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();

        GlobalData.setAllInSdkListener(listener);
        KwaiGameConstant.DEBUG = isDebug;

        startMockInit(listener,gameId,activity);

    }


    private void startMockInit(AllInInitListener listener, String gameId, Activity activity) {
        Flog.d(TAG, "mock init start");
        // The app id comes from the properties in GlobalData, which setChannelParams can fill. If
        // it is empty, init stops with error 1002 before anything else is touched, and isInit
        // stays false.
        String appId = GlobalData.getPropertieByKey("kwai_app_id", "");
        Flog.d(TAG, "appid:" + appId);
        if (TextUtils.isEmpty(appId)) {
            listener.onError(1002, "AppId is empty");
            return;

        }
        // The app id is stored before initMain and the dispatchers run, so they can already read
        // it.
        CommonConfig.getInstance().setAppId(appId);
        KwaiGameSDK.initMain(activity);
        GlobalData.initMain(gameId);


        // The privacy dialog shows only in the overseas environment, and only while the stored
        // privacy state for this activity's context is still false.
        if(GlobalData.isOverseaEnv() && !PermissionRemindManager.getInstance().getOverseaPrivacyState(activity)){
            PermissionRemindManager.getInstance().showOverseaPrivacyDialog(activity);
        }

        // Every dispatcher is started before isInit becomes true, so any call that passes the init
        // check reaches dispatchers that are already set up.
        KwaiUserDispatcher.getInstance().init();
        KwaiPayDispatcher.getInstance().init();
        KwaiCashDispatcher.getInstance().init();
        KwaiUpgradeDispatcher.getInstance().init();
        AutoRenewalApi.getInstance().init();
        KwaiAntiAddictionDispatcher.getIns().init();

        // The ISdk plugin's init hook runs first, then each IPlugin's activity-bound init. With no
        // plugins the list loop does nothing.
        ISdk iSdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        if (iSdk != null) {
            iSdk.onInit();
        }

        List<IPlugin> iPlugins = PluginsManager.getInstance().getPluginList(IPlugin.class);
        if (iPlugins.size() > 0) {
            for (IPlugin iPlugin : iPlugins) {
                iPlugin.onInitWithActivity();
            }
        }

        // The task manager hears of success before the flag is set and the game is told.
        TaskDespatchManager.onInitSuccess();
        // Set before the game hears of it, so a call from inside onSuccess finds the SDK started.
        isInit = true;
        // Passes the cached channel, which is empty when no ISdk plugin supplied one.
        listener.onSuccess(mChannel);

        // 注册超链接h5跳转接口
        WebViewJsBridgeProxyManager proxyManager = new WebViewJsBridgeProxyManager();
        proxyManager.registerJSBridge(new MockAccountManagerBridge());
        proxyManager.registerJSBridge(new MockOpenNativeWebViewBridge());

        // Called only for what getImpl does on access; the returned instance is not kept.
        KwaiMockPushImpl.getImpl();
        Flog.d(TAG, "mock init success");
    }

    @Override
    public void init(boolean isDebug, AllInInitListener listener, String gameId, int[] runMode) {
        Flog.d(TAG, "call init");
        sdkInit(isDebug, listener, gameId);
    }

    @Override
    public void init(boolean isDebug, AllInInitListener listener, AllInCloudRunModeListener cloudModeOnListener, String gameId, int[] runMode) {
        Flog.d(TAG, "call init cloudModeOnListener");
        sdkInit(isDebug, listener, gameId);
    }

    @Override
    public boolean login(AllInUserListener userListener, UserType.Login defaultAuthType) {
        Flog.d(TAG, "call mock login UserType:" + defaultAuthType);
        if (userCheckInit(userListener)) {
            return !UserType.Login.STAND_ALONE.equals(defaultAuthType);
        }
        // The third argument is true for every login type except STAND_ALONE. A null type also
        // gives true, since equals is called on the constant.
        return KwaiUserDispatcher.getInstance().login(userListener, defaultAuthType, !UserType.Login.STAND_ALONE.equals(defaultAuthType));
    }

    @Override
    public void login(AllInUserListener userListener) {
        Flog.d(TAG, "call mock login");

        if (userCheckInit(userListener)) {
            return;
        }
        // 所有授权方式登录 true
        KwaiUserDispatcher.getInstance().login(userListener, null, true);
    }

    @Override
    public boolean bind(UserType.Login bindUserType) {
        Flog.d(TAG, "call mock bind bindUserType：" + bindUserType);
        // Not gated by the init check, unlike login.
        return KwaiUserDispatcher.getInstance().bind(bindUserType);

    }

    @Override
    public boolean bind() {
        Flog.d(TAG, "call mock bind");
        return KwaiUserDispatcher.getInstance().bind();

    }

    @Override
    public void logoff(AllInUserListener userListener) {
        Flog.d(TAG, "call mock logoff");

        if (userCheckInit(userListener)) {
            return;
        }
        KwaiUserDispatcher.getInstance().logoff(userListener);

    }

    @Override
    public void logoffAccount(AllInUserListener userListener) {
        Flog.d(TAG, "call mock logoffAccount");

        if (userCheckInit(userListener)) {
            return;
        }
        KwaiUserDispatcher.getInstance().logoffAccount(userListener);

    }

    @Override
    public void switchLogin(UserType.Login loginType) {
        Flog.d(TAG, "call mock switchLogin UserType：" + loginType);
        if (initTip()) {
            return;
        }
        KwaiUserDispatcher.getInstance().switchLogin(loginType);
    }


    @Override
    public void switchLogin() {
        Flog.d(TAG, "call mock switchLogin");
        if (initTip()) {
            return;
        }
        KwaiUserDispatcher.getInstance().switchLogin();
    }

    @Override
    public void setChannelParams(Map<String, String> channelParams) {
        Flog.d(TAG, "call setChannelParams");
        GlobalData.setProperties(channelParams);
    }

    @Override
    public void bindUserAccount(UserType.Login bindUserType) {
        Flog.d(TAG, "call mock bindUserAccount bindUserType：" + bindUserType);
        // Binding requires a logged-in user. Otherwise the stored user listener gets -1, and
        // nothing happens when no listener is stored.
        if (!KwaiUserDispatcher.getInstance().isLoginSuccess()) {
            Flog.d(TAG, "showAccountManager: please login first......");
            AllInUserListener userListener = KwaiUserDispatcher.getInstance().getListener();
            if (null != userListener) {
                userListener.onError(-1, "please login first......");
            }
            return;
        }
        // No real binding takes place: the stored listener always gets result code 0 with the
        // requested channel. With no stored listener the call is silently dropped.
        AllInUserListener userListener = KwaiUserDispatcher.getInstance().getListener();
        if (null != userListener) {
            BindResult bindResult = new BindResult();
            bindResult.setChannel(bindUserType);
            bindResult.setResultCode(0);
            bindResult.setMessage("bind success");
            userListener.onBindResult(0, bindResult);
        }

    }

    @Override
    public void refreshToken(AllInUserListener userListener) {
        Flog.d(TAG, "call mock refreshToken");
        // Refresh is gated by the init check and reports error 1003 through the listener when it
        // fails.
        if (userCheckInit(userListener)) {
            return;
        }
        KwaiUserDispatcher.getInstance().refreshToken(userListener);
    }

    @Override
    public void realNameRegister(AllInRealNameListener verifyAuthenticationListener) {
        Flog.d(TAG, "mock realNameRegister");

        if (initTip()) {
            return;
        }

        KwaiUserDispatcher.getInstance().realNameRegister(verifyAuthenticationListener);
    }

    @Override
    public void queryAntiAddiction(AllInRealNameListener antiAddictionStatusListener) {
        Flog.d(TAG, "call mock queryAntiAddiction");

        // Unlike realNameRegister, this call is passed on without an init check.
        KwaiUserDispatcher.getInstance().queryAntiAddiction(antiAddictionStatusListener);
    }

    @Override
    public void showFloat(Activity mainThread) {
        Flog.d(TAG, "call mock showFloat");
        KwaiUserDispatcher.getInstance().showFloat(mainThread);
    }

    @Override
    public void hideFloat(Activity mainThread) {
        Flog.d(TAG, "call mock hideFloat");
        KwaiUserDispatcher.getInstance().hideFloat(mainThread);
    }

    @Override
    public void closeFloat() {
        Flog.d(TAG, "call mock closeFloat");
        KwaiUserDispatcher.getInstance().closeFloat();
    }

    @Override
    public void showAccountCenter(Activity mainThread) {
        Flog.d(TAG, "call mock showAccountCenter");
        KwaiUserDispatcher.getInstance().showAccountCenter(mainThread);
    }

    @Override
    public void showAccountManager() {
        Flog.d(TAG, "call mock showAccountManager");
        // Without a login the stored listener gets -1 and no dialog is built.
        if (!KwaiUserDispatcher.getInstance().isLoginSuccess()) {
            Flog.d(TAG, "showAccountManager: please login first......");
            AllInUserListener userListener = KwaiUserDispatcher.getInstance().getListener();
            if (null != userListener) {
                userListener.onError(-1, "请先登录");
            }
            return;
        }
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        // With no tracked activity, or one that is finishing, the method returns silently with no
        // callback.
        if (activity != null && !activity.isFinishing()) {
            final Dialog accountDialog = new Dialog(activity);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            accountDialog.setTitle("账号管理");
            // names and loginTypes are parallel arrays: index i of one must match index i of the
            // other, because the button tag indexes loginTypes.
            String[] names = {"手机号", "快手", "微信", "QQ"};
            final UserType.Login[] loginTypes = {UserType.Login.PHONE, UserType.Login.KS, UserType.Login.WEIXIN,
                    UserType.Login.QQ};
            // 每种登录方式一个按钮，按钮 tag 为其下标
            for (int i = 0; i < names.length; i++) {
                Button button = new Button(activity);
                // The tag holds the boxed index, and onClick reads it back to pick the login type,
                // so the listener never captures the loop variable.
                button.setTag(i);
                // 17 is Gravity.CENTER, so the label sits in the middle of the button.
                button.setGravity(17);
                button.setText(names[i]);
                // The width is 300dp converted to pixels; -2 is WRAP_CONTENT for the height. The
                // vertical margins of 5dp space the buttons apart.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(KwaiUtil.dp2px(300.0F), -2);
                params.setMargins(0, KwaiUtil.dp2px(5.0F), 0, KwaiUtil.dp2px(5.0F));
                layout.addView(button, params);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any exception, including a failed cast of the tag, is printed and
                        // swallowed. The dialog then stays open.
                        try {
                            int index = (Integer) view.getTag();
                            bindUserAccount(loginTypes[index]);
                            accountDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // -1 is MATCH_PARENT, so the button column fills the dialog's width.
            accountDialog.addContentView(layout, new FrameLayout.LayoutParams(-1, -2));
            // Only touches outside the dialog are blocked; the back key can still cancel it.
            accountDialog.setCanceledOnTouchOutside(false);
            accountDialog.show();
        }
    }


    @Override
    public boolean isAccountManagerSupport() {
        Flog.d(TAG, "call mock isAccountManagerSupport");

        // Support needs a game id, a game token and a channel that equals "ks" exactly. Example:
        // id "1", token "t" and channel "ks" give true; channel "KS" gives false because equals is
        // case-sensitive.
        String gameId = KwaiUserDispatcher.getInstance().getGameId();
        String gameToken = KwaiUserDispatcher.getInstance().getGameToken();
        String channel = getChannel();
        Flog.d(TAG, "isAccountManagerSupport: gameId: " + gameId + " gameToken: " + gameToken + " channel: " + channel);

        return !TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(gameToken) && !TextUtils.isEmpty(channel) && channel.equals("ks");


    }

    @Override
    public void pay(PayModel payModel, AllInPayListener payListener) {
        Flog.d(TAG, "call mock pay");
        KwaiPayDispatcher.getInstance().pay(payModel, payListener);
    }

    @Override
    public void cash(Activity mainThread, String gameId, int amount, final AllInCashListener cashListener) {
        Flog.d(TAG, "call mock cash");
        KwaiCashDispatcher.getInstance().cash(mainThread, gameId, amount, cashListener);
    }

    @Override
    public void showCashList(final Activity mainThread, String gameId) {
        Flog.d(TAG, "call mock showCashList");
        KwaiCashDispatcher.getInstance().showCashList(mainThread, gameId);
    }

    @Override
    public String getChannel() {
        Flog.d(TAG, "call getChannel");

        // Cache hit path. It does not touch CommonConfig again.
        if (!TextUtils.isEmpty(mChannel)) {
            Flog.d(TAG, "channel :" + mChannel);
            return mChannel;
        }

        ISdk iSdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        if (iSdk != null) {
            mChannel = iSdk.getChannel();
        }
        // The publish market is updated only when a fresh lookup returned a non-empty channel.
        // Example: the plugin returns "ks", so the market becomes "ks" and later calls take the
        // cached path.
        if (!TextUtils.isEmpty(mChannel)) {
            CommonConfig.getInstance().setPublishAppMarket(mChannel);
        }
        Flog.d(TAG, "return channel :" + mChannel);
        return mChannel;
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        Flog.d(TAG, "call onConfigurationChanged");
        // The same fan-out is used by the other activity callbacks below: each listener registered
        // in GlobalData gets the event in list order.
        List<ActivityLifeCycleListener> list = GlobalData.getActivityLifeCycleListener();
        for (ActivityLifeCycleListener activityLifeCycleListener : list) {
            activityLifeCycleListener.onConfigurationChanged(activity, configuration);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        Flog.d(TAG, "call onRestart");
        List<ActivityLifeCycleListener> list = GlobalData.getActivityLifeCycleListener();
        for (ActivityLifeCycleListener activityLifeCycleListener : list) {
            activityLifeCycleListener.onRestart(activity);
        }
    }

    @Override
    public boolean exitApp(AllInExitListener listener) {
        Flog.d(TAG, "call mock exitApp");
        Flog.logCustom("APP_EXIT", null);
        boolean has = false;
        ISdk iSdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        if (iSdk != null) {
            has = iSdk.onExit(listener);
        }
        // Copied into a final local because the anonymous Runnable can only capture effectively
        // final values.
        boolean finalHas = has;
        // A zero delay still posts the Runnable, so onExit(4001) arrives after exitApp has
        // returned. When the plugin did not handle exit, listener must be non-null because it is
        // called without a check.
        ThreadUtil.executeUIDelay(new Runnable() {

            @Override
            public void run() {
                if (!finalHas) {
                    listener.onExit(4001);
                }
            }
        }, 0L);
        return has;
    }

    @Override
    public void scanQRCode(AllinScanQRCodeListener listener) {
        Flog.d(TAG, "call mock scanQRCode");
        // Before init, a non-null listener gets 1003. A null listener makes the whole method a
        // no-op whatever the init state.
        if (!checkInit() && listener != null) {
            listener.onResult(1003,"please init first");
            return;
        }
        if (listener != null) listener.onResult(0,"mock login success，please subpackage test");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

        Flog.d(TAG, "call onRequestPermissionsResult");
        Flog.d("check-allin", "call onRequestPermissionsResult");
        // Only the request code of the init permission triggers the delayed plugin init through
        // initHandler. Every other code skips straight to the dispatch below.
        if (requestCode == PermissionUtil.PermissionType.INIT_PERMISSION.getRequestCode()) {
            initHandler.sendEmptyMessage(CODE_INIT);
        }
        KwaiUserDispatcher.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        List<ActivityLifeCycleListener> list = GlobalData.getActivityLifeCycleListener();
        for (ActivityLifeCycleListener activityLifeCycleListener : list) {
            activityLifeCycleListener.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
        // The request times are saved after every listener has seen the result.
        PermissionLimitManager.getInstance().savePermissionRequestTime(permissions, grantResults);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Flog.d(TAG, "call onActivityResult");
        Flog.d("check-allin", "call onActivityResult");
        List<ActivityLifeCycleListener> list = GlobalData.getActivityLifeCycleListener();
        for (ActivityLifeCycleListener activityLifeCycleListener : list) {
            activityLifeCycleListener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Flog.d(TAG, "call onNewIntent");
        List<ActivityLifeCycleListener> list = GlobalData.getActivityLifeCycleListener();
        for (ActivityLifeCycleListener activityLifeCycleListener : list) {
            activityLifeCycleListener.onNewIntent(activity, intent);
        }

    }

    @Override
    public boolean apiAvailable(String apiName) {
        Flog.d(TAG, "call mock apiAvailable");
        // Reports every API name as available, whatever name is passed.
        return true;
    }

    @Override
    public void share(Activity activity, File file, String text, String extra) {
        // The log line dereferences file, so a null file throws before the plugin lookup.
        Flog.d(TAG, "call mock share: " + file.getAbsolutePath() + " data: " + text);

        // With no share plugin registered, this and the share methods below do nothing and report
        // no error.
        IKwaiShare kwaiShare = PluginsManager.getInstance().getPluginInstance(IKwaiShare.class);
        if (kwaiShare != null) {
            kwaiShare.shareVideoToApp(activity, file, text, extra);
        }
    }

    @Override
    public void shareMessageToBuddy(Activity activity, String title, String message, String textJumpUrl, String url, String extra, byte[] data) {
        Flog.d(TAG, "call mock share shareMessageToBuddy");
        IKwaiShare kwaiShare = PluginsManager.getInstance().getPluginInstance(IKwaiShare.class);
        if (kwaiShare != null) {
            kwaiShare.shareMessage(activity, title, message, textJumpUrl, url, extra, data);
        }
    }

    @Override
    public boolean save(Activity activity, File file) {
        Flog.d(TAG, "call mock share save");
        // The album-save event is reported only when the save succeeds.
        if (FileUtil.saveVideoToAlbum(activity, file)) {
            Report.report("allin_sdk_save_into_album", null);
            return true;
        }
        return false;
    }

    @Override
    public void addKwaiShareListener(IKwaiShareCallback iKwaiShareCallback) {
        Flog.d(TAG, "call mock share addKwaiShareListener");
        IKwaiShare kwaiShare = PluginsManager.getInstance().getPluginInstance(IKwaiShare.class);
        if (kwaiShare != null) {
            kwaiShare.addKwaiShareListener(iKwaiShareCallback);
        }

    }

    @Override
    public void removeShareListener() {
        Flog.d(TAG, "call mock share removeShareListener");
        IKwaiShare kwaiShare = PluginsManager.getInstance().getPluginInstance(IKwaiShare.class);
        if (kwaiShare != null) {
            kwaiShare.removeListener();
        }
    }

    @Override
    public void showProfile(Activity activity, String id) {
        Flog.d(TAG, "call mock share showProfile");
        IKwaiShare kwaiShare = PluginsManager.getInstance().getPluginInstance(IKwaiShare.class);
        if (kwaiShare != null) {
            kwaiShare.showProfile(activity, id);
        }
    }

    @Override
    public void gameExtend(String callFrom, String translateCode, String para, AllInExtendListener listener) {
        Flog.d(TAG, "call mock gameExtend ：" + translateCode + " dataJson：" + para);
        KwaiUserDispatcher.getInstance().gameExtend(callFrom, translateCode, para, listener);
    }

    @Override
    public void reportExtraData(ReportModel gameModel) {
        Flog.d(TAG, "call mock reportExtraData");

        if (initTip()) {
            return;
        }
        KwaiUserDispatcher.getInstance().reportExtraData(gameModel);
    }

    @Override
    public void setWelcomeMessage(String welcomeMessage) {
        Flog.d(TAG, "call mock setWelcomeMessage: " + welcomeMessage);
        // Written to a static field, so the message applies to every later login shown by
        // KwaiMockLogin.
        KwaiMockLogin.sWelcomeMessage = welcomeMessage;
    }

    @Override
    public void queryProductDetails(List<String> goodsId, boolean history, String password,
                                    ICallback<List<ProductDetail>> productDetailCallback) {
        Flog.d(TAG, "call mock queryProductDetails");
        KwaiUserDispatcher.getInstance().queryProductDetails(goodsId, history, password, productDetailCallback);

    }


    @Override
    public void onAppAttachBaseContext(Application application) {
        Flog.d(TAG, "call onAppAttachBaseContext");

        // 注入依赖类
        KwaiMockDataRegistry.inject();

        CheckManager.getInstance().consumeOnAppAttachBaseContext();
        GlobalData.setContext(application);
        GlobalData.setMainThreadHanlder(new Handler(Looper.getMainLooper()));
        AppManager.getInstance().setContext(application);
        // Only in the overseas environment does AppManager get the flag and DataUtil get its file
        // directory.
        if (GlobalData.isOverseaEnv()) {
            AppManager.getInstance().setIsOverseaEnv(true);
            DataUtil.setDirFilePath(application);
        }
        Report.init(application);

        // The SDK's application state is cleared before the new context is set and SdkDataLoader
        // runs.
        KwaiGameSDK.clean();
        KwaiGameSDK.setApplicationContext(application);
        SdkDataLoader.init();

        // This registration is what lets getLastActivity return an activity later in sdkInit and
        // initTip.
        application.registerActivityLifecycleCallbacks(ActivityLifeCycleManager.getInstance());
        application.registerActivityLifecycleCallbacks(AppForegroundStatusTracker.getInstance());
        // Proxy application listeners get attach-base-context after the lifecycle trackers are
        // registered.
        for (IApplicationListener listener : KwaiGameSDK.getApplications()) {
            listener.onProxyAttachBaseContext(application);
        }

        Flog.init(application);
        Report.init(application);

        KwaiMockAdRegistry.register();

        // Output from the Check annotation goes to Flog under the "check-allin" tag, the same tag
        // the permission and activity-result callbacks log to.
        Check.setLog(new Check.ILog() {
            @Override
            public void writeCheckLog(String log) {
                Flog.d("check-allin", log);
            }
        });
    }

    @Override
    public void onCDNResourceDownloadReport(String trackId, String resourceName, String fileName, String url, DownloadStatusType urlFileSize, String durationMs, long status, DownloadResourceType strategy, long soFile, long mode, long isSuccess, int configLevel, String errorMsg, String fileMd5, String downLoadReason) {

        // Every parameter is ignored; the only effects are a log line and a toast.
        Flog.d(TAG, "call mock onCDNResourceDownloadReport");

        ToastManager.showToast(GlobalData.getContext(), "call mock cdn resource download report, please subpackage test");

    }

    @Override
    public void onAppCreate(Application application) {
        Flog.d(TAG, "call onAppCreate");
        // Runs after onAppAttachBaseContext. Logging and crash capture come first so that the
        // steps after them can log.
        CheckManager.getInstance().consumeOnAppCreate();
        Flog.init(application);
        // getChannel here asks the ISdk plugin before instantiateThirdSDK has called initSDK, so
        // the channel comes from a plugin that has not been set up yet.
        Flog.initLog(application, getChannel());
        Flog.initCrash(application);
        String appId = GlobalData.getPropertieByKey("kwai_app_id", "");
        // The app id is stored now only if it is already known. startMockInit stores it again and
        // fails if it is still empty.
        if (!TextUtils.isEmpty(appId)) {
            CommonConfig.getInstance().setAppId(appId);
        }
        MonitorHelper.init(application);

        instantiateThirdSDK(application);


        for (IApplicationListener listener : KwaiGameSDK.getApplications()) {
            listener.onProxyCreate(application);
        }
        // The foreground-status manager is registered here, separately from
        // AppForegroundStatusTracker, which was registered during attach.
        application.registerActivityLifecycleCallbacks(AppForegroundStatusManager.getInstance());
        // Push is set up only when an implementation is present.
        if (Push.getImpl() != null) {
            Flog.d(TAG, "call onAppCreate push init");
            Push.getImpl().initOnAppCreate(application);
        }
        initOtherSDK(application);
        // The file downloader is set up with its internal logging turned off.
        FileDownloader.setup(application);
        FileDownloadLog.NEED_LOG = false;
        MultiGame.getInstance().init();

        addTask();

        // Signalled after addTask, so ConfigTask is queued when the app start arrives.
        TaskDespatchManager.onAppStart();
        TaskDespatchManager.registerNetworkStateReceiver(application);
        KwaiMockShareImpl shareImpl = new KwaiMockShareImpl();
        shareImpl.init();
        Flog.d(TAG, "call onAppCreate end");
        // In the overseas environment the privacy dialog flag is cleared and the permission limit
        // time is set after everything else.
        if(GlobalData.isOverseaEnv()) {
            PermissionRemindManager.getInstance().setShowPrivacyDialog(false);
            PermissionLimitManager.getInstance().setOverseaPermissionLimitTime();
        }

    }

    @Override
    public void onAppConfigurationChanged(Configuration newConfig) {
        Flog.d(TAG, "call onAppConfigurationChanged");
        for (IApplicationListener l : KwaiGameSDK.getApplications()) {
            // Each proxy application listener receives the configuration change in turn.
            l.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onAppTerminate() {
        Flog.d(TAG, "call onAppTerminate");
        for (IApplicationListener l : KwaiGameSDK.getApplications()) {
            l.onProxyTerminate();
        }
    }

    @Override
    public String getChannelSdkVersion() {
        Flog.d(TAG, "call get channel sdk version :" + DataUtil.getSDKVersion());
        // Both the log line and the return value come from DataUtil.getSDKVersion.
        return DataUtil.getSDKVersion();
    }

    @Override
    public void crashLogReport(String exception, String crashType, String errorMessage, String errorStack) {
        Flog.d(TAG, "call mock crashLogReport");
        // The crash details are sent on to SDKReport unchanged.
        SDKReport.onBuglyCallBack(exception, crashType, errorMessage, errorStack);
    }

    @Override
    public void uploadLog(String flagName, final LogReportManager.LogUploadListener logUploadListener) {
        Flog.d(TAG, "call mock uploadLog");
        // The flag name is stored in a static field before the upload starts, so the upload reads
        // it from there.
        LogReportManager.logFlagName = flagName;
        Flog.d(TAG, "uploadLog: flagName: " + flagName);
        LogReportManager.uploadLogFile(logUploadListener);
    }

    @Override
    public void getCurrentUTCTime(final TimeConvertListener timeConvertListener) {
        Flog.d(TAG, "call mock getCurrentUTCTime");
        // The server time is fetched over KwaiHttp and the JSON body parsed. result 1 means
        // success. Example: {"result":1,"format_time":"x","timestamp":5} calls onSuccess("x", 5).
        // A missing result reads as 0 through optInt, which leads to onFail with error_msg, or an
        // empty string when that key is missing too.
        KwaiHttp.ins().create(TimeConvertRequest.class).requestTimeConvert()
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<TimeConvertBean>() {
            @Override
            public void onResponse(TimeConvertBean timeConvertBean) {
                if (timeConvertListener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(timeConvertBean.getJson());
                        int result = jsonObject.optInt("result");
                        if (result == 1) {
                            String format_time = jsonObject.optString("format_time");
                            long timestamp = jsonObject.optLong("timestamp");
                            timeConvertListener.onSuccess(format_time, timestamp);
                        } else {
                            String errorMsg = jsonObject.optString("error_msg");
                            timeConvertListener.onFail(errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Exception e) {
                if (timeConvertListener != null) {
                    // getMessage can be null, and that null is passed on to onFail as it is.
                    timeConvertListener.onFail(e.getMessage());
                }

            }
        });

    }

    @Override
    public void reportGameConsumption(double rechargeAmount) {
        Flog.d(TAG, "call mock reportGameConsumption: " + rechargeAmount);
        // Only a toast shows the amount; nothing is sent.
        ToastManager.showToast(GlobalData.getContext(), "mock report game consumption：" + rechargeAmount + "please subpackage test");

    }

    @Override
    public AddictionInfo getAddictionInfo() {
        Flog.d(TAG, "call mock getAddictionInfo");

        // Always returns null, so callers must handle a null AddictionInfo.
        return null;
    }

    @Override
    public void registerCrashReportParamsListener(KwaiCrashReportParamsListener customCrashReportParamsListener) {
        Flog.d(TAG, "call mock registerCrashReportParamsListener");
        LogImpl.getInstance().registerCrashReportParamsListener(customCrashReportParamsListener);
    }

    @Override
    public void getActivitySwitch(KwaiGameGiftActivityType giftActivityType, KwaiGameActivitySwitchListener listener) {
        Flog.d(TAG, "getActivitySwitch:" + giftActivityType);
        if (listener != null) {
            // The activity switch always reports true for every activity type.
            listener.onResult(true);
        }
    }

    @Override
    public void setPermissionListener(PermissionRemindManager.PermissionAgreeClickListener listener) {
        Flog.d(TAG, "call mock setPermissionListener");

        // The listener is stored in PermissionRemindManager, which calls it when the user agrees.
        PermissionRemindManager.getInstance().setAllinPrivacyAgreeListener(listener);

    }

    /**
     * @description 检测游戏的隐私协议弹框是否弹出过
     */
    @Override
    public boolean getOverseaPrivacyState(Context context) {
        Flog.d(TAG, "getOverseaPrivacyState...");
        return PermissionRemindManager.getInstance().getOverseaPrivacyState(context);

    }

    /**
     * @description 设置隐私协议弹框的状态
     */
    @Override
    public void setOverseaPrivacyState(Context context, boolean privacyState) {
        Flog.d(TAG, "call mock setOverseaPrivacyState");
        PermissionRemindManager.getInstance().setOverseaPrivacyState(context, privacyState);

    }

    /**
     * @description 显示隐私协议内容
     */
    @Override
    public void showPrivacyPolicy(Context context) {
        Flog.d(TAG, "call mock showPrivacyPolicy");
        PermissionRemindManager.getInstance().showPrivacyPolicy(context);

    }

    /**
     * @description 显示用户协议内容
     */
    @Override
    public void showUserAgreement(Context context) {
        Flog.d(TAG, "showUserAgreement...");
        PermissionRemindManager.getInstance().showUserAgreement(context);

    }

    /**
     * 开启海外隐私配置
     */
    @Override
    public void enableOverseaPrivacy() {
        Flog.d(TAG, "call mock enableOverseaPrivacy");

        PermissionRemindManager.getInstance().enableOverseaPrivacy();
    }

    /**
     * @description rn跳转接口
     */
    @Override
    public void rnCommunityRoute(String callBackName, String key, IKwaiCommunityRouteListener routeListener) {
        Flog.d(TAG, "call mock rnCommunityRoute");
        ToastManager.showToast(GlobalData.getContext(), "mock community, please subpackage test");
        if (routeListener != null) {
            // Answers the route with a fixed -703 after the toast; a null listener gets only the
            // toast.
            routeListener.onRouteResult(-703);
        }
    }

    @Override
    public void registerRNCommunityMessageListener(IKwaiCommunityMessageListener rnCommunityListener) {
        Flog.d(TAG, "call mock registerRNCommunityMessageListener");

        if (rnCommunityListener != null) {
            // Calls receiveMsg(1) once, right away, on the caller's thread, and does not keep the
            // listener.
            rnCommunityListener.receiveMsg(1);
        }
    }

    /**
     * @param type 业务类型
     *             {@link FeaturesListType}
     * @param data 数据传输协议
     * @desc 注册业务
     */
    @Override
    public void registerFeatures(FeaturesListType type, Map<String, String> data) {
        Flog.d(TAG, "call mock registerFeatures");
        // Only FEED_BACK registers anything; every other type is ignored.
        switch (type) {
            case FEED_BACK:
                AllInFeedBackClient.register(data);
                break;
            default:
                break;
        }
    }

    /**
     * @return 是否安装
     * @desc 判断跳转游戏是否安装
     */
    @Override
    public boolean checkQuickJumpEnable(String quickGameKey) {
        Flog.d(TAG, "call mock checkQuickJumpEnable");
        // Reports every quick-jump key as available, whatever key is passed.
        return true;
    }

    /**
     * @param quickJumpListener 跳转回调
     * @desc 快捷跳转游戏页面
     */
    @Override
    public void quickJump(String quickGameKey, QuickJumpListener quickJumpListener) {
        Flog.d(TAG, "call mock quickJump: " + quickGameKey);
        if (quickJumpListener != null) {
            // Always returns code 0 without jumping anywhere.
            quickJumpListener.result(0, "mock quick jump, please subpackage test");
        }
    }

    @Override
    public void trackEvent(int channel, String action, Map<String, Object> data) {
        Flog.d(TAG, "call mock trackEvent");
        // Events are only logged; the data map is not read.
        Flog.d(TAG, "trackEvent: channelType: " + channel + " eventName: " + action);
    }

    @Override
    public void registerCustomCertUIListener(KwaiGameCertListener kwaiGameCertListener) {
        Flog.d(TAG, "call mock registerCustomCertUIListener");
        ToastManager.showToast(GlobalData.getContext(), "call mock register custom cert ui listener, please subpackage test");
        // The toast is only a notice. The listener is still stored on the user dispatcher.
        KwaiUserDispatcher.getInstance().setKwaiGameCertListener(kwaiGameCertListener);
    }

    @Override
    public KwaiGameCertInfo getCertCustomUIInfo() {
        Flog.d(TAG, "call mock getCertCustomUIInfo");

        // A new MockGameCertInfoImpl is built on each call.
        return new MockGameCertInfoImpl();
    }

    @Override
    public void checkGiftActivityStatus(KwaiGameGiftActivityType kwaiGameGiftActivityType, KwaiGameGiftActivityTypeListener kwaiGameGiftActivityTypeListener) {
        Flog.d(TAG, "call mock checkGiftActivityStatus: " + kwaiGameGiftActivityType);
        if (kwaiGameGiftActivityTypeListener != null) {
            // Always reports code 0 with a true status, whatever the activity type.
            kwaiGameGiftActivityTypeListener.onResult(0, "mock gif, please subpackage test", true);
        }
    }

    @Override
    public KwaiGameBindInfo getBindPhoneCustomUIInfo() {
        Flog.d(TAG, "call mock KwaiGameBindInfo");
        ToastManager.showToast(GlobalData.getContext(), "mock bind phone custom ui info, please subpackage test");
        return new MockGameBindInfoImpl();
    }

    @Override
    public boolean showFeedBackActivity(Activity activity) {
        Flog.d(TAG, "call mock showFeedBackActivity");

        // This overload requires a login, and on failure tells the stored listener -1. Both
        // overloads then require a non-empty game id and return false without a callback if it is
        // missing.
        if (!KwaiUserDispatcher.getInstance().isLoginSuccess()) {
            Flog.d(TAG, "showFeedBackActivity: please login first......");
            AllInUserListener userListener = KwaiUserDispatcher.getInstance().getListener();
            if (null != userListener) {
                userListener.onError(-1, "请先登录");
            }
            return false;
        }

        if (TextUtils.isEmpty(KwaiUserDispatcher.getInstance().getGameId())) {
            return false;
        }
        Flog.d(TAG, "000000  call mock showFeedBackActivity" + ConfigTask.getFeedbackUrl());

        Intent intent = new Intent(activity, AllInWebViewActivity.class);
        // The page URL comes from ConfigTask's feedback URL.
        intent.putExtra("webview_url", ConfigTask.getFeedbackUrl());
        activity.startActivity(intent);
        return true;
    }

    @Override
    public boolean showFeedBackActivity(Activity activity, Map<String, String> cookie) {
        // Unlike the single-argument overload, this one does not check the login state.
        Flog.d(TAG, "call mock showFeedBackActivity");
        if (TextUtils.isEmpty(KwaiUserDispatcher.getInstance().getGameId())) {
            return false;
        }

        Intent intent = new Intent(activity, AllInWebViewActivity.class);
        intent.putExtra("webview_url", ConfigTask.getFeedbackUrl());
        Bundle bundle = new Bundle();
        // The cookie map must be Serializable, as HashMap is, or the cast throws before the
        // activity starts.
        bundle.putSerializable("game_cookie", (Serializable) cookie);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        return true;
    }

    @Override
    public void setRemoteFetchIntervalInSeconds(int seconds) {
        Flog.d(TAG, "call mock setRemoteFetchIntervalInSeconds");
        // Only shows a toast with the interval; no fetch schedule is stored.
        ToastManager.showToast(GlobalData.getContext(), "mock 设置Remote 拉取时间成功：" + seconds + "秒");
    }

    @Override
    public void remoteFetchAndActive(KwaiRemoteFetchListener kwaiRemoteFetchListener) {
        Flog.d(TAG, "call mock remoteFetchAndActive");
        if (kwaiRemoteFetchListener != null) {
            // Always reports true for both flags, without fetching anything.
            kwaiRemoteFetchListener.remoteConfigListener(true, true);
        }
    }

    @Override
    public void setRemoteDefaultsValues(HashMap<String, String> defaultsValues) {
        Flog.d(TAG, "call mock setRemoteDefaultsValues");
        // The default values are not stored; only a toast is shown.
        ToastManager.showToast(GlobalData.getContext(), "mock 设置Remote 默认值成功");
    }

    @Override
    public String getRemoteConfigConfigValue(String key) {
        Flog.d(TAG, "call mock getRemoteConfigConfigValue key:" + key);

        // Echoes the key. Example: key "a" returns "mock value:a".
        return "mock value:" + key;
    }

    @Override
    public HashMap<String, String> getRemoteConfigAllValues() {
        Flog.d(TAG, "call mock getRemoteConfigAllValues");
        HashMap<String, String> map = new HashMap<>();
        // Always exactly three entries, "mock key 0" through "mock key 2", each paired with the
        // value of the same index.
        for (int i = 0; i < 3; i++) {
            map.put("mock key " + i, "mock value " + i);
        }
        return map;
    }

    @Override
    public boolean isRNCommunityEnable() {
        Flog.d(TAG, "call mock isRNCommunityEnable");

        // Read from ConfigTask, so the result depends on whatever ConfigTask has loaded.
        boolean enable = ConfigTask.isCommunityEnable();
        Flog.d(TAG, "isCommunityEnable: " + enable);
        return enable;
    }
}
