/*
 * Immutable settings record: build copies every builder field into final fields, so changing or
 * reusing the builder afterwards never alters an instance already built.
 */
package com.kwai.middleware.azeroth.logger;

import android.support.annotation.Nullable;

/**
 * Values every SDK log event carries: who logs it, whether it is sent at once or encrypted, and
 * the share of events kept by sampling.
 */
public final class CommonParams {
    /**
     * Never null in a built instance, since build rejects a missing sdkName.
     */
    private final String sdkName;
    private final String subBiz;
    private final boolean needEncrypt;
    private final boolean realtime;
    private final float sampleRatio;
    private final String h5ExtraAttr;
    private final String container;

    /**
     * Private so instances come only from Builder.build, after its sdkName check.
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

    /**
     * Each call returns a fresh Builder with the defaults, so builders are never shared.
     */
    public static Builder builder() {
        return new Builder();
    }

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
     * Unset values default to not encrypted, not realtime and a sample ratio of 1 (keep all).
     */
    public static final class Builder {
        private String sdkName;
        private String subBiz;
        private boolean needEncrypt;
        private boolean realtime;
        private float sampleRatio = 1.0f;
        private String h5ExtraAttr;
        private String container;

        public Builder sdkName(String sdkName) {
            this.sdkName = sdkName;
            return this;
        }

        /**
         * IKwaiLogger's shorthand methods pass an empty string here when no subBiz is given.
         */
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

        /**
         * No range check: a value such as 1.5 or -1 is kept as given.
         */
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

        public CommonParams build() {
            // Only sdkName is checked; an empty string passes, and every other field may stay null
            // or at its default.
            if (sdkName == null) {
                throw new IllegalStateException("Missing required properties: sdkName");
            }
            return new CommonParams(this);
        }
    }
}
