/*
 * Process-wide static registry holding the Application, a weak reference to the main activity, and
 * two copy-on-write listener lists. GlobalData forwards its context, main-activity and
 * activity-lifecycle calls here. Channel name and version are read from the ISdk plugin that
 * PluginsManager returns.
 */
package com.kwai.common;

import android.app.Activity;
import android.app.Application;

import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.interfaces.ISdk;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KwaiGameSDK {

    private static Application sApplicationContext;

    /**
     * Weak, so the activity can be garbage-collected; getMainActivity then returns null.
     */
    private static WeakReference<Activity> weakMainActivity;

    /**
     * Copy-on-write, so dispatch can iterate while listeners are added or removed. Duplicates are
     * rejected by equals.
     */
    private static List<ActivityLifeCycleListener> sActivityLifeCycleListener =
            new CopyOnWriteArrayList<ActivityLifeCycleListener>();
    private static List<IApplicationListener> sApplicationListeners =
            new CopyOnWriteArrayList<IApplicationListener>();

    public static void addActivityLifeCycleListener(ActivityLifeCycleListener listener) {
        if (!sActivityLifeCycleListener.contains(listener)) {
            sActivityLifeCycleListener.add(listener);
        }
    }

    public static void addApplication(IApplicationListener applicationListener) {
        if (!sApplicationListeners.contains(applicationListener)) {
            sApplicationListeners.add(applicationListener);
        }
    }

    /**
     * Clears only the application listeners; activity lifecycle listeners remain.
     */
    public static void clean() {
        sApplicationListeners.clear();
    }

    public static List<ActivityLifeCycleListener> getActivityLifeCycleListener() {
        return sActivityLifeCycleListener;
    }

    public static Application getApplicationContext() {
        return sApplicationContext;
    }

    public static List<IApplicationListener> getApplications() {
        return sApplicationListeners;
    }

    /**
     * Returns "" when no ISdk plugin is registered; the StringBuilder only provides that empty
     * string.
     */
    public static String getChannel() {
        ISdk channelSdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        StringBuilder sb = new StringBuilder();
        if (channelSdk != null) {
            return channelSdk.getChannel();
        }
        return sb.toString();
    }

    public static String getChannelVersion() {
        ISdk channelSdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        StringBuilder sb = new StringBuilder();
        if (channelSdk != null) {
            return channelSdk.getVersion();
        }
        return sb.toString();
    }

    public static Activity getMainActivity() {
        if (weakMainActivity == null) {
            return null;
        } else {
            return weakMainActivity.get();
        }

    }

    /**
     * A null activity is ignored, and the previous reference is kept.
     */
    public static void initMain(Activity activity) {
        if (activity != null) {
            weakMainActivity = new WeakReference<>(activity);
        }
    }

    public static void removeActivityLifeCycleListener(ActivityLifeCycleListener listener) {
        if (sActivityLifeCycleListener.contains(listener)) {
            sActivityLifeCycleListener.remove(listener);
        }
    }

    public static void removeApplication(IApplicationListener applicationListener) {
        if (sApplicationListeners.contains(applicationListener)) {
            sApplicationListeners.remove(applicationListener);
        }
    }

    public static void setApplicationContext(Application application) {
        sApplicationContext = application;
    }
}
