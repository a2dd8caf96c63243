/*
 * Reflection helpers that load a class by name, optionally through a given class loader, and turn
 * a missing class into a null return with a warning log rather than an exception. getStackTrace
 * renders a throwable's trace as a string.
 */
package com.kwai.baseapi.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class JavaUtil {
    /**
     * 获取指定类的一个实例
     *
     * @param className 类名
     * @param clazz     类 Class
     * @param <T>       类
     * @return 类的实例
     */
    public static <T> T getInstance(String className, Class<T> clazz, ClassLoader classLoader) {
        T instance = null;
        try {
            Class clsObj;
            // With a null loader, Class.forName uses the caller's loader. Otherwise the class is
            // loaded and initialized through the given loader.
            if (classLoader == null) {
                clsObj = Class.forName(className);
            } else {
                clsObj = Class.forName(className, true, classLoader);
            }
            // Needs an accessible no-argument constructor. If the loaded class is not a T,
            // clazz.cast throws ClassCastException, which is not caught here.
            instance = clazz.cast(clsObj.newInstance());
        } catch (ClassNotFoundException e) {
            Log.w("No support plugin：", className);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * 获取 class
     *
     * @param className   class name
     * @param classLoader class loader
     * @return class
     */
    public static Class getClasses(String className, ClassLoader classLoader) {
        Class clsObj = null;
        try {
            if (classLoader == null) {
                clsObj = Class.forName(className);
            } else {
                clsObj = Class.forName(className, true, classLoader);
            }
        } catch (Throwable e) {
            Log.w("No support plugin：", className);
        }
        return clsObj;
    }

    /**
     * 打印 Stack trace
     *
     * @param throwable 异常
     * @return StackTrace
     */
    public static String getStackTrace(Throwable throwable) {
        // A null throwable yields "" rather than null.
        String result = "";

        if (null != throwable) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            try {
                throwable.printStackTrace(pw);
                result = sw.toString();
            } catch (Exception e) {
                // ignore
            } finally {
                pw.close();
            }
        }

        return result;
    }
}
