/*
 * Static helpers for plugin loading. copyTo streams an InputStream into a file, creating missing
 * parent directories and closing both streams. getInstance loads a class by name, through a given
 * class loader when one is passed, and builds it with its no-argument constructor. The failures
 * each method catches come back as false or null, so callers must check the result.
 */
package com.kwai.allin.ad.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AdPluginUtil {

    public static boolean copyTo(InputStream input, File target) {
        if (input == null || target == null) {
            return false;
        }

        OutputStream output = null;
        try {
            // If the parent directories are missing and mkdirs cannot create them, the copy stops
            // with false before any output file is opened.
            if (!target.getParentFile().exists()) {
                if (!target.getParentFile().mkdirs()) {
                    Log.d("plugin", "create fail:");
                    tryClose(input);
                    tryClose(output);
                    return false;
                }
            }
            output = new FileOutputStream(target);

            byte[] buffer = new byte[4096];
            int length;

            // copy the file content in bytes
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        } finally {
            // Once the null check has passed, this finally runs on every exit, including the
            // mkdirs return, so the caller's input stream is closed whatever the outcome.
            tryClose(input);
            tryClose(output);
        }
    }

    public static void tryClose(InputStream input) {
        try {
            if (input != null) {
                input.close();
            }
        } catch (Exception e) {
            // don't care
        }
    }

    public static void tryClose(OutputStream output) {
        try {
            if (output != null) {
                output.close();
            }
        } catch (Exception e) {
            // don't care
        }
    }

    /**
     * A null loader resolves className through Class.forName with this class's loader; otherwise
     * pluginLoader loads and initializes it. A missing, inaccessible or non-instantiable class
     * yields null, while an object that is not of type makes type.cast throw ClassCastException.
     */
    public static <T> T getInstance(String className, Class<T> type, ClassLoader pluginLoader) {
        Class<?> clazz;
        try {
            if(pluginLoader == null) {
                clazz = Class.forName(className);
            } else {
                clazz = Class.forName(className,true, pluginLoader);
            }
            Object o = clazz.newInstance();
            return type.cast(o);
        } catch (ClassNotFoundException e) {
            Log.e("ClassNotFoundException",className+":::loader"+pluginLoader);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }
}
