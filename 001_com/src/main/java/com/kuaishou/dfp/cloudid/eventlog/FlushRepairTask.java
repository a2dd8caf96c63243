/*
 * Executor task that calls CloudIdClient.flush with its stored flag and clean set to false, so the
 * list it sends stays for a later flush.
 */
package com.kuaishou.dfp.cloudid.eventlog;

import com.kuaishou.dfp.d.thread.AbstractPrioritizedTask;

class FlushRepairTask extends AbstractPrioritizedTask {

    final CloudIdClient logger;

    /**
     * Passed as flush's first argument: true selects the fetch list and false selects the repair
     * list.
     */
    final boolean fetch;

    FlushRepairTask(CloudIdClient logger, boolean fetch) {
        this.logger = logger;
        this.fetch = fetch;
    }

    @Override
    public void execute() {
        logger.flush(fetch, false);
    }

}
