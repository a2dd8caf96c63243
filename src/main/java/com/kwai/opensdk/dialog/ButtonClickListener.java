/*
 * Routes clicks on an alert dialog's three buttons to the messages stored on the shared
 * AlertController. Each click sends a copy from Message.obtain, so the stored template can be sent
 * again on a later click. For the positive button the current selectedIndex is first written into
 * arg1, so the receiver learns which list row was chosen.
 */
package com.kwai.opensdk.dialog;

import android.os.Message;
import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final AlertController dialog;

    ButtonClickListener(AlertController dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Message m = null;
        if (v == dialog.positiveButton && dialog.positiveMessage != null) {
            dialog.positiveMessage.arg1 = dialog.selectedIndex;
            // The template is modified before it is copied, so the copy carries the row index too.
            m = Message.obtain(dialog.positiveMessage);
        } else if (v == dialog.negativeButton && dialog.negativeMessage != null) {
            m = Message.obtain(dialog.negativeMessage);
        } else if (v == dialog.neutralButton && dialog.neutralMessage != null) {
            m = Message.obtain(dialog.neutralMessage);
        }
        if (m != null) {
            m.sendToTarget();
        }

        // Message 1 hands the dialog to the button handler after the button's own message
        if (dialog.recycleOnMeasure) {
            dialog.buttonHandler.obtainMessage(1, dialog.dialogInterface).sendToTarget();
        }

    }
}
