/* Stand-in for the missing class InterstitialListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.out;

public class InterstitialListener {
    public void onInterstitialLoadSuccess() {
    }
    public void onInterstitialLoadFail(String a0) {
    }
    public void onInterstitialShowSuccess() {
    }
    public void onInterstitialShowFail(String a0) {
    }
    public void onInterstitialClosed() {
    }
    public void onInterstitialAdClick() {
    }
}
