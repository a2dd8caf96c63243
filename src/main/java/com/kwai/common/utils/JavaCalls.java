/*
 * Provides reflective calls and field access by name. Every entry point resolves through
 * findMethod or findField, which walk from the runtime class, or the given class, up through its
 * superclasses. Argument matching is done by fits and box, based on the runtime types of the
 * arguments. The plain forms swallow failures, callStaticMethod rethrows them, and
 * callStaticMethodWithoutLog hides them completely.
 */
package com.kwai.common.utils;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers: methods and fields are looked up through the class and its superclasses,
 * private ones included. callMethod, getField and the setters log a failure and return null or
 * nothing; the OrThrow forms throw.
 */
public class JavaCalls {

    private static final String TAG = "JavaCalls";

    /**
     * A null target, a missing method, or an exception thrown inside the method is logged and
     * yields null. A void method also yields null.
     */
    public static <T> T callMethod(Object target, String methodName, Object... args) {
        try {
            return callMethodOrThrow(target, methodName, args);
        } catch (Exception e) {
            Log.w(TAG, "callMethod " + methodName + ": " + e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T callMethodOrThrow(Object target, String methodName, Object... args)
            throws Exception {
        // The cast to T is unchecked. A wrong T therefore surfaces as a ClassCastException at the
        // caller's assignment, outside this try block.
        return (T) findMethod(target.getClass(), methodName, args).invoke(target, args);
    }

    /**
     * Logs a failure and throws it on as a RuntimeException.
     */
    public static <T> T callStaticMethod(String className, String methodName, Object... args) {
        try {
            return callStaticMethodOrThrow(Class.forName(className), methodName, args);
        } catch (Exception e) {
            Log.w(TAG, "callStaticMethod " + className + "." + methodName + ": " + e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Catching Throwable also hides class loading errors, such as a failed static initializer, and
     * returns null.
     */
    public static <T> T callStaticMethodWithoutLog(String className, String methodName,
            Object... args) {
        try {
            return callStaticMethodOrThrow(Class.forName(className), methodName, args);
        } catch (Throwable e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T callStaticMethodOrThrow(Class<?> clazz, String methodName, Object... args)
            throws Exception {
        // Invokes with a null receiver. An instance method found under that name would therefore
        // fail with a NullPointerException.
        return (T) findMethod(clazz, methodName, args).invoke(null, args);
    }

    public static <T> T getField(Object target, String fieldName) {
        try {
            return getFieldOrThrow(target, fieldName);
        } catch (Exception e) {
            Log.w(TAG, "getField " + fieldName + ": " + e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T getFieldOrThrow(Object target, String fieldName) throws Exception {
        // The lookup starts at the target's runtime class, so fields declared on subclasses of the
        // static type are reachable too.
        return (T) findField(target.getClass(), fieldName).get(target);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getStaticFieldOrThrow(Class<?> clazz, String fieldName) throws Exception {
        return (T) findField(clazz, fieldName).get(null);
    }

    public static void setField(Object target, String fieldName, Object value) {
        try {
            // A value of the wrong type makes set throw IllegalArgumentException, which is only
            // logged here.
            findField(target.getClass(), fieldName).set(target, value);
        } catch (Exception e) {
            Log.w(TAG, "setField " + fieldName + ": " + e);
        }
    }

    public static void setStaticField(Class<?> clazz, String fieldName, Object value) {
        try {
            findField(clazz, fieldName).set(null, value);
        } catch (Exception e) {
            Log.w(TAG, "setStaticField " + fieldName + ": " + e);
        }
    }

    private static Field findField(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        // Walks from the class up to Object. The first declaring class wins, so a subclass field
        // hides a superclass field of the same name.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(fieldName + " in " + clazz.getName());
    }

    private static Method findMethod(Class<?> clazz, String methodName, Object[] args)
            throws NoSuchMethodException {
        // A null args array, for example an explicit null passed as the varargs, is treated as
        // zero arguments.
        int count = args == null ? 0 : args.length;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            // Only declared methods of the class chain are searched, so methods declared only in
            // interfaces are never found. When several overloads fit, the first one in
            // getDeclaredMethods order is taken, and that order is not specified.
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && fits(method.getParameterTypes(), args, count)) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        throw new NoSuchMethodException(methodName + " in " + clazz.getName());
    }

    private static boolean fits(Class<?>[] types, Object[] args, int count) {
        // The number of arguments must match exactly, and a null argument fits any reference
        // parameter but no primitive one. No widening is done: an Integer 5 fits int or Integer
        // but not long.
        if (types.length != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (args[i] == null) {
                if (types[i].isPrimitive()) {
                    return false;
                }
            } else if (!box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == char.class) {
            return Character.class;
        } else if (type == byte.class) {
            return Byte.class;
        }
        // Short is reached after the seven other checks, and short is the only primitive a
        // parameter can still have at this point.
        return Short.class;
    }
}
