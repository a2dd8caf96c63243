/*
 * Decides whether the app is in the foreground by counting started activities, and notifies
 * registered listeners only when that count moves between zero and one. On the step up from zero
 * it picks a start mode, records the start time and reports "app_resign_active". On the step down
 * to zero it clears the foreground activity, reports "app_become_active" and hands listeners the
 * elapsed foreground time. The start mode depends on whether any foreground has happened yet and
 * whether an activity was created from saved state before it.
 */
package com.kwai.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.SDKReport;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AppForegroundStatusManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppForegroundStatusTracker ";
    static final int START_MODE_COLD = 1;
    static final int START_MODE_HOT_ALIVE = 2;
    static final int START_MODE_COLD_RESTORE = 3;
    private static AppForegroundStatusManager sInstance;
    private Activity mCurrentForegroundActivity;
    private CopyOnWriteArrayList<AppForegroundChangeListener> mListener;
    private long mForegroundStartTime;
    /**
     * Number of activities that have started and not yet stopped. decreaseForegroundCount keeps it
     * at zero or above.
     */
    private int mForegroundCount = 0;
    /**
     * Becomes true at the first foreground and stays true, which makes every later foreground
     * START_MODE_HOT_ALIVE.
     */
    private boolean mIsInited = false;
    /**
     * Set when an activity is created from saved state and cleared at each foreground. It only
     * changes the mode while mIsInited is still false.
     */
    private boolean mIsKilled = false;

    private AppForegroundStatusManager() {
        mListener = new CopyOnWriteArrayList<>();
    }

    private void decreaseForegroundCount() {
        if (mForegroundCount > 0) {
            mForegroundCount--;
        }
        // This is checked even when the count was already zero, so a stop with no counted start
        // also runs the background notification.
        if (mForegroundCount == 0) {
            mCurrentForegroundActivity = null;
            // Measured from the last step up from zero. For example, a foreground at 10000 ms and
            // a background at 25000 ms give 15000.
            long durationMillis = System.currentTimeMillis() - mForegroundStartTime;
            Flog.v(TAG, "app is background. foregroundDurationInMills=" + durationMillis);
            SDKReport.report("app_become_active", null);
            for (AppForegroundChangeListener listener : mListener) {
                listener.onForegroundChanged(false, 0, durationMillis,null);
            }
        }
    }

    public static AppForegroundStatusManager getInstance() {
        if (sInstance == null) {
            synchronized (AppForegroundStatusManager.class) {
                if (sInstance == null) {
                    sInstance = new AppForegroundStatusManager();
                }
            }
        }

        return sInstance;
    }

    private void increaseForegroundCount(Activity activity) {
        // The post-increment compares the old value, so only the first activity started after a
        // zero count enters this block.
        if (mForegroundCount++ == 0) {
            int startMode = mIsInited ? START_MODE_HOT_ALIVE : START_MODE_COLD;
            // Example: an activity created with a saved Bundle before the first start sets
            // mIsKilled, so the first foreground reports START_MODE_COLD_RESTORE instead of
            // START_MODE_COLD.
            if (!mIsInited && mIsKilled) {
                startMode = START_MODE_COLD_RESTORE;
            }
            mIsInited = true;
            mIsKilled = false;
            mForegroundStartTime = System.currentTimeMillis();
            Flog.v(TAG, "app is foreground. start mode=" + startMode);
            SDKReport.report("app_resign_active", null);
            for (AppForegroundChangeListener listener : mListener) {
                listener.onForegroundChanged(true, startMode, 0,activity);
            }
        }
        Flog.v(TAG, "app is foreground.");
    }

    /**
     * 获取当前前台展示页
     *
     * @return 返回当前前台页面，如果后台挂起，则返回null
     */
    public Activity getCurrentForegroundActivity() {
        return mCurrentForegroundActivity;
    }

    public boolean isAppForground() {
        // True only after some activity has resumed and until the started count falls to zero.
        // Between the first start and the first resume it is still false.
        return mCurrentForegroundActivity != null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Only a non-null saved state marks a restore. An ordinary first creation leaves the
            // flag unchanged.
            mIsKilled = true;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.mCurrentForegroundActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        increaseForegroundCount(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        decreaseForegroundCount();
    }

    public void registerForegroundChangeListener(AppForegroundChangeListener listener) {
        // Duplicates are ignored, so each listener is called at most once per transition.
        if (mListener.contains(listener)) {
            return;
        }
        mListener.add(listener);
    }

    public void unregisterForegroundChangeListener(AppForegroundChangeListener listener) {
        if (mListener.contains(listener)) {
            mListener.remove(listener);
        }
    }

    public interface AppForegroundChangeListener {
        /**
         * 前后台切换回调
         *
         * @param isForeground   是否变为前台
         * @param startMode      START_MODE_COLD    ：首次启动
         *                       START_MODE_COLD_RESTORE ：首次启动，且页面从保存的状态恢复
         *                       START_MODE_HOT_ALIVE：已启动过，再次回到前台
         *                       切后台时为 0
         * @param backgroundMills 前台持续时间，切到后台时生效
         * @param activity 前后台页面,若后台则为空
         */
        void onForegroundChanged(boolean isForeground, int startMode, long backgroundMills, Activity activity);
    }
}
