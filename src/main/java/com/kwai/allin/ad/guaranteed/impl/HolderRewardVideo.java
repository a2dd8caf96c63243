/*
 * Bundles an IGuaranteedAD with the slot id and reward listener passed to its constructor.
 */
package com.kwai.allin.ad.guaranteed.impl;

import com.kwai.allin.ad.OnADRewardListener;

public class HolderRewardVideo {
    public IGuaranteedAD guaranteedAD;
    public OnADRewardListener onADRewardListener;
    public String slotId;

    public HolderRewardVideo(IGuaranteedAD guaranteedAD, String slotId, OnADRewardListener onADRewardListener) {
        this.guaranteedAD = guaranteedAD;
        this.onADRewardListener = onADRewardListener;
        this.slotId = slotId;
    }
}
