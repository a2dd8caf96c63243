/*
 * Keeps one process-wide registry of ad channel adapters and sends load, show and setup calls to
 * them. When the class loads, it starts a client manager by reflection and instantiates each class
 * in CHANNEL_IMPL into CHANNEL, keyed by the channel the adapter reports. In the domestic
 * environment, while privacy consent is pending, it only records which class names resolve, in
 * AD_PLUGIN_IMPL. The constructor registers consent and foreground callbacks. These later add the
 * deferred adapters, replay app and activity setup on them, and flush positions parked in
 * mPositionsMapTemp. Each load picks an adapter by type, scene or server configuration, fills an
 * empty slot id from params, checks preconditions and posts the load to the main thread.
 */
package com.kwai.allin.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.kwai.allin.ad.auto.task.ConfigTask;
import com.kwai.allin.ad.base.AppUtil;
import com.kwai.allin.ad.base.IAD;
import com.kwai.baseapi.util.JavaUtil;
import com.kwai.allin.ad.base.Log;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.allin.ad.config.ADConfigManagerV2;
import com.kwai.allin.ad.config.ADExposeLimitManager;
import com.kwai.allin.ad.config.ConfigHttpRequestManager;
import com.kwai.allin.ad.config.DefaultADConfigManager;
import com.kwai.allin.ad.config.GuaranteeConfigManager;
import com.kwai.allin.ad.config.model.DefaultADSlotIds;
import com.kwai.allin.ad.config.model.DefaultADStrategy;
import com.kwai.allin.ad.config.model.SetupConfig;
import com.kwai.allin.ad.mock.ADMock;
import com.kwai.allin.ad.newapi.ADApiV2;
import com.kwai.allin.ad.preload.ADPreloadManager;
import com.kwai.baseapi.AppManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The one shared instance lives in api and is created by the static block. The registry, params
 * maps and most flags are static, so every caller sees the same state.
 */
public class ADApi {
    private static final String TAG = ADApi.class.getSimpleName();

    /**
     * Adapter class names are tried in this order by the static block and by reload. Because
     * addChannel makes the first adapter it accepts the default, this order decides
     * DEFAULT_CHANNEL unless setDefault changes it.
     */
    protected static final String[] CHANNEL_IMPL = new String[]{
            "com.kwai.allin.ad.api.Pangolin",
            "com.kwai.allin.ad.api.Sigmob",
            "com.kwai.allin.ad.api.KwaiAd",
            "com.kwai.allin.ad.api.GdtAd",
            "com.kwai.allin.ad.api.VIVO",
            "com.kwai.allin.ad.api.OPPOApi",
            "com.kwai.allin.ad.api.XIAOMIApi",
            "com.kwai.allin.ad.api.UCApi",
            "com.kwai.allin.ad.api.M4399Api",
            "com.kwai.allin.ad.api.HUAWEIApi",

            //保底聚合
            "com.kwai.allin.ad.guaranteed.api.GuaranteedApi",
            // mintegral
            "com.kwai.allin.ad.mintegral.api.MintegralApi",

            "com.kwai.allin.ad.api.AD233",
            // admob
            "com.kwai.allin.ad.admob.api.AdmobApi"

    };

    /**
     * Holds class names from CHANNEL_IMPL that resolved while adapter creation was deferred for
     * privacy. The consent callbacks in the constructor replay addAdImpl for each of them.
     */
    private static HashSet<String> AD_PLUGIN_IMPL = new HashSet<>();

    /**
     * Channel priority order, read at most once from the "KEY_AD_CHANNEL" preference by splitting
     * it on ':'. It stays null while no context is available or the preference is empty.
     */
    private static String[] DEF_CHANNEL = null;
    /**
     * Built-in fallback priority of channel keys. getAutoApi uses it when the stored order gives
     * no registered channel.
     */
    private static String[] DEF_CHANNEL_LOCAL = new String[]{"kwai", "bytedance", "gdt", "sigmob", "oppo", "vivo", "huawei", "uc", "xiaomi", "4399", "guaranteed", "mintegral", "233", "admob"};
    /**
     * Key of the first adapter accepted by addChannel, or the one chosen by setDefault. While it
     * is empty, getDefault returns null.
     */
    private static String DEFAULT_CHANNEL = null;
    /**
     * Set only by reload with a non-null loader. The domestic path of addAdImpl passes it to
     * JavaUtil; the oversea path passes null instead.
     */
    private static ClassLoader mClassLoader;
    private static String IMEI = "";
    private static boolean DEBUG = false;
    private static boolean CAN_REQUEST_PERMISSION = true;
    /**
     * Maps each channel key to its adapter. addChannel keeps the first adapter for a key and
     * ignores later ones with the same key.
     */
    public static Map<String, IAD> CHANNEL = new HashMap<String, IAD>();
    private final static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Params supplied through addParams, keyed by channel. fixId and getChannelParams consult
     * these before params_local.
     */
    public static Map<String, Param> params = new HashMap<String, Param>();
    /**
     * Fallback params per channel. reInitAdPlugin pushes them to adapters once local assets are
     * done, and fixId reads them when params yields no id.
     */
    public static Map<String, Param> params_local = new HashMap<String, Param>();

    private static Map<Integer, Position> positionMap = new HashMap<Integer, Position>();

    /**
     * Counts permission requests made by requestImei. Once it reaches 5, no more requests are
     * made.
     */
    private int TIME = 0;
    protected static ADApi api = null;
    private ConfigChannel config;
    /**
     * Kept in milliseconds; setTimeout takes seconds and converts them.
     */
    private long mTimeout = 10 * 1000L;
    private OnHttpProxy mHttpProxy;
    /**
     * Becomes true the first time the config result proxy fires. Until then, addAdImpl defers
     * every adapter while consent is missing.
     */
    private static boolean mConfigResultCallback = false;
    /**
     * When true, domestic adapter creation and position registration wait for privacy consent.
     * setWaitPrivacy can turn this off.
     */
    private static boolean mWaitPrivacy = true;

    /**
     * Time of the last background event, or 0 if none has happened yet. The foreground listener
     * compares it with the current time.
     */
    private long mBackGroundTime;
    /**
     * Minimum time in the background, in milliseconds, before a hot-start splash is offered. Each
     * foreground event may replace it with the "background_splash_ad_show_internal" property.
     */
    private static long BACKGROUND_SPLASH_AD_SHOW_INTERNAL = 10 * 1000L;
    private GameBackgroundSwitchListener mGameBackgroundSwitchListener;

    static {
        // Runs before any adapter is created. A failure here is only logged, so class
        // initialization still goes on.
        loadAdAllInSDKClientManager();
        // mConfigResultCallback is still false here. So in the domestic environment, without
        // consent, these calls only fill AD_PLUGIN_IMPL and create no adapter.
        for (String s : CHANNEL_IMPL) {
            addAdImpl(s);
        }
        // The instance is built after the adapter pass, so its constructor registers the callbacks
        // that later finish any deferred adapter creation.
        api = new ADApi();
    }

    // reset after the static block above has run
    static volatile boolean mHasLocalFile = false;
    public static volatile boolean ismFinshLocalAssetsAd = false;

    /**
     * Returns true when the client implementation class cannot be found. addChannel then allows
     * the ADMock adapter. The stack trace is printed even in this expected case.
     */
    public static boolean getMockState() {
        try {
            Class.forName("com.kwai.opensdk.AllInSDKClientImpl");
            return false;

        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * In the domestic environment, the adapter is created when waiting is off, when consent is
     * given, or when the config callback has arrived and no privacy reminder is needed. Example:
     * the callback has arrived, isPrivacyRemind is false and consent is absent; the adapter is
     * created anyway.
     */
    private static void addAdImpl(final String clazztName) {
        if (AppManager.getInstance().isOverseaEnv()) {
            // The oversea path skips all privacy gating and ignores mClassLoader.
            addChannel(JavaUtil.getInstance(clazztName, IAD.class, null));
            return;
        }
        if (mWaitPrivacy) {
            // 未同意隐私，等待回调
            if (!AdAllInProxyManager.getInstance().getPrivacyAgreeState()) {
                // 未回调
                if (!mConfigResultCallback) {
                    // Scans the whole CHANNEL_IMPL list, not just clazztName, so a single deferred
                    // call records every class that resolves.
                    filterADPlugins();
                    Log.d(TAG, "addAdImpl: wait config task call back");
                    return;
                } else {
                    boolean isRemind = AdAllInProxyManager.getInstance().isPrivacyRemind();
                    boolean isAgree = AdAllInProxyManager.getInstance().getPrivacyAgreeState();
                    if (isRemind && !isAgree) {
                        filterADPlugins();
                        Log.d(TAG, "addAdImpl: wait user agree privacy......");
                        return;
                    }
                }
            }
        }
        // addChannel handles a null instance, so a class that could not be created adds nothing.
        addChannel(JavaUtil.getInstance(clazztName, IAD.class, mClassLoader));
    }

    /**
     * A null ad skips registration but still reaches the mock check. The mock is added only when
     * the registry is still empty and getMockState is true. The mock then becomes the default,
     * replacing DEFAULT_CHANNEL.
     */
    private static void addChannel(IAD ad) {
        if (ad != null) {
            if (CHANNEL.get(ad.getSDKChannel()) != null) {
                Log.d(TAG, "addChannel: is exist" + ad.getSDKChannel());
                return;
            }
            Log.d(TAG, "addChannel:" + ad.getSDKChannel());
            CHANNEL.put(ad.getSDKChannel(), ad);
            if (TextUtils.isEmpty(DEFAULT_CHANNEL)) {
                DEFAULT_CHANNEL = ad.getSDKChannel();
            }
        }
        if (CHANNEL.isEmpty() && getMockState()) {
            ADMock mock = new ADMock();
            CHANNEL.put(mock.getSDKChannel(), mock);
            DEFAULT_CHANNEL = mock.getSDKChannel();
        }
    }

    /**
     * Scans only when the set is empty or a class loader has been supplied. After the first
     * successful scan with no loader, later calls do nothing. Because AD_PLUGIN_IMPL is a set,
     * repeat scans add no duplicates.
     */
    private static void filterADPlugins() {
        if (AD_PLUGIN_IMPL.isEmpty() || mClassLoader != null) {
            for (final String clazztName : CHANNEL_IMPL) {
                if (JavaUtil.getClasses(clazztName, mClassLoader) != null) {
                    AD_PLUGIN_IMPL.add(clazztName);
                }
            }
        }
    }

    /**
     * Replays setup after consent: it pushes local params, calls onAppCreate with the app context
     * and initWithActivity with the main activity on every registered adapter, including adapters
     * set up earlier. Each step is skipped when its context or activity is null.
     */
    private void reInitAdPlugin() {
        Context context = LifeUtil.getInstance().getAppContext();
        // 初始化 param
        try {
            if (ismFinshLocalAssetsAd && params_local.size() > 0) {
                for (Map.Entry<String, Param> entry : params_local.entrySet()) {
                    IAD ad = CHANNEL.get(entry.getKey());
                    if (ad != null) {
                        // The adapter's own channel equals the entry key, because CHANNEL is keyed
                        // by getSDKChannel.
                        ad.initParam(params_local.get(ad.getSDKChannel()));
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("AD", "reInitAdPlugin is AD initParam error : " + e.getMessage());
        }

        if (context != null) {
            for (Map.Entry<String, IAD> entry : CHANNEL.entrySet()) {
                entry.getValue().onAppCreate(context);
            }
        }

        Activity activity = LifeUtil.getInstance().getMainActivity();
        if (activity != null) {
            for (Map.Entry<String, IAD> entry : CHANNEL.entrySet()) {
                entry.getValue().initWithActivity(activity);
            }
        }
    }

    /**
     * Returns the instance made in the static block. initDefault is called only while getDefault
     * is null.
     */
    public static ADApi getApi() {
        if (api.getDefault() == null) {
            api.initDefault();
        }
        return api;
    }

    public static Handler getMainHandler() {
        return mHandler;
    }

    public static Map<String, IAD> getSupportChannel() {
        return CHANNEL;
    }

    /**
     * Each param is stored even when its adapter is missing or deferred, so fixId can still use
     * its slot ids. A later param for the same channel overwrites an earlier one.
     */
    public void addParams(List<Param> list) {
        if (list != null && list.size() > 0) {
            for (Param param : list) {
                // Only for a channel not yet registered, it tries to create the adapter from the
                // param's class name. This goes through the same privacy gating as addAdImpl.
                if (!CHANNEL.containsKey(param.getChannel())) {
                    if (param.getClazzName() != null) {
                        addAdImpl(param.getClazzName().getName());
                    } else {
                        Log.e("AD", "impl is error:" + param.getChannel());
                    }
                }
                params.put(param.getChannel(), param);
                IAD ad = CHANNEL.get(param.getChannel());
                if (ad != null) {
                    // initParam is called only when the adapter exists now. Adapters added later
                    // receive params only through reInitAdPlugin's local-params step.
                    ad.initParam(param);
                }
                Log.d("AD", param.toString());
            }
            // The whole params map is handed on once per call, after all entries are stored, not
            // once per param.
            ADPreloadManager.addLocalParam(params);
            ADConfigManagerV2.getInstance().onAddLocalParam(params);
        }
    }

    /**
     * The config set here is what currentAdImpl reads to pick a channel for each ad type.
     */
    public synchronized void setConfig(ConfigChannel config) {
        this.config = config;
    }

    /**
     * An unknown key leaves the default unchanged. initDefault still runs whenever the previous
     * default was null. Example: previous is null and the key is unknown; DEFAULT_CHANNEL stays
     * null, initDefault runs and finds no default, so nothing happens.
     */
    public void setDefault(String channelKey) {
        String previousChannel = DEFAULT_CHANNEL;
        if (CHANNEL.containsKey(channelKey)) {
            DEFAULT_CHANNEL = channelKey;
        } else {
            Log.e("AD", "ad impl is not fount:" + channelKey);
        }
        if (previousChannel == null || !previousChannel.equals(DEFAULT_CHANNEL)) {
            initDefault();
        }
    }

    /**
     * params wins over params_local; null is returned when neither has the channel.
     */
    public Param getChannelParams(String channelKey) {
        Param param = params.get(channelKey);
        if (param == null) {
            param = params_local.get(channelKey);
        }
        return param;
    }

    /**
     * The splash check gets the default channel's params, which may be null.
     */
    protected void initDefault() {
        IAD ad = getDefault();
        if (ad != null) {
            ConfigTask.checkSplash(getChannelParams(ad.getSDKChannel()), true);
        }
    }

    public IAD getDefault() {
        if (TextUtils.isEmpty(DEFAULT_CHANNEL)) {
            return null;
        }
        IAD ad = CHANNEL.get(DEFAULT_CHANNEL);
        return ad;
    }

    /**
     * In the oversea environment the constructor returns early, so no foreground listener is set
     * and hot-start splash never runs there. The privacy proxies are registered only if consent
     * was missing at construction time.
     */
    public ADApi() {
        Log.d(TAG, "enter ADApi constructor...");
        if (AppManager.getInstance().isOverseaEnv()) {
            return;
        }
        AdAllInProxyManager.getInstance().setForeAndBackListener(foreAndBackListener);
        if (mWaitPrivacy) {
            if (!AdAllInProxyManager.getInstance().getPrivacyAgreeState()) {
                Log.d(TAG, "setConfigResultProxy...");
                AdAllInProxyManager.getInstance().setConfigResultProxy(new AdAllInProxyManager.ConfigResultProxy() {
                    @Override
                    public void onCallBack() {
                        Log.d(TAG, "ConfigResultProxy onCallBack..........");
                        // This guard makes the body run once, even if the proxy fires more than
                        // once.
                        if (!mConfigResultCallback) {
                            mConfigResultCallback = true;
                            // An empty set means the earlier scan recorded nothing, so every class
                            // name is tried again through reload.
                            if (AD_PLUGIN_IMPL.isEmpty()) {
                                ADApi.reload(null);
                            } else {
                                for (String s : AD_PLUGIN_IMPL) {
                                    addAdImpl(s);
                                }
                            }
                            // It passes an empty map, so it only flushes positions parked earlier,
                            // through handUpPosition and registerPosition.
                            waitPrivacyAgree(new HashMap<String, Integer>());
                        }
                    }
                });
                Log.d(TAG, "setAgreeClickProxy...");
                AdAllInProxyManager.getInstance().setAgreeClickProxy(new AdAllInProxyManager.AgreeClickProxy() {
                    @Override
                    public void onAgree() {
                        Log.d(TAG, "AgreeClickProxy agree..........");
                        if (AD_PLUGIN_IMPL.isEmpty()) {
                            ADApi.reload(null);
                        } else {
                            for (String s : AD_PLUGIN_IMPL) {
                                addAdImpl(s);
                            }
                        }
                        // Adapters created just above have not had onAppCreate or initWithActivity
                        // yet; reInitAdPlugin replays both for all adapters.
                        reInitAdPlugin();
                        // After 3000 ms on the UI thread, an empty map is registered. setupConfig
                        // then merges the parked mPositionsMapTemp.
                        ThreadUtil.executeUIDelay(new Runnable() {
                            @Override
                            public void run() {
                                registerPosition(new HashMap<String, Integer>());
                            }
                        }, 3000);
                    }
                });
            }
        }
    }

    /**
     * A null loader keeps the previous one. Channels already registered are skipped by addChannel,
     * so calling this again only adds adapters that were missing.
     */
    public static void reload(ClassLoader cl) {
        if (cl != null) {
            mClassLoader = cl;
        }
        Log.d(TAG, "reload  channel size: " + CHANNEL.size());
        for (final String s : CHANNEL_IMPL) {
            addAdImpl(s);
        }
    }

    /**
     * Only adapters registered at this moment get onAppCreate. Adapters added later get it from
     * reInitAdPlugin.
     */
    public void onAppCreate(final Context context) {
        LifeUtil.getInstance().init(context);
        AdActivityManager.getInstance().init(context);
        for (Map.Entry<String, IAD> entry : CHANNEL.entrySet()) {
            entry.getValue().onAppCreate(context);
        }
    }

    /**
     * In the domestic environment, every adapter is initialized even without a default. Preloading
     * starts only when a default exists.
     */
    public void init(Activity activity) {
        Log.d(TAG, "begin init ...");
        LifeUtil.getInstance().init(activity);
        if (AppManager.getInstance().isOverseaEnv()) {
            initOversea(activity);
        } else {
            for (Map.Entry<String, IAD> entry : CHANNEL.entrySet()) {
                entry.getValue().initWithActivity(activity);
            }
            if (getDefault() == null) {
                return;
            }
            ADPreloadManager.onMainActivityOnCreate();
        }
    }

    /**
     * Does nothing without a default. If oversea privacy is not yet granted, initialization waits
     * for the agree callback, which captures the activity.
     */
    private void initOversea(final Activity activity) {
        if (api.getDefault() == null) {
            return;
        }
        if (AdAllInProxyManager.getInstance().getOverseaPrivacyState(activity)) {
            for (Map.Entry<String, IAD> entry : CHANNEL.entrySet()) {
                entry.getValue().initWithActivity(activity);
            }
        } else {
            AdAllInProxyManager.getInstance().setAgreeClickProxy(new AdAllInProxyManager.AgreeClickProxy() {
                @Override
                public void onAgree() {
                    for (Map.Entry<String, IAD> entry : CHANNEL.entrySet()) {
                        entry.getValue().initWithActivity(activity);
                    }
                }
            });
        }
    }

    /**
     * Unlike init(Activity), this skips every adapter when there is no default and has no oversea
     * branch.
     */
    public void init(Activity activity, String appId) {
        LifeUtil.getInstance().init(activity);
        if (getDefault() == null) {
            return;
        }
        for (Map.Entry<String, IAD> entry : CHANNEL.entrySet()) {
            entry.getValue().initWithActivity(activity);
        }
        ADPreloadManager.onMainActivityOnCreate();
    }

    /**
     * Positions parked until a setup config exists and privacy allows registration. The map is not
     * cleared after merging, so each later setupConfig call adds these positions again.
     */
    private Map<String, Integer> mPositionsMapTemp;

    /**
     * The config passed in is changed in place before it is handed to the config manager.
     */
    public void setupConfig(SetupConfig config) {
        if (mPositionsMapTemp != null) {
            config.addPositions(mPositionsMapTemp);
        }
        ADConfigManagerV2.getInstance().onSetup(config);
    }

    public void setHeader(Map<String, String> params) {
        ConfigHttpRequestManager.setDefaultHeader(params);
    }

    /**
     * Returns "" when there is no default adapter, as getChannelVersion does.
     */
    public String getChannel() {
        if (getDefault() == null) {
            return "";
        }
        return getDefault().getSDKChannel();
    }

    public String getChannelVersion() {
        if (getDefault() == null) {
            return "";
        }
        return getDefault().getSDKVersion();
    }

    public Context getContext() {
        return LifeUtil.getInstance().getAppContext();
    }

    public Activity getMainActivity() {
        return LifeUtil.getInstance().getMainActivity();
    }

    public void setADPosition(int type, Position position) {
        // only banner (0) and feed (5) positions are kept
        if (type == 0 || type == 5) {
            positionMap.put(type, position);
            Log.d("setPosition", "type---" + type + "---" + position.toString());
        }
    }

    public Map<Integer, Position> getPositionMap() {
        return positionMap;
    }

    /**
     * Runs on the main thread and marks hidden every handler whose mType equals adType.
     */
    public void hideAD(final int adType) {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, ADHandler> entry : ADApiV2.getInstance().getHandlerMap().entrySet()) {
                    if (entry.getValue().mType == adType) {
                        entry.getValue().setHidden(true);
                    }
                }
            }
        });

    }

    /**
     * Loads that come by type use source code 0. The adapter comes from currentAdImpl. The log
     * records the default id given by the caller, not the id after fixId.
     */
    public void loadAdByType(final String defaultSlotId, final int type, final Map<String, Object> params, final OnADSceneListener listener) {
        final IAD ad = currentAdImpl(type);
        if (ad != null) {
            final String id = fixId(defaultSlotId, ad, type);
            Log.d("load", "call by type:" + type + " / defaultId:" + defaultSlotId + " finalId:" + id);
            reportLoad(0, type, defaultSlotId, ad.getSDKChannel());
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // checkError has already told the listener about the failure, so a failed
                    // check just ends the load here.
                    if (!checkError(ad, 0, type, id, listener)) {
                        ADCell cell = ADControl.createCell(id, type, 0, ad.getSDKChannel(), listener);
                        cell.setParams(params);
                        // The adapter's generic loadAd is tried first. Only when it returns false
                        // do the type-specific loaders run, and only for types 0 to 3. For
                        // example, splash type 4, when declined, gets error 102 "can not fount ad
                        // type".
                        if (!ad.loadAd(id, type, cell)) {
                            if (type == 0) {
                                ad.loadBanner(0, id, params, listener);
                            } else if (2 == type) {
                                ad.loadVideo(0, id, params, listener);
                            } else if (3 == type) {
                                ad.loadRewardVideo(0, id, params, listener);
                            } else if (1 == type) {
                                ad.loadInterstitial(0, id, params, listener);
                            } else {
                                if (listener != null) {
                                    listener.onAdDidLoad(type, 0, "", id, 102, "can not fount ad type", null);
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // With no adapter, the error reaches the listener at once on the caller's thread, not
            // by a main-thread post.
            if (listener != null) {
                listener.onAdDidLoad(type, 0, "", "", 102, "can not fount ad plugin", null);
            }
        }
    }

    /**
     * Loads that come by scene use source code 2, with channel, type and slot taken from the scene
     * listener's info. If the info names an unregistered channel, the method returns without
     * calling the listener.
     */
    public void loadAdByScene(final String scene, final Map<String, Object> params, final OnADSceneListener listener) {
        Log.d("load", "call by scene:" + scene);
        if (mSceneListener != null) {
            final SceneListener.Info info = mSceneListener.getInfo(scene);
            if (info != null) {
                final IAD ad = CHANNEL.get(info.channel);
                if (ad != null) {
                    reportLoad(2, info.adType, info.slotId, ad.getSDKChannel());
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The resolved id is written back into info.slotId, so the same info
                            // object now carries the id after fixId.
                            info.slotId = fixId(info.slotId, ad, info.adType);
                            if (!checkError(ad, 2, info.adType, info.slotId, listener)) {
                                ADCell cell = ADControl.createCell(info.slotId, info.adType, 2, ad.getSDKChannel(), listener);
                                cell.setParams(params);
                                if (!ad.loadAd(info.slotId, info.adType, cell)) {
                                    if (info.adType == 0) {
                                        ad.loadBanner(2, info.slotId, params, listener);
                                    } else if (2 == info.adType) {
                                        ad.loadVideo(2, info.slotId, params, listener);
                                    } else if (3 == info.adType) {
                                        ad.loadRewardVideo(2, info.slotId, params, listener);
                                    } else if (1 == info.adType) {
                                        ad.loadInterstitial(2, info.slotId, params, listener);
                                    } else {
                                        if (listener != null) {
                                            // Unlike the by-type path, this error reports ad type
                                            // -1 instead of the requested type.
                                            listener.onAdDidLoad(-1, 2, "", info.slotId, 102, "can not fount ad type", null);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
                return;
            }
        }
        // Reached when no scene listener is set or it has no info for the scene.
        if (listener != null) {
            listener.onAdDidLoad(-1, 2, "", "", 102, "can not fount ad scene", null);
        }
    }

    /**
     * Loads that come automatically use source code 1. getAutoApi picks the channel. The config
     * manager's drift slot id, seeded with getSlotId, is the id. An empty result ends the load
     * with error 102.
     */
    public static void loadADAutoByType(final int adType, final Map<String, String> adIds, final Map<String, Object> params, final OnADSceneListener listener) {
        final IAD ad = getAutoApi(adIds, adType);
        if (ad != null) {
            final String id = AdConfigManager.getInstance().getAdDriftSlotId(ad.getSDKChannel(), adType, getSlotId(ad, adType, adIds));
            //默认的adId 传值;
            String defaultAdId = (String) adIds.get(ad.getSDKChannel());
            Log.d("load", "call by auto:" + ad.getSDKChannel() + "default id:" + defaultAdId + " finalId:" + id);
            if (TextUtils.isEmpty(id)) {
                Log.d("auto", "slotId is null");
                if (listener != null) {
                    listener.onAdDidLoad(adType, 1, "", "", 102, "slotId is null", null);
                }
                return;
            }
            reportLoad(1, adType, id, ad.getSDKChannel());
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // id was checked non-empty above, so fixId returns it unchanged.
                    String finalId = fixId(id, ad, adType);
                    if (!checkError(ad, 1, adType, finalId, listener)) {
                        ADCell cell = ADControl.createCell(finalId, adType, 2, ad.getSDKChannel(), listener);
                        cell.setParams(params);
                        if (!ad.loadAd(finalId, adType, cell)) {
                            if (3 == adType) {
                                ad.loadRewardVideo(1, finalId, params, listener);
                            } else if (2 == adType) {
                                ad.loadVideo(1, finalId, params, listener);
                            } else if (0 == adType) {
                                ad.loadBanner(1, finalId, params, listener);
                            } else if (1 == adType) {
                                ad.loadInterstitial(1, finalId, params, listener);
                            } else {
                                Log.d("auto", "type is null:" + adType);
                                if (listener != null) {
                                    listener.onAdDidLoad(adType, 1, "", "", 102, "type is null", null);
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // With a null listener, the failure is neither reported nor logged.
            if (listener != null) {
                Log.d("auto", "impl is null:type" + adType);
                listener.onAdDidLoad(adType, 1, "", "", 102, "ad impl is null", null);
            }
        }
    }

    /**
     * An unregistered channel counts as not initialized.
     */
    static boolean isChannelInit(String channel) {
        IAD ad = CHANNEL.get(channel);
        if (ad == null) {
            return false;
        } else {
            return ad.isInit();
        }
    }

    /**
     * Replaces only an empty id, first from params and then from params_local, choosing the field
     * by type 0 to 6. Other types keep the id. Example: id "", type 3, params has the channel with
     * an empty reward id and params_local has "x"; the result is "x".
     */
    public static String fixId(String id, IAD ad, int type) {
        if (TextUtils.isEmpty(id)) {
            Param param = params.get(ad.getSDKChannel());
            if (param != null) {
                if (3 == type) {
                    id = param.getRewardVideoId();
                } else if (2 == type) {
                    id = param.getVideoId();
                } else if (1 == type) {
                    id = param.getInteractId();
                } else if (0 == type) {
                    id = param.getBannerId();
                } else if (4 == type) {
                    id = param.getSplashId();
                } else if (5 == type) {
                    id = param.getFeedId();
                } else if (6 == type) {
                    id = param.getDrawId();
                }
            }
        }

        // Also reached when params had the channel but its field for this type was empty.
        if (TextUtils.isEmpty(id)) {
            Param param = params_local.get(ad.getSDKChannel());
            if (param != null) {
                if (3 == type) {
                    id = param.getRewardVideoId();
                } else if (2 == type) {
                    id = param.getVideoId();
                } else if (1 == type) {
                    id = param.getInteractId();
                } else if (0 == type) {
                    id = param.getBannerId();
                } else if (4 == type) {
                    id = param.getSplashId();
                } else if (5 == type) {
                    id = param.getFeedId();
                } else if (6 == type) {
                    id = param.getDrawId();
                }
            }
        }
        return id;
    }

    /**
     * Returns true when the load must stop. Checks run in order: listener, app context, main
     * activity, adapter init, slot id. Each failure except a null listener sends code 102 to the
     * listener. With a null listener, the load is dropped silently.
     */
    private static boolean checkError(IAD ad, int from, int type, String id, OnADSceneListener listener) {
        if (listener == null) {
            Log.d("load", "call load fail with listener is null " + id);
            return true;
        }
        if (getApi().getContext() == null) {
            listener.onAdDidLoad(type, from, "", id, 102, "you should init first", null);
            Log.d("load", "call load fail with context is null" + id);
            return true;
        }
        if (getApi().getMainActivity() == null) {
            Log.d("load", "call load fail with activity is null " + id);
            listener.onAdDidLoad(type, from, "", id, 102, "you should init first", null);
            return true;
        }
        if (ad == null || !ad.isInit()) {
            Log.d("load", "call load fail with ad Illegal " + id);
            listener.onAdDidLoad(type, from, "", id, 102, "you should init first", null);
            return true;
        }

        if (ad.checkSlotIdIllegal(id, type)) {
            Log.d("load", "call load fail with slotId Illegal " + id);
            listener.onAdDidLoad(type, from, "", id, 102, "slotId is null", null);
            return true;
        }
        return false;
    }

    /**
     * Only writes a log line; it tracks nothing and sends nothing.
     */
    private static void reportLoad(int from, int type, String id, String channel) {
        Log.d("load", "call load =>" + type + "/" + from + "/" + id + "/" + channel);
    }

    /**
     * Reads only params, never params_local. Type 4 has no case, so splash gets null from params.
     * While mHasLocalFile is false, the caller's adIds entry for the channel replaces the params
     * value.
     */
    private static String getSlotId(IAD ad, int type, Map<String, String> adIds) {
        if (ad == null) {
            return "";
        }
        String id = null;
        Param param = params.get(ad.getSDKChannel());
        if (param != null) {
            switch (type) {
                case 3:
                    id = param.getRewardVideoId();
                    break;

                case 2:
                    id = param.getVideoId();
                    break;

                case 0:
                    id = param.getBannerId();
                    break;

                case 1:
                    id = param.getInteractId();
                    break;

                case 5:
                    id = param.getFeedId();
                    break;

                case 6:
                    id = param.getDrawId();
                    break;
            }
        }
        if (!mHasLocalFile && adIds.containsKey(ad.getSDKChannel())) {
            id = (String) adIds.get(ad.getSDKChannel());
        }

        return id;
    }

    /**
     * True when the config manager yields a non-empty slot id for this channel and type, given
     * getSlotId as the fallback. A null adapter counts as false.
     */
    private static boolean hasAdDriftSlotId(IAD ad, int type, Map<String, String> adIds) {
        if (ad == null) {
            return false;
        }
        //config配置 优先级是最高的;
        String configSlotId = AdConfigManager.getInstance().getAdDriftSlotId(ad.getSDKChannel(), type, getSlotId(ad, type, adIds));
        return !TextUtils.isEmpty(configSlotId);
    }


    /**
     * Picks an adapter in this order: the server's default channel if it has a slot, then the
     * first server list channel with a slot, then stored and built-in priorities. In each priority
     * list, the first channel with a slot wins, or else the first registered one. Returns null
     * only when adIds is null or no listed channel is registered.
     */
    private static IAD getAutoApi(Map<String, String> adIds, int adType) {
        if (adIds == null) {
            return null;
        }
        ConfigChannel config = AdConfigManager.getInstance().getServerConfig();

        IAD ad;
        IAD impl = null;
        if (config != null) {
            ad = CHANNEL.get(config.defChannel);
            if (ad != null && hasAdDriftSlotId(CHANNEL.get(config.defChannel), adType, adIds)) {
                impl = CHANNEL.get(config.defChannel);
            }

            // The loop returns at the first list channel with a slot, so in that case the order
            // below is not saved.
            if (impl == null && config.defaultList != null && config.defaultList.size() > 0) {
                for (String channel : config.defaultList) {
                    IAD ad1 = CHANNEL.get(channel);
                    if (hasAdDriftSlotId(ad1, adType, adIds)) {
                        impl = ad1;
                    }
                    if (impl != null) {
                        return impl;
                    }
                }
            }

            // Saves the server order for later runs. Example: defChannel "a" and defaultList [b,
            // c] are saved as "a:b:c".
            Context context = getApi().getContext();
            if (context != null) {
                String mergeChannel = config.defChannel;
                if (config.defaultList != null && config.defaultList.size() > 0) {
                    String defaultListString = TextUtils.join(":", config.defaultList);
                    if (!TextUtils.isEmpty(mergeChannel)) {
                        mergeChannel += ":" + defaultListString;
                    } else {
                        mergeChannel += defaultListString;
                    }
                }
                if (!TextUtils.isEmpty(mergeChannel)) {
                    AppUtil.saveSP(context, "KEY_AD_CHANNEL", mergeChannel);
                }
            }
        }

        if (impl == null) {
            // DEF_CHANNEL is read from the preference only while it is still null. A value saved
            // after the first read takes effect only in a new process.
            if (DEF_CHANNEL == null) {
                synchronized (ADApi.class) {
                    if (DEF_CHANNEL == null) {
                        Context context = getApi().getContext();
                        if (context != null) {
                            String csChannel = AppUtil.getSP(context, "KEY_AD_CHANNEL");
                            if (!TextUtils.isEmpty(csChannel)) {
                                DEF_CHANNEL = csChannel.split(":");
                            }
                        }
                    }
                    // With no stored order, the built-in list is tried while still holding the
                    // lock.
                    if (DEF_CHANNEL == null || DEF_CHANNEL.length <= 0) {
                        IAD f = null;
                        for (String channel : DEF_CHANNEL_LOCAL) {
                            if (CHANNEL.containsKey(channel)) {
                                ad = CHANNEL.get(channel);
                                if (f == null) {
                                    f = ad;
                                }
                                if (hasAdDriftSlotId(ad, adType, adIds)) {
                                    return ad;
                                }
                            }
                        }
                        if (f != null) {
                            return f;
                        }
                    }
                }
            }

            // A stored order that names no registered channel leaves f null, so the built-in list
            // below is tried next.
            IAD f = null;
            if (DEF_CHANNEL != null && DEF_CHANNEL.length > 0) {
                for (String channel : DEF_CHANNEL) {
                    if (CHANNEL.containsKey(channel)) {
                        ad = CHANNEL.get(channel);
                        if (f == null) {
                            f = ad;
                        }
                        if (hasAdDriftSlotId(ad, adType, adIds)) {
                            return ad;
                        }
                    }
                }
            }
            if (f != null) {
                return f;
            }
            for (String channel : DEF_CHANNEL_LOCAL) {
                if (CHANNEL.containsKey(channel)) {
                    ad = CHANNEL.get(channel);
                    if (f == null) {
                        f = ad;
                    }
                    if (hasAdDriftSlotId(ad, adType, adIds)) {
                        return ad;
                    }
                }
            }
            if (f != null) {
                return f;
            }
        }
        return impl;
    }

    /**
     * Uses the server config's channel for types 0, 1, 2, 3, 5 and 6. Type 4, other types, or a
     * configured channel that is not registered fall back to DEFAULT_CHANNEL. The result is null
     * if that is unregistered too.
     */
    public IAD currentAdImpl(int type) {
        IAD iad = null;
        if (config != null) {
            if (3 == type) {
                iad = CHANNEL.get(config.rewardVideo);
            } else if (2 == type) {
                iad = CHANNEL.get(config.getVideo());
            } else if (0 == type) {
                iad = CHANNEL.get(config.getBanner());
            } else if (1 == type) {
                iad = CHANNEL.get(config.getInteraction());
            } else if (5 == type) {
                iad = CHANNEL.get(config.getFeed());
            } else if (6 == type) {
                iad = CHANNEL.get(config.getDraw());
            }
        }
        if (iad == null) {
            iad = CHANNEL.get(DEFAULT_CHANNEL);
        }
        return iad;
    }


    /**
     * Maps scene names to channel, ad type and slot id for loadAdByScene. While it is null, every
     * scene load fails with "can not fount ad scene".
     */
    private SceneListener mSceneListener;
    /**
     * Used only by hot-start splash. Every callback just logs, so its results are not acted on.
     */
    private final OnADSceneListener onADListener = new OnADSceneListener() {
        @Override
        public void onAdLoad(String channel, String slotId, int adType, String reason, ADHandler handler) {
            Log.d("热启开屏", "onAdLoad " + channel + "---" + slotId + "---" + reason);
        }

        @Override
        public void onAdShow(String channel, String slotId) {
            Log.d("热启开屏", "onAdShow");
        }

        @Override
        public void onAdClick(String channel, String slotId) {
            Log.d("热启开屏", "onAdClick");
        }

        @Override
        public void onAdClose(String channel, String slotId) {
            Log.d("热启开屏", "onAdClose");
        }

        @Override
        public void onAdCompletion(String channel, int adType, String slotId) {
            Log.d("热启开屏", "onAdCompletion");
        }

        @Override
        public void onAdReward(String channel, String slotId, int adType, String extData) {
            Log.d("热启开屏", "onAdReward");
        }
    };

    public void setSceneListener(SceneListener listener) {
        this.mSceneListener = listener;
    }

    public void setLogger(Log.Logger logger) {
        Log.setLogger(logger);
    }

    public void setReport(Log.Report report) {
        Log.setReport(report);
    }

    /**
     * DEBUG is only stored here; getDebug reads it back.
     */
    public void setDebug(boolean debug) {
        DEBUG = debug;
    }

    /**
     * requestImei checks this before it asks for the phone-state permission.
     */
    public void setCanRequestPermission(boolean requestPermission) {
        CAN_REQUEST_PERMISSION = requestPermission;
    }

    public boolean getDebug() {
        return DEBUG;
    }

    public boolean canRequestPermission() {
        return CAN_REQUEST_PERMISSION;
    }

    /**
     * Saves "true" or "false" as a string under "config_splash_show". Needs a non-null app
     * context.
     */
    public void setSplashAutoShow(boolean splashAutoShow) {
        AppUtil.saveSP(getContext(), "config_splash_show", String.valueOf(splashAutoShow));
    }

    /**
     * The first non-empty id is cached in IMEI. A null or empty result is not cached, so the next
     * call asks again. Exceptions, such as a missing permission or a null context, are logged and
     * the cached value is returned.
     */
    public String getDeviceId() {
        if (!TextUtils.isEmpty(IMEI)) {
            return IMEI;
        }
        try {
            TelephonyManager tm = (TelephonyManager) getApi().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String id = tm.getDeviceId();
                IMEI = id;
            }
        } catch (Exception e) {
            Log.d("error", "_" + e);
        }
        return IMEI;
    }

    /**
     * Returns false when an id is already known or 5 requests have been made, and true otherwise.
     * TIME goes up only when a request is attempted on API 23 or later with requests allowed.
     * Errors such as a null activity are swallowed.
     */
    public boolean requestImei() {
        if (!TextUtils.isEmpty(getDeviceId())) {
            return false;
        }
        if (TIME >= 5) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (TextUtils.isEmpty(IMEI)) {
                try {
                    if (getApi().canRequestPermission()) {
                        TIME++;
                        getApi().getMainActivity().requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 1100001);
                    }
                } catch (Exception e) {

                }
            }
        }
        return true;
    }

    public long getTimeout() {
        return mTimeout;
    }

    /**
     * Converts seconds to milliseconds, for example 15 becomes 15000.
     */
    public void setTimeout(long timeout) {
        this.mTimeout = timeout * 1000;
    }

    /**
     * Stores the proxy and then asks the config manager to refresh the config.
     */
    public void setHttpProxy(OnHttpProxy httpProxy) {
        this.mHttpProxy = httpProxy;
        AdConfigManager.getInstance().updateConfig();
    }

    public OnHttpProxy getHttpProxy() {
        return mHttpProxy;
    }

    public Map<String, Param> getParams() {
        return params;
    }

    public Map<String, IAD> getAllChannelImpl() {
        return CHANNEL;
    }

    /**
     * Empty or unregistered channels fall back to whatever is stored under the key "ADMock". That
     * can be null when no adapter is registered under that key.
     */
    public IAD getAd(final String channel) {
        if (TextUtils.isEmpty(channel)) {
            return CHANNEL.get("ADMock");
        } else if (CHANNEL.get(channel) == null) {
            return CHANNEL.get("ADMock");
        } else {
            return CHANNEL.get(channel);
        }
    }

    public void onNetWorkChange() {
        ADApiV2.getInstance().onNetWorkChange();
    }

    public void onForeground() {
        ADApiV2.getInstance().onForeground();
    }

    public void setLocalADPath(List<String> files) {
        DefaultADConfigManager.getInstance().setLocalADName(files);
    }

    /**
     * Wraps one position in a map and routes it by privacy state. Example: waiting is on, consent
     * is absent and the config callback has not arrived; the position is parked in
     * mPositionsMapTemp. With the callback arrived, waitPrivacyAgree decides instead.
     */
    public void registerPosition(String position, int adType) {
        Map<String, Integer> map = new HashMap<>();
        map.put(position, adType);

        Log.d("ADApi", "registerPosition: configResultCallback: " + mConfigResultCallback + " mWaitPrivacy: " + mWaitPrivacy);
        if (mWaitPrivacy) {
            // 未同意隐私，等待回调
            if (!AdAllInProxyManager.getInstance().getPrivacyAgreeState()) {
                // 未回调
                if (mConfigResultCallback) {
                    waitPrivacyAgree(map);
                } else {
                    handUpPosition(map);
                }
            } else {
                registerPosition(map);
            }
        } else {
            registerPosition(map);
        }
    }

    /**
     * Replaces any earlier background listener. When the foreground checks pass, it shows the
     * position if a splash is cached; otherwise it loads type 4 with an empty slot id, which fixId
     * fills from params.
     */
    public void enableHotStartSplash(final String position) {
        setGameBackgroundSwitchListener(new GameBackgroundSwitchListener() {
            @Override
            public void canPlayAD() {
                Log.d("ADApi", "canPlayAD");
                showAD(position, onADListener);
            }

            @Override
            public void noCachedAD() {
                Log.d("ADApi", "noCachedAD");
                loadAdByType("", 4, null, onADListener);
            }
        });
    }

    /**
     * Calling this first initializes the class, so the static block and constructor have already
     * run with waiting on. The new value affects only later addAdImpl and registerPosition calls.
     */
    public static void setWaitPrivacy(boolean waitPrivacy) {
        mWaitPrivacy = waitPrivacy;
    }

    /**
     * While a privacy reminder is due and consent is absent, the positions are parked. Otherwise
     * adapters get their setup replayed and the positions are registered.
     */
    private void waitPrivacyAgree(Map<String, Integer> positions) {
        boolean isRemind = AdAllInProxyManager.getInstance().isPrivacyRemind();
        boolean isAgree = AdAllInProxyManager.getInstance().getPrivacyAgreeState();
        Log.d("ADApi", "waitPrivacyAgree: " + " showPrivacyDialog: " + isRemind + " privacyAgreeState: " + isAgree);
        if (isRemind && !isAgree) {
            // 展示隐私弹框
            handUpPosition(positions);
        } else {
            reInitAdPlugin();
            registerPosition(positions);
        }
    }

    /**
     * Loads the guarantee config on every call. Without a setup config the positions are parked.
     * With one, they are merged, and setupConfig also merges the positions parked earlier.
     */
    private void registerPosition(Map<String, Integer> positions) {
        GuaranteeConfigManager.load();
        SetupConfig config = ADConfigManagerV2.getInstance().getSetupConfig();
        if (config != null) {
            config.addPositions(positions);
            setupConfig(config);
        } else {
            handUpPosition(positions);
        }
    }


    /**
     * The first call keeps the caller's map object itself, and later calls putAll into it, so that
     * first map is changed. A repeated position name takes the later ad type.
     */
    private void handUpPosition(Map<String, Integer> positions) {
        if (mPositionsMapTemp == null) {
            mPositionsMapTemp = positions;
        } else {
            mPositionsMapTemp.putAll(positions);
        }
    }

    /**
     * A foreground event offers a hot-start splash only if all of these hold: hot reload is
     * enabled, the splash interval has passed since backgrounding, the exposure limit is not
     * reached, and the background time exceeds BACKGROUND_SPLASH_AD_SHOW_INTERNAL.
     */
    private final AdAllInProxyManager.ForeAndBackListener foreAndBackListener = new AdAllInProxyManager.ForeAndBackListener() {
        @Override
        public void foreground() {
            if (!ADExposeLimitManager.getInstance().isHodReload()) {
                Log.e("ADApi", "splash ad hot reload close");
                return;
            }
            long intervail = System.currentTimeMillis() - mBackGroundTime;
            // A first foreground with no earlier background event (mBackGroundTime 0) passes this
            // check but is stopped by the mBackGroundTime != 0 test below.
            if (mBackGroundTime > 0 && intervail < ADExposeLimitManager.getInstance().getIntervalByADType(4)) {
                Log.e("ADApi", "splash ad is in interval range");
                return;
            }
            if (ADExposeLimitManager.getInstance().isReachExposureLimit(4)) {
                Log.e("ADApi", "splash ad reach exposure limit");
                return;
            }
            // The property is parsed on every foreground event and overrides the 10 s default for
            // this and later events.
            if (!TextUtils.isEmpty(AdAllInProxyManager.getInstance().getPropertieByKey("background_splash_ad_show_internal", ""))) {
                BACKGROUND_SPLASH_AD_SHOW_INTERNAL = Long.parseLong(AdAllInProxyManager.getInstance().getPropertieByKey("background_splash_ad_show_internal", ""));
            }
            long nowMillis = System.currentTimeMillis();
            // nowMillis must be after mBackGroundTime, so a clock set backwards gives no splash.
            // Example: backgrounded 12 s ago with the 10 s default; the offer goes ahead.
            if (mBackGroundTime != 0 && nowMillis > mBackGroundTime && (nowMillis - mBackGroundTime) > BACKGROUND_SPLASH_AD_SHOW_INTERNAL) {
                if (mGameBackgroundSwitchListener != null) {
                    // A non-zero cached splash count means the listener can show one now;
                    // otherwise it is asked to load one.
                    if (ADPreloadManager.getCacheSuccessVideoSize(4) != 0) {
                        mGameBackgroundSwitchListener.canPlayAD();
                    } else {
                        mGameBackgroundSwitchListener.noCachedAD();
                    }
                } else {
                    Log.e("ADApi", "GameBackgroundSwitchListener is null");
                }
            }
        }

        @Override
        public void background() {
            mBackGroundTime = System.currentTimeMillis();
        }
    };

    /**
     * Only the params values are used; the channel keys are ignored. All of them go into one slot
     * entry for positionName and adType. The strategy is set before the slots are added.
     */
    public void setDefaultADConfig(DefaultADStrategy strategy, Map<String, Param> channelParams, String positionName, int adType) {
        List<Param> list = new ArrayList<>();
        List<DefaultADSlotIds> defaultADSlotIdsList = new ArrayList<>();
        for (Map.Entry<String, Param> entry : channelParams.entrySet()) {
            list.add(entry.getValue());
        }
        defaultADSlotIdsList.add(new DefaultADSlotIds(positionName, adType, list));
        DefaultADConfigManager.getInstance().setDefaultADStrategy(strategy);
        DefaultADConfigManager.getInstance().addDefaultADSlots(defaultADSlotIdsList);
    }

    public void showAD(String positionName, OnADSceneListener l) {
        ADApiV2.getInstance().showAD(positionName, l);
    }

    public void showAD(Activity activity, String positionName, String extData, OnADSceneListener l) {
        ADApiV2.getInstance().showAD(activity, positionName, extData, l);
    }

    public void reportADButtonShow(int adType, String channel, String slotId) {
        Statistics.reportADButtonShow(adType, channel, slotId);
    }

    public void reportAdRewardComplete() {
        Statistics.reportAdRewardComplete();
    }

    public interface GameBackgroundSwitchListener {
        void canPlayAD();

        void noCachedAD();
    }

    public void setGameBackgroundSwitchListener(GameBackgroundSwitchListener mGameBackgroundSwitchListener) {
        this.mGameBackgroundSwitchListener = mGameBackgroundSwitchListener;
    }


    /**
     * Saved as a string under "config_use_textureview"; isUseTextureView reads it back.
     */
    public void useTextureView(boolean isUseTextureView) {
        AppUtil.saveSP(getContext(), "config_use_textureview", String.valueOf(isUseTextureView));
        Log.d("ADApi", "save useTextureView: " + isUseTextureView);
    }

    public boolean isUseTextureView() {
        // A missing value counts as false; "TRUE" counts as true because the match ignores case.
        boolean useTextureView = "true".equalsIgnoreCase(AppUtil.getSP(getContext(), "config_use_textureview"));
        Log.d("ADApi", "is useTextureView: " + useTextureView);
        return useTextureView;
    }

    public String getGaId() {
        return AppManager.getInstance().getGaId();
    }

    /**
     * The new id goes both to the app manager and to the config request headers.
     */
    public void setGaId(String gaId) {
        AppManager.getInstance().setGaId(gaId);
        ConfigHttpRequestManager.updateGaId(gaId);
    }

    /**
     * @deprecated oversea api has been deprecated, no need to call this function
     */
    @Deprecated
    public void initOverseaChannel(final Activity activity) {
        Log.d(TAG, "initOverseaChannel deprecated");
    }

    public static String getVersion() {
        return "1.29.4";
    }

    /**
     * Calls getInstance and then init on the client manager by reflection, with access forced. Any
     * failure, including a missing class, is printed and logged instead of thrown.
     */
    private static void loadAdAllInSDKClientManager() {
        try {
            Class<?> cls = Class.forName("com.kwai.allin.ad.AdAllInClientManager");
            Method instance = cls.getDeclaredMethod("getInstance");
            instance.setAccessible(true);
            Object object = instance.invoke(null);

            Method init = cls.getDeclaredMethod("init");
            init.setAccessible(true);
            init.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }
}
