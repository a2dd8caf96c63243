/*
 * Abstract accessors for one logged event. Only action and commonParams lack @Nullable, so every
 * other value may be absent and a reader has to check it before use.
 */
package com.kwai.middleware.azeroth.logger;

import android.support.annotation.Nullable;

/**
 * A user operation or background task, as an SDK hands it to the IKwaiLogger. type, status,
 * operationType and operationDirection are the names of the proto constants, for example "CLICK".
 */
public abstract class TaskEvent {
    @Nullable
    public abstract String eventId();

    public abstract String action();

    @Nullable
    public abstract String params();

    @Nullable
    public abstract String details();

    @Nullable
    public abstract String type();

    @Nullable
    public abstract String status();

    @Nullable
    public abstract String operationType();

    @Nullable
    public abstract String operationDirection();

    @Nullable
    public abstract String sessionId();

    public abstract CommonParams commonParams();
}
