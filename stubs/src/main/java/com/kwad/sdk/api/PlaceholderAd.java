/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members this project calls. No ad
 * network is rebuilt: every load serves one placeholder ad for the slot asked, on the main thread.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One placeholder ad of the slot asked, of whichever kind was loaded. Its view is a solid panel
 * naming the slot, with a close button (android.R.id.closeButton, "关闭"); the video kinds show it
 * full screen in a Dialog over the activity given. Nothing plays, so the ad counts as watched when
 * it is closed. The listener hears the SDK's callbacks in the SDK's order: show and play start when
 * the panel appears; on the close tap play end, reward verify and page dismiss (the feed ad's
 * close is its dislike, the splash ad's its show end); a tap on the panel is a click.
 */
class PlaceholderAd implements KsRewardVideoAd, KsFullScreenVideoAd, KsFeedAd, KsDrawAd, KsSplashScreenAd {

    private final KsScene scene;
    private RewardAdInteractionListener reward;
    private FullScreenVideoAdInteractionListener fullScreen;
    private KsFeedAd.AdInteractionListener feed;
    private KsDrawAd.AdInteractionListener draw;
    private SplashScreenAdInteractionListener splash;
    private boolean shown;

    PlaceholderAd(KsScene scene) {
        this.scene = scene;
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public boolean isAdEnable() {
        return true;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        reward = listener;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        fullScreen = listener;
    }

    @Override
    public void setAdInteractionListener(KsFeedAd.AdInteractionListener listener) {
        feed = listener;
    }

    @Override
    public void setAdInteractionListener(KsDrawAd.AdInteractionListener listener) {
        draw = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        showFullScreen(activity);
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        showFullScreen(activity);
    }

    @Override
    public View getFeedView(Context context) {
        return panel(context, null, true);
    }

    @Override
    public View getDrawView(Context context) {
        return panel(context, null, false);
    }

    @Override
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        splash = listener;
        return panel(context, null, true);
    }

    private void showFullScreen(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(panel(activity, dialog, true));
        dialog.show();
    }

    /**
     * The draw ad gets no close button of its own: the dialog that holds it has one.
     */
    private View panel(Context context, final Dialog dialog, boolean closable) {
        float dp = context.getResources().getDisplayMetrics().density;
        FrameLayout panel = new FrameLayout(context);
        panel.setBackgroundColor(0xFF37474F);
        panel.setMinimumWidth((int) (scene.width * dp));
        panel.setMinimumHeight((int) (scene.height * dp));
        TextView text = new TextView(context);
        text.setText("快手广告 Kuaishou ad\n广告位 " + scene.posId);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding((int) (48 * dp), (int) (48 * dp), (int) (48 * dp), (int) (48 * dp));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked();
            }
        });
        panel.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (closable) {
            Button close = new Button(context);
            close.setId(android.R.id.closeButton);
            close.setText("关闭");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    closed();
                }
            });
            panel.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        // Posted, as the adapter may set its listener right after adding the view.
        panel.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        shown();
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return panel;
    }

    /** Reported once, on the panel's first appearance. */
    private void shown() {
        if (shown) {
            return;
        }
        shown = true;
        if (reward != null) {
            reward.onVideoPlayStart();
        }
        if (fullScreen != null) {
            fullScreen.onVideoPlayStart();
        }
        if (feed != null) {
            feed.onAdShow();
        }
        if (draw != null) {
            draw.onAdShow();
            draw.onVideoPlayStart();
        }
        if (splash != null) {
            splash.onAdShowStart();
        }
    }

    private void clicked() {
        if (reward != null) {
            reward.onAdClicked();
        }
        if (fullScreen != null) {
            fullScreen.onAdClicked();
        }
        if (feed != null) {
            feed.onAdClicked();
        }
        if (draw != null) {
            draw.onAdClicked();
        }
        if (splash != null) {
            splash.onAdClicked();
        }
    }

    private void closed() {
        if (reward != null) {
            reward.onVideoPlayEnd();
            reward.onRewardVerify();
            reward.onPageDismiss();
        }
        if (fullScreen != null) {
            fullScreen.onVideoPlayEnd();
            fullScreen.onPageDismiss();
        }
        if (feed != null) {
            feed.onDislikeClicked();
        }
        if (splash != null) {
            splash.onAdShowEnd();
        }
    }
}
