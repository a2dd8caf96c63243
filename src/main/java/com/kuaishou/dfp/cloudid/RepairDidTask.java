/*
 * Runs repairDid on the task executor, so the wait on the agreement latch that init sets up blocks
 * an executor thread, not the caller.
 */
package com.kuaishou.dfp.cloudid;

import com.kuaishou.dfp.d.thread.AbstractPrioritizedTask;

class RepairDidTask extends AbstractPrioritizedTask
{
  private DidManager didManager;

  RepairDidTask(DidManager didManager) {
    this.didManager = didManager;
  }

  @Override
  public void execute() {
    this.didManager.repairDid();
  }
}
