/*
 * Detects a screen cutout by trying several vendor-specific probes in turn and sets up an
 * immersive full-screen window around that result. Each probe uses reflection, a system property,
 * a system feature or a framework resource, and returns false when its mechanism is absent or
 * fails, so an unknown device simply reports no cutout. fullScreen calls hasNotchInScreen once,
 * uses the answer to choose system UI flags, then lets content extend into the cutout from API 28.
 */
package com.kwai.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.kwai.common.internal.log.Flog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotchUtils {
    private static final String TAG = "NotchUtils";

    /**
     * 检测当前设备是否有刘海屏
     *
     * @param context 上下文
     * @return true: 有刘海屏；false: 没有刘海屏
     */
    public static boolean hasNotchInScreen(Context context) {
        // Probes run in a fixed order and stop at the first true; the result is false only when
        // all five fail.
        if (hasNotchInScreenForHuawei(context)) {
            return true;
        }

        if (hasNotchInScreenForXiaoMi()) {
            return true;
        }

        if (hasNotchInScreenForOppo(context)) {
            return true;
        }

        if (hasNotchInScreenForVoio(context)) {
            return true;
        }

        if (hasNotchInScreenLenovo(context)) {
            return true;
        }
        return false;
    }

    private static boolean hasNotchInScreenLenovo(Context context) {
        // getIdentifier returns 0 when the framework has no such resource, which is read as no
        // cutout.
        int resourceId = context.getResources().getIdentifier("config_screen_has_notch", "bool", "android");
        if (resourceId == 0) {
            return false;
        } else {
            return context.getResources().getBoolean(resourceId);
        }
    }

    /**
     * 华为平台
     */
    private static boolean hasNotchInScreenForHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so the class passed to invoke is ignored as a receiver; any
            // reflection error leaves ret false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    private static boolean hasNotchInScreenForOppo(Context context) {
        return context.getPackageManager()
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean hasNotchInScreenForVoio(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("com.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Any reflection error, including a missing class, leaves the result false.
            ret = (boolean) get.invoke(FtFeature, 0x00000020);
        } catch (Exception e) {
        }
        return ret;
    }

    private static boolean hasNotchInScreenForXiaoMi() {
        boolean ret = false;
        try {
            // 读取系统属性 ro.miui.notch，值为 "1" 表示有刘海
            String value = (String) Class.forName("android.os.SystemProperties")
                    .getDeclaredMethod("get", String.class, String.class)
                    .invoke(null, "ro.miui.notch", "0");
            // The default "0" comes back when the property is unset, so only an exact "1" counts;
            // errors are logged and give false.
            if (!TextUtils.isEmpty(value)) {
                ret = value.equals("1");
            }
        } catch (Exception e) {
            Flog.e(TAG, "hasNotchInScreenForXiaoMi e=" + e.getMessage());
        }
        return ret;
    }

    /**
     * 华为刘海屏：通过 LayoutParamsEx 添加刘海区域显示标记
     * @param window 要设置的窗口
     */
    public static void setFullScreenWindowLayoutInDisplayCutout(final Window window) {
        if (window == null) {
            return;
        }
        // The flag is added through a wrapper around the LayoutParams object from getAttributes;
        // when the wrapper class is absent the exception is logged and nothing changes.
        final WindowManager.LayoutParams lp = window.getAttributes();
        try {
            Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(lp);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, 0x00010000);
        } catch (Exception e) {
            Flog.e(TAG, "other Exception");
        }
    }

    public static void fullScreen(Activity activity) {
        // Below API 21 the method does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            boolean hasNotchInScreen = hasNotchInScreen(activity);
            // Example: with a cutout the flags become LAYOUT_STABLE, IMMERSIVE_STICKY and
            // FULLSCREEN; without one LAYOUT_FULLSCREEN is used here and FULLSCREEN is added at
            // the end, so both cases hide the status bar.
            int uiOptions =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            if (hasNotchInScreen) {
                uiOptions = uiOptions | View.SYSTEM_UI_FLAG_FULLSCREEN;
            } else {
                uiOptions = uiOptions | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(uiOptions);
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so
            // that flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(Color.TRANSPARENT);
            WindowManager.LayoutParams lp = window.getAttributes();
            //Android P系统
            if (Build.VERSION.SDK_INT >= 28) {
                //允许应用内容延伸到刘海区域
                try {
                    // The fields are looked up by reflection; a missing field is only printed,
                    // leaving the cutout mode at its default.
                    Field layoutInDisplayCutoutMode = lp.getClass().getField("layoutInDisplayCutoutMode");
                    Field shortEdgesField = lp.getClass().getField("LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES");
                    shortEdgesField.setAccessible(true);
                    layoutInDisplayCutoutMode.set(lp, shortEdgesField.get(WindowManager.LayoutParams.class));
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            // Applies the edited params, including the cutout mode, back to the window.
            window.setAttributes(lp);
            if (!hasNotchInScreen) {
                // Reads the current visibility and ORs in FULLSCREEN so the flags set above are
                // kept.
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        activity.getWindow().getDecorView().getSystemUiVisibility()
                                //隐藏状态栏
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }
}
