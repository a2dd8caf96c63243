/*
 * Task that saves the manager's currentDid with didTag2; both fields are read when execute runs,
 * not when the task is built.
 */
package com.kuaishou.dfp.cloudid;

import com.kuaishou.dfp.d.thread.AbstractPrioritizedTask;

class SaveCurrentDidTask extends AbstractPrioritizedTask {

    final DidManager manager;

    SaveCurrentDidTask(DidManager manager) {
        this.manager = manager;
    }

    @Override
    public void execute() {
        manager.saveDid(manager.currentDid, manager.didTag2);
    }

}
