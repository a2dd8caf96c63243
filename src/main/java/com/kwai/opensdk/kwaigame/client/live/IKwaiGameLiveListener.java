/*
 * Live callback: LiveInfo on success, or error code and message.
 */
package com.kwai.opensdk.kwaigame.client.live;

import com.kwai.common.live.LiveInfo;

public interface IKwaiGameLiveListener {
    void onSuccess(LiveInfo info);

    void onFail(int errCode, String errMsg);

}
