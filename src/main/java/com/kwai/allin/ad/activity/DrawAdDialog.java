/*
 * A full-screen black dialog that hosts one ad view with a small close button in its top-right
 * corner. The constructor sizes the window to the screen, installs a FrameLayout root and, when
 * asked to, registers an application-wide lifecycle callback. That callback re-attaches the last
 * ad view 200 ms after the owning activity starts again. setAdView rebuilds the root's children
 * and keeps only a weak reference to the ad view, and it dismisses the dialog on a null view or
 * any failure. show() switches the window to immersive full screen, and detaching from the window
 * unregisters the callback.
 */
package com.kwai.allin.ad.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kwai.allin.ad.base.Log;
import com.kwai.common.utils.ResUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.allin.ad.base.ViewUtil;

import java.lang.ref.WeakReference;

public class DrawAdDialog extends Dialog {

    private String TAG = DrawAdDialog.class.getSimpleName();

    private ViewGroup rootView;

    /**
     * Held weakly, so the dialog alone does not keep the activity or ad view reachable; every use
     * checks get() first.
     */
    private WeakReference<Activity> activityWeakReference;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    private WeakReference<View> adViewReference;


    /**
     * Only when register is true does the dialog re-attach its ad view after the activity
     * restarts; with false no lifecycle callback exists and onDetachedFromWindow has nothing to
     * unregister.
     */
    public DrawAdDialog(Activity context, boolean register) {
        // findStyleId returns 0 when no style of that name exists in the app package, in which
        // case the default dialog theme applies.
        super(context, findStyleId(context, "kwai_ad_dialog"));
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();    //获取对话框当前的参数值
        getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
        // These pixel sizes hold only until show(), which replaces both with MATCH_PARENT.
        layoutParams.width = ViewUtil.getScreenWidth(context);//宽高可设置具体大小
        layoutParams.height = ViewUtil.getScreenHeight(context);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
        rootView = new FrameLayout(getContext());
        rootView.setBackgroundColor(0xff000000);
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityWeakReference = new WeakReference<Activity>(context);
        if (register) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // The callback is registered on the Application and sees every activity, so
                    // the identity check limits it to the activity that built this dialog.
                    if (activity == activityWeakReference.get()) {
                        if (adViewReference != null && adViewReference.get() != null) {
                            Log.d(TAG, "resetAdView : onActivityStarted:" + activity);
                            // The ad view is read again inside the runnable; if it was collected
                            // during the 200 ms wait, setAdView receives null and dismisses the
                            // dialog.
                            ThreadUtil.executeUIDelay(new Runnable() {
                                @Override
                                public void run() {
                                    setAdView(adViewReference.get());
                                }
                            }, 200);
                        }
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };
            context.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }


    /**
     * Safe to call repeatedly: each call replaces the previous ad view and close button instead of
     * stacking them.
     */
    public void setAdView(View adView) {
        Log.d(TAG, "setADView: " + adView);
        if (adView == null) {
            dismiss();
            return;
        }

        try {
            adViewReference = new WeakReference<View>(adView);
            // Clearing first also drops the old close button, so a restart re-attach leaves
            // exactly one ad view and one button.
            rootView.removeAllViews();
            rootView.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The close button is a 26 dp square inset 10 dp from the top and right edges.
            int px26 = ViewUtil.dip2px(getContext(), 26);
            int px10 = ViewUtil.dip2px(getContext(), 10);
            //关闭按钮
            ImageView close = new ImageView(getContext());
            close.setImageResource(ResUtil.getDrawable(getContext(), "ad_kwai_draw_close"));
            close.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(px26, px26);
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            layoutParams.setMargins(0, px10, px10, 0);
            rootView.addView(close, layoutParams);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        } catch (Exception e) {
            // For example, an ad view that still has another parent makes addView throw
            // IllegalStateException, and the dialog closes instead of showing a blank screen.
            dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Clearing the field makes a second detach a no-op.
        if (activityWeakReference != null && activityWeakReference.get() != null && lifecycleCallbacks != null) {
            activityWeakReference.get().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // MATCH_PARENT together with zero decor padding lets the content reach every screen edge.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        View decorView;
        decorView = getWindow().getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);

        // hide status bar and navigation bar
        // full screen
        //noinspection deprecation
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        // With IMMERSIVE and HIDE_NAVIGATION, touches do not bring the navigation bar back; only
        // an edge swipe reveals it.
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * Resources.getIdentifier returns 0 when the name is not found.
     */
    public static int findStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}
