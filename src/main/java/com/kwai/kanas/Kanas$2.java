/*
 * Keeps the kanasService field of a Kanas instance in step with an Android service binding. On
 * connect, the binder is wrapped by KanasServiceHolder.Stub.asInterface and stored under
 * serviceLock's write lock. The code then queues onServiceBound at the front of workHandler and
 * afterServiceBound at its end, so the first runs before the second. A disconnect only clears the
 * field, under the same lock.
 */
package com.kwai.kanas;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kwai.kanas.services.KanasServiceHolder;

class Kanas$2 implements ServiceConnection {
    final /* synthetic */ Kanas this$0;

    Kanas$2(Kanas kanas) {
        this.this$0 = kanas;
    }

    @Override
    public void onServiceConnected(ComponentName compname, IBinder ibinder) {
        this.this$0.serviceLock.writeLock().lock();
        try {
            this.this$0.kanasService = KanasServiceHolder.Stub.asInterface(ibinder);
        } finally {
            this.this$0.serviceLock.writeLock().unlock();
        }
        // Posting at the front of the queue also puts this task ahead of any work already waiting
        // on workHandler.
        this.this$0.workHandler.postAtFrontOfQueue(new Kanas$2$$Lambda$0(this.this$0));
        this.this$0.workHandler.post(new Kanas$2$$Lambda$1(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName compname) {
        this.this$0.serviceLock.writeLock().lock();
        try {
            this.this$0.kanasService = null;
        } finally {
            this.this$0.serviceLock.writeLock().unlock();
        }
    }

    private void runAfterServiceBound() {
        this.this$0.afterServiceBound();
    }

    private static void runOnServiceBound(Kanas kanas) {
        kanas.onServiceBound();
    }

    final void bridge$lambda$1$Kanas$2() {
        runAfterServiceBound();
    }

    static final void bridge$lambda$0$Kanas$2(Kanas kanas) {
        runOnServiceBound(kanas);
    }
}
