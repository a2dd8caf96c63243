/* Stand-in for the missing class VideoFeedsPlayer of the Mintegral ad SDK (outside code): only the members this project calls; it plays
   nothing (no player is rebuilt): play() tells its view and the playback listener that the video started at the position asked. */
package com.mintegral.msdk.playercommon;

import android.view.SurfaceHolder;
import android.widget.LinearLayout;
import com.mintegral.msdk.videofeeds.vfplayer.VideoFeedsPlayerView;

public class VideoFeedsPlayer {
    private VideoFeedsPlayerView view;
    private PlayerListener listener;
    private boolean playing;
    private int position;
    public void setListener(VideoFeedsPlayerView view) {
        this.view = view;
    }
    public void closeSound() {
    }
    public void openSound() {
    }
    public void play(String a0, int position) {
        this.position = position;
        playing = true;
        for (PlayerListener each : new PlayerListener[] {view, listener}) {
            if (each != null) {
                each.onPlayStarted(0);
                each.onPlayProgress(position, 0);
            }
        }
    }
    public void pause() {
        playing = false;
    }
    public void start() {
        playing = true;
    }
    public void startAt(int position) {
        this.position = position;
        playing = true;
    }
    public void release() {
        playing = false;
    }
    public int getCurPosition() {
        return position;
    }
    public boolean isPlaying() {
        return playing;
    }
    public void setDisplay(SurfaceHolder a0) {
    }
    public void initParameter(Object a0, LinearLayout a1, PlayerListener listener) {
        this.listener = listener;
    }
}
