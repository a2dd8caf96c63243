/*
 * Tracks whether the app is in the foreground by counting Activity start and stop callbacks, and
 * keeps every created, not yet destroyed Activity so the newest one that is not finishing can be
 * found. The single instance only receives events once it is registered as the application's
 * lifecycle callbacks. When the started count goes from 0 to 1, a start mode is derived from two
 * flags and foreground listeners are notified. When a stop brings the count back to 0, the time
 * since that start is reported. onActivityCreated raises the killed flag on a restored Activity,
 * which feeds the next start-mode decision.
 */
package com.kwai.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppForegroundStatusTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppForegroundStatus";

    /**
     * App 启动方式：冷启动
     */
    static final int START_MODE_COLD = 1;
    /**
     * App 启动方式：热启动，之前存活
     */
    static final int START_MODE_HOT_ALIVE = 2;
    /**
     * App 启动方式：冷启动，但系统触发自动恢复
     */
    static final int START_MODE_COLD_RESTORE = 3;
    /**
     * Created lazily by getInstance; the private constructor leaves getInstance as the only way to
     * obtain an instance.
     */
    private static AppForegroundStatusTracker sInstance;
    /**
     * Stamped on each 0-to-1 transition and read when the count returns to 0 to compute the
     * foreground duration.
     */
    private long mForegroundStartTime;

    /**
     * Activity 切换到前台时的计数,用于统计 App 当前的前后台状态
     */
    private int mForegroundCount = 0;

    /**
     * 是否完成首次启动的 Activity 处理工作
     */
    private boolean mIsInited = false;

    /**
     * App 是否被杀掉
     */
    private boolean mIsKilled = false;

    private CopyOnWriteArrayList<AppForegroundChangeListener> mListener = new CopyOnWriteArrayList<>();

    private CopyOnWriteArrayList<ActivityLifeCycleListener> mActivityListener = new CopyOnWriteArrayList<>();


    private AppForegroundStatusTracker() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both passed the outer check from each creating an instance.
     */
    public static AppForegroundStatusTracker getInstance() {
        if (sInstance == null) {
            synchronized (AppForegroundStatusTracker.class) {
                if (sInstance == null) {
                    sInstance = new AppForegroundStatusTracker();
                }
            }
        }
        return sInstance;
    }

    private void decreaseForegroundCount() {
        // The count never goes below zero, but reaching the check below at zero still notifies
        // listeners of the background state.
        if (mForegroundCount > 0) {
            --mForegroundCount;
        }
        if (mForegroundCount == 0) {
            // Example: a start at 10000 ms and the last stop at 25000 ms report 15000; background
            // events always pass start mode 0 and a null activity.
            long foregroundDurationInMills = System.currentTimeMillis() - mForegroundStartTime;
            Log.v(TAG, "app is background. foregroundDurationInMills=" + foregroundDurationInMills);
            for (AppForegroundChangeListener listener : mListener) {
                listener.onForegroundChanged(false, 0, foregroundDurationInMills, null);
            }
        }
    }

    private void increaseForegroundCount(Activity activity) {
        // Post-increment means only the call that finds the count at 0 runs the block: starting A
        // (0 to 1) notifies, starting B while A is visible (1 to 2) does not.
        if (mForegroundCount++ == 0) {
            // Trace: first start with no restored bundle gives COLD (1); first start after a
            // creation with a saved-state bundle gives COLD_RESTORE (3); any later return from
            // background gives HOT_ALIVE (2) whatever mIsKilled holds.
            int startMode = (!mIsInited && mIsKilled) ? START_MODE_COLD_RESTORE : START_MODE_COLD;
            startMode = mIsInited ? START_MODE_HOT_ALIVE : startMode;
            // Clearing the flags here makes every later 0-to-1 transition count as a hot start.
            mIsInited = true;
            mIsKilled = false;
            mForegroundStartTime = System.currentTimeMillis();
            Log.v(TAG, "app is foreground. start mode=" + startMode);
            for (AppForegroundChangeListener listener : mListener) {
                listener.onForegroundChanged(true, startMode, 0, activity);
            }
        }
        Log.v(TAG, "app is foreground.");
    }

    /**
     * Activities in creation order, held until onActivityDestroyed removes them.
     */
    private List<Activity> activityList = new ArrayList<>();

    /**
     * Scans from the most recently created backwards and returns the first non-null Activity that
     * is not finishing; returns null when the list is empty or every entry is finishing.
     */
    public Activity getCurrentForegroundActivity() {
        Log.d("ACTIVITY_get", "size:" + activityList.size());
        if (activityList != null && activityList.size() > 0) {
            Log.d("ACTIVITY_get", "name:" + activityList.get(activityList.size() - 1));
            for (int i = activityList.size() - 1; i >= 0; i--) {
                Activity object = activityList.get(i);

                Log.d("ACTIVITY_get", object + " " + (object == null ? " null" : (" isFinish>" + object.isFinishing())));
                if (object != null && !object.isFinishing()) {
                    return object;
                }
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.v(TAG, "onActivityCreated activity=" + activity.getClass().getSimpleName());
        // A non-null bundle means the Activity is being recreated from saved state; this matters
        // only if no start has happened yet, because mIsInited then forces HOT_ALIVE.
        if (bundle != null) {
            mIsKilled = true;
        }
        // Added before listeners run, so a listener calling getCurrentForegroundActivity from
        // onCreate already sees this Activity.
        activityList.add(activity);
        // onCreate is the only lifecycle event forwarded to ActivityLifeCycleListener.
        for (ActivityLifeCycleListener activityCycleLister : mActivityListener) {
            activityCycleLister.onCreate(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.v(TAG, "onActivityDestroyed activity=" + activity.getClass().getSimpleName());
        if (activityList.contains(activity)) {
            activityList.remove(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.v(TAG, "onActivityPaused activity=" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.v(TAG, "onActivityResumed activity=" + activity.getClass().getSimpleName());
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log.v(TAG, "onActivitySaveInstanceState activity=" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Started and stopped bracket visibility, and Android starts the next Activity before
        // stopping the previous one, so switching screens inside the app keeps the count at 1 or
        // more.
        increaseForegroundCount(activity);
        Log.v(TAG, "onActivityStarted activity=" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        decreaseForegroundCount();
        Log.v(TAG, "onActivityStopped activity=" + activity.getClass().getSimpleName());
    }

    /**
     * Duplicate registrations are ignored, so each listener is notified once per change.
     */
    public void registerForegroundChangeListener(AppForegroundChangeListener l) {
        if (mListener.contains(l)) {
            return;
        }

        mListener.add(l);
    }

    public void unregisterForegroundChangeListener(AppForegroundChangeListener l) {
        if (mListener.contains(l)) {
            mListener.remove(l);
        }
    }

    /**
     * Same method name as the overload above, but it stores ActivityLifeCycleListener in the
     * separate list; the overload is picked by the argument's static type.
     */
    public void registerForegroundChangeListener(ActivityLifeCycleListener l) {
        if (mActivityListener.contains(l)) {
            return;
        }

        mActivityListener.add(l);
    }

    public void unregisterForegroundChangeListener(ActivityLifeCycleListener l) {
        if (mActivityListener.contains(l)) {
            mActivityListener.remove(l);
        }
    }

    /**
     * Foreground calls pass a start-mode constant, duration 0 and the started Activity; background
     * calls pass mode 0, the elapsed milliseconds and null.
     */
    public interface AppForegroundChangeListener {
        /**
         * App 前后台状态变化回调,在主线程调用
         *
         * @param isForeground true 表示 App 切换到前台，false 表示 App 切换到后台
         */
        void onForegroundChanged(boolean isForeground, int startMode, long foregroundDuration, Activity activity);
    }
}
