/*
 * Small reflection wrapper: wrapClass loads a class by name into a ClassHelper, findMethod looks
 * up a declared method and makes it accessible through a MethodInvoker, and invoke calls it. Each
 * lookup failure goes through report, which throws a ReflectException unless the static
 * errorHandler accepts it. When the handler accepts, the chain goes on with a null class or method
 * instead of stopping.
 */
package com.mintegral.msdk.mtgjscommon.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Reflector {
    /**
     * Checked by report; when null, every reported error is thrown.
     */
    private static ErrorHandler errorHandler;

    public interface ErrorHandler {
        /**
         * Returns true to swallow the exception and let the caller go on with a null result.
         */
        boolean handle(Errors.ReflectException reflectException);
    }

    public static abstract class Errors {

        /**
         * Extends Throwable directly, so callers must catch or declare it; clazz and methodName
         * are set only for a missing method.
         */
        public static final class ReflectException extends Throwable {
            private Class<?> clazz;
            private String methodName;

            public ReflectException(String str) {
                super(str);
            }

            public final String toString() {
                // With a cause, it prints this class name followed by the cause's own toString.
                if (getCause() != null) {
                    return getClass().getName() + ": " + getCause();
                }
                return super.toString();
            }

            public final void setClass(Class<?> classType) {
                this.clazz = classType;
            }
            public ReflectException(Exception cause) {
                super(cause);
            }
            public final void setMethodName(String str) {
                this.methodName = str;
            }

        }
    }

    /**
     * Any loading failure is reported; if the handler swallows it, the helper wraps a null class,
     * and its MethodInvoker then holds a null method.
     */
    public static <T> ClassHelper<T> wrapClass(ClassLoader classLoader, String str) throws Errors.ReflectException {
        try {
            return new ClassHelper<>((Class<T>) classLoader.loadClass(str));
        } catch (Exception e) {
            report(new Errors.ReflectException(e));
            return new ClassHelper<>(null);
        }
    }
    public static final class MethodInvoker {
        protected final Method method;

        /**
         * Reflection access errors are printed and give null; InvocationTargetException from the
         * target method is passed to the caller.
         */
        public final Object invoke(Object thisObj, Object... args) throws IllegalArgumentException, InvocationTargetException {
            Object result = null;
            try {
                 result = method.invoke(thisObj, args);
                 return result;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return result;
            }
        }

        /**
         * A null clazz gives a null method with nothing reported, which is how a failed wrapClass
         * carries through.
         */
        MethodInvoker(Class<?> clazz, String name, Class<?>[] paramTypes, int modifiers) throws Errors.ReflectException {
            Method tmp = null;
            if(clazz == null) {
                method = tmp;
                return;
            }
            try {
                 tmp = clazz.getDeclaredMethod(name, paramTypes);
                 // Requires every bit in modifiers to be set on the method, e.g. mask 8 (static)
                 // passes for a method with modifiers 9 (public static). A mismatch is reported
                 // but, if swallowed, the method is still kept.
                 if (modifiers > 0 && (tmp.getModifiers() & modifiers) != modifiers) {
                     report(new Errors.ReflectException(tmp + " does not match modifiers: " + modifiers));
                 }
                 // Makes private and protected methods callable through invoke.
                 tmp.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Errors.ReflectException exception = new Errors.ReflectException(e);
                exception.setClass(clazz);
                exception.setMethodName(name);
                report(exception);
            }finally {
                // Runs on success and on a handled NoSuchMethodException, leaving method null in
                // the latter case.
                method = tmp;
            }
        }

        public final Method getMethod() {
            return method;
        }
    }

    public static final class ClassHelper<C> {
        protected Class<C> clazz;

        public final MethodInvoker findMethod(String name, Class<?>... paramTypes) throws Errors.ReflectException {
            // Passes 0 as modifiers, so this lookup never checks modifiers.
            return new MethodInvoker(clazz, name, paramTypes, 0);
        }

        public ClassHelper(Class<C> cls) {
            clazz = cls;
        }
    }

    /**
     * Throws unless a handler is set and returns true for this exception.
     */
    private static void report(Errors.ReflectException reflectException) throws Errors.ReflectException {
        if (errorHandler == null || !errorHandler.handle(reflectException)) {
            throw reflectException;
        }
    }

}
