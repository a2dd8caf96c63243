/*
 * Receives the bind result for ZuiServiceConnector and stores the service interface in its fields.
 * It releases the latch that the connector's constructor is waiting on.
 */
package com.kuaishou.romid.providers.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ZuiServiceConnection implements ServiceConnection {

    final ZuiServiceConnector owner;

    ZuiServiceConnection(ZuiServiceConnector owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            IDeviceIdInterface tmService = DeviceIdInterfaceStub.asInterface(service);
            if (tmService != null) {
                owner.service = tmService;
            }
        } catch (Throwable t) {

        }finally {
            // The count-down runs in finally, so the waiting constructor wakes at once even if
            // asInterface throws. Without it, the constructor would sit out the full 10 second
            // timeout.
            if (owner.latch != null) {
                owner.latch.countDown();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing service makes later readId calls return null.
        owner.service = null;
    }
}
