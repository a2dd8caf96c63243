/* Stand-in for the missing class OfferWallListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.out;

public class OfferWallListener {
    public void onOfferWallLoadSuccess() {
    }
    public void onOfferWallLoadFail(String a0) {
    }
    public void onOfferWallOpen() {
    }
    public void onOfferWallShowFail(String a0) {
    }
    public void onOfferWallClose() {
    }
    public void onOfferWallCreditsEarned(String a0, int a1) {
    }
    public void onOfferWallAdClick() {
    }
}
