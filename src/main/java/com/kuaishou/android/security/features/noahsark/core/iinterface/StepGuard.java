/*
 * The contract for the persisted step counter and crash mark behind the safe-mode sdk; unlike
 * SdkFacade, its markCrashed takes no cause, and it also exposes the current step, the step count
 * and the previous-step check.
 */
package com.kuaishou.android.security.features.noahsark.core.iinterface;

/**
 * Persisted start-up steps and crash mark, so a later run can tell whether the previous one
 * stopped mid-step.
 */
public interface StepGuard {
    int setStep(int variableStep);

    boolean hasPendingStep();

    boolean isInitialized();

    int advanceStep();

    boolean hasCrashRecord();

    boolean initialize();

    void markCrashed();

    int getStep();

    boolean isPreviousStepCurrent();

    int getStepCount();
}
