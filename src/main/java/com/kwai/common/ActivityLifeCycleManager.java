/*
 * Tracks live activities as an Application.ActivityLifecycleCallbacks singleton. It keeps a list
 * of created or started activities, the most recently resumed one, and a count of started
 * activities. Each lifecycle event is forwarded to the listeners from KwaiGameSDK, and pause,
 * resume and destroy also go to KwaiRouter. The started count drives app-wide foreground and
 * background events posted through KwaiEventCenter, while the list tells which activity is on top
 * and lets the whole app be finished.
 */
package com.kwai.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.kwai.common.cloudgame.CloudRunMode;
import com.kwai.common.internal.event.KwaiEventCenter;
import com.kwai.common.internal.event.event.App2HomeEvent;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.router.KwaiRouter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifeCycleManager implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifeCycleManager sInstance = new ActivityLifeCycleManager();
    /**
     * Kept in insertion order, so the last element is the most recently added activity.
     * CopyOnWriteArrayList lets the loops run while callbacks add and remove entries, without
     * ConcurrentModificationException.
     */
    private List<Activity> activityList = new CopyOnWriteArrayList<>();
    /**
     * Set on resume and cleared only when that same activity stops, so stopping an older activity
     * leaves a newer resumed one in place.
     */
    private Activity mCurrentShowActivity;
    /**
     * Counts activities that have started and not yet stopped, across the whole app.
     */
    private int mStartedCount;

    public static ActivityLifeCycleManager getInstance() {
        return sInstance;
    }

    private ActivityLifeCycleManager() {
    }

    /**
     * 退出应用程序
     */

    public void exitApp() {
        if (activityList != null && activityList.size() > 0) {
            // Finishes from the top of the stack down. Each removal happens later, in
            // onActivityDestroyed.
            for (int i = activityList.size() - 1; i >= 0; i--) {
                Activity activity = activityList.get(i);
                // Activities that are already finishing are skipped, so finish() is not called on
                // them again.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    // 首先返回mCurrentShowActivity
    // 如果没有，再从栈顶查找一个非即将销毁的
    // 如果没有，返回主 Activity
    public Activity getCurrentShowActivity() {
        // Falls back to scanning the list when no resumed activity is recorded, for example after
        // the shown activity has stopped.
        return mCurrentShowActivity == null ? getLastActivity() : mCurrentShowActivity;
    }

    public Activity getLastActivity() {
        try {
            if (activityList != null && activityList.size() > 0) {
                for (int i = activityList.size() - 1; i >= 0; i--) {
                    Activity activity = activityList.get(i);
                    // Walks down from the most recently added entry and returns the first one that
                    // is not finishing.
                    if (activity != null && !activity.isFinishing()) {
                        return activity;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the list is empty, holds only finishing activities, or the scan threw.
        return KwaiGameSDK.getMainActivity();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        CloudRunMode.onActivityCreated(activity);
        // Both create and start add the activity, so one created before this callback was
        // registered still gets listed once it starts. contains() keeps the entries unique.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
        // 透传各个生命周期函数给监听器
        for (ActivityLifeCycleListener listener : KwaiGameSDK.getActivityLifeCycleListener()) {
            listener.onCreate(activity);
        }

    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removed here once the activity is destroyed.
        activityList.remove(activity);
        KwaiRouter.getInstance().release(activity);
        // 透传各个生命周期函数给监听器
        for (ActivityLifeCycleListener listener : KwaiGameSDK.getActivityLifeCycleListener()) {
            listener.onDestroy(activity);
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 透传各个生命周期函数给监听器
        for (ActivityLifeCycleListener listener : KwaiGameSDK.getActivityLifeCycleListener()) {
            listener.onPause(activity);
        }
        KwaiRouter.getInstance().onActivityPause(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Recorded before the listeners run, so a listener that calls getCurrentShowActivity gets
        // this activity.
        this.mCurrentShowActivity = activity;

        // 透传各个生命周期函数给监听器
        for (ActivityLifeCycleListener listener : KwaiGameSDK.getActivityLifeCycleListener()) {
            listener.onResume(activity);
        }
        KwaiRouter.getInstance().onActivityResume(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Foreground is posted only when a start arrives while no activity is started.
        if (mStartedCount == 0) {
            Flog.d("ActivityLifeCycleManager", "foreground");
            // Example: A starts (count 0 to 1, foreground posted), B starts (1 to 2), A stops (2
            // to 1), then B stops (1 to 0, background posted).
            KwaiEventCenter.getInstance().post(App2HomeEvent.class).foreground();
        }
        mStartedCount++;

        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
        // 透传各个生命周期函数给监听器
        for (ActivityLifeCycleListener listener : KwaiGameSDK.getActivityLifeCycleListener()) {
            listener.onStart(activity);
        }


    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == mCurrentShowActivity) {
            mCurrentShowActivity = null;
        }
        // Clamped at zero, so a stop with no counted start, such as for an activity started before
        // registration, cannot push the count negative and suppress the next foreground event.
        mStartedCount = Math.max(0, mStartedCount - 1);
        // 透传各个生命周期函数给监听器
        for (ActivityLifeCycleListener listener : KwaiGameSDK.getActivityLifeCycleListener()) {
            listener.onStop(activity);
        }
        // Background is posted after the listeners, once this stop leaves no activity started.
        if (mStartedCount == 0) {
            Flog.d("ActivityLifeCycleManager", "background");
            KwaiEventCenter.getInstance().post(App2HomeEvent.class).background();
        }

    }
}
