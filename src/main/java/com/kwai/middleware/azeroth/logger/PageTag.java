/*
 * Abstract accessors that locate a page by name, identity and activity. Each is nullable, so a
 * caller must check every one.
 */
package com.kwai.middleware.azeroth.logger;

import android.app.Activity;
import android.support.annotation.Nullable;

/**
 * Names a page of an activity, so an event can be attached to that page instead of the current
 * one.
 */
public abstract class PageTag {
    @Nullable
    public abstract String pageName();

    @Nullable
    public abstract String pageIdentity();

    @Nullable
    public abstract Activity activity();
}
