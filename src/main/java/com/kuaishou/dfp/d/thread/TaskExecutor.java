/*
 * A lazily created singleton around a fixed-size ThreadPoolExecutor whose queue is a
 * PriorityBlockingQueue, so waiting work is taken in AbstractPrioritizedTask order. execute
 * accepts any Runnable and wraps those that are not prioritized. Errors from submitting are
 * printed, not thrown.
 */
package com.kuaishou.dfp.d.thread;

import com.kuaishou.dfp.core.Logger;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The sdk's background executor: a small pool of daemon threads fed from a priority queue. Plain
 * Runnables are wrapped so they queue behind prioritized tasks of the same priority.
 */
public class TaskExecutor {

    private static final int POOL_SIZE = 8;
    private static volatile TaskExecutor instance;
    private final ThreadPoolExecutor executor;

    private TaskExecutor() {
        final AtomicInteger index = new AtomicInteger();
        // Core and maximum are both 8, so at most 8 tasks run at once and the rest wait in the
        // unbounded queue. That queue compares its elements, which is why everything goes in as an
        // AbstractPrioritizedTask.
        executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Threads are numbered and made daemon threads, so pending sdk work does not keep
                // the process alive.
                Thread t = new Thread(r, "dfp-task-" + index.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        // Even core threads exit after 30 seconds idle, so an idle executor holds no threads.
        executor.allowCoreThreadTimeOut(true);
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        try {
            if (runnable instanceof AbstractPrioritizedTask) {
                executor.execute(runnable);
            } else {
                // The wrapper gets priority 0 and its order number when wrapped, so plain
                // runnables run first-in first-out among priority-0 tasks.
                executor.execute(new AbstractPrioritizedTask() {
                    @Override
                    public void execute() {
                        runnable.run();
                    }
                });
            }
        } catch (Throwable e) {
            // A rejected task is only printed. The caller gets no signal, and the runnable never
            // runs.
            Logger.printTrace(e);
        }
    }
}
