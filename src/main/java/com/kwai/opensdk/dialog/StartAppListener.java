/*
 * Negative-button handler for the forced update dialog that launches a fixed application package
 * through PackageUtil.
 */
package com.kwai.opensdk.dialog;

import android.content.DialogInterface;

import com.kwai.common.utils.PackageUtil;

class StartAppListener implements DialogInterface.OnClickListener {
    final UpdateDialog dialog;

    StartAppListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PackageUtil.startApp(this.dialog.activity, "com.kwai.sogame");
    }
}
