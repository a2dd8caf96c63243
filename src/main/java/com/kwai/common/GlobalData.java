/*
 * Static holder for SDK-wide state, read and written through static methods. The application
 * context, the main activity and the activity lifecycle listeners are forwarded to KwaiGameSDK.
 * The app name, main-thread Handler, init listener and application listener list are held here.
 * Configuration comes from a Properties object that getProperties loads lazily from the developer
 * config file using the context, so setContext must run first. The oversea host getters,
 * isOverseaEnv, isAndroidIdDelay and getScreen all read that Properties object through
 * getPropertieByKey.
 */
package com.kwai.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.kwai.common.internal.config.AllInInitListener;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.utils.AllInSdkUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalData {

    private static WeakReference<Activity> weakMainActivity;
    private static String sAppName;
    private static Application sContext;
    private static Properties sProperties;
    private static Handler sMainThreadHanlder;
    private static AllInInitListener sAllInSdkListener;
    /**
     * Copy-on-write, so code iterating getApplications() works on a snapshot and is not disturbed
     * when listeners are added or removed during dispatch. This list is separate from
     * KwaiGameSDK's list of the same type, so adding a listener here does not register it there.
     */
    private static List<IApplicationListener> sApplicationListeners =
            new CopyOnWriteArrayList<IApplicationListener>();

    /**
     * Cached text of the delay_androidid flag. An empty value means it has not been resolved yet.
     */
    private static String delayAndroidid = "";

    /**
     * KwaiGameSDK skips a listener that is already present.
     */
    public static void addActivityLifeCycleListener(ActivityLifeCycleListener listener) {
        KwaiGameSDK.addActivityLifeCycleListener(listener);
    }

    /**
     * Duplicates are detected with equals, so adding the same listener twice registers it once.
     */
    public static void addApplication(IApplicationListener applicationListener) {
        if (!sApplicationListeners.contains(applicationListener)) {
            sApplicationListeners.add(applicationListener);
        }
    }

    /**
     * Clears only this class's application listeners; the activity lifecycle listeners kept in
     * KwaiGameSDK stay registered.
     */
    public static void clean() {
        sApplicationListeners.clear();
    }

    public static List<ActivityLifeCycleListener> getActivityLifeCycleListener() {
        return KwaiGameSDK.getActivityLifeCycleListener();
    }

    public static AllInInitListener getAllInSdkListener() {
        return sAllInSdkListener;
    }

    public static String getAppName() {
        return sAppName;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it alter the
     * registrations.
     */
    public static List<IApplicationListener> getApplications() {
        return sApplicationListeners;
    }

    /**
     * Null until setContext, or KwaiGameSDK.setApplicationContext, has run.
     */
    public static Application getContext() {
        return KwaiGameSDK.getApplicationContext();
    }

    public static Activity getMainActivity() {
        return KwaiGameSDK.getMainActivity();
    }

    public static Handler getMainThreadHanlder() {
        return sMainThreadHanlder;
    }

    public static String getMetaDataByKey(String key) {
        return AllInSdkUtil.getMetaDataByKey(key);
    }

    /**
     * Maps oversea_env to the API host: "heavy" gives OVERSEA_HEAVY_HOST and "casual" gives
     * OVERSEA_CASUAL_HOST. Any other value, including an unset one, gives "". The value is trimmed
     * first, so " heavy " still matches.
     */
    public static String getOverseaAllinHost() {
        String env = "";
        String overseaEnv = getPropertieByKey(KwaiGameConstant.OVERSEA_ENV, "");
        Flog.d("GlobalData", KwaiGameConstant.OVERSEA_ENV + ": " + overseaEnv);
        if (!TextUtils.isEmpty(overseaEnv)) {
            if (KwaiGameConstant.OVERSEA_ENV_HEAVY.equals(overseaEnv)) {
                env = KwaiGameConstant.OVERSEA_HEAVY_HOST;
            } else if (KwaiGameConstant.OVERSEA_ENV_CASUAL.equals(overseaEnv)) {
                env = KwaiGameConstant.OVERSEA_CASUAL_HOST;
            }
        }
        return env;
    }

    public static String getOverseaKanasHost() {
        String env = "";
        String overseaEnv = getPropertieByKey(KwaiGameConstant.OVERSEA_ENV, "");
        Flog.d("GlobalData", KwaiGameConstant.OVERSEA_ENV + ": " + overseaEnv);
        if (!TextUtils.isEmpty(overseaEnv)) {
            if (KwaiGameConstant.OVERSEA_ENV_HEAVY.equals(overseaEnv)) {
                env = "logsdk-heavy.oversea.example";
            } else if (KwaiGameConstant.OVERSEA_ENV_CASUAL.equals(overseaEnv)) {
                env = "logsdk-casual.oversea.example";
            }
        }
        return env;
    }

    /**
     * Same mapping as getOverseaAllinHost, applied to the pay hosts.
     */
    public static String getOverseaPayHost() {
        String env = "";
        String overseaEnv = getPropertieByKey(KwaiGameConstant.OVERSEA_ENV, "");
        Flog.d("GlobalData", KwaiGameConstant.OVERSEA_ENV + ": " + overseaEnv);
        if (!TextUtils.isEmpty(overseaEnv)) {
            if (KwaiGameConstant.OVERSEA_ENV_HEAVY.equals(overseaEnv)) {
                env = KwaiGameConstant.OVERSEA_PAY_HEAVY_HOST;
            } else if (KwaiGameConstant.OVERSEA_ENV_CASUAL.equals(overseaEnv)) {
                env = KwaiGameConstant.OVERSEA_PAY_CASUAL_HOST;
            }
        }
        return env;
    }

    /**
     * getProperty falls back to defaultValue only when the key is absent. Blank entries are
     * removed at load time, so an empty value in the file also yields defaultValue. A value of
     * only spaces is not removed; it is trimmed here and comes back as "" instead of the default.
     */
    public static String getPropertieByKey(String key, String defaultValue) {
        String value = getProperties().getProperty(key, defaultValue);
        if (!TextUtils.isEmpty(value)) {
            value = value.trim();
        }
        return value;
    }

    public static Properties getProperties() {
        // Loaded only on first use. If setProperties ran earlier, sProperties is already non-null
        // and the config file is never read.
        if (sProperties == null) {
            sProperties = AllInSdkUtil.getProperties(getContext(), KwaiGameConstant.ChannelConfig);
            if (sProperties != null) {
                Iterator<Map.Entry<Object, Object>> iterator =
                        sProperties.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Object, Object> entry = iterator.next();
                    // Drops entries whose value is an empty string so that later lookups fall back
                    // to their defaults. iterator.remove keeps the iteration valid, and the
                    // removed entry still holds its key and value for the log line.
                    if (entry.getValue() instanceof String
                            && TextUtils.isEmpty((String) entry.getValue())) {
                        iterator.remove();
                        Flog.d("properties", entry.getKey() + "=" + entry.getValue());
                    }
                }
            }
        }
        // When loading returns null, an empty Properties object is cached. The file is then never
        // retried, and callers always get a non-null object.
        if (sProperties == null) {
            sProperties = new Properties();
        }
        return sProperties;
    }

    public static String getPublishAppMarket() {
        return CommonConfig.getInstance().getPublishAppMarket();
    }

    /**
     * An explicit allin_app_orientation property wins, and it is returned untrimmed.
     */
    public static String getScreen() {
        Properties properties = getProperties();
        if (properties.containsKey("allin_app_orientation")) {
            return properties.getProperty("allin_app_orientation", "landscape");
        }
        String result = "";
        int rotation = 0;
        // Otherwise the result comes from the default display's rotation. Any failure, such as a
        // null context, returns "".
        try {
            WindowManager wm = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            rotation = display.getOrientation();
        } catch (Exception e) {
            return result;
        }
        // ROTATION_90 and ROTATION_270 give "landscape"; ROTATION_0 and ROTATION_180 give
        // "portrait". Rotation is measured from the display's natural orientation.
        if ((rotation == Surface.ROTATION_90) || (rotation == Surface.ROTATION_270)) {
            result = "landscape";
        } else {
            result = "portrait";
        }

        return result;
    }

    /**
     * Stores the last activity in this class's own weakMainActivity. getMainActivity reads
     * KwaiGameSDK's reference, which this call does not set.
     */
    public static void initMain(String appName) {
        sAppName = appName;
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        weakMainActivity = new WeakReference<>(activity);
    }

    /**
     * Defaults to the inverse of isOverseaEnv: a domestic setup gives true unless delay_androidid
     * says otherwise. Boolean.valueOf accepts "true" in any case; every other text gives false.
     */
    public static boolean isAndroidIdDelay() {
        if (TextUtils.isEmpty(delayAndroidid)) {
            delayAndroidid = getPropertieByKey("delay_androidid",
                    Boolean.toString(!isOverseaEnv()));
        }
        return Boolean.valueOf(delayAndroidid);
    }

    /**
     * Any non-blank oversea_env counts as oversea, including values other than heavy or casual,
     * for which the host getters return "".
     */
    public static boolean isOverseaEnv() {
        String env = "";
        String overseaEnv = getPropertieByKey(KwaiGameConstant.OVERSEA_ENV, "");
        Flog.d("GlobalData", KwaiGameConstant.OVERSEA_ENV + ": " + overseaEnv);
        if (!TextUtils.isEmpty(overseaEnv)) {
            env = overseaEnv;
        }

        return !TextUtils.isEmpty(env);
    }

    /**
     * Removes by equals; a listener that is not registered is ignored.
     */
    public static void removeApplication(IApplicationListener applicationListener) {
        if (sApplicationListeners.contains(applicationListener)) {
            sApplicationListeners.remove(applicationListener);
        }
    }

    public static void setAllInSdkListener(AllInInitListener allInSdkListener) {
        sAllInSdkListener = allInSdkListener;
    }

    /**
     * Does not reset the cached sProperties, so Properties loaded earlier, or the empty fallback,
     * stays in use.
     */
    public static void setContext(Application application) {
        KwaiGameSDK.setApplicationContext(application);
    }

    public static void setMainThreadHanlder(Handler handler) {
        sMainThreadHanlder = handler;
    }

    /**
     * Merges into the current object, overwriting equal keys. Entries with empty values are kept
     * here, unlike entries loaded from the file.
     */
    public static void setProperties(Map<String, String> properties) {
        if (sProperties == null) {
            sProperties = new Properties();
        }
        sProperties.putAll(properties);
    }

    public static void setPublishAppMarket(String publishAppMarket) {
        CommonConfig.getInstance().setPublishAppMarket(publishAppMarket);
    }

}
