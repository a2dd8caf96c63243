/*
 * Saves DidManager's did and didTag on the executor after fetchDid's callback fires; the fields
 * are read when the task runs.
 */
package com.kuaishou.dfp.cloudid;

import com.kuaishou.dfp.d.thread.AbstractPrioritizedTask;

class SaveFetchedDidTask extends AbstractPrioritizedTask
{
    private DidManager didManager;

    SaveFetchedDidTask(DidManager didManager) {
        this.didManager = didManager;
    }

    @Override
    public void execute() {
        this.didManager.saveDid(this.didManager.did, this.didManager.didTag);
    }
}
