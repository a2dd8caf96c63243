/*
 * Reaches an ID provider class by reflection, since that class may or may not exist on the device.
 * The static initializer loads the class and creates one instance. Each getter looks up a public
 * method of the given name that takes a Context and invokes it. If loading fails, every getter
 * returns null rather than throwing.
 */
package com.kuaishou.romid.providers.reflect;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.dfp.core.Logger;

import java.lang.reflect.Method;

/**
 * @description  ：通过反射调用 com.android.id.impl.IdProviderImpl 获取 ID 的包装器
 */
public class IdProviderReflector {

    private static Class<?> implClass;

    private static Object implInstance;

    static {
        // Runs once per process, when this class is first used; a failure is logged and leaves
        // both fields null.
        try {
            implClass = Class.forName("com.android.id.impl.IdProviderImpl");
            implInstance = implClass.newInstance();
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
    }

    public static boolean isAvailable() {
        return implClass != null && implInstance != null;
    }

    public static String getOAID(Context context) {
        return invokeProvider(context, "getOAID");
    }

    public static String getVAID(Context context) {
        return invokeProvider(context, "getVAID");
    }

    public static String getAAID(Context context) {
        return invokeProvider(context, "getAAID");
    }

    public static String getDefaultUdid(Context ctx) {
        return invokeProvider(ctx, "getDefaultUDID");
    }

    private static String invokeProvider(Context ctx, String function) {
        if (implInstance == null || TextUtils.isEmpty(function)) {
            return null;
        }
        try {
            // A missing method, an exception inside it, or a non-String result all end in the
            // catch, so the caller only ever sees a String or null.
            Method method = implClass.getMethod(function, Context.class);
            Object ret = method.invoke(implInstance, ctx);
            if (ret != null) {
                return (String) ret;
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
        return null;
    }
}
