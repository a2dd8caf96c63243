/* Stand-in for the missing class InterstitialVideoListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.interstitialvideo.out;

public class InterstitialVideoListener {
    public void onVideoLoadSuccess(String a0, String a1) {
    }
    public void onLoadSuccess(String a0, String a1) {
    }
    public void onVideoLoadFail(String a0) {
    }
    public void onAdShow() {
    }
    public void onShowFail(String a0) {
    }
    public void onAdClose(boolean a0) {
    }
    public void onVideoAdClicked(String a0, String a1) {
    }
    public void onVideoComplete(String a0, String a1) {
    }
    public void onEndcardShow(String a0, String a1) {
    }
    public void onAdCloseWithIVReward(boolean a0, int a1) {
    }
}
