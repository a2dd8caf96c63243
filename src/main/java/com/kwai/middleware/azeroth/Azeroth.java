/*
 * Keeps one eagerly created instance; init and setLogger overwrite plain fields and return that
 * instance, so calls can be chained.
 */
package com.kwai.middleware.azeroth;

import android.app.Application;

import com.kwai.middleware.azeroth.configs.InitCommonParams;
import com.kwai.middleware.azeroth.configs.InitParams;
import com.kwai.middleware.azeroth.logger.IKwaiLogger;

/**
 * Process-wide holder of the middleware settings. The host calls init once with its parameters;
 * the SDKs then read the common parameters, the application context and the debug flag from here,
 * and a logging SDK installs its IKwaiLogger.
 */
public class Azeroth {
    private static final Azeroth INSTANCE = new Azeroth();

    private InitParams initParams;
    private InitCommonParams commonParams;
    private IKwaiLogger logger;

    private Azeroth() {
    }

    public static Azeroth get() {
        return INSTANCE;
    }

    /**
     * The common parameters are fetched once here; their getters are still read at call time.
     */
    public Azeroth init(InitParams params) {
        initParams = params;
        commonParams = params.getCommonParams();
        return this;
    }

    public InitCommonParams getCommonParams() {
        return commonParams;
    }

    /**
     * Unlike isDebugMode, this dereferences commonParams, so calling it before init throws
     * NullPointerException.
     */
    public Application getContext() {
        return commonParams.getContext();
    }

    public boolean isDebugMode() {
        // Before init commonParams is null and this reports false instead of throwing.
        return commonParams != null && commonParams.isDebugMode();
    }

    public Azeroth setLogger(IKwaiLogger logger) {
        // A later call replaces the earlier logger.
        this.logger = logger;
        return this;
    }
}
