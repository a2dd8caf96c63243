/*
 * Click handler tied to an ExitDialogRunnable. It reads that runnable's listener at click time and
 * reports Code.EXIT_CANCEL to it; with no listener the click does nothing.
 */
package com.kwai.opensdk;

import android.view.View;

import com.kwai.common.Code;

/**
 * Cancel and close buttons of the exit dialog: tells the game's exit listener that the player
 * stays in the game.
 */
class ExitCancelClickListener implements View.OnClickListener {
    final ExitDialogRunnable runnable;

    ExitCancelClickListener(ExitDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.runnable.listener != null) {
            this.runnable.listener.onExit(Code.EXIT_CANCEL);
        }
    }
}
