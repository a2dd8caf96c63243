/*
 * Image view that holds a sound on/off flag and shows the matching open or close drawable. The
 * flag starts true, but no image is set until setSoundStatus runs, so the first picture comes from
 * the layout or that first call.
 */
package com.mintegral.msdk.offerwall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mintegral.msdk.base.utils.ResourceUtil;

public class SoundImageView extends ImageView {
    /**
     * True means sound on; SoundButtonClickListener reads it to decide which way to toggle.
     */
    private boolean status = true;

    public SoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundImageView(Context context) {
        super(context);
    }

    public boolean getStatus() {
        return this.status;
    }

    public void setSoundStatus(boolean isOpen) {
        // The flag is stored before the image lookup, so getStatus returns the new value even if
        // setting the image fails.
        this.status = isOpen;
        // drawables are resolved by name at runtime
        if (this.status) {
            setImageResource(ResourceUtil.getResId(getContext(), "mintegral_offerwall_reward_sound_open", "drawable"));
            return;
        }
        setImageResource(ResourceUtil.getResId(getContext(), "mintegral_offerwall_reward_sound_close", "drawable"));
    }
}
