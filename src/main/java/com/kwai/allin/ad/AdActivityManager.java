/*
 * Tracks the app's activities through Application-level lifecycle callbacks, keeps a weak
 * reference to the most recently resumed activity, and passes each callback on to every registered
 * DefaultActivityLifeListener. init must run once with a context before callbacks can arrive; it
 * registers one callback object, and later calls return early. A counter of
 * started-but-not-stopped activities turns single activity events into app-level signals:
 * onForeground when the count leaves 0, onBackground when it returns to 0. The current-activity
 * reference is read and written under its own lock, while the listener list and counter are
 * touched directly by the callbacks.
 */
package com.kwai.allin.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.kwai.allin.ad.base.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Application级别的activity生命周期管理
 */
public class AdActivityManager {

    private static final String TAG = AdActivityManager.class.getSimpleName();

    /**
     * Weak, so a finished activity can still be collected; readers then get null.
     */
    private WeakReference<Activity> mCurrentActRef;
    /**
     * Guards only mCurrentActRef.
     */
    private final Object lock = new Object();

    /**
     * Created lazily by getInstance.
     */
    private static AdActivityManager instance;
    /**
     * Listeners are notified in the order they were added.
     */
    private final List<DefaultActivityLifeListener> lifeListeners = new ArrayList<>();
    /**
     * Set only after registration succeeds, so a failed init can be retried.
     */
    private boolean haveInit;

    private AdActivityManager() {
    }

    public static AdActivityManager getInstance() {
        if (instance == null) {
            synchronized (AdActivityManager.class) {
                if (instance == null)
                    instance = new AdActivityManager();
            }
        }
        return instance;
    }

    //前后台事件回调
    public void addActivityLifeListener(DefaultActivityLifeListener adActivityLifeListener) {
        // No duplicate check: a listener added twice is notified twice for every event.
        lifeListeners.add(adActivityLifeListener);
    }

    public void removeActivityLifeListener(DefaultActivityLifeListener adActivityLifeListener) {
        // Removes only the first equal entry, so a listener added twice must be removed twice.
        lifeListeners.remove(adActivityLifeListener);
    }

    public Activity getCurrentActivity() {
        synchronized (lock) {
            // Null if no activity was ever resumed or if it has been garbage-collected.
            return (mCurrentActRef != null ? mCurrentActRef.get() : null);
        }
    }

    public void setCurrentActivity(Activity activity){
        synchronized (lock) {
            // Replaced on every resume; pause and stop do not clear it, so a stopped activity
            // stays current until another resumes.
            mCurrentActRef = new WeakReference<>(activity);
        }
    }

    /**
     * Number of activities started and not yet stopped.
     */
    private int mForegroundCount = 0;

    public void init(Context context) {
        Log.d(TAG, "init...");
        if (haveInit) {
            Log.d(TAG, "have init...");
            return;
        }
        // Falls back to casting the context itself when it has no application context, which
        // throws if that context is not an Application.
        Application application = context.getApplicationContext() != null
                ? (Application) context.getApplicationContext() : (Application) context;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d(TAG, "onActivityCreated=" + activity.getClass().getSimpleName());
                for (DefaultActivityLifeListener adActivityLifeListener : lifeListeners) {
                    adActivityLifeListener.onActivityCreated(activity, savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // prev is captured before the increment so that only the 0 to 1 step counts as
                // returning to the foreground; e.g. A starts (0 to 1, onForeground), then B starts
                // (1 to 2, no signal).
                int prev = mForegroundCount;
                mForegroundCount++;

                Log.d(TAG, "onActivityStarted=" + activity.getClass().getSimpleName());
                for (DefaultActivityLifeListener adActivityLifeListener : lifeListeners) {
                    adActivityLifeListener.onActivityStarted(activity);
                    // Each listener gets onActivityStarted first, then onForeground.
                    if (prev == 0) {
                        Log.d(TAG, "app back foreground");
                        adActivityLifeListener.onForeground();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d(TAG, "onActivityResumed=" + activity.getClass().getSimpleName());
                // Stored before listeners run, so they already see this activity from
                // getCurrentActivity.
                setCurrentActivity(activity);
                for (DefaultActivityLifeListener adActivityLifeListener : lifeListeners) {
                    adActivityLifeListener.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d(TAG, "onActivityPaused=" + activity.getClass().getSimpleName());
                for (DefaultActivityLifeListener adActivityLifeListener : lifeListeners) {
                    adActivityLifeListener.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Keeps the count from going below zero when a stop arrives without a counted
                // start, such as for an activity started before init.
                if (mForegroundCount > 0) {
                    mForegroundCount--;
                }
                Log.d(TAG, "onActivityStopped=" + activity.getClass().getSimpleName());
                for (DefaultActivityLifeListener adActivityLifeListener : lifeListeners) {
                    adActivityLifeListener.onActivityStopped(activity);
                    // Checked after the decrement; continuing the example, A stops (2 to 1,
                    // nothing), then B stops (1 to 0, onBackground).
                    if (mForegroundCount == 0) {
                        Log.d(TAG, "app is background");
                        adActivityLifeListener.onBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.d(TAG, "onActivitySaveInstanceState=" + activity.getClass().getSimpleName());
                for (DefaultActivityLifeListener adActivityLifeListener : lifeListeners) {
                    adActivityLifeListener.onActivitySaveInstanceState(activity, outState);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d(TAG, "onActivityDestroyed=" + activity.getClass().getSimpleName());
                for (DefaultActivityLifeListener adActivityLifeListener : lifeListeners) {
                    adActivityLifeListener.onActivityDestroyed(activity);
                }
            }
        });
        haveInit = true;
    }
}
