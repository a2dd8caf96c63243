/* Stand-in for the missing AdLoadListenerWrapper of the Mintegral ad SDK (outside code): passes every callback to the wrapped listener. */
package com.mintegral.msdk.interstitialvideo.listener;

import com.mintegral.msdk.interstitialvideo.adapter.AdLoadListener;
import com.mintegral.msdk.videocommon.model.VideoTemplate;
import com.mintegral.msdk.videocommon.setting.RewardUnitSetting;

public class AdLoadListenerWrapper implements AdLoadListener {
    private final AdLoadListener listener;

    public AdLoadListenerWrapper(RewardUnitSetting setting, AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadResult(boolean isReady, VideoTemplate template) {
        if (listener != null) {
            listener.onLoadResult(isReady, template);
        }
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        if (listener != null) {
            listener.onLoadFailed(errorMsg);
        }
    }

    @Override
    public void onShowFailed(String errorMsg) {
        if (listener != null) {
            listener.onShowFailed(errorMsg);
        }
    }

    @Override
    public void onLoadSuccess() {
        if (listener != null) {
            listener.onLoadSuccess();
        }
    }
}
