/*
 * Positive-button listener of the forced update dialog. It asks the UpdateManager singleton to
 * start a download for the dialog's activity, but only when isDownloading reports false, so a tap
 * during a running download starts nothing new.
 */
package com.kwai.opensdk.dialog;

import android.content.DialogInterface;

import com.kwai.opensdk.manager.UpdateManager;

class ForceUpdateClickListener implements DialogInterface.OnClickListener {
    final UpdateTipDialog2 updateDialog;

    ForceUpdateClickListener(UpdateTipDialog2 updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 下载更新
        if (!UpdateManager.getInstance().isDownloading()) {
            UpdateManager.getInstance().startDownload(updateDialog.activity);
        }
    }
}
