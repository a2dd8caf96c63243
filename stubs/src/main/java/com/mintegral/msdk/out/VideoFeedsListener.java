/* Stand-in for the missing class VideoFeedsListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.out;

public class VideoFeedsListener {
    public void onShowFail(String a0) {
    }
    public void onAdClicked() {
    }
    public void onAdShowSuccess(int a0) {
    }
    public void onVideoLoadFail(String a0) {
    }
    public void onVideoLoadSuccess() {
    }
}
