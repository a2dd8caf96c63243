/*
 * Connection callbacks for AdvertisingIdClient. On connect, the binder is converted with
 * OpenDeviceIdServiceStub.asInterface, and the client's latch is released in finally even if
 * conversion throws, so init never waits out the full timeout. On disconnect, the service
 * reference is cleared.
 */
package com.kuaishou.romid.providers.huawei;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kuaishou.dfp.core.Logger;

class ClientServiceConnection implements ServiceConnection {
    final AdvertisingIdClient client;

    ClientServiceConnection(AdvertisingIdClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            client.mService = OpenDeviceIdServiceStub.asInterface(service);
        } catch (Throwable e) {
            Logger.printTrace(e);
        } finally {
            if (client.mCb != null) {
                client.mCb.countDown();
            }

        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.mService = null;
    }
}
