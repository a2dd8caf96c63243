/*
 * Upgrade plugin contract, forwarded by KwaiUpgradeDispatcher: start or cancel APK download and
 * install, stop a running download, and report free storage.
 */
package com.kwai.common.plugins.interfaces;

import android.app.Activity;

public interface IUpgrade extends IPluginInterface {

    void stopDownloadWhenDownloading();

    void gotoInstallApk(Activity activity);

    void cancelGotoDownloadApk();

    void gotoDownloadApk(Activity activity);

    void cancelGotoInstallApk(Activity activity);

    long getSdcardFreeSpace();
}
