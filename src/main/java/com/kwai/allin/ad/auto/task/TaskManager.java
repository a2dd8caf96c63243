/*
 * Runs the startup tasks: SplashTask synchronously on the caller's thread, then ConfigTask on a
 * background thread through ThreadUtil.execute. The task lists are static and built once, so each
 * call to init reruns the same task instances.
 */
package com.kwai.allin.ad.auto.task;

import com.kwai.common.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskManager {

    private static final TaskManager taskManager = new TaskManager();

    private static final List<Runnable> mUITask = new ArrayList<>();

    private static final List<Runnable> mDelayTask = new ArrayList<>();

    static {
        mUITask.add(new SplashTask());

        mDelayTask.add(new ConfigTask());
    }


    public static TaskManager getInstance() {
        return taskManager;
    }

    public void init() {
        //UI执行
        for (Runnable task : mUITask) {
            task.run();
        }

        // The config parse happens off the calling thread. SplashTask above therefore reads only
        // preferences saved by an earlier run.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                //线程执行
                for (Runnable task : mDelayTask) {
                    task.run();
                }
            }
        });
    }
}
