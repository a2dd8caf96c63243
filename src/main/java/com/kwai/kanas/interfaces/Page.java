/*
 * Describes a page as an abstract value whose concrete type and builder are ImmutablePage's.
 * builder() presets the defaults, the params(Bundle) overload turns a Bundle into JSON text, and
 * build fills in a missing identity before handing over to buildPage.
 */
package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * A page shown to the user, created through builder(). Unless set, the identity is the name, the
 * action type is 1 (click), the status 1 (success), the page type 1 (native) and the common
 * params are empty ones.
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

    public abstract Integer actionType();

    public abstract Integer status();

    public abstract int pageType();

    @Nullable
    public abstract Long createDuration();

    public abstract CommonParams commonParams();

    public abstract Builder toBuilder();

    public static Builder builder() {
        return new ImmutablePage.Builder()
                .actionType(1)
                .status(1)
                .pageType(1)
                .commonParams(CommonParams.builder().build());
    }

    public abstract static class Builder {
        public abstract Builder eventId(@Nullable String eventId);

        public abstract Builder name(String name);

        public abstract Builder identity(String identity);

        public abstract Builder params(@Nullable String params);

        /**
         * Concrete on the abstract builder: stores BundleParams.toJson of the Bundle through the
         * String setter, so a null Bundle sets null params.
         */
        public Builder params(@Nullable Bundle params) {
            return params(BundleParams.toJson(params));
        }

        public abstract Builder details(@Nullable String details);

        public abstract Builder actionType(Integer actionType);

        public abstract Builder status(Integer status);

        public abstract Builder pageType(int pageType);

        public abstract Builder createDuration(@Nullable Long createDuration);

        public abstract Builder commonParams(CommonParams commonParams);

        abstract String defaultIdentity();

        /**
         * Read back to test whether an identity was set; build treats an IllegalStateException
         * from it as unset.
         */
        abstract String getIdentity();

        abstract Page buildPage();

        /**
         * Gives an unset identity the name before building.
         */
        public Page build() {
            // For example, name "home" with no identity: getIdentity throws, the catch sets
            // identity(defaultIdentity()), then buildPage runs; a set identity skips the catch and
            // is kept.
            try {
                getIdentity();
            } catch (IllegalStateException unset) {
                identity(defaultIdentity());
            }
            return buildPage();
        }
    }
}
