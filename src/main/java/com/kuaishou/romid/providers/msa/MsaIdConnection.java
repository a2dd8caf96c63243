/*
 * Bridges the platform's service-binding callbacks into the shared MsaConnector. On connect it
 * stores the wrapped binder as msaInterface and releases any waiter on connectedLatch. On
 * disconnect it clears the interface.
 */
package com.kuaishou.romid.providers.msa;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class MsaIdConnection implements ServiceConnection {
    final MsaConnector connector;

    MsaIdConnection(MsaConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            connector.msaInterface = MsaIdStub.asInterface(service);
        } catch (Throwable ignored) {

        } finally {
            // Counted down in finally even if wrapping the binder threw, so a thread waiting on
            // the latch is not left blocked.
            if (connector.connectedLatch != null) {
                connector.connectedLatch.countDown();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        connector.msaInterface = null;
    }
}
