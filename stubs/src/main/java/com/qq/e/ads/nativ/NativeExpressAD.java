/*
 * Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. No ad network is
 * rebuilt and no ad is ever served: every load answers onNoAD on the main thread.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.listener = listener;
    }

    public void loadAD(int count) {
        AdError.postNoAD(new AdError.NoADCallback() {
            @Override
            public void onNoAD(AdError error) {
                listener.onNoAD(error);
            }
        });
    }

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
