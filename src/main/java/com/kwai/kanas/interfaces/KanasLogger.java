/*
 * A single-method callback; the default from KanasConfig.builder writes each throwable to Logcat.
 */
package com.kwai.kanas.interfaces;

/**
 * Receives the errors Kanas meets while it builds or sends logs.
 */
public interface KanasLogger {
    void logErrors(Throwable throwable);
}
