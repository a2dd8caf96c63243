package com.kwai.common.internal.upgrade;

import com.kwai.common.internal.upgrade.model.VersionInfo;

/**
 * Callbacks for the in-app APK upgrade flow: download needed, progress, waiting, failure,
 * completion, and no upgrade.
 */
public interface AllInApkUpgradeListener {
    void onApkNeedDownload(VersionInfo info);

    void onApkDownloadComplete(VersionInfo info);

    void onDownloadProgress(int progress);

    void onDownloadWaiting();

    void onDownloadFaild();

    /**
     * when a force upgrade fails because there is no store permission
     */
    void onForceUpgradeFailNoStorePermission(VersionInfo info);

    /**
     * when needn't upgrade
     */
    void onWithoutForceUpgrade();
}
