/*
 * Contract for a logger that reports exceptions and custom stat events, with each event named by
 * an action string; callers get the implementation through KwaiLoggerWrapper.get().
 */
package com.kwai.middleware;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;

import java.util.Map;

public interface IKwaiLogger {

    void addExceptionEvent(@NonNull Throwable throwable);

    /**
     * type should be one of the ExceptionType codes.
     */
    void addExceptionEvent(@NonNull String msg, @ExceptionType int type);

    void addCustomStatEvent(@NonNull String action, @NonNull String value);

    void addCustomStatEvent(@NonNull String action, @NonNull Map<String, String> baseParams);

    void addCustomStatEvent(@NonNull String action, @NonNull JsonObject params);

}
