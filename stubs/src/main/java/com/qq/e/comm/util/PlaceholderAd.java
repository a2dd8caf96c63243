/*
 * Part of the stand-in for the GDT ad SDK (com.qq.e), not of the SDK's own surface: the
 * placeholder ad that every load of the stand-in serves, made from the slot (posId) asked.
 */
package com.qq.e.comm.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The placeholder ad every ad type shows: a solid panel naming the slot, with one button that
 * closes it.
 */
public final class PlaceholderAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAd() {
    }

    /**
     * Runs a callback later on the main thread, as the SDK answers loads and shows.
     */
    public static void post(Runnable callback) {
        MAIN.post(callback);
    }

    /**
     * The panel for the slot; its button, labelled closeWord, runs onClose.
     */
    public static LinearLayout view(Context context, String posId, String closeWord, final Runnable onClose) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(0xFF1F3A5F);
        panel.setPadding(24, 24, 24, 24);
        TextView text = new TextView(context);
        text.setText("广点通广告 " + posId);
        text.setTextColor(Color.WHITE);
        panel.addView(text);
        Button close = new Button(context);
        close.setText(closeWord);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose.run();
            }
        });
        panel.addView(close);
        return panel;
    }

    /**
     * Shows the panel full screen: a Dialog over the activity, or, for any other context, a window
     * of its own above the app. Closing it dismisses it, then runs onClose.
     */
    public static void show(Context context, String posId, final Runnable onClose) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.setCancelable(false);
        dialog.setContentView(view(context, posId, "关闭", new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                onClose.run();
            }
        }));
        dialog.show();
    }
}
