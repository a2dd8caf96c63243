/*
 * Saves DidManager's currentDid and didTag2 on the executor, reading both fields when the task
 * runs rather than when repairDid queues it.
 */
package com.kuaishou.dfp.cloudid;

import com.kuaishou.dfp.d.thread.AbstractPrioritizedTask;

class SaveCurrentDidTask extends AbstractPrioritizedTask
{
    private DidManager didManager;

    SaveCurrentDidTask(DidManager didManager) {
        this.didManager = didManager;
    }

    @Override
    public void execute() {
        this.didManager.saveDid(this.didManager.currentDid, this.didManager.didTag2);
    }
}
