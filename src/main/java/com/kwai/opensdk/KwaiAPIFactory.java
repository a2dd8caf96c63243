/*
 * Holds the SDK's process-wide state in static fields and hands out a single, lazily built
 * IKwaiAPI. init must run first: it stores the application context, which checkInitialized treats
 * as the initialized flag, then restores the saved open service token and sets up logging, config,
 * server time and the platform. Callers then register handlers, which are held only through weak
 * references, and listeners, which are kept in static lists that other code reads through the list
 * getters. Login, OAuth, game-token and logoff callbacks update the logged-in flag, the token
 * field and the saved preferences.
 */
package com.kwai.opensdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.GlobalConfigListener;
import com.kwai.common.cash.ICashListener;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.web.IWebViewClientProxy;
import com.kwai.common.live.ILiveListener;
import com.kwai.common.live.IWatchLiveListener;
import com.kwai.common.login.GameToken;
import com.kwai.common.login.ILoginListener;
import com.kwai.common.login.LoginResponse;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.utils.PreferenceUtil;
import com.kwai.opensdk.allin.IKwaiAPI;
import com.kwai.opensdk.allin.internal.LocalServerTimeManager;
import com.kwai.opensdk.allin.internal.bind.IBindHandler;
import com.kwai.opensdk.allin.internal.bind.IBindListener;
import com.kwai.opensdk.allin.internal.log.ILog;
import com.kwai.opensdk.allin.login.ILoginHandler;
import com.kwai.opensdk.allin.pay.IPayListener;
import com.kwai.opensdk.kwaigame.client.live.ILiveHandler;
import com.kwai.opensdk.manager.KwaiOauthManager;
import com.kwai.opensdk.platform.PlatformManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * KwaiAPI的工厂类，用于创建KwaiAPI对象. <br/>
 * 注意：调用前必须先调用KwaiAPIFactory.init()进行初始化.
 */
public final class KwaiAPIFactory {
    /**
     * Also used as the preferences key under which tokens are read, saved and cleared.
     */
    public static final String CHANNEL_NAME = "kwai";
    /**
     * Built once by createKwaiAPI and reused; it stays null while reflective creation fails, so
     * later calls try again.
     */
    private static IKwaiAPI kwaiAPI;
    /**
     * Restored from preferences in init, replaced on OAuth login and set to null on logoff.
     */
    private static String openServiceToken;
    private static Context appContext;

    private static boolean loggedIn;
    private static boolean touristAllow;
    /**
     * Holds the closeLocalLog argument of init and is what iSDebug reports; it reads true until
     * init runs.
     */
    private static boolean debugMode = true;
    public static String sWelcomeMessage = "";

    /**
     * Handlers are held weakly, so a handler the caller does not keep strongly reachable can be
     * collected, after which its getter returns null.
     */
    private static WeakReference<ILoginHandler> loginHandlerRef;
    /**
     * Copy-on-write, so code iterating the list from getClientLoginListenerList is not disturbed
     * by concurrent register or unregister calls.
     */
    private static List<ILoginListener> loginListeners = new CopyOnWriteArrayList<>();
    private static WeakReference<IBindHandler> bindHandlerRef;
    private static List<IBindListener> bindListeners = new ArrayList<>(1);
    private static WeakReference<ILiveHandler> liveHandlerRef;
    private static List<ILiveListener> liveListeners = new ArrayList<>(1);
    private static List<IWatchLiveListener> watchLiveListeners = new ArrayList<>(1);

    private KwaiAPIFactory() {
    }

    /**
     * A null application context is the only sign that init has not run; every method that calls
     * this throws before it uses appContext.
     */
    private static void checkInitialized() {
        if (appContext == null) {
            throw new IllegalStateException(
                    "Kwai API must be initialized first when launching the app.");
        }
    }

    /**
     * 调出接口实例.
     *
     * @return KwaiAPI实例，创建失败返回null；未初始化时抛出IllegalStateException
     */
    public static IKwaiAPI createKwaiAPI() {
        checkInitialized();
        if (kwaiAPI == null) {
            try {
                Class<?> cls;
                // The class is loaded by name and built with its no-arg constructor, and
                // init(appContext) runs before the instance is cached, so a cached API is always
                // initialized. An object that is not an IKwaiAPI is dropped, and any exception is
                // logged; both leave the cache empty and make this method return null.
                cls = Class.forName("com.kwai.opensdk.KwaiAPIV2");
                Object instance = cls.newInstance();
                if (instance instanceof IKwaiAPI) {
                    ((IKwaiAPI) instance).init(appContext);
                    kwaiAPI = (IKwaiAPI) instance;
                }
            } catch (Exception ex) {
                Flog.e("KwaiAPIFactory", Log.getStackTraceString(ex));
            }
        }
        return kwaiAPI;
    }

    /**
     * 初始化，必须在onCreate中调用以初始化后才能使用SDK。
     *
     * @param application   Application对象
     * @param touristAllow  获得token时，是否支持游客登录
     * @param closeLocalLog 是否为debug环境
     */
    public static void init(Application application, String displayId, boolean touristAllow,
                            boolean closeLocalLog,
                            GlobalConfigListener globalConfigListener) {
        // Delegates with isNeedRefresh false and no custom log.
        init(application, displayId, touristAllow, closeLocalLog, false, null,
                globalConfigListener);
    }

    /**
     * 初始化，必须在onCreate中调用以初始化后才能使用SDK。
     *
     * @param application   Application对象
     * @param touristAllow  获得token时，是否支持游客登录
     * @param closeLocalLog 是否为debug环境
     * @param isNeedRefresh 是否需要刷新配置
     */
    public static void init(Application application, String displayId, boolean touristAllow,
                            boolean closeLocalLog, boolean isNeedRefresh,
                            GlobalConfigListener globalConfigListener) {
        // Delegates with no custom log.
        init(application, displayId, touristAllow, closeLocalLog, isNeedRefresh, null,
                globalConfigListener);
    }

    /**
     * 初始化，必须在onCreate中调用以初始化后才能使用SDK。
     *
     * @param application   Application对象
     * @param touristAllow  获得token时，是否支持游客登录
     * @param closeLocalLog 是否为debug环境
     * @param isNeedRefresh 是否需要刷新配置
     * @param iLog          altenative appLog Interface
     */
    public static void init(Application application, String displayId, boolean touristAllow,
                            boolean closeLocalLog,
                            boolean isNeedRefresh,
                            ILog iLog,
                            GlobalConfigListener globalConfigListener) {
        com.kwai.opensdk.allin.internal.log.Log.setAppLog(iLog);
        debugMode = closeLocalLog;
        KwaiAPIFactory.touristAllow = touristAllow;
        // The context is stored before the steps that need it; from here on checkInitialized
        // passes, even if a later step throws.
        appContext = application.getApplicationContext();
        // Restores the token that onOauthLogin saved under the channel key, so it survives an app
        // restart.
        openServiceToken = PreferenceUtil.getOpenSToken(appContext, CHANNEL_NAME);
        CommonConfig.getInstance().setHasChange(isNeedRefresh);
        LocalServerTimeManager.getInstance().init(application);
        CommonConfigManager.setGlobalConfigListener(globalConfigListener);
        PreferenceUtil.hotfixOldVersionRefreshToken(appContext, CHANNEL_NAME);
        PlatformManager.getInstance().init(appContext);
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * @return 当前注册的登录回调，如果没有则返回null.
     */
    public static ILoginHandler getLoginHandler() {
        return loginHandlerRef == null ? null : loginHandlerRef.get();
    }

    /**
     * 设置登录回调实现.
     *
     * @param handler 登录回调.
     */
    public static void setLoginHandler(ILoginHandler handler) {
        // Passing null clears the current reference instead of replacing it, so the getter then
        // returns null; the bind and live setters follow the same pattern.
        if (handler == null) {
            if (loginHandlerRef != null) {
                loginHandlerRef.clear();
            }
            return;
        }
        loginHandlerRef = new WeakReference<ILoginHandler>(handler);
    }

    /**
     * @return 当前注册的绑定回调，如果没有则返回null.
     */
    public static IBindHandler getBindHandler() {
        return bindHandlerRef == null ? null : bindHandlerRef.get();
    }

    /**
     * 设置绑定回调实现.
     *
     * @param handler 绑定回调.
     */
    public static void setBindHandler(IBindHandler handler) {
        if (handler == null) {
            if (bindHandlerRef != null) {
                bindHandlerRef.clear();
            }
            return;
        }
        bindHandlerRef = new WeakReference<IBindHandler>(handler);
    }

    /**
     * @return 当前注册的直播回调，如果没有则返回null.
     */
    public static ILiveHandler getLiveHandler() {
        return liveHandlerRef == null ? null : liveHandlerRef.get();
    }

    /**
     * 设置直播回调
     */
    public static void setLiveHandler(ILiveHandler handler) {
        if (handler == null) {
            if (liveHandlerRef != null) {
                liveHandlerRef.clear();
            }
            return;
        }
        liveHandlerRef = new WeakReference<ILiveHandler>(handler);
    }

    /**
     * @return 客户端保存的所有登录回调监听器，用于分别通知这些监听器登录成功或失败.
     */
    public static List<ILoginListener> getClientLoginListenerList() {
        // Returns the list itself, not a copy, so callers see later registrations and removals.
        return loginListeners;
    }

    /**
     * 客户端监听登录账号模块回调事件.
     */
    public static synchronized void registerLoginListener(ILoginListener listener) {
        // Null and already registered listeners are ignored, so each listener appears at most
        // once; the bind, live and watch lists follow the same rule.
        if (listener == null) {
            return;
        }
        if (loginListeners.contains(listener)) {
            return;
        }

        loginListeners.add(listener);
    }

    /**
     * 客户端取消监听登录账号模块回调事件.
     */
    public static synchronized void unRegisterLoginListener(ILoginListener listener) {
        if (listener == null) {
            return;
        }
        loginListeners.remove(listener);
    }

    public static List<IBindListener> getClientBindListenerList() {
        return bindListeners;
    }

    /**
     * 客户端监听账号绑定模块回调事件.
     */
    public static synchronized void registerBindListener(IBindListener listener) {
        if (listener == null) {
            return;
        }
        if (bindListeners.contains(listener)) {
            return;
        }

        bindListeners.add(listener);
    }

    /**
     * 客户端取消监听账号绑定模块回调事件.
     */
    public static synchronized void unRegisterBindListener(IBindListener listener) {
        if (listener == null) {
            return;
        }
        bindListeners.remove(listener);
    }

    /**
     * 客户端监听支付模块回调事件.
     */
    public static synchronized void registerPayListener(IPayListener listener) {
        // Pay and cash listeners are not stored here but forwarded to the API instance. This
        // builds the instance if needed and throws IllegalStateException before init; if creation
        // fails, the listener is dropped without notice.
        IKwaiAPI api = createKwaiAPI();
        if (api != null) {
            api.registerPayListener(listener);
        }
    }

    /**
     * 客户端取消监听支付模块事件.
     */
    public static synchronized void unRegisterPayListener(IPayListener listener) {
        IKwaiAPI api = createKwaiAPI();
        if (api != null) {
            api.unRegisterPayListener(listener);
        }
    }

    public static synchronized void registerCashListener(ICashListener listener) {
        IKwaiAPI api = createKwaiAPI();
        if (api != null) {
            api.registerCashListener(listener);
        }
    }

    public static synchronized void unRegisterCashListener(ICashListener listener) {
        IKwaiAPI api = createKwaiAPI();
        if (api != null) {
            api.unRegisterCashListener(listener);
        }
    }

    public static List<ILiveListener> getClientLiveListenerList() {
        return liveListeners;
    }

    /**
     * 客户端监听直播模块回调事件.
     */
    public static synchronized void registerLiveListener(ILiveListener listener) {
        if (listener == null) {
            return;
        }
        if (liveListeners.contains(listener)) {
            return;
        }

        liveListeners.add(listener);
    }

    /**
     * 客户端取消监听直播模块回调事件.
     */
    public static synchronized void unRegisterLiveListener(ILiveListener listener) {
        if (listener == null) {
            return;
        }
        liveListeners.remove(listener);
    }

    public static List<IWatchLiveListener> getClientWatchListenerList() {
        return watchLiveListeners;
    }

    /**
     * 客户端监听旁观旁听模块回调事件.
     */
    public static synchronized void registerWatchLiveListener(IWatchLiveListener listener) {
        if (listener == null) {
            return;
        }
        if (watchLiveListeners.contains(listener)) {
            return;
        }

        watchLiveListeners.add(listener);
    }

    /**
     * 客户端取消监听旁观旁听模块回调事件.
     */
    public static synchronized void unRegisterWatchLiveListener(IWatchLiveListener listener) {
        if (listener == null) {
            return;
        }
        watchLiveListeners.remove(listener);
    }

    /**
     * @return 获取接入方id.
     */
    public static String getAppId() {
        return CommonConfig.getInstance().getAppId();
    }

    /**
     * @return 获取登录token.
     */
    public static GameToken getGameToken() {
        return KwaiUserDispatcher.getInstance().getLoginGameToken();
    }

    /**
     * @return openService token.
     */
    public static String getOpenServiceToken() {
        return openServiceToken;
    }

    /**
     * @return 版本号.
     */
    public static String getVersion() {
        return "1.29.4";
    }

    /**
     * @return 判断当前环境是否是debug
     */
    public static boolean iSDebug() {
        return debugMode;
    }

    /**
     * 判断登录之前是否支持游客登录
     *
     * @return 若支持游客登录返回true，否则返回false
     */
    public static boolean isTouristAllow() {
        return touristAllow;
    }

    /**
     * 判断当前环境是否已经登录
     *
     * @return 已经登录true，否则返回false
     */
    public static boolean isLogin() {
        return loggedIn;
    }

    /**
     * 判断当前登录用户是否为游客，内部对外通用
     *
     * @return 游客返回true，否则返回false
     */
    public static boolean isTouristLogin() {
        // A token counts as a tourist login when it is marked either tourist or stand-alone; with
        // no login token the answer is false.
        if (KwaiUserDispatcher.getInstance().getLoginGameToken() != null
                && (
                KwaiUserDispatcher.getInstance().getLoginGameToken().isTourist()
                        || KwaiUserDispatcher.getInstance().getLoginGameToken().isStandAlone()
        )) {
            return true;
        } else {
            return false;
        }
    }

    public static int getKwaiAppSupportAPILevel() {
        // These three checks need the application context and throw IllegalStateException before
        // init.
        checkInitialized();
        return KwaiOauthManager.getKwaiAppSupportAPILevel(appContext);
    }

    public static boolean isKwaiAppInstalled() {
        checkInitialized();
        return KwaiOauthManager.isKwaiAppInstalled(appContext);
    }

    public static boolean validateApp() {
        checkInitialized();
        return KwaiOauthManager.validateApp(appContext);
    }

    /**
     * Only sets the flag that isLogin reads; within this class only onLogoff resets it.
     */
    public static void onLoginSuccessAndReport() {
        loggedIn = true;
    }

    /**
     * 当用户成功注销. 更新登录状态并清除登录后获取的数据.
     */
    public static void onLogoff() {

        // Undoes onLoginSuccessAndReport and onOauthLogin: the flag and the token field are reset
        // here, and the calls below clear the dispatcher's user data and the channel's saved
        // preferences.
        loggedIn = false;
        openServiceToken = null;
        KwaiUserDispatcher.getInstance().cleanUserInfoWhenLogoff();
        PreferenceUtil.clear(appContext, CHANNEL_NAME);
    }

    /**
     * 当用户成功登录oauth. 保存openService token信息.
     */
    public static void onOauthLogin(LoginResponse res) {
        if (res != null) {
            // A null response is ignored; otherwise the token is kept in memory and saved with its
            // secret under the channel key, where init reads it back.
            openServiceToken = res.getOpenSToken();
            PreferenceUtil.save(appContext, CHANNEL_NAME, res.getOpenSToken(), res.getOpenSecret());
        }
    }

    /**
     * 当用户成功登录. 保存登录token等信息.
     */
    public static void onGetGameToken(GameToken token) {

        if (token == null) {
            return;
        }
        String gameToken = token.getGameToken();
        String gameId = token.getGameId();
        // A token missing either the game token or the game id is dropped without notice, and
        // nothing is handed to the dispatcher or saved.
        if (TextUtils.isEmpty(gameToken) || TextUtils.isEmpty(gameId)) {
            return;
        }
        KwaiUserDispatcher.getInstance().handleGameToken(token);//登陆成功后，这里更新token信息
        // The scope is set after the dispatcher has handled the token and before saving, so the
        // stored copy carries the configured login scope.
        token.setScope(CommonConfig.getInstance().getLoginScope());
        //保存token 和 scope
        PreferenceUtil.saveGameToken(appContext, token, CHANNEL_NAME);
    }

    public static void setWelcomeMessage(String welcomeMessage) {
        sWelcomeMessage = welcomeMessage;
    }

    public static void registerWebViewClientProxy(IWebViewClientProxy client) {
        CommonConfigManager.registerWebViewClientProxy(client);
    }
}
