/*
 * Abstract value an SDK subclasses to pass a raw payload with its CommonParams to
 * IKwaiLogger.addCustomProtoEvent.
 */
package com.kwai.middleware.azeroth.logger;

import android.support.annotation.Nullable;

/**
 * An SDK's own serialized proto message, named by type.
 */
public abstract class CustomProtoEvent {
    @Nullable
    public abstract String eventId();

    public abstract String type();

    public abstract byte[] payload();

    public abstract CommonParams commonParams();
}
