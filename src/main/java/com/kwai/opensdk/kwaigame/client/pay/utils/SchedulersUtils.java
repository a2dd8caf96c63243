/*
 * Exposes two shared RxJava schedulers, one for the Android main thread and one for networking
 * work, created once when the class loads.
 */
package com.kwai.opensdk.kwaigame.client.pay.utils;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SchedulersUtils {
    public static final Scheduler MAIN = AndroidSchedulers.mainThread();
    /**
     * This is a fixed two-thread pool with an unbounded queue, so extra tasks wait instead of
     * adding threads. The 60-second keep-alive has no effect here because core threads do not time
     * out by default.
     */
    public static final Scheduler NETWORKING = Schedulers.from(new ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()));

}
