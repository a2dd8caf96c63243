/*
 * Handler that, on each message on its looper, uses reflection to read two class names. The first
 * is the class of the current ActivityThread's mInstrumentation object, stored in slot 0 of the
 * array it shares with its creator. The second is the class of the object returned by
 * ActivityManagerNative.getDefault, stored in slot 1. The creator owns the array and reads it
 * after the message has been handled. A failure is logged and leaves any slot not yet written
 * unchanged.
 */
package com.kuaishou.dfp.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

final class InstrumentationProbe extends Handler {

    /**
     * Shared with the creator; it needs at least two elements.
     */
    final String[] classNames;

    InstrumentationProbe(Looper looper, String[] classHolder) {
        super(looper);
        this.classNames = classHolder;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            Class<?> activityThreadClass = Class
                    .forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass
                    .getMethod("currentActivityThread");
            Object thread = currentActivityThread.invoke(null);

            Field field = activityThreadClass.getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            Object instrumentation = field.get(thread);
            // getCanonicalName returns null for anonymous or local classes, so a slot can hold
            // null even when the lookup succeeds.
            classNames[0] = instrumentation.getClass().getCanonicalName();

            // If anything from here on fails, slot 1 is left unset while slot 0 keeps its value.
            Class activityManagerNativeClass = Class
                    .forName("android.app.ActivityManagerNative");
            Method getDefault = activityManagerNativeClass.getDeclaredMethod("getDefault");
            getDefault.setAccessible(true);
            Object IActivityManager = getDefault.invoke(null);
            classNames[1] = IActivityManager.getClass().getCanonicalName();
        } catch (Throwable t) {
            Logger.printTrace(t);
        }
        super.handleMessage(msg);
    }
}
