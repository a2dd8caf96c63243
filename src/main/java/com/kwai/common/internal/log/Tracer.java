/*
 * trace filters each line first, and subclasses receive only lines that pass. It also turns the
 * thread into its name and id, passing null and -1 when no thread is given.
 */
package com.kwai.common.internal.log;

/**
 * Base of the log sinks. A line passes only while the sink is enabled and its level bit (1, 2, 4,
 * 8 or 16) is set in the trace level mask.
 */
public abstract class Tracer {

    /**
     * 31 sets all five bits, so every level passes by default.
     */
    private volatile int traceLevel = 31;
    private volatile boolean enabled = true;

    public void setTraceLevel(int traceLevel) {
        this.traceLevel = traceLevel;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void trace(int level, Thread thread, long timestamp, String tag, String message,
                      Throwable throwable) {
        // A level made of several bits passes only when all of them are set in the mask.
        if (!enabled || (traceLevel & level) != level) {
            return;
        }
        doTrace(level, thread != null ? thread.getName() : null, thread != null ? thread.getId() : -1,
                timestamp, tag, message, throwable);
    }

    protected abstract void doTrace(int level, String threadName, long tid, long timestamp,
                                    String tag, String message, Throwable throwable);

    protected abstract void doTrace(String message);
}
