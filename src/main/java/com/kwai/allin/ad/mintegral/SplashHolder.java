/*
 * Splash holder for this channel, built on the base splash holder; it does nothing when the
 * activity is created and reports that it cannot start an activity.
 */
package com.kwai.allin.ad.mintegral;

import android.app.Activity;

import com.kwai.allin.ad.ADCell;
import com.kwai.allin.ad.holder.BaseHolderSplash;

public class SplashHolder extends BaseHolderSplash {


    public SplashHolder(ADCell adCell) {
        super(adCell);
    }

    public SplashHolder(ADCell adCell, String slotId) {
        super(adCell, slotId);
    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public boolean canStartActivity() {
        return false;
    }
}
