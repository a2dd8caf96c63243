/*
 * Facade over SafeModeGuard that decides whether a guarded code path may run. The constructor only
 * stores the group id and context, and initialize() must run first, because it creates the
 * reporter, a no-op error handler and the guard, and opens the guard's store. Until then, queries
 * return cautious defaults (step pending, crash recorded, not safe to run), and step calls return
 * 0. isSafeToRun is true only when no crash is recorded and the persisted last step is either
 * absent or equal to the step given to setStep.
 */
package com.kuaishou.android.security.features.noahsark;

import android.content.Context;
import android.support.annotation.NonNull;

import com.kuaishou.android.security.features.noahsark.core.ReporterImpl;
import com.kuaishou.android.security.features.noahsark.core.SafeModeGuard;
import com.kuaishou.android.security.features.noahsark.core.iinterface.ErrorHandler;
import com.kuaishou.android.security.features.noahsark.core.iinterface.Reporter;
import com.kuaishou.android.security.features.noahsark.core.iinterface.SdkFacade;

public class NoahsArkSdk implements SdkFacade {

    private ErrorHandler errorHandler;
    private Reporter reporter;
    private SafeModeGuard coreGuard;
    private Context appContext;
    private String appId;

    private boolean initialized = false;


    /**
     * appId is assigned before the call that may throw, so it is kept either way; if
     * getApplicationContext throws, the given context is used instead.
     */
    public NoahsArkSdk(@NonNull String groupId, @NonNull  Context androidContext) {
        try {
            this.appId = groupId;
            this.appContext = androidContext.getApplicationContext();
        } catch (Throwable e) {
            this.appContext = androidContext;
        }

    }

    /**
     * Returns without effect when no handler is set. Otherwise it reports the message through the
     * reporter, if one was created, before notifying the handler.
     */
    private void handleError(Throwable error) {
        if (errorHandler == null) {
            return;
        }

        if (reporter != null) {
            reporter.reportException(error.getLocalizedMessage());
        }

        errorHandler.onError(error);
    }

    private ErrorHandler createNoopErrorHandler() {
        return new ErrorHandler() {
            @Override
            public void onError(Throwable error) {
            }
        };
    }

    @Override
    public int setStep(int variableStep) {
        if (!isInitialized()) {
            return 0;
        }
        return coreGuard.setStep(variableStep);
    }

    /**
     * initialize() overwrites the handler with the no-op one, so a custom handler must be set
     * after initialize() to take effect.
     */
    public NoahsArkSdk setErrorHandler(@NonNull ErrorHandler handler) {
        this.errorHandler = handler;
        return this;
    }

    /**
     * Checks only that the guard exists, not full initialization; the guard itself drops the write
     * while its store is not open.
     */
    @Override
    public void markCrashed(Throwable causedBy) {
        if (coreGuard == null) {
            return;
        }
        coreGuard.markCrashed();
    }

    @Override
    public boolean isStepPending() {
        if (!isInitialized()) {
            return true;
        }
        return coreGuard.hasPendingStep();
    }

    @Override
    public boolean isInitialized() {
        return initialized && reporter != null && coreGuard != null;
    }

    @Override
    public int advanceStep() {
        if (!isInitialized()) {
            return 0;
        }

        return coreGuard.advanceStep();
    }

    @Override
    public boolean hasCrashRecord() {
        if (!isInitialized()) {
            return true;
        }
        return coreGuard.hasCrashRecord();
    }


    /**
     * Each call builds a new reporter and guard, replacing earlier ones. If anything throws, the
     * error goes to handleError and the previous initialized flag is returned.
     */
    @Override
    public boolean initialize() {
        try {
            this.errorHandler = createNoopErrorHandler();
            this.reporter = new ReporterImpl();
            coreGuard = new SafeModeGuard(this.appId, this.appContext);
            initialized = coreGuard.initialize();
            return initialized;
        } catch (Throwable e) {
            handleError(e);
        }

        return initialized;
    }


    @Override
    public boolean isSafeToRun() {
        if (!isInitialized()) {
            return false;
        }

        // Example: if an earlier run advanced to 3 without reset, last_step is 3, so setStep(3)
        // makes this true and setStep(2) makes it false.
        return !coreGuard.hasCrashRecord() && coreGuard.isPreviousStepCurrent() ? true : false;
    }


    /**
     * Calls the guard without an initialization check, so initialize() must have created the guard
     * first.
     */
    public NoahsArkSdk reset() {
        coreGuard.reset();
        return this;
    }

}
