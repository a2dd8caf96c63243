/*
 * View helpers for the ad module: extends the shared ViewUtil and adds a px-to-dp conversion and
 * thin lookups of resource ids by name through ResUtil.
 */
package com.kwai.allin.ad.base;

import android.content.Context;

import com.kwai.common.utils.ResUtil;

/**
 * The ad module's view helpers: the screen and dp helpers of com.kwai.common.utils.ViewUtil, plus
 * px2dip and resource ids looked up by name.
 */
public class ViewUtil extends com.kwai.common.utils.ViewUtil {

    /**
     * Rounds to the nearest dp, as dip2px does: 1080 px at density 3 gives 360 dp.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds rather than truncates: 1000 px at density 1.5 is
        // 666.67, plus 0.5 is 667.17, cast to 667, where plain truncation would give 666.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * This and the next three return whatever ResUtil returns for the name; the case of an unknown
     * name is left to ResUtil.
     */
    public static int getLayout(Context context, String name) {
        return ResUtil.getLayout(context, name);
    }

    public static int getId(Context context, String name) {
        return ResUtil.getId(context, name);
    }

    public static int getString(Context context, String name) {
        return ResUtil.getString(context, name);
    }

    public static int getDrawable(Context context, String name) {
        return ResUtil.getDrawable(context, name);
    }
}
