/*
 * Same shape as ILiveListener: a LiveInfo on success, or a code and message on failure.
 */
package com.kwai.common.live;

public interface IWatchLiveListener {
    void onSuccess(LiveInfo liveInfo);
    void onFail(int code, String msg);
}
