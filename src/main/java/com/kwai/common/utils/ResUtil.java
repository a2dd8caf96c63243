/*
 * Looks up Android resource ids by name and type in the app's own package, so layouts and strings
 * can be found without compile-time R references. Most methods go through Resources.getIdentifier,
 * which gives 0 for a missing name. Styleable entries are not resources with ids, so they are read
 * by reflection from the nested classes of the app's generated R class.
 */
package com.kwai.common.utils;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

public final class ResUtil {

    public static int getAnim(Context context, String anim) {
        return getIdentifier(context, anim, "anim");
    }

    public static int getColor(Context context, String color) {
        return getIdentifier(context, color, "color");
    }

    public static int getDimen(Context context, String dimen) {
        return getIdentifier(context, dimen, "dimen");
    }

    public static int getDrawable(Context context, String drawable) {
        return getIdentifier(context, drawable, "drawable");
    }

    public static final int getId(Context context, String id) {
        return getIdentifier(context, id, "id");
    }

    private static int getIdentifier(Context context, String name, String type) {
        Resources wholeRes = context.getResources();
        // Uses context.getPackageName(), so only resources of the app's own package are found; a
        // missing name or type yields 0.
        int obj = wholeRes.getIdentifier(name, type, context.getPackageName());

        return filterIdentifier(name, type, obj);
    }

    public static int getLayout(Context context, String layout) {
        return getIdentifier(context, layout, "layout");
    }

    public static int getRaw(Context context, String raw) {
        return getIdentifier(context, raw, "raw");
    }

    private static int filterIdentifier(String name, String type, int result) {
        // Returns the id unchanged, so getIdentifier's 0-for-missing result reaches callers as is.
        return result;
    }


    // Reads a field of the app's R inner class (e.g. R.styleable) by reflection
    private static Object getResourceId(Context context, String name, String type) {
        Object Rid = null;
        // Assumes the generated R class lives in the package named by getPackageName(); if it does
        // not, Class.forName fails and null is returned.
        String classPath = context.getPackageName() + ".R";
        try {
            Class<?> cls = Class.forName(classPath);
            Class<?>[] clses = cls.getClasses();
            Class<?> desireClass = null;
            for (Class<?> item : clses
            ) {
                // Picks the nested class whose simple name equals type, for example R.styleable
                // for "styleable".
                if (item.getSimpleName().equals(type)) {
                    desireClass = item;
                    break;
                }
            }

            if (desireClass != null) {
                Field[] fields = desireClass.getFields();
                for (Field item : fields
                ) {
                    String fieldName = item.getName();
                    if (fieldName.equals((name))) {

                        System.out.println(fieldName);
                        // Static field, so no instance is needed; an int entry comes back as
                        // Integer and an array entry as int[].
                        Object value = item.get(null);
                        Rid = value;
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Rid;
    }

    public static int getString(Context context, String string) {
        return getIdentifier(context, string, "string");
    }

    public static String getStringFromID(Context context, String name) {
        int srcId = getString(context, name);
        // A missing string gives id 0, so the method returns "" instead of letting getString
        // throw.
        if (srcId <= 0) {
            return "";
        }
        Resources res = context.getResources();
        String destString = res.getString(srcId);
        return destString;
    }

    public static int getStyle(Context context, String style) {
        return getIdentifier(context, style, "style");
    }

    public static int getStyleable(Context context, String styleable) {
        Object obj = getResourceId(context, styleable, "styleable");
        // Unboxes the reflected Integer. A missing field gives null and a NullPointerException,
        // and an array field gives a ClassCastException.
        return (int) obj;
    }

    public static int[] getStyleableArray(Context context, String styleable) {
        // Passes null through when the field is missing; a non-array field gives a
        // ClassCastException.
        Object obj = (int[]) getResourceId(context, styleable, "styleable");
        return (int[]) obj;
    }
}
