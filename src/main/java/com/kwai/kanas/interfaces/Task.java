/*
 * Describes a user operation or background task with a required action, optional params, details,
 * session id and event id, four int codes and common params. The builder keeps the int defaults,
 * turns a Bundle of params into JSON text, and applies a separate realtime flag to the common
 * params only when build runs.
 */
package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * A user operation or background task. type, status, operationType and operationDirection take
 * the values of ClientEvent.TaskEvent's Type, Status, OperationType and OperationDirection.
 */
public final class Task {
    private final String eventId;
    private final String action;
    private final String params;
    private final String details;
    private final int type;
    private final int status;
    private final int operationType;
    private final int operationDirection;
    private final String sessionId;
    private final CommonParams commonParams;

    /**
     * Copies the builder state once, so the builder can be changed and built again without
     * altering this task.
     */
    private Task(Builder builder) {
        eventId = builder.eventId;
        action = builder.action;
        params = builder.params;
        details = builder.details;
        type = builder.type;
        status = builder.status;
        operationType = builder.operationType;
        operationDirection = builder.operationDirection;
        sessionId = builder.sessionId;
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

    public int type() {
        return type;
    }

    public int status() {
        return status;
    }

    public int operationType() {
        return operationType;
    }

    public int operationDirection() {
        return operationDirection;
    }

    @Nullable
    public String sessionId() {
        return sessionId;
    }

    public CommonParams commonParams() {
        return commonParams;
    }

    /**
     * Unset values default to a user operation (type 1) by click (operation type 1) with unknown
     * status and direction, and empty common params; realtime, when set, overrides the realtime
     * of the common params.
     */
    public static final class Builder {
        private String eventId;
        private String action;
        private String params;
        private String details;
        private int type = 1;
        /**
         * Left at Java's int default of 0, as is operationDirection, while type and operationType
         * are set to 1 explicitly.
         */
        private int status;
        private int operationType = 1;
        private int operationDirection;
        private String sessionId;
        /**
         * Boxed so null means not set; only an explicit call to realtime changes the common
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
         * Stores BundleParams.toJson of the Bundle, so a null Bundle clears params set earlier
         * through the String overload.
         */
        public Builder params(@Nullable Bundle params) {
            return params(BundleParams.toJson(params));
        }

        public Builder details(@Nullable String details) {
            this.details = details;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder status(int status) {
            this.status = status;
            return this;
        }

        public Builder operationType(int operationType) {
            this.operationType = operationType;
            return this;
        }

        public Builder operationDirection(int operationDirection) {
            this.operationDirection = operationDirection;
            return this;
        }

        /**
         * Optional and stored as given; nothing here creates or checks a session id.
         */
        public Builder sessionId(@Nullable String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder realtime(boolean realtime) {
            this.realtime = realtime;
            return this;
        }

        /**
         * A null argument throws NullPointerException, so the common params of a built task are
         * never null.
         */
        public Builder commonParams(CommonParams commonParams) {
            if (commonParams == null) {
                throw new NullPointerException("Null commonParams");
            }
            this.commonParams = commonParams;
            return this;
        }

        /**
         * Only a null action fails, with IllegalStateException; every int field already has a
         * value, so no other check is needed. For example Task.builder().action("share").build()
         * gives type 1, operationType 1, status 0 and direction 0.
         */
        public Task build() {
            if (action == null) {
                throw new IllegalStateException("Missing required properties: action");
            }
            if (realtime != null) {
                // Applied after all setters, so their order does not matter:
                // commonParams(p).realtime(true) and realtime(true).commonParams(p) both give p's
                // values with realtime true. The builder's own field is replaced as well, so a
                // second build also carries the override.
                commonParams = commonParams.toBuilder().realtime(realtime).build();
            }
            return new Task(this);
        }
    }
}
