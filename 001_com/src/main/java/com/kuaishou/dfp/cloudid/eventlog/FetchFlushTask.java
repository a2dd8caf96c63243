/*
 * Executor task that calls CloudIdClient.flush with its stored flag and clean set to true, so the
 * list it flushes is cleared afterwards.
 */
package com.kuaishou.dfp.cloudid.eventlog;

import com.kuaishou.dfp.d.thread.AbstractPrioritizedTask;

class FetchFlushTask extends AbstractPrioritizedTask {

    final CloudIdClient logger;

    /**
     * Passed as flush's first argument: true selects the fetch list and false selects the repair
     * list.
     */
    final boolean fetch;

    FetchFlushTask(CloudIdClient logger, boolean fetch) {
        this.logger = logger;
        this.fetch = fetch;
    }

    @Override
    public void execute() {
        logger.flush(fetch, true);
    }

}
