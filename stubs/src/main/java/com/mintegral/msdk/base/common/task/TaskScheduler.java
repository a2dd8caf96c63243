/* Stand-in for the missing TaskScheduler of the Mintegral ad SDK (outside code): runs tasks on one background thread. */
package com.mintegral.msdk.base.common.task;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskScheduler {
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<TaskCallback, Future<?>> tasks = new ConcurrentHashMap<>();

    public TaskScheduler(Context context) {
    }

    /** Runs the task, then reports it as expired to the listener. */
    public void schedule(final TaskCallback task, final TaskCallback.TaskStatusCallback listener) {
        if (executor == null) {
            return;
        }
        tasks.put(task, executor.submit(new Runnable() {
            @Override
            public void run() {
                task.run();
                tasks.remove(task);
                if (listener != null) {
                    listener.onStatusChanged(TaskCallback.Status.EXPIRED);
                }
            }
        }));
    }

    public void remove(TaskCallback task) {
        Future<?> future = tasks.remove(task);
        if (future != null) {
            future.cancel(false);
        }
    }

    public void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        tasks.clear();
    }
}
