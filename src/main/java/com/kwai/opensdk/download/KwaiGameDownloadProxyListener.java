/*
 * Wraps a caller's listener and forwards each of the five download callbacks to it unchanged, so
 * the backend always receives a non-null listener even when the caller passed null.
 */
package com.kwai.opensdk.download;

public class KwaiGameDownloadProxyListener implements KwaiGameDownloadListener {
    /**
     * May be null; every forward checks it first, so callbacks meant for a null listener are
     * dropped instead of throwing.
     */
    private KwaiGameDownloadListener realListener;

    public KwaiGameDownloadProxyListener(KwaiGameDownloadListener downloadListener) {
        this.realListener = downloadListener;
    }

    @Override
    public void onCancel(KwaiGameDownloadTask downloadTask, String errMsg) {
        // Calls run on whatever thread the backend uses; the proxy adds no thread switching.
        if (this.realListener != null) {
            this.realListener.onCancel(downloadTask, errMsg);
        }
    }

    @Override
    public void onCompleted(KwaiGameDownloadTask downloadTask, String filePath, String url) {
        if (this.realListener != null) {
            this.realListener.onCompleted(downloadTask, filePath, url);
        }
    }

    @Override
    public void onFailed(KwaiGameDownloadTask downloadTask, String errMsg, int errCode, int errStatus, String errText) {
        if (this.realListener != null) {
            this.realListener.onFailed(downloadTask, errMsg, errCode, errStatus, errText);
        }
    }

    @Override
    public void onProgress(KwaiGameDownloadTask downloadTask, long soFarBytes, long totalBytes, float progress) {
        if (this.realListener != null) {
            this.realListener.onProgress(downloadTask, soFarBytes, totalBytes, progress);
        }
    }

    @Override
    public void onStart(KwaiGameDownloadTask downloadTask, long completeBytes) {
        if (this.realListener != null) {
            this.realListener.onStart(downloadTask, completeBytes);
        }
    }
}
