/*
 * A process-wide singleton with two jobs. onRequestSent registers a foreground listener on the
 * Application, at most once. resume queues DidManager.retryRequest(5) on TaskExecutor when
 * DidManager.retryScheduled is set. If the context is not an Application, onRequestSent never
 * registers anything.
 */
package com.kuaishou.dfp.core.retry;

import android.app.Application;
import android.content.Context;

import com.kuaishou.dfp.cloudid.DidManager;
import com.kuaishou.dfp.core.ForegroundListener;
import com.kuaishou.dfp.core.Logger;
import com.kuaishou.dfp.d.thread.TaskExecutor;

/**
 * Retries an unfinished did correction when the app comes back to the foreground. The foreground
 * listener (MODE_ENV) is registered once, after the first correction request is sent.
 */
public class DidRetryScheduler {

    private static volatile DidRetryScheduler instance;
    private final Context context;
    private ForegroundListener listener;

    private DidRetryScheduler(Context context) {
        // Keeps the application context when one exists, so the singleton does not hold an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DidRetryScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (DidRetryScheduler.class) {
                if (instance == null) {
                    instance = new DidRetryScheduler(context);
                }
            }
        }
        return instance;
    }

    public synchronized void onRequestSent() {
        // A non-null listener means registration already ran. synchronized stops two concurrent
        // callers from both registering.
        if (listener != null || !(context instanceof Application)) {
            return;
        }
        try {
            // listener is assigned before registration, so if registerActivityLifecycleCallbacks
            // throws, later calls still return early and registration is not tried again.
            listener = new ForegroundListener((Application) context, ForegroundListener.MODE_ENV);
            ((Application) context).registerActivityLifecycleCallbacks(listener);
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
    }

    public void resume() {
        // When no retry is pending, returns without queuing any work.
        if (!DidManager.retryScheduled) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, not on the thread that called resume.
                DidManager.getInstance(context).retryRequest(5);
            }
        });
    }
}
