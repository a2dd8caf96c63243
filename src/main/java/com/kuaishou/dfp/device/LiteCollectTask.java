/*
 * Wraps a WifiInfoTask so that the prioritized executor can schedule it. The constructor builds
 * that pass with its boolean argument set to true, and execute runs it on the executor's thread.
 */
package com.kuaishou.dfp.device;

import com.kuaishou.dfp.core.CollectParams;
import com.kuaishou.dfp.d.thread.AbstractPrioritizedTask;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * The device half of a lite collection: the hardware and network fields of WifiInfoTask. It
 * counts the latch down through WifiInfoTask.
 */
class LiteCollectTask extends AbstractPrioritizedTask {
    private final WifiInfoTask pass;

    LiteCollectTask(DeviceInfoCollector collector, ConcurrentHashMap results, CollectParams timing, CountDownLatch latch) {
        // The results map and the latch are shared with the other collection tasks, so the latch's
        // starting count must include this task.
        this.pass = new WifiInfoTask(collector, results, true, timing, latch);
    }

    @Override
    public void execute() {
        pass.execute();
    }
}
