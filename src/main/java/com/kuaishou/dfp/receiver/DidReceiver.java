/*
 * Reacts to the broadcasts this receiver is registered for. Each broadcast after the first checks
 * for a network connection and, when connected, calls DidManager's retryRequest with the value 3
 * on the executor. The enabled flag also acts as the arm switch. Setting it to true before
 * registering makes even the first broadcast trigger a retry.
 */
package com.kuaishou.dfp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kuaishou.dfp.cloudid.DidManager;
import com.kuaishou.dfp.core.DeviceUtils;
import com.kuaishou.dfp.core.Logger;
import com.kuaishou.dfp.d.thread.TaskExecutor;

/**
 * Retries an unfinished did request when the device gets a network connection. The first
 * broadcast after start() is the sticky current state and only arms the receiver.
 */
public class DidReceiver extends BroadcastReceiver {

    /**
     * The field is volatile because setEnabled and onReceive can run on different threads.
     */
    private volatile boolean enabled = false;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void start() {
        Logger.info("did net receiver started");
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (!enabled) {
            // Only the first broadcast after disarming is skipped. Every later broadcast goes on
            // to the network check.
            enabled = true;
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!DeviceUtils.isNetworkConnected(app)) {
            // Without a connection the broadcast is dropped, and the next broadcast checks again.
            return;
        }
        // onReceive runs on the main thread, so the retry, which may block, runs on the executor
        // instead.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DidManager.getInstance(app).retryRequest(3);
            }
        });
    }
}
