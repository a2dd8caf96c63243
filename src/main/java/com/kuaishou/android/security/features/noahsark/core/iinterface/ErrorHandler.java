/*
 * A single callback through which caught failures are handed to the host as Throwables.
 */
package com.kuaishou.android.security.features.noahsark.core.iinterface;

/**
 * Receives the failures that NoahsArkSdk catches.
 */
public interface ErrorHandler {
    void onError(Throwable error);
}
