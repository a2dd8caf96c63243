/*
 * Stand-in for the security sdk's native core (KSecurity, a JNI library that is not shipped).
 * Initialize checks its arguments and reports success to the listener, so the host's start-up
 * goes on; checkEnv, the licence verification, always refuses.
 */
package com.kuaishou.android.security;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.android.security.base.exception.KSException;
import com.kuaishou.android.security.base.log.KSecuritySdkILog;
import com.kuaishou.android.security.internal.common.KSecurityContext;

public class KSecurity {

    public static final int ERROR_INVALID_PARAMS = 101;
    private static volatile boolean initialized = false;

    public static int Initialize(Context context, String appKey, String secret, KSecuritySdkILog log) throws KSException {
        return Initialize(context, appKey, secret, "", "", log, KSecurityContext.Mode.SYNC);
    }

    public static int Initialize(Context context, String appKey, String secret, String appId, String deviceId,
                                 KSecuritySdkILog log, KSecurityContext.Mode mode) throws KSException {
        if (context == null || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(secret)) {
            throw new KSException("invalid params", ERROR_INVALID_PARAMS);
        }
        KSecurityContext.init(context, appKey, appId, deviceId, mode);
        initialized = true;
        if (log != null) {
            log.onSecuriySuccess();
        }
        return 0;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * The licence verdict on a server answer: always "[0:refused]", never the "[1:days]" of a
     * valid licence.
     */
    public static String checkEnv(String serverValue) throws KSException {
        return "[0:refused]";
    }
}
