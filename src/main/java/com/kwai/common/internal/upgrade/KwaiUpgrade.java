/*
 * Implements the IUpgrade plugin interface by delegating each call to the UpdateManager singleton,
 * except the free-space query, which it answers itself.
 */
package com.kwai.common.internal.upgrade;

import android.app.Activity;
import android.os.Environment;

import com.kwai.common.plugins.interfaces.IUpgrade;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

public class KwaiUpgrade implements IUpgrade {

    @Override
    public void cancelGotoDownloadApk() {
        UpdateManager.getInstance().cancelDownloadApk();
    }

    @Override
    public void cancelGotoInstallApk(Activity activity) {
        UpdateManager.getInstance().cancelInstallApk();
    }

    @Override
    public long getSdcardFreeSpace() {
        // Reports the free bytes under the external storage root, as computed by
        // FileDownloadUtils.getFreeSpaceBytes.
        return FileDownloadUtils.getFreeSpaceBytes(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    @Override
    public void gotoDownloadApk(Activity activity) {
        UpdateManager.getInstance().gotoDownloadByDownloder(activity);
    }

    @Override
    public void gotoInstallApk(Activity activity) {
        UpdateManager.getInstance().installApp(activity);
    }

    @Override
    public void stopDownloadWhenDownloading() {
        // Stopping a running download uses the same UpdateManager call as cancelGotoDownloadApk.
        UpdateManager.getInstance().cancelDownloadApk();
    }
}
