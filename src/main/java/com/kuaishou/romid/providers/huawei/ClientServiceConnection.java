/*
 * Receives the bind callbacks for AdvertisingIdClient, writing the converted service interface
 * into the client's mService and releasing its latch.
 */
package com.kuaishou.romid.providers.huawei;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kuaishou.dfp.core.Logger;

class ClientServiceConnection implements ServiceConnection {

    final AdvertisingIdClient client;

    ClientServiceConnection(AdvertisingIdClient advertisingIdClient) {
        client = advertisingIdClient;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            client.mService = OpenDeviceIdServiceStub.asInterface(service);
        } catch (Throwable e) {
            Logger.printTrace(e);
        } finally {
            // Counting down in finally wakes the waiting init call even when the conversion
            // throws; mService then stays null, so init reports failure.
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
