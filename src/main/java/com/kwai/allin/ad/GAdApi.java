/*
 * Static entry point a host app calls to start the ad SDK. attachBaseContext validates the
 * parameters, loads the plugin code once, attaches AppManager, starts ADApi and stores the
 * parameters. init(Activity) then builds the setup config from those stored parameters and
 * initialises ADApi with the activity. Outside the oversea environment it also records privacy
 * consent in KanasManager. The oversea overload first records the oversea environment in
 * AppManager, and all state lives in static fields shared across the process.
 */
package com.kwai.allin.ad;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.config.model.SetupConfig;
import com.kwai.baseapi.AppConstant;
import com.kwai.baseapi.AppManager;

import java.lang.reflect.Method;

public class GAdApi {
    private static final String TAG = GAdApi.class.getSimpleName();
    /**
     * Set after the first loadAd call whatever its outcome, so later attaches never retry loading
     * the plugin.
     */
    private static boolean haveLoadPlugin = false;
    private static GAdParam mParam;
    /**
     * Set only at the end of a completed attachBaseContext, together with mParam. init refuses to
     * run until it is true.
     */
    private static boolean hasAttachBaseContext = false;


    public static class GAdOverseaParam extends GAdParam {
        /**
         * 海外环境标识，不能为空
         */
        public String overseaEnv;

    }

    public static class GAdParam {
        public String appId;
        public String publishAppMarket;
        /**
         * 默认非测试环境
         */
        public boolean isUserTest = false;
        /**
         * 非必填
         */
        public String channel;
    }


    /**
     * 海外业务接入
     *
     * @param application     请传入 Application
     * @param overseaGAdParam 海外业务参数
     */
    public static void attachBaseContext(Application application, GAdOverseaParam overseaGAdParam) {
        Log.d(TAG, "GAdApi.attachBaseContext(Context context, GAdOverseaParam param)");
        if (application == null) {
            throw new NullPointerException("GAdApi.attachBaseContext(Context context, GAdOverseaParam param)：context cannot be null !!!");
        }
        if (overseaGAdParam == null) {
            throw new NullPointerException("GAdApi.attachBaseContext(Context context, GAdOverseaParam param)：param cannot be null !!!");
        }

        // An empty overseaEnv throws the same NullPointerException as a null one.
        if (TextUtils.isEmpty(overseaGAdParam.overseaEnv)) {
            throw new NullPointerException("GAdApi.attachBaseContext(Context context, GAdOverseaParam param)：overseaEnv cannot be null !!!");
        }
        // The oversea flags are written before delegating, so initAgreePrivacy later sees
        // isOverseaEnv() as true and skips. The cast selects the GAdParam overload instead of
        // recursing into this one.
        AppManager.getInstance().setIsOverseaEnv(true);
        AppManager.getInstance().setOverseaEnv(overseaGAdParam.overseaEnv);
        attachBaseContext(application, (GAdParam) overseaGAdParam);
    }

    /**
     * 完成必要初始化，里面进行 SDK 插件代码加载
     * 请传入 Application
     */
    public static void attachBaseContext(Application context, GAdParam param) {
        Log.d(TAG, "GAdApi.attachBaseContext(Context context, GAdParam param)");
        // 相关接口参数验证
        if (context == null) {
            throw new NullPointerException("GAdApi.attachBaseContext(Context context, GAdParam param)：context cannot be null !!!");
        }
        if (param == null) {
            throw new NullPointerException("GAdApi.attachBaseContext(Context context, GAdParam param)：param cannot be null !!!");
        }
        if (TextUtils.isEmpty(param.appId)) {
            throw new NullPointerException("GAdParam：appId cannot be null !!!");
        }
        if (TextUtils.isEmpty(param.publishAppMarket)) {
            throw new NullPointerException("GAdParam: publishAppMarket cannot be null !!!");
        }
        // The plugin is loaded before AppManager and ADApi are touched. mParam and the flag are
        // set only after every step returns, so an exception in any step leaves init disabled.
        loadPlugin(context);
        AppManager.getInstance().attachBaseContext(context, param.appId, param.publishAppMarket);
        ADApi.getApi().onAppCreate(context);
        mParam = param;
        hasAttachBaseContext = true;
    }


    /**
     * 广告sdk 初始化 activity 可用
     */
    public static void init(Activity activity) {
        Log.d(TAG, "GAdApi.init(Activity activity)");
        // Calling init before attachBaseContext only logs and returns, while a null activity
        // throws. The channel may be null since it is optional, and the device id is passed as an
        // empty string.
        if (!hasAttachBaseContext) {
            Log.e(TAG, "before GAdApi.init(Activity activity)," +
                    "please first GAdApi.attachBaseContext(Context context, GAdParam param)");
            return;
        }
        if (activity == null) {
            throw new NullPointerException("GAdApi.init(Activity activity), param activity cannot be null !!!");
        }
        if (mParam == null) {
            throw new NullPointerException("GAdApi.init(Activity activity), mParam cannot be null !!!");
        }
        AdAllInProxyManager.getInstance().setGadAgreeState(true);
        SetupConfig config =
                new SetupConfig(mParam.appId, mParam.channel, mParam.publishAppMarket, mParam.isUserTest, "", null);
        ADApi.getApi().setupConfig(config);
        ADApi.getApi().setDebug(AppConstant.DEBUG);
        ADApi.getApi().init(activity);
        initAgreePrivacy();
    }

    /**
     * Replaces the report sink used by the ad SDK's Log. AdImpl's addReportAndLog sets the same
     * sink, so whichever runs last takes effect.
     */
    public static void setReport(Log.Report report) {
        Log.setReport(report);
    }

    public static void setChannel(String channel) {
        AppManager.getInstance().setChannel(channel);
    }


    /**
     * 插件广告sdk 加载
     */
    private static void loadPlugin(Application context) {
        if (haveLoadPlugin) {
            return;
        }
        AdPm.getInstance().loadAd(context);
        haveLoadPlugin = true;
    }

    /**
     * 隐私协议默认同意
     */
    private static void initAgreePrivacy() {
        // In the oversea environment no consent is recorded.
        if(AppManager.getInstance().isOverseaEnv()) {
            return;
        }
        Log.d(TAG, "begin initAgreePrivacy");
        String KanasManagerClass = "com.kwai.sdk.allin.base.kanas.KanasManager";
        if (TextUtils.isEmpty(KanasManagerClass)) {
            return;
        }
        // KanasManager is reached by reflection, calling getInstance() and then
        // setPrivacyState(true). If the class is not on the class path or either call fails, the
        // error is logged and init still completes.
        try {
            Class clazz = Class.forName(KanasManagerClass);
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            Object manager = getInstance.invoke(null);
            Method setPrivacyState = clazz.getDeclaredMethod("setPrivacyState", boolean.class);
            setPrivacyState.setAccessible(true);
            setPrivacyState.invoke(manager, true);
        } catch (Exception e) {
            Log.e(TAG, "initAgreePrivacy error:" + e.getMessage());
            e.printStackTrace();
        }
        Log.d(TAG, "finish initAgreePrivacy");

    }


    public static String getVersion() {
        return "1.24";
    }
}
