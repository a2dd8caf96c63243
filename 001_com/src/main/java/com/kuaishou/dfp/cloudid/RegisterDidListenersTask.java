/*
 * Runs as an executor task that sets up what a later DID retry needs: a connectivity receiver
 * while the device is offline, an activity-lifecycle listener on the current Application, and a
 * scheduled retry. The receiver and listener are stored in fields of the shared DidManager, which
 * then holds them. Any throw is caught and only logged, so if an earlier step fails the retry at
 * the end is never scheduled.
 */
package com.kuaishou.dfp.cloudid;

import android.app.Application;
import android.content.IntentFilter;

import com.kuaishou.dfp.receiver.DidReceiver;
import com.kuaishou.dfp.core.DidTimeUtil;
import com.kuaishou.dfp.core.DeviceUtils;
import com.kuaishou.dfp.core.ForegroundListener;
import com.kuaishou.dfp.core.Logger;
import com.kuaishou.dfp.d.thread.AbstractPrioritizedTask;

import java.lang.reflect.Method;

class RegisterDidListenersTask extends AbstractPrioritizedTask {

    final DidManager manager;

    RegisterDidListenersTask(DidManager manager) {
        this.manager = manager;
    }

    @Override
    public void execute() {
        try {
            if (!DeviceUtils.isNetworkAvailable(manager.context)) {
                Logger.warn("Did need check net");
                // The null check stops a repeated run of this task from registering a second
                // receiver.
                if (manager.netReceiver == null) {
                    Logger.warn("register did net!");
                    manager.netReceiver = new DidReceiver();
                    // The receiver is disabled and reset before registration, so the first
                    // broadcast finds it in that state.
                    manager.netReceiver.setEnabled(false);
                    manager.netReceiver.reset();
                    IntentFilter netFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                    manager.context.registerReceiver(manager.netReceiver, netFilter);
                }
            }
            // The Application is found by reflection on ActivityThread, so no Application has to
            // be passed in; if the lookup throws, the catch skips the retry below.
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method getApplication = clazz.getDeclaredMethod("currentApplication");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            Object activityThread = currentActivityThread.invoke(null);
            Application application = (Application) getApplication.invoke(activityThread);
            if (application != null) {
                Logger.warn("did register foreground listener");
                // Unlike the receiver, there is no null check here, so each run creates and
                // registers a new listener.
                manager.foregroundListener = new ForegroundListener(application, 3);
                application.registerActivityLifecycleCallbacks(manager.foregroundListener);
            }
            DidTimeUtil.scheduleRetry(manager.context, DidManager.retryCount, false);
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
    }

}
