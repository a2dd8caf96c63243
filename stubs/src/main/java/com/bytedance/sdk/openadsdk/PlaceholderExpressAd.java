/*
 * Stand-in for the Pangolin ad SDK (com.bytedance.sdk.openadsdk): only the members this project
 * calls. No ad network is rebuilt; each load serves a placeholder ad for the slot's code id.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * An express (banner, feed, draw) ad: the placeholder as a plain view for the caller to add.
 * render() answers render success with the size the slot accepts; the listener hears the show
 * when the view is attached to a window, and a click when it is tapped. Once a dislike callback
 * is set, a "Close" button on the view chooses "dislike".
 */
class PlaceholderExpressAd implements TTNativeExpressAd {
    private final ViewGroup view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    PlaceholderExpressAd(Context context, AdSlot adSlot) {
        width = adSlot.expressWidth;
        height = adSlot.expressHeight;
        view = PlaceholderAdNative.view(context, adSlot.codeId, "Close", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked(view, 0);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (dislike != null) {
                    dislike.onSelected(0, "Close", false);
                }
            }
        });
        view.getChildAt(1).setVisibility(View.GONE);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(view, 0);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public void render() {
        PlaceholderAdNative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(view, width, height);
                }
            }
        });
    }

    /** A destroyed ad calls back no more. */
    @Override
    public void destroy() {
        listener = null;
        dislike = null;
    }

    /** The placeholder is one still picture: nothing slides or plays. */
    @Override
    public void setSlideIntervalTime(int intervalTime) {
    }

    /** The placeholder is one still picture: nothing slides or plays. */
    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
        view.getChildAt(1).setVisibility(View.VISIBLE);
    }
}
