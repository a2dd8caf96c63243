/*
 * Binds to the ZUI device ID service, waits for the connection and reads the ID from it. It
 * reports the outcome to an IdResultListener, all inside the constructor. ZuiServiceConnection
 * fills in service and counts down latch, so the two classes share these package-private fields.
 * The listener is called exactly once per construction, unless the listener itself throws.
 */
package com.kuaishou.romid.providers.a;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.kuaishou.dfp.core.Logger;
import com.kuaishou.romid.providers.IdResultListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ZuiServiceConnector {

    private Context context = null;
    private IdResultListener listener;
    private ServiceConnection connection;

    /**
     * Written by ZuiServiceConnection on connect and cleared on disconnect or unbind.
     */
    IDeviceIdInterface service;

    /**
     * One-shot latch with a count of 1. It is never reset, so only the first connection can
     * release the constructor's wait.
     */
    CountDownLatch latch = new CountDownLatch(1);

    /**
     * Success with a non-empty ID calls onIdLoaded. A failure, a null ID or an empty ID all call
     * onFailure. For example, readId returning "" leads to onFailure.
     */
    private void notifyListeners(boolean isSuccess) {
        try {
            if (isSuccess) {
                String id = readId();
                if (!TextUtils.isEmpty(id)) {
                    listener.onIdLoaded(id);
                    return;
                }
            }
            listener.onFailure();
        } catch (Throwable t) {
            Logger.printTrace(t);
        }
    }

    public ZuiServiceConnector(Context context, IdResultListener listener) {
        // The connection is created outside the try, so unbind always has a connection object,
        // even if binding failed.
        connection = new ZuiServiceConnection(this);

        try {
            this.context = context;
            this.listener = listener;
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                notifyListeners(false);
                Logger.warn("bindService Failed!");
            } else {
                // The boolean result of await is ignored. After a timeout, service is still null,
                // and that case is reported as failure.
                latch.await(10, TimeUnit.SECONDS);
                if (service != null) {
                    notifyListeners(true);
                } else {
                    notifyListeners(false);
                }
            }
        } catch (Throwable t) {
            Logger.printTrace(t);
            notifyListeners(false);
        }
    }

    /**
     * Returns null when the service is not connected or the remote call throws.
     */
    public String readId() {
        try {
            if (service == null) {
                return null;
            }
            return service.getId();
        } catch (Throwable t) {
            Logger.printTrace(t);
            return null;
        }
    }

    public String getFallbackId() {
        return null;
    }

    public boolean isServiceInstalled() {
        try {
            // getPackageInfo throws when the package is missing; the catch turns that into false.
            PackageInfo packInfo = context.getPackageManager().getPackageInfo("com.zui.deviceidservice"
                    , 0);
            return packInfo != null;
        } catch (Throwable e) {
            Logger.printTrace(e);
            return false;
        }
    }

    public void unbind() {
        try {
            context.unbindService(connection);
            Logger.warn("unBind Service");
        } catch (Throwable e) {
            Logger.printTrace(e);
        } finally {
            // service is cleared in finally, so it is null even when unbindService throws.
            service = null;
        }
    }
}
