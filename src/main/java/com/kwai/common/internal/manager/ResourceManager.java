/*
 * Looks up resources by name in the context's own package through Resources.getIdentifier, which
 * returns 0 when no resource of that name and type exists. The find methods return that raw id,
 * and the view variants pass it to findViewById on an activity, window or view. getString alone
 * guards against a null context and a failed lookup, returning an empty string in both cases.
 */
package com.kwai.common.internal.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 通过name获取
 */
public final class ResourceManager {

    /**
     * 获取layout的ID
     */
    public static int findLayoutByName(Context context, String name) {
        // An unknown name does not fail here but yields 0, so callers must check for 0 before
        // using the id.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * 获取drawable的ID
     */
    public static int findDrawableByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * 获取动画的ID
     */
    public static int findAnimByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    /**
     * 通过Activity查找View
     */
    public static View findViewByName(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        return activity.findViewById(id);
    }

    /**
     * 通过Window查找View
     */
    public static View findViewByName(Context context, Window window, String name) {
        // The id comes from the given context, not from the window, so the context must belong to
        // the package that defines the id.
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return window.findViewById(id);
    }

    /**
     * 通过View查找子View
     */
    public static View findViewByName(Context context, View view, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return view.findViewById(id);
    }

    /**
     * 获取style的ID
     */
    public static int findStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style",  context.getPackageName());
    }

    public static int findIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * 获取string
     */
    public static String getString(Context context, String resname) {
        // A null context returns an empty string rather than throwing.
        if (context == null) {
            return "";
        }
        try {
            // An unknown name gives id 0, which makes getString throw Resources.NotFoundException;
            // the catch below turns that into an empty string.
            return context.getResources()
                    .getString(context.getResources()
                            .getIdentifier(resname, "string", context.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getDimen(Context context, String name){
        // Returns the dimen resource id, not its pixel value.
        return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
    }
}
