/* Stand-in for the missing ErrorListenerAdapter of the Mintegral ad SDK (outside code): reports an activity error as a failed show. */
package com.mintegral.msdk.interstitialvideo.listener;

import com.mintegral.msdk.interstitialvideo.adapter.AdLoadListener;
import com.mintegral.msdk.video.js.activity.AbstractActivity;

public class ErrorListenerAdapter implements AbstractActivity.ErrorListener {
    private final AdLoadListener listener;
    private boolean failed;

    public ErrorListenerAdapter(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(String errorMsg) {
        if (!failed && listener != null) {
            listener.onShowFailed(errorMsg);
        }
        failed = true;
    }

    @Override
    public void setFailed(boolean failed) {
        this.failed = failed;
    }
}
