/*
 * A thin prioritized adapter. The constructor builds one LiteInfoTask with its flag set to false,
 * and execute runs it on the current pool thread. Results, timing and the latch countdown are all
 * handled inside LiteInfoTask.
 */
package com.kuaishou.dfp.device;

import com.kuaishou.dfp.core.CollectParams;
import com.kuaishou.dfp.d.thread.AbstractPrioritizedTask;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * The basic half of a normal collection: the same fields as the lite pass, collected as a
 * returning run (no first-run marker). It counts the latch down through LiteInfoTask.
 */
class BasicInfoTask extends AbstractPrioritizedTask {
    private final LiteInfoTask pass;

    BasicInfoTask(DeviceInfoCollector collector, ConcurrentHashMap results, CollectParams timing, CountDownLatch latch) {
        // Only this wrapper is queued, never the inner task, so this object's priority (0 unless
        // changed) decides the queue order.
        this.pass = new LiteInfoTask(collector, results, false, timing, latch);
    }

    @Override
    public void execute() {
        pass.execute();
    }
}
