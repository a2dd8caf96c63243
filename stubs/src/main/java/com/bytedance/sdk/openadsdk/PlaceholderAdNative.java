/*
 * Stand-in for the Pangolin ad SDK (com.bytedance.sdk.openadsdk): only the members this project
 * calls. No ad network is rebuilt; each load serves a placeholder ad for the slot's code id.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;

/**
 * Every load answers through the caller's listener on the main thread, as the SDK's callbacks run,
 * with one placeholder ad for the slot's code id.
 */
class PlaceholderAdNative implements TTAdNative {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    PlaceholderAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadBannerExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Always exactly one ad, whatever count the slot asked for, where the SDK can
                // deliver several for one load.
                listener.onNativeExpressAdLoad(Collections.<TTNativeExpressAd>singletonList(
                        new PlaceholderExpressAd(context, adSlot)));
            }
        });
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadBannerExpressAd(adSlot, listener);
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadBannerExpressAd(adSlot, listener);
    }

    @Override
    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                TTFullScreenVideoAd ad = new PlaceholderFullScreenVideoAd(adSlot.codeId);
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    @Override
    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                TTRewardVideoAd ad = new PlaceholderRewardVideoAd(adSlot.codeId);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached(ad);
            }
        });
    }

    @Override
    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        // The timeout is ignored and the load never fails, so unlike the SDK, onTimeout and
        // onError are never called.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new PlaceholderSplashAd(context, adSlot.codeId));
            }
        });
    }

    /**
     * The placeholder an ad shows: a solid panel with "Pangolin ad" and the code id in readable text
     * (a tap on it is a click on the ad), and, as its second child, a button with a word on it in the
     * top corner.
     */
    static ViewGroup view(Context context, String codeId, String word, final Runnable onAd,
            final Runnable onButton) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0xFF37474F);
        TextView text = new TextView(context);
        text.setText("Pangolin ad\n" + codeId);
        text.setTextColor(Color.WHITE);
        text.setTextSize(20);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAd.run();
            }
        });
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Button button = new Button(context);
        button.setText(word);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton.run();
            }
        });
        root.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    /**
     * Shows the placeholder full screen over the activity; its "Close" button dismisses it, then
     * runs onClose.
     */
    static void showFullScreen(Activity activity, String codeId, Runnable onAd, final Runnable onClose) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(view(activity, codeId, "Close", onAd, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                onClose.run();
            }
        }));
        dialog.show();
    }
}
