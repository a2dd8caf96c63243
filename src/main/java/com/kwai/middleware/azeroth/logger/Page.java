/*
 * Declares, as abstract accessors, the values an SDK reports for a page. name, identity and
 * commonParams carry no @Nullable mark, so an implementation must supply them; every other value
 * may be null.
 */
package com.kwai.middleware.azeroth.logger;

import android.support.annotation.Nullable;

/**
 * A page an SDK makes current. status, actionType and pageType are the names of the proto
 * constants, for example "SUCCESS".
 */
public abstract class Page {
    @Nullable
    public abstract String eventId();

    public abstract String name();

    public abstract String identity();

    @Nullable
    public abstract String params();

    @Nullable
    public abstract String details();

    @Nullable
    public abstract String status();

    @Nullable
    public abstract String actionType();

    @Nullable
    public abstract String pageType();

    /**
     * createDuration is a boxed Long, so null can mean no value, which a primitive zero could not
     * express.
     */
    @Nullable
    public abstract Long createDuration();

    public abstract CommonParams commonParams();
}
