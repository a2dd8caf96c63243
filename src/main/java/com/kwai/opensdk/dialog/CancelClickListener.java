/*
 * Negative-button listener of the optional update dialog; it runs the callback from
 * UpdateTipDialog2 when one was given.
 */
package com.kwai.opensdk.dialog;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final UpdateTipDialog2 updateDialog;

    CancelClickListener(UpdateTipDialog2 updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
// 取消更新
        if (null != updateDialog.callback) {
            updateDialog.callback.run();
        }
    }
}
