/*
 * Stand-in for the Pangolin ad SDK (com.bytedance.sdk.openadsdk): only the members this project
 * calls. No ad network is rebuilt; each load serves a placeholder ad for the slot's code id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * A splash ad: the placeholder as a plain view for the caller to add. Once the view is attached to
 * a window the listener hears the show, and five seconds later the time over, unless the "Skip"
 * button was tapped first; a tap on the panel is a click.
 */
class PlaceholderSplashAd implements TTSplashAd {
    private static final long SHOW_MS = 5000;

    private final View view;
    private AdInteractionListener listener;
    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onAdTimeOver();
            }
        }
    };

    PlaceholderSplashAd(Context context, String codeId) {
        view = PlaceholderAdNative.view(context, codeId, "Skip", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked(view, 0);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                PlaceholderAdNative.MAIN.removeCallbacks(timeOver);
                if (listener != null) {
                    listener.onAdSkip();
                }
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(view, 0);
                }
                PlaceholderAdNative.MAIN.postDelayed(timeOver, SHOW_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                PlaceholderAdNative.MAIN.removeCallbacks(timeOver);
            }
        });
    }

    @Override
    public View getSplashView() {
        return view;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The placeholder never shrinks into a "click eye" window, so the listener is never called. */
    @Override
    public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
    }
}
