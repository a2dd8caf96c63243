/*
 * Queued by scheduleRetry to arm the retry triggers that release later removes. If the device is
 * offline and no receiver exists yet, it registers a DidReceiver for connectivity changes. It then
 * attaches a ForegroundListener to the process Application and records the retry schedule using
 * DidManager.retryCount.
 */
package com.kuaishou.dfp.cloudid;

import android.app.Application;
import android.content.IntentFilter;

import com.kuaishou.dfp.core.DeviceUtils;
import com.kuaishou.dfp.core.DidTimeUtil;
import com.kuaishou.dfp.core.ForegroundListener;
import com.kuaishou.dfp.core.Logger;
import com.kuaishou.dfp.d.thread.AbstractPrioritizedTask;
import com.kuaishou.dfp.receiver.DidReceiver;

class RegisterDidListenersTask extends AbstractPrioritizedTask
{
    private DidManager didManager;

    RegisterDidListenersTask(DidManager didManager)
    {
        this.didManager = didManager;
    }

    @Override
    public void execute() {
        try {
            if (!DeviceUtils.isNetworkConnected(this.didManager.context)) {
                Logger.warn("Did need check net");
                if (this.didManager.netReceiver == null) {
                    Logger.warn("register did net!");
                    this.didManager.netReceiver = new DidReceiver();
                    this.didManager.netReceiver.setEnabled(false);
                    this.didManager.netReceiver.start();
                    IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

                    this.didManager.context.registerReceiver(this.didManager.netReceiver, filter);
                }
            }

            // Reflection calls ActivityThread.currentActivityThread().currentApplication() to get
            // the Application, which can register lifecycle callbacks without a Context being
            // passed in; any failure is logged by the catch.
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Application activityThread = (Application) activityThreadClass.getDeclaredMethod("currentApplication", new Class[0]).invoke(activityThreadClass.getDeclaredMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]), new Object[0]);
            if (activityThread != null) {
              Logger.warn("did register foreground listener");

              this.didManager.foregroundListener = new ForegroundListener(activityThread, 3);
              activityThread.registerActivityLifecycleCallbacks(this.didManager.foregroundListener);
            }
            DidTimeUtil.updateRetrySchedule(this.didManager.context, DidManager.retryCount, false);
        } catch (Throwable ex) {
            Logger.printTrace(ex);
        }
    }
}
