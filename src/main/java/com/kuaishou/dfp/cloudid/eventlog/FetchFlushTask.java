/*
 * Background task that flushes one CloudIdClient queue, chosen by its flag, and then clears it;
 * queued by flushFetchAsync.
 */
package com.kuaishou.dfp.cloudid.eventlog;

import com.kuaishou.dfp.d.thread.AbstractPrioritizedTask;

class FetchFlushTask extends AbstractPrioritizedTask {
    final CloudIdClient logger;
    final boolean fetch;

    FetchFlushTask(CloudIdClient client, boolean isFetch) {
        this.logger = client;
        this.fetch = isFetch;
    }

    @Override
    public void execute() {
        this.logger.flush(this.fetch, true);
    }
}
