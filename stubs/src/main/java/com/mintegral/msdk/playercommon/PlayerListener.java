/* Stand-in for the missing interface PlayerListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.playercommon;

public interface PlayerListener {
    void onPlayStarted(int a0);
    void onPlayCompleted();
    void OnBufferingStart(String a0);
    void OnBufferingEnd();
    void onPlayError(String a0);
    void onPlayProgressMS(int a0, int a1);
    void onPlayProgress(int a0, int a1);
    void onPlaySetDataSourceError(String a0);
}
