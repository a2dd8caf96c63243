/*
 * Implemented by anything that shows a reward video in an activity.
 */
package com.kwai.allin.ad.guaranteed.impl;

import android.app.Activity;

public interface IGuaranteedAD {
    void showRewardVideoAD(Activity activity);
}
