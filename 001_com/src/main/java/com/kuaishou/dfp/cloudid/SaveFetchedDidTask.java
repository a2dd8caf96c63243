/*
 * Task that saves the manager's did with didTag; both fields are read when execute runs, not when
 * the task is built.
 */
package com.kuaishou.dfp.cloudid;

import com.kuaishou.dfp.d.thread.AbstractPrioritizedTask;

class SaveFetchedDidTask extends AbstractPrioritizedTask {

    final DidManager manager;

    SaveFetchedDidTask(DidManager manager) {
        this.manager = manager;
    }

    @Override
    public void execute() {
        manager.saveDid(manager.did, manager.didTag);
    }

}
