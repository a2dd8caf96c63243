/*
 * Runs tasks either on background threads or on the main thread, through two process-wide objects:
 * a cached thread pool, and a Handler on the main looper that also serves delayed posts and
 * cancellation. Null tasks are ignored by every method.
 */
package com.kwai.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {

    /**
     * A cached pool starts threads on demand and reuses idle ones, so tasks submitted together
     * each get a thread instead of waiting in a queue.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on a background thread.
     */
    public static void execute(Runnable run) {
        if (run != null) {
            sExecutor.execute(run);
        }
    }

    /**
     * Runs the task at once when called on the main thread, else posts it there.
     */
    public static void executeUI(Runnable run) {
        if (run == null) {
            return;
        }
        // Comparing loopers tells whether the caller is the main thread; running inline there
        // keeps the task ordered with the caller's own code.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            sMainHandler.post(run);
        }
    }

    public static void executeUIDelay(Runnable run, long delayMillis) {
        if (run != null) {
            sMainHandler.postDelayed(run, delayMillis);
        }
    }

    /**
     * Drops a task posted by executeUI or executeUIDelay that has not run yet.
     */
    public static void removeTask(Runnable run) {
        if (run != null) {
            // Callbacks are matched by identity, so the same Runnable object that was posted must
            // be passed, and every waiting post of it is removed.
            sMainHandler.removeCallbacks(run);
        }
    }
}
