/*
 * Logging contract for exception events and custom stat events, with one instance held by
 * KwaiLoggerWrapper. A stat value can be a string map, a plain string or a JSON object.
 */
package com.kwai.middleware;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;

import java.util.Map;

public interface IKwaiLogger {

    void addExceptionEvent(@NonNull Throwable throwable);

    void addExceptionEvent(@NonNull String message, @ExceptionType int type);

    void addCustomStatEvent(@NonNull String type,
                            @NonNull Map<String, String> valueDict);

    void addCustomStatEvent(@NonNull String type,
                            @NonNull String value);

    void addCustomStatEvent(@NonNull String type,
                            @NonNull JsonObject valueJson);
}
