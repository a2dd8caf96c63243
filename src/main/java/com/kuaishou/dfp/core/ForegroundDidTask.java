/*
 * Prioritized task that ForegroundListener queues in MODE_SECONDARY. When run, it calls
 * DidManager.retryRequest(4) for the owning listener's application context and logs the
 * invocation.
 */
package com.kuaishou.dfp.core;

import com.kuaishou.dfp.cloudid.DidManager;
import com.kuaishou.dfp.d.thread.AbstractPrioritizedTask;

class ForegroundDidTask extends AbstractPrioritizedTask {

    final ForegroundListener owner;

    ForegroundDidTask(ForegroundListener owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        Logger.info("ForegroundCallbacks invoke for did");
        DidManager.getInstance(owner.appContext).retryRequest(4);
    }
}
