/*
 * Reads and writes fields by name through reflection. Every lookup goes through findField, which
 * walks up the class chain and makes the field accessible. getStaticFieldOrThrow passes failures
 * on, while getField and setField turn them into null or false.
 */
package com.kwai.middleware.azeroth.utils;

import android.support.annotation.Nullable;

import java.lang.reflect.Field;

/**
 * Reflection helpers for fields that are not public; fields are looked up in the class and its
 * superclasses.
 */
public class JavaCalls {

    @SuppressWarnings("unchecked")
    public static <T> T getStaticFieldOrThrow(Class<?> clazz, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        // get(null) works only for a static field; an instance field throws NullPointerException
        // here. The unchecked cast to T fails only where the caller uses the result.
        return (T) findField(clazz, fieldName).get(null);
    }

    /**
     * Null when the field is missing or cannot be read.
     */
    @Nullable
    public static Object getField(Object target, String fieldName) {
        try {
            // The lookup starts at the runtime class of target. A null target throws inside the
            // try, so it also ends in null.
            return findField(target.getClass(), fieldName).get(target);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns false when the field is missing or cannot be written.
     */
    public static boolean setField(Object target, String fieldName, Object value) {
        try {
            findField(target.getClass(), fieldName).set(target, value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static Field findField(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        // Walks from clazz up to Object. The first class that declares the name wins, so a
        // subclass field hides a superclass field with the same name.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain declares the field.
        throw new NoSuchFieldException(fieldName);
    }
}
