/*
 * The contract the host uses for the safe-mode sdk: setting and advancing start-up steps,
 * recording a crash with its cause, and asking about initialization and run state.
 */
package com.kuaishou.android.security.features.noahsark.core.iinterface;

/**
 * The safe-mode sdk as the host uses it.
 */
public interface SdkFacade {
    int setStep(int variableStep);

    void markCrashed(Throwable causedBy);

    boolean isStepPending();

    boolean isInitialized();

    int advanceStep();

    boolean hasCrashRecord();

    boolean initialize();

    boolean isSafeToRun();
}
