package com.kwai.opensdk.kwaigame.client.live;

import com.kwai.common.live.LiveInfo;

/**
 * There is no failure callback here, unlike IKwaiGameLiveListener; all outcomes go through
 * onLiveResponse.
 */
public interface ILiveHandler {

    /**
     * @param info 值为空 - 未开播，否则表示已开播
     */
    void onLiveResponse(LiveInfo info);
}
