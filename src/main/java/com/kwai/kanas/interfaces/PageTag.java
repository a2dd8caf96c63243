/*
 * Identifies one page of one activity by name, identity and the activity's hashCode. The builder
 * holds the two strings and takes the activity only at build, where the identity falls back to the
 * name.
 */
package com.kwai.kanas.interfaces;

import android.app.Activity;
import android.support.annotation.Nullable;

/**
 * Names a page of one activity, so an event is attached to that page rather than the current one.
 * The identity defaults to the page name.
 */
public final class PageTag {
    private final String pageName;
    private final String pageIdentity;
    /**
     * Only the int from hashCode is kept, not the activity, so a tag holds no reference to it.
     */
    private final int activityHash;

    private PageTag(String pageName, String pageIdentity, int activityHash) {
        this.pageName = pageName;
        this.pageIdentity = pageIdentity;
        this.activityHash = activityHash;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    public String pageName() {
        return pageName;
    }

    @Nullable
    public String pageIdentity() {
        return pageIdentity;
    }

    public int activityHash() {
        return activityHash;
    }

    public static final class Builder {
        private String pageName;
        private String pageIdentity;

        public Builder pageName(@Nullable String pageName) {
            this.pageName = pageName;
            return this;
        }

        public Builder pageIdentity(@Nullable String pageIdentity) {
            this.pageIdentity = pageIdentity;
            return this;
        }

        public PageTag build(Activity activity) {
            // A null activity throws NullPointerException; with name "feed" and no identity both
            // strings are "feed", and with neither set both stay null.
            return new PageTag(pageName, pageIdentity != null ? pageIdentity : pageName, activity.hashCode());
        }
    }
}
