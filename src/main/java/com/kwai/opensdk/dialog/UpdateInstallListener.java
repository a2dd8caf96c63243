/*
 * Positive-button handler for the forced update dialog. It asks UpdateManager to install the
 * downloaded package from the path in VersionInfo, using the dialog's activity.
 */
package com.kwai.opensdk.dialog;

import android.content.DialogInterface;

import com.kwai.opensdk.manager.UpdateManager;

class UpdateInstallListener implements DialogInterface.OnClickListener {
    final UpdateDialog dialog;

    UpdateInstallListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateManager.getInstance().installApp(this.dialog.activity, this.dialog.versionInfo.getDownloadFilePath());
    }
}
