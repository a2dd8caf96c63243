/*
 * Negative-button listener of the forced update dialog; it starts another app by its package name
 * through PackageUtil, using the dialog's activity.
 */
package com.kwai.opensdk.dialog;

import android.content.DialogInterface;

import com.kwai.common.utils.PackageUtil;

class OpenAppClickListener implements DialogInterface.OnClickListener {
    final UpdateTipDialog2 updateDialog;

    OpenAppClickListener(UpdateTipDialog2 updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PackageUtil.startApp(updateDialog.activity, "com.kwai.sogame");
    }
}
