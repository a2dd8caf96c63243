/*
 * Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. No ad network is
 * rebuilt; every load serves a placeholder ad made from the slot (posId) asked (see PlaceholderAd).
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderAd;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final ADSize adSize;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Answers onADLoaded with count views of the slot's ad at the size asked, each still to be
     * rendered.
     */
    public void loadAD(final int count) {
        // Always answers onADLoaded with exactly count views and never onNoAD, which the SDK uses
        // for a failed load.
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                List<NativeExpressADView> views = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    views.add(new NativeExpressADView(context, adSize, posId, listener));
                }
                listener.onADLoaded(views);
            }
        });
    }

    /**
     * The placeholder plays no video, so the video settings have nothing to change.
     */
    public void setVideoOption(VideoOption option) {
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
