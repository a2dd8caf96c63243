/*
 * Keeps one shared handler. init records the default handler it finds and installs the singleton;
 * addThirdCrash later replaces only the next handler, so the one from init stays the final
 * fallback. On a crash it logs once, then forwards to the next handler, or to the init one when
 * there is none.
 */
package com.kwai.common.internal.log;

import android.util.Log;

/**
 * Stands first in the process's chain of default uncaught-exception handlers: a crash is written
 * to the crash log (Flog.logCrash), then handed to the handler that stood there before. Crash
 * backends install their own handler when they start, so addThirdCrash puts this one back in
 * front of each of them.
 */
public class AUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final AUncaughtExceptionHandler INSTANCE = new AUncaughtExceptionHandler();

    /**
     * The handler found by init, normally the system's, which ends the process.
     */
    private Thread.UncaughtExceptionHandler mSystemHandler;
    /**
     * Handler a crash is forwarded to after logging. It starts as the handler init found and is
     * replaced each time addThirdCrash finds another default installed.
     */
    private Thread.UncaughtExceptionHandler mNextHandler;
    /**
     * Set for the duration of one forward, so that a call coming back into this handler is
     * recognised.
     */
    private volatile boolean mHandling;

    public static AUncaughtExceptionHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Calling init again while this is already the default changes nothing, so the recorded
        // handler can never become this instance itself.
        if (current != this) {
            mSystemHandler = current;
            mNextHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * Called after a crash backend started, which may have replaced the default handler.
     */
    public synchronized void addThirdCrash() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // If the backend did not replace the default, the chain is left as it is.
        if (current != this) {
            mNextHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // A backend that chains back to this handler reaches here a second time: that call goes
        // straight to the handler init found, so the chain cannot loop.
        if (mHandling) {
            if (mSystemHandler != null) {
                mSystemHandler.uncaughtException(thread, throwable);
            }
            return;
        }
        mHandling = true;
        // A failure while writing the crash log is swallowed, so it cannot replace the original
        // throwable.
        try {
            Flog.logCrash(ILog.LogLevel.ERROR, "uncaught exception in thread " + thread.getName()
                    + "\n" + Log.getStackTraceString(throwable));
        } catch (Throwable ignored) {
            // the crash is still handed on below
        }
        Thread.UncaughtExceptionHandler next = mNextHandler != null ? mNextHandler : mSystemHandler;
        try {
            if (next != null) {
                next.uncaughtException(thread, throwable);
            }
        } finally {
            // Cleared in finally, so a later crash is logged again if the process survives the
            // next handler.
            mHandling = false;
        }
    }
}
