/*
 * Finds the view whose tree is watched for draws. That is the Activity content view when the
 * context is an Activity, otherwise the content view under the given view's root, otherwise the
 * root itself. It returns null when none of these can be found.
 */
package com.mintegral.msdk.mtgnative.impression;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;

public final class ViewUtils {

    public static View findContentView(Context context, View view) {

        View activityContent = findActivityContent(context);
        // The root lookup runs even when the Activity result is non-null, and its value is then
        // not used.
        View rootView = findRootView(view);
        if (activityContent != null)
            return activityContent;

        return rootView;
    }

    private static View findActivityContent(Context context) {
        if (context == null) {
            return null;
        }
        if ((context instanceof Activity)) {
            Activity activity = (Activity) context;
            return activity.getWindow().getDecorView()
                    .findViewById(android.R.id.content);
        }
        return null;
    }

    private static View findRootView(View view) {

        if (view == null) {
            return null;
        }
        try {
            try {
                // The result of this call is ignored and any error from it is swallowed, so it has
                // no effect on the lookup.
                ViewCompat.isAttachedToWindow(view);
            } catch (Throwable e) {

            }
            View rootView = view.getRootView();
            if (rootView == null)
                return null;
            View findViewById = rootView.findViewById(android.R.id.content);
            if (findViewById != null)
                return findViewById;

            return rootView;
        } catch (Throwable e) {
            return null;
        }
    }

}
