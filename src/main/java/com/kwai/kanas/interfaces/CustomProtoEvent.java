/*
 * Carries a caller's already serialized proto bytes with a type name, an optional event id and
 * common params; the builder requires the type and payload and defaults the common params to an
 * empty instance.
 */
package com.kwai.kanas.interfaces;

import android.support.annotation.Nullable;

/**
 * A serialized proto message of the caller's own, named by type.
 */
public final class CustomProtoEvent {
    private final String eventId;
    private final String type;
    private final byte[] payload;
    private final CommonParams commonParams;

    private CustomProtoEvent(Builder builder) {
        eventId = builder.eventId;
        type = builder.type;
        // Keeps the array reference given to the builder rather than a copy, so changing that
        // array after build also changes this event's payload and what payload() returns.
        payload = builder.payload;
        commonParams = builder.commonParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    public String eventId() {
        return eventId;
    }

    public String type() {
        return type;
    }

    public byte[] payload() {
        return payload;
    }

    public CommonParams commonParams() {
        return commonParams;
    }

    public static final class Builder {
        private String eventId;
        private String type;
        private byte[] payload;
        private CommonParams commonParams = CommonParams.builder().build();

        public Builder eventId(@Nullable String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder payload(byte[] payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Rejects null at once, so the default empty params can only be replaced, never cleared.
         */
        public Builder commonParams(CommonParams commonParams) {
            if (commonParams == null) {
                throw new NullPointerException("Null commonParams");
            }
            this.commonParams = commonParams;
            return this;
        }

        /**
         * Checked only here: an event built without both type and payload throws
         * IllegalStateException, while eventId may stay null.
         */
        public CustomProtoEvent build() {
            if (type == null || payload == null) {
                throw new IllegalStateException("Missing required properties: type and payload");
            }
            return new CustomProtoEvent(this);
        }
    }
}
