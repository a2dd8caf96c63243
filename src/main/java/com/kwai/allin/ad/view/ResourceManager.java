/*
 * Looks up resources of the context's own package by name at run time through
 * Resources.getIdentifier: ids, drawables, layouts, animations, styles and strings. Each helper
 * returns either the raw id or the view or string found with it. getIdentifier gives 0 when no
 * resource has that name and type, so the int helpers then return 0.
 */
package com.kwai.allin.ad.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

final public class ResourceManager {

    public static View findViewByName(Activity activity, String viewName){
        int id = activity.getResources().getIdentifier(viewName, "id", activity.getPackageName());
        return activity.findViewById(id);
    }
    /**
     * The name is resolved in mContext's package, while the Window parameter named activity
     * supplies the views that are searched.
     */
    public static View findViewByName(Context mContext, Window activity, String viewName){
        int id = mContext.getResources().getIdentifier(viewName, "id", mContext.getPackageName());
        return activity.findViewById(id);
    }

    /**
     * 根据名称来findViewById
     */
    public static View findViewByName(Context mContext, View v, String viewName){
        int id = mContext.getResources().getIdentifier(viewName, "id", mContext.getPackageName());
        return v.findViewById(id);
    }

    public static int findDrawableByName(Context mContext, String viewName){
        int id = mContext.getResources().getIdentifier(viewName, "drawable", mContext.getPackageName());
        return id;
    }

    public static int findLayoutByName(Context mContext, String uxmlName){
        int id = mContext.getResources().getIdentifier(uxmlName, "layout", mContext.getPackageName());
        return id;
    }

    public static int findAnimByName(Context mContext, String animName){
        int id = mContext.getResources().getIdentifier(animName, "anim", mContext.getPackageName());
        return id;
    }

    public static int findStyleId(Context mContext, String dialogStyle){
        return mContext.getResources().getIdentifier(dialogStyle, "style", mContext.getPackageName());
    }

    /**
     * Performs the same id-typed lookup as findViewByName but returns only the id; the dialogStyle
     * argument is treated as an id name.
     */
    public static int findIdByName(Context mContext, String dialogStyle){
        return mContext.getResources().getIdentifier(dialogStyle, "id", mContext.getPackageName());
    }

    /**
     * A key with no string resource yields id 0, and getString then throws
     * Resources.NotFoundException.
     */
    public static String getString(Context mContext, String key){
        int id = mContext.getResources().getIdentifier(key, "string", mContext.getPackageName());
        return mContext.getResources().getString(id);
    }

}
