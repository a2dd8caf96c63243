/*
 * Positive-button listener of the optional update dialog. It starts a download for the dialog's
 * activity through the UpdateManager singleton, unless isDownloading reports one already in
 * progress.
 */
package com.kwai.opensdk.dialog;

import android.content.DialogInterface;

import com.kwai.opensdk.manager.UpdateManager;

class UpdateNowClickListener implements DialogInterface.OnClickListener {
    final UpdateTipDialog2 updateDialog;

    UpdateNowClickListener(UpdateTipDialog2 updateDialog) {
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
