/*
 * Invokes a method chosen by name at run time, matching declared parameter types against the
 * runtime classes of the given arguments, with primitive parameters matched to their wrapper
 * classes. Candidates come only from getDeclaredMethods of one class, so inherited methods are not
 * searched, and the first compatible one in that array's unspecified order is called. The result
 * is the method's return value, or a Boolean: true when the method returns null or void or when no
 * method matches, and false on an access or invocation failure.
 */
package com.kwai.common.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class ReflectUtil {
    public ReflectUtil() {
    }

    public static Object callMethod(Object obj, String methodName, Object... args) {
        // A null target gives Boolean false without any lookup; otherwise the runtime class of obj
        // is searched.
        return obj == null ? false : callMethod(obj.getClass(), obj, methodName, args);
    }

    private static boolean isPrimitiveAlike(Class<?> paramClazz, Class<?> clazz) {
        // A primitive parameter can only receive its boxed value, so for example an int parameter
        // accepts Integer but not Long.
        if (clazz.isAssignableFrom(paramClazz)) {
            return true;
        } else {
            String name = paramClazz.getName();
            if ("int".equals(name)) {
                return Integer.class.equals(clazz);
            } else if ("boolean".equals(name)) {
                return Boolean.class.equals(clazz);
            } else if ("char".equals(name)) {
                return Character.class.equals(clazz);
            } else if ("byte".equals(name)) {
                return Byte.class.equals(clazz);
            } else if ("short".equals(name)) {
                return Short.class.equals(clazz);
            } else if ("float".equals(name)) {
                return Float.class.equals(clazz);
            } else if ("long".equals(name)) {
                return Long.class.equals(clazz);
            } else {
                return "double".equals(name) ? Double.class.equals(clazz) : false;
            }
        }
    }

    public static Object callMethod(Class clazz, Object obj, String methodName, Object... args) {
        if (args == null) {
            args = new Object[0];
        }

        Class[] argC = new Class[args.length];

        Method method;
        // A null argument leaves a null entry in argC, and that entry matches any parameter type
        // in the loop below.
        for (int i = 0; i < args.length; ++i) {
            if (args[i] != null) {
                argC[i] = args[i].getClass();
            }
        }

        method = null;

        try {
            Method[] declaredMethods = clazz.getDeclaredMethods();
            int methodCount = declaredMethods.length;

            for (int index = 0; index < methodCount; ++index) {
                Method candidate = declaredMethods[index];
                if (candidate.getName().equals(methodName)) {
                    Class[] paramClazzs = candidate.getParameterTypes();
                    if (paramClazzs.length != argC.length) {
                        continue;
                    }

                    boolean flag = true;

                    for (int k = 0; k < paramClazzs.length; ++k) {
                        // a null parameter type or argument matches anything
                        if (!(paramClazzs[k] == null || argC[k] == null
                                || (paramClazzs[k].isPrimitive() ? isPrimitiveAlike(paramClazzs[k], argC[k]) : paramClazzs[k].isAssignableFrom(argC[k])))) {
                            flag = false;
                            break;
                        }
                    }

                    if (flag) {
                        method = candidate;
                        break;
                    }
                }
            }

            if (method != null) {
                // Lets private and otherwise inaccessible declared methods be invoked.
                method.setAccessible(true);
                Object result = method.invoke(obj, args);
                // A void or null result becomes Boolean true, which looks the same as a method
                // that returns true.
                if (result == null) {
                    return true;
                }

                return result;
            }

            // No method with that name and compatible parameters was found, yet this still returns
            // true.
            return true;
        } catch (IllegalAccessException e) {
            return false;
        } catch (InvocationTargetException e) {
            return false;
        }
    }

    public void test(String value, int a, Map map, boolean data, char s, byte bt, short ss, float f, double d) {
        System.out.println("ReflectUtil " + value);
    }
}
