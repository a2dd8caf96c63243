/*
 * Abstract value an SDK subclasses for IKwaiLogger.addElementShowEvent; by its annotations only
 * action and commonParams are expected non-null.
 */
package com.kwai.middleware.azeroth.logger;

import android.support.annotation.Nullable;

/**
 * An element shown on a page, as an SDK hands it to the IKwaiLogger.
 */
public abstract class ElementShowEvent {
    @Nullable
    public abstract String eventId();

    public abstract String action();

    @Nullable
    public abstract String params();

    @Nullable
    public abstract String details();

    public abstract CommonParams commonParams();
}
