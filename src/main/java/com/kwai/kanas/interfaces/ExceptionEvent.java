/*
 * Holds an error message to report, its numeric type, an optional event id and common params; the
 * builder requires the message and starts with type 2 and empty common params.
 */
package com.kwai.kanas.interfaces;

import android.support.annotation.Nullable;

/**
 * An error to report; type takes the values of ClientStat.ExceptionEvent.Type, for example 1 for
 * a crash.
 */
public final class ExceptionEvent {
    private final String eventId;
    private final String message;
    private final int type;
    private final CommonParams commonParams;

    /**
     * Copies the builder fields once, so the builder can be changed and reused without affecting
     * this event.
     */
    private ExceptionEvent(Builder builder) {
        eventId = builder.eventId;
        message = builder.message;
        type = builder.type;
        commonParams = builder.commonParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    public String eventId() {
        return eventId;
    }

    public String message() {
        return message;
    }

    public int type() {
        return type;
    }

    public CommonParams commonParams() {
        return commonParams;
    }

    /**
     * The type defaults to 2, an exception.
     */
    public static final class Builder {
        private String eventId;
        private String message;
        private int type = 2;
        private CommonParams commonParams = CommonParams.builder().build();

        public Builder eventId(@Nullable String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        /**
         * Null throws at once, so a built event always has common params.
         */
        public Builder commonParams(CommonParams commonParams) {
            if (commonParams == null) {
                throw new NullPointerException("Null commonParams");
            }
            this.commonParams = commonParams;
            return this;
        }

        /**
         * Only a null message fails, with IllegalStateException; an empty message and an unset
         * event id pass.
         */
        public ExceptionEvent build() {
            if (message == null) {
                throw new IllegalStateException("Missing required properties: message");
            }
            return new ExceptionEvent(this);
        }
    }
}
