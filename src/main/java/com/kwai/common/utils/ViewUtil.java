/*
 * Static helpers for Android views and screens: throttling clicks, converting between dp, px and
 * sp, generating view ids, reading screen and status bar sizes, showing or hiding the soft
 * keyboard, detecting landscape, and showing one shared toast. Three static fields hold shared
 * state: an atomic id counter, a status bar height that is computed once and then served from the
 * cache, and one reused Toast instance. showToast moves work to the main thread before it touches
 * the toast. isLandScape falls back on the screen width and height getters when the context is not
 * an Activity.
 */
package com.kwai.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtil {


    /**
     * Next id to hand out; it starts at 1, so the first call to generateViewId returns 1.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    /**
     * One Toast reused by every showToastImpl call, so a new message replaces the text of the
     * current toast instead of queueing another one.
     */
    private static Toast sToast;
    /**
     * Cached status bar height in pixels; 0 means it has not been computed yet.
     */
    private static int mStatusBarHeight;

    /**
     * 全局匀速延时0.5秒的点击事件;
     *
     * @param v           点击view
    */
    public static void clickDelay(final View v) {
        // While clickability is off the view ignores clicks, until the posted runnable turns it
        // back on 500 ms later.
        v.setClickable(false);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setClickable(true);
            }
        }, 500);
    }

    /**
     * 打印日志
     *
     * @param message   日志信息
    */
    public static void d(String message) {
        Log.d("All_VIDEO", message);
    }

    /**
     * 将dp转换为px
     *
     * @param context   context
     * @param dpValue   需要转换的dp值
     * @return 转换后的px值
    */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative values to the nearest integer: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据当前最大的id 动态生成不一样的view id
     *
     * @return view的id
    */

    public static int generateViewId() {
        // Lock-free retry loop that reads the counter, computes its successor and retries if
        // another thread changed the counter in between; the value read is returned and the
        // successor is stored.
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            // When the counter holds 0x00FFFFFF, that id is returned and the stored successor
            // wraps to 1.
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * 获取真实屏幕大小
     *
     * @param context context
     * @return Point
    */
    public static Point getRealScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point size = new Point();
        // API 17 and up reports the full physical display size; API 14–16 reads the raw size
        // through reflective getters; below 14 the Point stays at 0,0.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(size);
        } else if (Build.VERSION.SDK_INT >= 14) {
            size.x = (Integer) JavaCalls.callMethod(display, "getRawWidth");
            size.y = (Integer) JavaCalls.callMethod(display, "getRawHeight");
        }
        return size;
    }

    /**
     * 获取屏幕高度
     *
     * @param context context
     * @return int
    */
    public static int getScreenHeight(Context context) {
        // On API 17 and up this reads the real metrics of the default display; if no WindowManager
        // comes back, the new DisplayMetrics is returned with height 0. Below 17 it uses the
        // system Resources metrics instead.
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getRealMetrics(metric);
            }
            return metric.heightPixels; // 屏幕高度（像素）

        } else {
            DisplayMetrics metric = Resources.getSystem().getDisplayMetrics();
            return metric.heightPixels; // 屏幕高度（像素）
        }
    }

    /**
     * Same as getScreenHeight but returns the width, including the zero result when WindowManager
     * is null on API 17 and up.
     */
    public static int getScreenWidth(Context context) {
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getRealMetrics(metric);
            }
            return metric.widthPixels; // 屏幕宽度（像素）
        } else {
            DisplayMetrics metric = Resources.getSystem().getDisplayMetrics();
            return metric.widthPixels; // 屏幕宽度（像素）
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = mStatusBarHeight;
        // Once a positive height is cached, later calls return it without any resource lookup.
        if (result > 0) {
            return result;
        }
        // Looks up the framework dimen by name first; getIdentifier returns 0 when the name is not
        // found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            mStatusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            // Fallback that reads the id from the internal dimen class by reflection and resolves
            // it to pixels; any failure is printed and leaves the cached value unchanged.
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                field.setAccessible(true);
                int x = Integer.parseInt(field.get(obj).toString());
                mStatusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // If neither lookup produced a height, 24 dp converted to pixels is cached and used as the
        // default.
        if (mStatusBarHeight <= 0) {
            mStatusBarHeight = dip2px(context, 24);
        }
        return mStatusBarHeight;
    }

    /**
     * 隐藏软键盘
     *
     * @param context     context
     * @param editText    接受键盘输入的 EditText
     */
    public static void hideSoftKeyBoard(Context context, View editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Nothing happens when the input method service is unavailable; focus is cleared only
        // after the hide request.
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            editText.clearFocus();
        }
    }

    /**
     * 是否是横屏
     *
     * @param mContext  context
     * @return 横屏则返回true；竖屏则返回false
    */
    public static boolean isLandScape(Context mContext) {
        // For an Activity only the requested orientation counts, and only fixed landscape or
        // sensor landscape returns true, even if the screen is physically wide. Other contexts
        // compare the real pixel width and height.
        if (mContext instanceof Activity) {
            final int requestedOrientation = ((Activity) mContext).getRequestedOrientation();
            return requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {
            return getScreenWidth(mContext) > getScreenHeight(mContext);
        }
    }

    /**
     * 将px转换为sp
     *
     * @param context   contect
     * @param pxValue    需要转换的px值
     * @return 转换后的sp值
    */
    public static int px2sp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Same rounding as dip2px but divides by scaledDensity, which includes the user's font
        // scale: 45 px at 3.0 gives 15 + 0.5, which truncates to 15.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 显示软键盘
     *
     * @param context     context
     * @param editText    接受键盘输入的 EditText
     */
    public static void showSoftKeyBoard(Context context, View editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The show request is made before requestFocus; flag 0 passes no extra options.
            imm.showSoftInput(editText, 0);
            editText.requestFocus();
        }
    }

    public static void showToast(final Context context, final String msg) {
        // The toast is only touched on the main thread; a call from another thread is posted to a
        // main-thread Handler and returns before the toast appears.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToastImpl(context,msg);
                }
            });
        } else {
            showToastImpl(context,msg);
        }
    }

    @SuppressLint("ShowToast")
    private static void showToastImpl( Context context, String msg) {
        // The first call creates the toast with the caller's context; later calls reuse it
        // whatever context they pass.
        if (sToast == null) {
            sToast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        }
        sToast.setText(msg);
        // The duration is reset to short on every show, although the toast is created with
        // LENGTH_LONG.
        sToast.setDuration(Toast.LENGTH_SHORT);
        sToast.show();
    }
}
