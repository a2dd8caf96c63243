/*
 * Turns sound on or off for the reward video activity on each button click by flipping the
 * activity's SoundImageView flag and telling its player view to close or open sound to match.
 */
package com.mintegral.msdk.offerwall.view;

import android.view.View;

final class SoundButtonClickListener implements View.OnClickListener {
    final MTGOfferWallRewardVideoActivity activity;

    SoundButtonClickListener(MTGOfferWallRewardVideoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        try {
            // The flag being true means sound is on, so a click mutes; the return keeps the unmute
            // steps from running.
            if (this.activity.soundImageView.getStatus()) {
                this.activity.soundImageView.setSoundStatus(false);
                this.activity.playerView.closeSound();
                return;
            }
            this.activity.soundImageView.setSoundStatus(true);
            this.activity.playerView.openSound();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
