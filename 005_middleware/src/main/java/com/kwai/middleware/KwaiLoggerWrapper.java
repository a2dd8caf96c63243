/*
 * Holds one process-wide IKwaiLogger in a static field; init must run before get, which otherwise
 * throws.
 */
package com.kwai.middleware;

import android.support.annotation.NonNull;

public class KwaiLoggerWrapper {

    private static IKwaiLogger sLogger;

    public static void init(@NonNull IKwaiLogger loggerImpl) {
        // Calling this again replaces the previous logger.
        sLogger = loggerImpl;
    }

    @NonNull
    public static IKwaiLogger get() {
        if (sLogger == null) {
            throw new IllegalStateException(
                    "Invoker init() first!!\n如果引用了Kanas, 请先初始化Kanas模块。");
        }
        return sLogger;
    }
}
