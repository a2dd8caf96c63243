/*
 * Lazily creates one HandlerThread and its Handler, then queues every posted task on that looper
 * so the tasks run in posting order.
 */
package com.kwai.opensdk.kwaigame.internal.common;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs posted tasks off the calling thread, one at a time, on a single named background thread.
 * The thread starts with the first post.
 */
public class AsyncSerializedTaskHandlerThread {

    private final String mName;
    private Handler mHandler;

    public AsyncSerializedTaskHandlerThread(String name) {
        mName = name;
    }

    /**
     * synchronized so that two concurrent first posts create only one thread and one handler.
     */
    public synchronized void post(AsyncSerializedTask task) {
        if (mHandler == null) {
            HandlerThread thread = new HandlerThread(mName);
            thread.start();
            mHandler = new Handler(thread.getLooper());
        }
        mHandler.post(task);
    }
}
