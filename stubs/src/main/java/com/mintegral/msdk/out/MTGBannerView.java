/* Stand-in for the missing MTGBannerView of the Mintegral ad SDK (outside code): an empty banner; the ad service is not rebuilt, so every load reports failure. */
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MTGBannerView extends RelativeLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdListener listener;

    public MTGBannerView(Context context) {
        super(context);
    }

    public MTGBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(BannerSize size, String placementId, String unitId) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub always reports failure; the SDK's banner requests an ad from its ad service
     * instead.
     */
    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadFailed(MTGRewardVideoHandler.NO_AD);
                }
            }
        });
    }

    public void release() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
