/*
 * Positive-button handler for the optional update dialog that asks UpdateManager to install the
 * downloaded package at the path held in the dialog's VersionInfo, using the dialog's activity.
 */
package com.kwai.opensdk.dialog;

import android.content.DialogInterface;

import com.kwai.opensdk.manager.UpdateManager;

class InstallListener implements DialogInterface.OnClickListener {
    final UpdateDialog dialog;

    InstallListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateManager.getInstance().installApp(this.dialog.activity, this.dialog.versionInfo.getDownloadFilePath());
    }
}
