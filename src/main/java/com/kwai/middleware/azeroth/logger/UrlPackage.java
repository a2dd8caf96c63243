/*
 * Immutable page description built through a fluent Builder. Each setter stores one value and
 * returns the same builder, and build copies the four values into final public fields.
 */
package com.kwai.middleware.azeroth.logger;

/**
 * A page as the logger describes it to an SDK; pageType is "NATIVE", "H5", "MINA" or
 * "UNKNOWN_PAGE_TYPE".
 */
public final class UrlPackage {
    public final String identity;
    public final String page;
    public final String pageType;
    public final String params;

    /**
     * The values are copied when build runs, so later setter calls on the same builder do not
     * change an already built UrlPackage.
     */
    private UrlPackage(Builder builder) {
        identity = builder.identity;
        page = builder.page;
        pageType = builder.pageType;
        params = builder.params;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A value that was never set stays null. build makes no checks, so a UrlPackage with a null
     * page or pageType can be built.
     */
    public static final class Builder {
        private String identity;
        private String page;
        private String pageType;
        private String params;

        public Builder identity(String identity) {
            this.identity = identity;
            return this;
        }

        public Builder page(String page) {
            this.page = page;
            return this;
        }

        public Builder pageType(String pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder params(String params) {
            this.params = params;
            return this;
        }

        public UrlPackage build() {
            return new UrlPackage(this);
        }
    }
}
