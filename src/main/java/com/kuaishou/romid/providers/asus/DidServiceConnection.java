/*
 * Receives the bind result for SupplementaryDIDManager and stores the service in its field. It
 * counts down the manager's latch.
 */
package com.kuaishou.romid.providers.asus;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class DidServiceConnection implements ServiceConnection {

    final SupplementaryDIDManager manager;

    DidServiceConnection(SupplementaryDIDManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            manager.mDidService = DidAidlStub.asInterface(service);
        } catch (Throwable t) {

        } finally {
            // The count-down runs in finally, so init wakes up even if asInterface throws.
            // Otherwise it would wait out the full 10 seconds.
            if (manager.mCb != null) {
                manager.mCb.countDown();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // With the service cleared, a later readiness check in init sees null.
        manager.mDidService = null;
    }
}
