/*
 * Bridges the Android bind callbacks into MsaConnector's shared state: it stores the binder proxy
 * in msaInterface and releases connectedLatch, so the thread blocked in connect can proceed.
 */
package com.kuaishou.romid.providers.msa;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * @description  ：MSA 服务连接回调
 */
class MsaIdConnection implements ServiceConnection {


    final MsaConnector connector;

    MsaIdConnection(MsaConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            connector.msaInterface = MsaIdStub.asInterface(service);
        } catch (Throwable ignore) {
            // The latch is released even when wrapping the binder fails, so connect stops waiting
            // early and finds no new interface.
            if (connector.connectedLatch != null) {
                connector.connectedLatch.countDown();
            }
            return;
        }

        if (connector.connectedLatch == null) {
            return;
        }
        connector.connectedLatch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        connector.msaInterface = null;
    }
}
