/*
 * Forwards two on/off switches to static methods of a class looked up by name at run time. If that
 * class is absent or the call fails, the exception is logged and the switch is not applied.
 */
package com.kwai.common.internal.event;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.utils.JavaCalls;

public class KwaiMonitorClient {

    /**
     * Looked up again on every call; nothing is cached.
     */
    private static final String CLASS_NAME = "com.kwai.allinsdk.baseactivemonitor.ActiveMonitorPluginImpl";

    private static final String TAG = "AllinActiveMonitorClien";

    public static void setHioSwitch(boolean hioSwitch){
        try {
            Class clazz = Class.forName(CLASS_NAME);
            JavaCalls.callStaticMethodOrThrow(clazz, "setHioSwitch", hioSwitch);
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }
    }

    public static void setReYunSwitch(boolean reYun) {
        try {
            Class clazz = Class.forName(CLASS_NAME);
            JavaCalls.callStaticMethodOrThrow(clazz, "setReYunSwitch", reYun);
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }
    }
}
