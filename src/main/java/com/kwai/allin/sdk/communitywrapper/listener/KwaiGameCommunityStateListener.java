/*
 * Receives community state changes as booleans: activity, visibility, availability, and whether
 * sound is playing.
 */
package com.kwai.allin.sdk.communitywrapper.listener;

/**
 * 社区状态监听
 */
public interface KwaiGameCommunityStateListener {
    void onActivityChanged(boolean visible);

    void onVisibilityChanged(boolean visible);

    void onAvailabilityChanged(boolean available);

    void onSoundStateChanged(boolean isSoundPlaying);
}
