/*
 * Immutable error record built only through Builder; build requires message and CommonParams,
 * while type falls back to the builder's default and eventId may stay null.
 */
package com.kwai.middleware.azeroth.logger;

import android.support.annotation.Nullable;

import com.kwai.middleware.ExceptionType;

/**
 * An error logged by an SDK. The type is kept as the name of the exception type, for example
 * "CRASH", so the logger can look it up in its own proto.
 */
public final class ExceptionEvent {
    private final String eventId;
    private final String message;
    private final String type;
    private final CommonParams commonParams;

    /**
     * Copies the builder, so the event keeps its values even if the builder is reused.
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

    public String type() {
        return type;
    }

    public CommonParams commonParams() {
        return commonParams;
    }

    /**
     * The type defaults to "EXCEPTION".
     */
    public static final class Builder {
        private String eventId;
        private String message;
        private String type = "EXCEPTION";
        private CommonParams commonParams;

        public Builder eventId(@Nullable String eventId) {
            this.eventId = eventId;
            return this;
        }

        /**
         * IKwaiLogger's Throwable shorthand puts the full stack trace text here.
         */
        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * Accepts any string unchecked; whichever type setter runs last decides the stored name.
         */
        public Builder type(String type) {
            this.type = type;
            return this;
        }

        /**
         * Takes an ExceptionType constant and keeps its name; an unknown value becomes
         * "UNKNOWN_TYPE".
         */
        public Builder type(@ExceptionType int type) {
            // Each known constant goes through type(String), e.g. ExceptionType.ANR stores "ANR";
            // every branch returns the builder so calls still chain.
            switch (type) {
                case ExceptionType.CRASH:
                    return type("CRASH");
                case ExceptionType.EXCEPTION:
                    return type("EXCEPTION");
                case ExceptionType.ANR:
                    return type("ANR");
                case ExceptionType.NATIVE_CRASH:
                    return type("NATIVE_CRASH");
                default:
                    return type("UNKNOWN_TYPE");
            }
        }

        public Builder commonParams(CommonParams commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public ExceptionEvent build() {
            // Only message and commonParams are checked, and an empty message passes; type is left
            // to its default, though an explicit type(null) would keep null.
            if (message == null || commonParams == null) {
                throw new IllegalStateException("Missing required properties: message and commonParams");
            }
            return new ExceptionEvent(this);
        }
    }
}
