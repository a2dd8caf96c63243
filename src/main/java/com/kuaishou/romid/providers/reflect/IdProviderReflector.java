/*
 * Looks up com.android.id.impl.IdProviderImpl by reflection once, at class initialization, and
 * calls its identifier methods by name with a Context argument. If loading or instantiating fails,
 * the error is logged, isAvailable returns false and every getter returns null. A call that throws
 * or returns a non-String is also logged and yields null.
 */
package com.kuaishou.romid.providers.reflect;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.dfp.core.Logger;

import java.lang.reflect.Method;

public class IdProviderReflector {
    private static Class<?> implClass = null;
    private static Object implInstance = null;

    static {
        try {
            /**
             * 比较通用的反射调用
             */
            implClass = Class.forName("com.android.id.impl.IdProviderImpl");
            // Created once through its no-argument constructor and shared by all later calls.
            implInstance = implClass.newInstance();
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
    }

    public static String getOAID(final Context context) {
        return invokeProvider(context, "getOAID");
    }

    private static String invokeProvider(final Context context, final String methodName) {
        String result = null;
        if (implInstance == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        try {
            // Matches only a public method taking exactly one Context parameter, for example
            // getOAID(Context).
            Method method = implClass.getMethod(methodName, new Class<?>[]{Context.class});
            /**
             * 尝试调用此方法，返回值
             */
            Object obj = method.invoke(implInstance, context);
            if (obj == null) {
                return null;
            }
            // A non-String return throws ClassCastException here, which the catch logs, leaving
            // result null.
            result = (String) obj;
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
        return result;
    }

    public static boolean isAvailable() {
        return implClass != null && implInstance != null;
    }

    public static String getVAID(Context context) {

        return invokeProvider(context, "getVAID");
    }

    public static String getAAID(Context context) {

        return invokeProvider(context, "getAAID");
    }

    public static String getDefaultUdid(Context context) {
        // Looks up getDefaultUDID, with UDID in upper case.
        return invokeProvider(context, "getDefaultUDID");
    }
}
