/*
 * Immutable action and params pair, as IKwaiLogger.buildElementPackage and
 * buildReferElementPackage return it.
 */
package com.kwai.middleware.azeroth.logger;

/**
 * An element as the logger describes it to an SDK.
 */
public final class ElementPackage {
    /**
     * Public final fields, read directly; there is no getter.
     */
    public final String action;
    public final String params;

    private ElementPackage(Builder builder) {
        action = builder.action;
        params = builder.params;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String action;
        private String params;

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder params(String params) {
            this.params = params;
            return this;
        }

        /**
         * No check here, so either field may be null in the result.
         */
        public ElementPackage build() {
            return new ElementPackage(this);
        }
    }
}
