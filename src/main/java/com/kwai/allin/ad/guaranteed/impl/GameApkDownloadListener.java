/*
 * Callbacks for an APK download: percent progress from 0 to 100, completion and failure.
 */
package com.kwai.allin.ad.guaranteed.impl;

public interface GameApkDownloadListener {
    void onProgress(int progress);

    void onFinish();

    void onError();

}
