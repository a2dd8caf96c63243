/*
 * Prioritized task that ForegroundListener queues in MODE_PRIMARY. It calls OutIdStore.retry(4)
 * using the owning listener's application context.
 */
package com.kuaishou.dfp.core;

import com.kuaishou.dfp.d.thread.AbstractPrioritizedTask;
import com.kuaishou.dfp.device.OutIdStore;

class ForegroundEnvTask extends AbstractPrioritizedTask {

    final ForegroundListener owner;

    ForegroundEnvTask(ForegroundListener owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        OutIdStore.getInstance(owner.appContext).retry(4);
    }
}
