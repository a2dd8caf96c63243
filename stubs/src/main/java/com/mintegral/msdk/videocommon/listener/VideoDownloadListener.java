/* Stand-in for the missing interface VideoDownloadListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.listener;

public interface VideoDownloadListener {
    void onSuccess(String url);

    void onFailed(String msg, String url);
}
