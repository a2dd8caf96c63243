/*
 * Static holder for a single IKwaiLogger: init must run before get, which throws while none is
 * set, and a later init replaces it.
 */
package com.kwai.middleware;

import android.support.annotation.NonNull;

public class KwaiLoggerWrapper {

    private static IKwaiLogger sLogger;

    public static void init(@NonNull IKwaiLogger logger) {
        sLogger = logger;
    }

    @NonNull
    public static IKwaiLogger get() {
        if (sLogger == null) {
            throw new IllegalStateException("Invoker init() first!!" + "\n" + "如果引用了Kanas, 请先初始化Kanas模块。");
        }
        return sLogger;
    }

}
