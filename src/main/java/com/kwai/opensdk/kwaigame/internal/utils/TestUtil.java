/*
 * Hidden debug menu. Once showTest arms a view, more than five taps within three seconds open a
 * non-cancelable dialog whose entries start a native or Java crash through LogImpl. The tap
 * counter and the shown flag are static and shared by every armed view. A delayed runnable, posted
 * on the first tap, resets both.
 */
package com.kwai.opensdk.kwaigame.internal.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.kwai.common.internal.log.LogImpl;

public class TestUtil {
    private static String[] mItem    = {"Crash-native",
            "Crash-java",
    };
    private static int      clickTime;
    private static boolean  isShow;
    private static Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            clickTime = 0;
            isShow = false;
        }
    };

    private static void select(String item) {
        if ("Crash-native".equals(item)) {
            LogImpl.getInstance().testNative();
        } else if ("Crash-java".equals(item)) {
            LogImpl.getInstance().testJava();
        }
    }

    private static void show(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("测试接口");
        builder.setItems(mItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes mItem, so the dialog entries and the string checks in select must
                // stay in step.
                select(mItem[which]);
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 避免外放去曝露接口 ,通过背后 日志logable的 logbug 级别 兼容release
     */
    public static void showTest(View view, final Activity activity) {
        // Does nothing unless the All_ tag is loggable at DEBUG, so the menu stays in release
        // builds but is off unless that log level is enabled.
        if (!Log.isLoggable("All_", Log.DEBUG)) return;
        clickTime = 0;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickTime == 0) {
                    // Posted only on the first tap, so the three-second window starts there. After
                    // it runs, counting restarts and the dialog can open again.
                    v.postDelayed(resetRunnable, 3000);
                }
                clickTime++;
                // Example: taps one to five only count, and the sixth inside the window opens the
                // dialog. isShow then blocks further opens until the reset runs.
                if (clickTime > 5 && !isShow) {
                    show(activity);
                    isShow = true;
                }
            }
        });
    }
}
