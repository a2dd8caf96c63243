/*
 * Runs tasks on one background-priority HandlerThread, which is started when the class loads. The
 * static postDelayed queues work on that thread's Handler and returns Handler.postDelayed's
 * result.
 */
package com.kuaishou.android.security.features.drm.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class TaskScheduler {
    private HandlerThread thread;
    private Handler handler;

    private static final TaskScheduler instance = new TaskScheduler();
    
    private TaskScheduler() {
        thread = new HandlerThread("", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        handler = new Handler(thread.getLooper());
    }

    public static synchronized boolean postDelayed(Runnable runnable, long delay) {
        return instance.handler.postDelayed(runnable, delay);
    }

}
