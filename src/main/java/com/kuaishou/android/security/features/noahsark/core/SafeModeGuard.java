/*
 * Crash and step tracker that persists its state through SafeStore. initialize() creates the store
 * once, and until the store opens every query answers as if a step were pending and a crash
 * recorded. advanceStep increments an in-memory counter and writes it to "last_step", reset clears
 * both, and markCrashed sets "crash_record". isPreviousStepCurrent compares the step given to
 * setStep with the persisted last_step.
 */
package com.kuaishou.android.security.features.noahsark.core;

import android.content.Context;

import com.kuaishou.android.security.features.noahsark.core.iinterface.StepGuard;

public class SafeModeGuard implements StepGuard {
    private String appId;
    private Context context;
    private SafeStore store;
    private boolean initialized;
    private int step = 0;
    private int stepCount = 0;

    /**
     * With a null context, the context field stays null, so initialize() later fails when
     * SafeStore returns false.
     */
    public SafeModeGuard(String identifier, Context androidContext) {
        this.appId = identifier;
        if (androidContext == null) {
            return;
        }

        this.context = androidContext.getApplicationContext();
        if (this.context == null) {
            this.context = androidContext;
        }
    }

    @Override
    public int setStep(int variableStep) {
        step = variableStep;
        return variableStep;
    }

    @Override
    public boolean hasPendingStep() {
        if (!isInitialized()) {
            return true;
        }
        return store.getInt("last_step", 0) != 0;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The counter starts at 0 for each instance, so the first call after initialization stores and
     * returns 1.
     */
    @Override
    public int advanceStep() {
        // sentinel value returned while the store is not initialized
        if (!isInitialized()) {
            return 10086;
        }
        int value = ++stepCount;
        store.putInt("last_step", value);
        return stepCount;
    }

    @Override
    public boolean hasCrashRecord() {
        if (!isInitialized()) {
            return true;
        }
        return store.getBoolean("crash_record", false);
    }

    /**
     * The store is created only on the first call, so if that initialization fails, later calls
     * return false without retrying.
     */
    @Override
    public synchronized boolean initialize() {
        if (store == null) {
            store = new SafeStore(appId);
            initialized = store.initialize(context);
        }
        return initialized;
    }

    @Override
    public void markCrashed() {
        if (!isInitialized()) {
            return;
        }
        store.putBoolean("crash_record", true);
    }

    @Override
    public int getStep() {
        return step;
    }

    @Override
    public boolean isPreviousStepCurrent() {
        if (!isInitialized()) {
            return false;
        }
        // No pending step counts as current; otherwise the persisted step must equal the step from
        // setStep.
        return !hasPendingStep() ? true : store.getInt("last_step", 0) == step;
    }

    @Override
    public int getStepCount() {
        return stepCount;
    }

    /**
     * Clears the counter and last_step only when last_step is nonzero.
     */
    public void reset() {
        if (hasPendingStep()) {
            stepCount = 0;
            store.putInt("last_step", 0);
        }
    }
}
