/*
 * Callback telling the game whether new feedback replies have arrived.
 */
package com.kwai.opensdk.kwaigame.client.listener;

public interface KwaiGameFeedBackListener {

    // 是否有用户回复更新
    void onNewReplyChange(boolean hasNewReply);
}
