/* Stand-in for the missing class VideoFeedsPlayer of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.playercommon;

import android.view.SurfaceHolder;
import android.widget.LinearLayout;
import com.mintegral.msdk.videofeeds.vfplayer.VideoFeedsPlayerView;

public class VideoFeedsPlayer {
    public void setListener(VideoFeedsPlayerView a0) {
    }
    public void closeSound() {
    }
    public void openSound() {
    }
    public void play(String a0, int a1) {
    }
    public void pause() {
    }
    public void start() {
    }
    public void startAt(int a0) {
    }
    public void release() {
    }
    public int getCurPosition() {
        return 0;
    }
    public boolean isPlaying() {
        return false;
    }
    public void setDisplay(SurfaceHolder a0) {
    }
    public void initParameter(Object a0, LinearLayout a1, PlayerListener a2) {
    }
}
