/*
 * Contract for a download backend that starts tasks, clears its cache and reports caching.
 */
package com.kwai.opensdk.download;

public interface IKwaiDownloadClient {
    void start(KwaiGameDownloadTask task, KwaiGameDownloadListener downloadListener);
    void clearCache();
    boolean isFullyCached(String url);
}
