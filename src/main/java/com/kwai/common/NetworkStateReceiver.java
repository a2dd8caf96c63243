/*
 * A BroadcastReceiver with no logic of its own that passes the context and intent unchanged to a
 * static handler.
 */
package com.kwai.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives connectivity changes and hands them to TaskDespatchManager, which tells the tasks when
 * a network is back.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // onReceive runs on the main thread, so whatever the handler does here blocks it.
        TaskDespatchManager.onReceive(context, intent);
    }
}
