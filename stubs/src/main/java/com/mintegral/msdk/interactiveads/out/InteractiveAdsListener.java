/* Stand-in for the missing class InteractiveAdsListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.interactiveads.out;

public class InteractiveAdsListener {
    public void onInteractiveLoadFail(String a0) {
    }
    public void onInteractiveShowFail(String a0) {
    }
    public void onInteractiveAdClick() {
    }
    public void onInteractiveClosed() {
    }
    public void onInterActiveMaterialLoadSuccess() {
    }
    public void onInteractiveShowSuccess() {
    }
    public void onInteractivePlayingComplete(boolean a0) {
    }
    public void onInteractivelLoadSuccess(Object a0) {
    }
}
