package com.kwai.common.internal.upgrade;

import com.kwai.common.internal.upgrade.model.VersionInfo;

/**
 * Same callback set as AllInApkUpgradeListener but a separate type, so implementing one does not
 * satisfy the other.
 */
public interface KwaiGameApkUpgradeListener {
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
