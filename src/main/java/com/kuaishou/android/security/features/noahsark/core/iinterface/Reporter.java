/*
 * Lets the host turn reporting on or off per id, and receive the ids of failures.
 */
package com.kuaishou.android.security.features.noahsark.core.iinterface;

/**
 * Reports the safe-mode guard's failures.
 */
public interface Reporter {
    boolean isEnabled(String id);

    void reportException(String id);
}
