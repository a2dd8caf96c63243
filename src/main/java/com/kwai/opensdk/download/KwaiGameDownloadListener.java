package com.kwai.opensdk.download;

/**
 * Callbacks for one download task. The proxy forwards each call unchanged. In mock mode, onCancel
 * also arrives when no activity is showing.
 */
public interface KwaiGameDownloadListener {
    /**
     * 开始
     *
     * @param downloadTask  下载任务
     * @param completeBytes 文件大小
     */
    void onStart(KwaiGameDownloadTask downloadTask, long completeBytes);

    /**
     * 下载进度
     *
     * @param downloadTask  下载任务
     * @param soFarBytes    下载大小
     * @param totalBytes    文件大小
     * @param progress      下载进度 0.0~1.0
     */
    void onProgress(KwaiGameDownloadTask downloadTask, long soFarBytes, long totalBytes, float progress);

    /**
     * 下载失败
     *
     * @param downloadTask 下载任务
     */
    void onFailed(KwaiGameDownloadTask downloadTask, String errMsg, int errCode, int errStatus, String errText);

    /**
     * 下载完成
     *
     * @param downloadTask 下载任务
     * @param filePath     文件路径
     */
    void onCompleted(KwaiGameDownloadTask downloadTask, String filePath, String url);

    /**
     * 下载取消
     *
     * @param downloadTask 下载任务
     * @param errMsg       失败原因
     */
    void onCancel(KwaiGameDownloadTask downloadTask, String errMsg);
}
