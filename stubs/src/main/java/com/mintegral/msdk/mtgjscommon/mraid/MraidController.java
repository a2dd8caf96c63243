/* Stand-in for the missing class MraidController of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.mtgjscommon.mraid;

import com.mintegral.msdk.reward.player.MTGRewardVideoActivity;

public class MraidController {
    public MraidController(MTGRewardVideoActivity a0) {
    }
    public void unregister() {
    }
    public void init() {
    }
    public void register() {
    }
    public void setListener(Listener a0) {
    }
    public static class Listener {
        public void onStateChanged() {
        }
    }
}
