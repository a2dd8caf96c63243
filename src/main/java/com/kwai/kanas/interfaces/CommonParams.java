/*
 * Holds the per-log settings an event carries as an immutable value made through Builder. Event
 * classes start from an empty instance and swap in a caller's one, and toBuilder lets them derive
 * a copy with one field changed, which Element and Task do for realtime.
 */
package com.kwai.kanas.interfaces;

import android.support.annotation.Nullable;

/**
 * Values every log carries: the SDK and sub business that log it, whether it is encrypted or sent
 * at once, its sample ratio and, for H5 pages, extra attributes and the container.
 */
public final class CommonParams {
    private final String sdkName;
    private final String subBiz;
    private final boolean needEncrypt;
    private final boolean realtime;
    private final float sampleRatio;
    private final String h5ExtraAttr;
    private final String container;

    /**
     * Copies every field at build time, so changing the builder afterwards leaves built instances
     * unchanged.
     */
    private CommonParams(Builder builder) {
        sdkName = builder.sdkName;
        subBiz = builder.subBiz;
        needEncrypt = builder.needEncrypt;
        realtime = builder.realtime;
        sampleRatio = builder.sampleRatio;
        h5ExtraAttr = builder.h5ExtraAttr;
        container = builder.container;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Seeds a new builder with all seven current values, so a change through one setter keeps the
     * rest; for example toBuilder().realtime(true).build() on an instance with sampleRatio 0.5
     * gives a realtime instance still at 0.5, and this instance is not touched.
     */
    public Builder toBuilder() {
        return new Builder()
                .sdkName(sdkName)
                .subBiz(subBiz)
                .needEncrypt(needEncrypt)
                .realtime(realtime)
                .sampleRatio(sampleRatio)
                .h5ExtraAttr(h5ExtraAttr)
                .container(container);
    }

    @Nullable
    public String sdkName() {
        return sdkName;
    }

    @Nullable
    public String subBiz() {
        return subBiz;
    }

    public boolean needEncrypt() {
        return needEncrypt;
    }

    public boolean realtime() {
        return realtime;
    }

    public float sampleRatio() {
        return sampleRatio;
    }

    @Nullable
    public String h5ExtraAttr() {
        return h5ExtraAttr;
    }

    @Nullable
    public String container() {
        return container;
    }

    /**
     * Prints every field, with unset strings shown as "null" through string concatenation.
     */
    @Override
    public String toString() {
        return "CommonParams{sdkName=" + sdkName + ", subBiz=" + subBiz + ", needEncrypt=" + needEncrypt
                + ", realtime=" + realtime + ", sampleRatio=" + sampleRatio + ", h5ExtraAttr=" + h5ExtraAttr
                + ", container=" + container + "}";
    }

    /**
     * Unset values default to not encrypted, not realtime and a sample ratio of 1.
     */
    public static final class Builder {
        private String sdkName;
        private String subBiz;
        /**
         * needEncrypt and realtime rely on Java's false default; only sampleRatio needs an
         * explicit initial value.
         */
        private boolean needEncrypt;
        private boolean realtime;
        private float sampleRatio = 1.0f;
        private String h5ExtraAttr;
        private String container;

        public Builder sdkName(@Nullable String sdkName) {
            this.sdkName = sdkName;
            return this;
        }

        public Builder subBiz(@Nullable String subBiz) {
            this.subBiz = subBiz;
            return this;
        }

        public Builder needEncrypt(boolean needEncrypt) {
            this.needEncrypt = needEncrypt;
            return this;
        }

        public Builder realtime(boolean realtime) {
            this.realtime = realtime;
            return this;
        }

        public Builder sampleRatio(float sampleRatio) {
            this.sampleRatio = sampleRatio;
            return this;
        }

        public Builder h5ExtraAttr(@Nullable String h5ExtraAttr) {
            this.h5ExtraAttr = h5ExtraAttr;
            return this;
        }

        public Builder container(@Nullable String container) {
            this.container = container;
            return this;
        }

        /**
         * Each call makes a new instance from the current values, so one builder can produce
         * several variants in turn.
         */
        public CommonParams build() {
            return new CommonParams(this);
        }
    }
}
