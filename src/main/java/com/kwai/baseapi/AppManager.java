/*
 * Holds process-wide app state for the SDK in one lazily created instance: the application
 * context, the app id and market package given to attachBaseContext, whether the merged-package
 * implementation class can be loaded, the channel, the overseas flags, and cached device id and
 * GAID. The device id and GAID are read through IDUtil on first request and then cached in fields,
 * and a non-empty GAID set here is also persisted. Call attachBaseContext or setContext before
 * setGaId or getGaId, because both pass the stored context to IDUtil.
 */
package com.kwai.baseapi;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.baseapi.util.IDUtil;

/**
 * App 管理
 * 1、判断当前环境：海外、国内
 * 2、是否是融合环境
 * 3、获取当前APP信息： 国内、海外：appID 、包名
 */
public class AppManager {
    // 融合包的实现类，存在则为融合项目
    private static final String ALLIN_IMPL_NAME = "com.kwai.opensdk.AllInSDKClientImpl";
    private static final String TAG = "All_" + AppManager.class.getSimpleName();
    /**
     * volatile so that the double-checked getInstance never hands another thread a reference
     * before construction is visible.
     */
    private volatile static AppManager instance;
    private String appId; //当前app的appID
    private String publishAppMarket; //应用市场包名
    private Context mContext;
    /**
     * Starts true, so isAllIn and getAppType report the merged package until checkAllIn has run
     * inside attachBaseContext.
     */
    private volatile boolean isAllIn = true;
    private String channel;
    private String deviceId;
    private String gaId;

    //海外
    private boolean isOverseaEnv;
    private String overseaEnv; //casual or heavy

    private AppManager() {

    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void setContext(Application context) {
        // Keeps the application-level context when there is one, and falls back to the argument
        // itself when getApplicationContext returns null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return mContext;
    }

    public void attachBaseContext(Application context, String appId, String publishAppMarket) {
        setContext(context);
        // Runs on every attach and overwrites isAllIn. The result depends only on whether the
        // class is present, not on the context.
        checkAllIn();
        this.appId = appId;
        this.publishAppMarket = publishAppMarket;
    }


    /**
     * 通过判断实现类是否存在来判断是否是融合包
     */
    private void checkAllIn() {
        boolean allIn = false;
        try {
            Class.forName(ALLIN_IMPL_NAME);
            allIn = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Assigned once from the local after the lookup, so readers of the volatile field only
        // ever see the final result.
        isAllIn = allIn;
        Log.e(TAG, "当前项目是否是融合项目：" + allIn);
    }

    public boolean isAllIn() {
        return isAllIn;
    }

    public String getAppType() {
        // For example, when the implementation class loads this yields "Allin", and otherwise
        // "GAd".
        return isAllIn() ? AppConstant.ALLIN_VALUE : AppConstant.GAD_VALUE;
    }

    public String getAppId() {
        return appId;
    }

    public String getPublishAppMarket() {
        return publishAppMarket;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDeviceId(Context context) {
        // An empty value counts as missing, so a blank cache triggers a fresh lookup. IDUtil
        // persists what it returns, so later processes read the same id.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = IDUtil.getDeviceId(context);
        }
        return deviceId;
    }

    public void setGaId(String gaId) {
        this.gaId = gaId;
        // Only non-empty values are persisted. Setting null or "" clears the in-memory copy, and
        // the next getGaId then reloads the previously saved value from preferences.
        if (!TextUtils.isEmpty(gaId)) {
            IDUtil.saveGaId(mContext, gaId);
        }
    }

    public String getGaId() {
        if (TextUtils.isEmpty(gaId)) {
            gaId = IDUtil.getGaId(mContext);
        }
        return gaId;
    }

    // ----------------------海外环境 start-------------------------
    public boolean isOverseaEnv() {
        return isOverseaEnv;
    }

    public void setIsOverseaEnv(boolean isOverseaEnv) {
        this.isOverseaEnv = isOverseaEnv;
    }

    public void setOverseaEnv(String overseaEnv) {
        this.overseaEnv = overseaEnv;
    }

    public String getOverseaEnv() {
        return overseaEnv;
    }
    // ----------------------海外环境 end-------------------------


}
