/*
 * Receives binding callbacks for the shared DeviceIdClient. It stores the wrapped service on
 * connect and clears it on disconnect.
 */
package com.kuaishou.romid.providers.samsung;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 服务连接
 */
class DeviceIdConnection implements ServiceConnection {


    final DeviceIdClient owner;

    DeviceIdConnection(DeviceIdClient owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            owner.deviceIdService = DeviceIdStub.asInterface(service);
        } catch (Throwable e) {
        } finally {
            // Counted down even if wrapping throws, so the wait in bind ends and bind then checks
            // whatever deviceIdService holds.
            if (owner.connectLatch != null) {
                owner.connectLatch.countDown();
            }
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        //将服务接口设置为null
        owner.deviceIdService = null;
    }
}
