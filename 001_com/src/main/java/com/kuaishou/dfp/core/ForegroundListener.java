/*
 * Detects when the app returns to the foreground from activity lifecycle callbacks and, if
 * DeviceUtils.isAllowed passes, starts follow-up work chosen by mode. The three flags carry state
 * between callbacks: a pause clears inForeground, and the next resume sees that and counts as a
 * return. Because every pause clears the flag, any resume that follows a pause counts, including a
 * move from one activity to another. The first resume after construction only clears firstResume
 * and starts nothing.
 */
package com.kuaishou.dfp.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.kuaishou.dfp.core.env.DidRetryScheduler;
import com.kuaishou.dfp.d.thread.TaskExecutor;

public class ForegroundListener implements Application.ActivityLifecycleCallbacks {
    private Application application;
    private boolean firstResume = true;
    private boolean inForeground = false;
    private boolean paused = true;
    /**
     * Picks the branch in onActivityResumed; any value other than the three MODE_ constants sets
     * the flags but starts no work.
     */
    private int mode;

    Context appContext;

    public static final int MODE_PRIMARY = 1;
    public static final int MODE_ENV = 2;
    public static final int MODE_SECONDARY = 3;


    public ForegroundListener(Application application, int mode) {
        this.application = application;
        this.appContext = application.getApplicationContext();
        this.mode = mode;
    }

    /**
     * Throwables from unregistering are logged and swallowed, so calling this more than once does
     * not crash the caller.
     */
    public void unregister() {
        try {
            this.application.unregisterActivityLifecycleCallbacks(this);
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            paused = true;
            if (inForeground && paused) {
                inForeground = false;
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            paused = false;
            // This is true when the last event was a pause, or when no resume has happened yet
            // since construction.
            boolean wentBackground = !inForeground;

            inForeground = true;
            // On the very first resume firstResume is still true, so nothing runs; it becomes
            // false further down, and later resumes that follow a pause take this branch.
            if (wentBackground && !firstResume) {
                Logger.warn("went foreground " + mode);
                // Returning here skips the firstResume update, which has no effect because this
                // branch is reached only when firstResume is already false.
                if(!DeviceUtils.isAllowed(appContext)){
                    return;
                }
                switch (mode) {
                    case MODE_PRIMARY:
                        TaskExecutor.getInstance().execute(new ForegroundEnvTask(this));
                        break;
                    case MODE_ENV:
                        Logger.info("ForegroundCallbacks for env");
                        // Unlike the other two modes, this call runs directly on the thread that
                        // delivers lifecycle callbacks rather than being posted to TaskExecutor.
                        DidRetryScheduler.getInstance(appContext).onForeground();
                        break;
                    case MODE_SECONDARY:
                        TaskExecutor.getInstance().execute(new ForegroundDidTask(this));
                        break;
                    default:
                        break;
                }
            }
            firstResume = false;
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
