/*
 * Immutable key and value record built only through Builder, whose build rejects a missing key,
 * value or CommonParams; eventId alone is optional.
 */
package com.kwai.middleware.azeroth.logger;

import android.support.annotation.Nullable;

/**
 * A key and value statistic logged by an SDK.
 */
public final class CustomStatEvent {
    private final String eventId;
    private final String key;
    private final String value;
    private final CommonParams commonParams;

    /**
     * Copies the builder's fields, so later builder changes do not reach this event.
     */
    private CustomStatEvent(Builder builder) {
        eventId = builder.eventId;
        key = builder.key;
        value = builder.value;
        commonParams = builder.commonParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    public String eventId() {
        return eventId;
    }

    public String key() {
        return key;
    }

    public String value() {
        return value;
    }

    public CommonParams commonParams() {
        return commonParams;
    }

    public static final class Builder {
        private String eventId;
        private String key;
        private String value;
        private CommonParams commonParams;

        public Builder eventId(@Nullable String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        /**
         * Takes text only; IKwaiLogger turns a JsonObject or Map into JSON text before it reaches
         * here.
         */
        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public Builder commonParams(CommonParams commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public CustomStatEvent build() {
            // Null is the only check: an empty key or value passes, and IKwaiLogger's shorthand
            // sends an empty string for a null JsonObject or Map, which passes too.
            if (key == null || value == null || commonParams == null) {
                throw new IllegalStateException("Missing required properties: key, value and commonParams");
            }
            return new CustomStatEvent(this);
        }
    }
}
