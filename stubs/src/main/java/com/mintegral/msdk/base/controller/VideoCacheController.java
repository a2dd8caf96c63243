/* Stand-in for the missing class VideoCacheController of the Mintegral ad SDK (outside code): only the members this project calls; it is
   its own cache manager, and with no video cache there is no play progress or buffering to keep. */
package com.mintegral.msdk.base.controller;

import com.mintegral.msdk.reward.player.MTGRewardVideoActivity;
import com.mintegral.msdk.videocache.VideoCacheProxy;

public class VideoCacheController {
    private static VideoCacheController instance;
    public static VideoCacheController getInstance() {
        if (instance == null) {
            instance = new VideoCacheController();
        }
        return instance;
    }
    public VideoCacheProxy getCacheProxy(MTGRewardVideoActivity a0, String a1) {
        return null;
    }
    public VideoCacheController getCacheManager(Object a0) {
        return this;
    }
    public void updatePlayProgress(Object a0, int a1, int a2, int a3, int a4) {
    }
    public void setBuffering(Object a0, boolean a1) {
    }
}
