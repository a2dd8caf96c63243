/*
 * Gives each task a priority and a creation sequence number, so a PriorityBlockingQueue takes
 * higher priority first and, within one priority, older tasks first.
 */
package com.kuaishou.dfp.d.thread;

/**
 * A unit of sdk work for TaskExecutor. Higher priority runs first when the executor is busy;
 * tasks of equal priority run in the order they were queued.
 */
public abstract class AbstractPrioritizedTask implements Runnable, Comparable<AbstractPrioritizedTask> {

    private static long counter = 0;
    private final long order;
    protected int priority = 0;

    protected AbstractPrioritizedTask() {
        synchronized (AbstractPrioritizedTask.class) {
            // The shared counter is bumped under the class lock, so no two tasks get the same
            // order number.
            order = counter++;
        }
    }

    public abstract void execute();

    @Override
    public final void run() {
        execute();
    }

    @Override
    public int compareTo(AbstractPrioritizedTask other) {
        if (priority != other.priority) {
            // Reverses the natural order so larger priorities sort first: priority 5 against 0
            // returns -1.
            return priority > other.priority ? -1 : 1;
        }
        return order < other.order ? -1 : (order == other.order ? 0 : 1);
    }
}
