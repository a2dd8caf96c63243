/* Stand-in for the missing RewardErrorListener of the Mintegral ad SDK (outside code): reports an activity error as a failed show. */
package com.mintegral.msdk.reward.wrapper;

import com.mintegral.msdk.reward.callback.RewardListener;
import com.mintegral.msdk.video.js.activity.AbstractActivity;

public class RewardErrorListener implements AbstractActivity.ErrorListener {
    private final RewardListener listener;
    private boolean failed;

    public RewardErrorListener(RewardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(String errorMsg) {
        if (!failed && listener != null) {
            listener.onShowFail(errorMsg);
        }
        failed = true;
    }

    @Override
    public void setFailed(boolean failed) {
        this.failed = failed;
    }
}
