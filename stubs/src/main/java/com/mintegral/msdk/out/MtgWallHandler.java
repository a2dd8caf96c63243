/* Stand-in for the missing class MtgWallHandler of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.out;

public class MtgWallHandler {
    public static class AppWallViewCampaignClickListener {
        public void onStartJump() {
        }
        public void onEndJump() {
        }
    }
    public static class AppWallViewLoadingEndListener {
        public void onLoadEnd() {
        }
    }
    public static class AppWallViewNoMoreDateListener {
        public void onNoMoreData() {
        }
    }
    public static class WallViewBackClickListener {
        public void onBackClick() {
        }
    }
}
