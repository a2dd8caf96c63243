/*
 * Negative-button handler for the optional update dialog that runs the caller's cancel callback
 * stored on UpdateDialog, if one was given.
 */
package com.kwai.opensdk.dialog;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final UpdateDialog dialog;

    CancelListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.dialog.cancelCallback != null) {
            this.dialog.cancelCallback.run();
        }
    }
}
