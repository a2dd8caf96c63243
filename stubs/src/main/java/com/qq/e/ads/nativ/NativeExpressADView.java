/*
 * Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. No ad network is
 * rebuilt; every load serves a placeholder ad made from the slot (posId) asked (see PlaceholderAd).
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.util.PlaceholderAd;

/**
 * The view of one express ad. render fills it with the slot's panel at the size asked and answers
 * onRenderSuccess; it is exposed once it is on screen, and its close button closes it.
 */
public class NativeExpressADView extends FrameLayout {
    private final ADSize adSize;
    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    NativeExpressADView(Context context, ADSize adSize, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
    }

    public void render() {
        float density = getResources().getDisplayMetrics().density;
        removeAllViews();
        addView(PlaceholderAd.view(getContext(), posId, "关闭", new Runnable() {
            @Override
            public void run() {
                listener.onADClosed(NativeExpressADView.this);
            }
        }), new LayoutParams(ADSize.toPixels(adSize.width, density), ADSize.toPixels(adSize.height, density)));
        // Always answers onRenderSuccess; the SDK answers onRenderFail when rendering fails.
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(NativeExpressADView.this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0 && !exposed) {
            exposed = true;
            PlaceholderAd.post(new Runnable() {
                @Override
                public void run() {
                    listener.onADExposure(NativeExpressADView.this);
                }
            });
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
