/*
 * Describes a page element by its required action name, with optional params, details and event
 * id. The builder takes params as text or as a Bundle turned into JSON, and applies a separate
 * realtime flag to the common params only when build runs.
 */
package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * An element shown on a page, for example a button; action names it.
 */
public final class Element {
    private final String eventId;
    private final String action;
    private final String params;
    private final String details;
    private final CommonParams commonParams;

    private Element(Builder builder) {
        eventId = builder.eventId;
        action = builder.action;
        params = builder.params;
        details = builder.details;
        commonParams = builder.commonParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    public String eventId() {
        return eventId;
    }

    public String action() {
        return action;
    }

    @Nullable
    public String params() {
        return params;
    }

    @Nullable
    public String details() {
        return details;
    }

    public CommonParams commonParams() {
        return commonParams;
    }

    /**
     * commonParams defaults to empty ones; realtime, when set, overrides the realtime of the
     * common params.
     */
    public static final class Builder {
        private String eventId;
        private String action;
        private String params;
        private String details;
        /**
         * Boxed so that null means not set: only an explicit true or false overrides the common
         * params.
         */
        private Boolean realtime;
        private CommonParams commonParams = CommonParams.builder().build();

        public Builder eventId(@Nullable String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder params(@Nullable String params) {
            this.params = params;
            return this;
        }

        /**
         * Stores BundleParams.toJson of the Bundle, so a null Bundle clears any params set earlier
         * through the String overload.
         */
        public Builder params(@Nullable Bundle params) {
            return params(BundleParams.toJson(params));
        }

        public Builder details(@Nullable String details) {
            this.details = details;
            return this;
        }

        public Builder realtime(boolean realtime) {
            this.realtime = realtime;
            return this;
        }

        public Builder commonParams(CommonParams commonParams) {
            if (commonParams == null) {
                throw new NullPointerException("Null commonParams");
            }
            this.commonParams = commonParams;
            return this;
        }

        /**
         * The realtime override is applied here, after all setters, so calling commonParams after
         * realtime still keeps the override.
         */
        public Element build() {
            if (action == null) {
                throw new IllegalStateException("Missing required properties: action");
            }
            if (realtime != null) {
                // Replaces only realtime; for example, common params with realtime false plus
                // realtime(true) give an element whose common params have realtime true and the
                // other fields as given. The builder's own field is replaced too, so a later build
                // keeps the override.
                commonParams = commonParams.toBuilder().realtime(realtime).build();
            }
            return new Element(this);
        }
    }
}
