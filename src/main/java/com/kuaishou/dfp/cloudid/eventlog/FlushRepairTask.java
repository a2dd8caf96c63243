/*
 * Background task that flushes one CloudIdClient queue, chosen by its flag, and keeps its records;
 * queued by flushRepairAsync.
 */
package com.kuaishou.dfp.cloudid.eventlog;

import com.kuaishou.dfp.d.thread.AbstractPrioritizedTask;

class FlushRepairTask extends AbstractPrioritizedTask {
    final boolean fetch;
    final CloudIdClient logger;

    FlushRepairTask(CloudIdClient client, boolean isFetch) {
        this.logger = client;
        this.fetch = isFetch;
    }

    @Override
    public void execute() {
        this.logger.flush(this.fetch, false);
    }
}
