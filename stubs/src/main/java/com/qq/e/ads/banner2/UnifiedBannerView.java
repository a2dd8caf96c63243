/*
 * Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. No ad network is
 * rebuilt; every load serves a placeholder ad made from the slot (posId) asked (see PlaceholderAd).
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.PlaceholderAd;

/**
 * A loaded banner holds the slot's panel; it is exposed once it is on screen, and its close button
 * closes it.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * No request is made, so onNoAD never fires here; the SDK reports a failed load through
     * onNoAD.
     */
    public void loadAD() {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                addView(PlaceholderAd.view(getContext(), posId, "关闭", new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClosed();
                    }
                }));
                exposed = false;
                listener.onADReceive();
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
                    listener.onADExposure();
                }
            });
        }
    }

    /**
     * Each load serves one ad, which stays until the banner is closed, so there is nothing to
     * refresh.
     */
    public void setRefresh(int seconds) {
    }

    public void destroy() {
        removeAllViews();
    }
}
