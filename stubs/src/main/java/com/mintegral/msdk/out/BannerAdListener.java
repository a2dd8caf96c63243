/* Stand-in for the missing class BannerAdListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.out;

public class BannerAdListener {
    public void onLoadFailed(String a0) {
    }
    public void onLoadSuccessed() {
    }
    public void onLogImpression() {
    }
    public void onClick() {
    }
    public void onLeaveApp() {
    }
    public void showFullScreen() {
    }
    public void closeFullScreen() {
    }
    public void onCloseBanner() {
    }
}
