/*
 * Watches activity resume and pause events to detect the app coming back from background, then
 * starts the retry chosen by mode. MODE_PRIMARY queues a ForegroundEnvTask, MODE_ENV resumes
 * DidRetryScheduler directly on the callback thread, and MODE_SECONDARY queues a
 * ForegroundDidTask. The two callbacks share the flags firstResume, inForeground and paused. The
 * first resume only clears firstResume, so launch never counts as a return, and any return is
 * dropped unless DeviceUtils.isForeground agrees.
 */
package com.kuaishou.dfp.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.kuaishou.dfp.core.retry.DidRetryScheduler;
import com.kuaishou.dfp.d.thread.TaskExecutor;

/**
 * 对应 mode，回调给不同模块的事件
 */
public class ForegroundListener implements Application.ActivityLifecycleCallbacks {

    public static final int MODE_PRIMARY = 1;
    public static final int MODE_ENV = 2;
    public static final int MODE_SECONDARY = 3;
    private Application application;
    private int mode;

    /**
     * Suppresses the trigger on the first resume after construction.
     */
    private boolean firstResume = true;
    private boolean inForeground = false;
    private boolean paused = true;
    /**
     * Application-level context, read by the foreground tasks through their owner field.
     */
    Context appContext;

    public ForegroundListener(Application application, int mode) {
        this.application = application;
        this.appContext = application.getApplicationContext();
        this.mode = mode;
    }

    /**
     * Exceptions from unregistering are logged and swallowed.
     */
    public void unregister() {
        try {
            application.unregisterActivityLifecycleCallbacks(this);
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            paused = false;
            boolean wasBackground = !inForeground;
            inForeground = true;
            // Every pause clears inForeground, so moving from one activity to another (a pause and
            // then a resume) also reaches this branch. That case is then subject to the
            // DeviceUtils check below.
            if (wasBackground && !firstResume) {
                Logger.warn("went foreground " + mode);
                if (!DeviceUtils.isForeground(appContext)) {
                    // Returning early leaves firstResume untouched. That has no effect, because
                    // the branch is entered only when firstResume is already false.
                    return;
                }
                switch (mode) {
                    case MODE_PRIMARY:
                        TaskExecutor.getInstance().execute(new ForegroundEnvTask(this));
                        break;
                    case MODE_ENV:
                        Logger.info("ForegroundCallbacks for env");
                        DidRetryScheduler.getInstance(appContext).resume();
                        break;
                    case MODE_SECONDARY:
                        TaskExecutor.getInstance().execute(new ForegroundDidTask(this));
                        break;
                    default:
                        break;
                }
            }
            firstResume = false;
        } catch (Throwable t) {
            Logger.printTrace(t);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            // Any pause marks the app as not in foreground, so the next resume is treated as a
            // possible return.
            paused = true;
            if (inForeground && paused) {
                inForeground = false;
            }
        } catch (Throwable t) {
            Logger.printTrace(t);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        //ignored
    }

    @Override
    public void onActivityStarted(Activity activity) {
        //ignored
    }

    @Override
    public void onActivityStopped(Activity activity) {
        //ignored
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        //ignored
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        //ignored
    }

}
