/*
 * Sets a channel string inside a class that is reached only by reflection. A generic helper looks
 * up a declared static method, makes it accessible and invokes it, printing and swallowing each
 * checked failure.
 */
package com.mintegral.msdk.unity.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ChannelUtils {

    // Passes the channel to the SDK's internal network class, which is reached only by reflection.
    public static void setChannel(String channel) {
        try {
            final Class<?> aaClass = Class.forName("com.mintegral.msdk.base.common.net.Aa");
            // The helper's return value is ignored, so a failed lookup or call leaves the caller
            // unaware.
            invokeStaticMethod(aaClass, "b", new Class<?>[]{String.class}, new Object[]{channel});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null both for a void or null result and after any caught exception.
     */
    public static Object invokeStaticMethod(Class<?> objClass, String methodName, Class<?>[] pareTyple, Object[] pareVaules) {
        Method method;
        try {
            method = objClass.getDeclaredMethod(methodName, pareTyple);
            // Lets the call reach a non-public method instead of throwing IllegalAccessException.
            method.setAccessible(true);
            // The null receiver is only valid because the target is static.
            return method.invoke(null, pareVaules);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }


}
