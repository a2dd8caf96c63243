/* Stand-in for the missing class PlaybackController of the Mintegral ad SDK (outside code): only the members this project calls; with()
   gives itself, and with no video cache there is no progress or stall to keep. */
package com.mintegral.msdk.base.controller;

import android.content.Context;

public class PlaybackController {
    private static PlaybackController instance;
    public static PlaybackController getInstance() {
        if (instance == null) {
            instance = new PlaybackController();
        }
        return instance;
    }
    public PlaybackController with(Context a0) {
        return this;
    }
    public void setStalled(Object a0, boolean a1) {
    }
    public void reportProgress(Object a0, int a1, int a2, int a3, int a4) {
    }
}
