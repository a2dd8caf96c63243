/* Stand-in for the missing class RewardVideoListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.out;

public class RewardVideoListener {
    public void onLoadSuccess(String a0) {
    }
    public void onVideoLoadSuccess(String a0) {
    }
    public void onVideoLoadFail(String a0) {
    }
    public void onShowFail(String a0) {
    }
    public void onAdShow() {
    }
    public void onAdClose(boolean a0, String a1, float a2) {
    }
    public void onVideoAdClicked(String a0) {
    }
    public void onEndcardShow(String a0) {
    }
    public void onVideoComplete(String a0) {
    }
    public void onLoadSuccess(String a0, String a1) {
    }
    public void onVideoLoadSuccess(String a0, String a1) {
    }
    public void onVideoAdClicked(String a0, String a1) {
    }
    public void onVideoComplete(String a0, String a1) {
    }
    public void onEndcardShow(String a0, String a1) {
    }
}
