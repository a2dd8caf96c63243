/*
 * Reads the runnable's listener when clicked rather than when constructed, so a listener set later
 * still receives Code.EXIT_CONFIRM. A null listener makes the click a no-op.
 */
package com.kwai.opensdk;

import android.view.View;

import com.kwai.common.Code;

/**
 * Confirm button of the exit dialog: tells the game's exit listener that the player chose to exit.
 */
class ExitSureClickListener implements View.OnClickListener {
    final ExitDialogRunnable runnable;

    ExitSureClickListener(ExitDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.runnable.listener != null) {
            this.runnable.listener.onExit(Code.EXIT_CONFIRM);
        }
    }
}
