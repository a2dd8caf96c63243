/*
 * Binds to a fixed device-ID service component and reports the identifier it returns to an
 * IdResultListener. bind starts the binding, then blocks the calling thread for up to ten seconds
 * on connectLatch. DeviceIdConnection counts that latch down once it has wrapped the binder into
 * deviceIdService. bind then reads the id and calls onIdLoaded with a non-empty value, or
 * onFailure otherwise. One instance is shared through DeviceIdHolder, so each bind overwrites its
 * listener and context.
 */
package com.kuaishou.romid.providers.samsung;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.text.TextUtils;

import com.kuaishou.dfp.core.Logger;
import com.kuaishou.romid.providers.IdResultListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DeviceIdClient {

    /**
     * Created with a count of one and never replaced, so after the first countDown any later await
     * returns at once.
     */
    CountDownLatch connectLatch = new CountDownLatch(1);

    private String cachedId = null;

    /**
     * 设备 ID 接口服务
     */
    DeviceIdInterface deviceIdService = null;

    /**
     * 结果监听者
     */
    private IdResultListener listener;


    /**
     * 实例化一个服务连接器
     */
    private ServiceConnection connection = new DeviceIdConnection(this);

    public void unbind(Context context) {
        if (connection != null && context != null) {
            context.unbindService(connection);
        }
    }

    public void bind(Context context, IdResultListener listener) {
        try {
            this.listener = listener;
            this.context = context;
            //开始绑定
            Intent intent = new Intent();
            intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
            boolean success = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (!success) {
                notifyResult(false);
            } else {
                // The await result is ignored. Success is judged only by whether deviceIdService
                // was set, so a timeout or a failed wrap leads to onFailure.
                connectLatch.await(10, TimeUnit.SECONDS);
                if (deviceIdService != null) {
                    notifyResult(true);
                } else {
                    notifyResult(false);
                }
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
            notifyResult(false);
        }
    }

    public String getDeviceId() {
        try {
            if (deviceIdService == null) {
                return null;
            }
            // A remote failure becomes null, which notifyResult treats like an empty id.
            return deviceIdService.readDeviceId();
        } catch (RemoteException e) {
            return null;
        }


    }

    public String getFallbackId() {
        return "";
    }

    private Context context;

    /**
     * A successful connection still ends in onFailure when the id read is null or empty;
     * onIdLoaded only ever receives a non-empty id.
     */
    private void notifyResult(boolean success) {
        try {
            if (success) {
                String tmpId = getDeviceId();
                if (!TextUtils.isEmpty(tmpId)) {
                    listener.onIdLoaded(tmpId);
                    return;
                }
            }

            listener.onFailure();
        } catch (Throwable e) {
            // Exceptions thrown here, including those from the listener, are logged and not passed
            // on to the caller of bind.
            Logger.printTrace(e);
        }
    }


    public static DeviceIdClient getInstance() {
        return DeviceIdHolder.instance;
    }

    /**
     * True while a service handle is held; onServiceDisconnected clears it.
     */
    public boolean isConnected() {
        if (deviceIdService == null) {
            return false;
        }
        return true;
    }
}
