/*
 * Deletes the stored clicks for one rewarded campaign id within the controller's unit, on a thread
 * of its own rather than the caller's.
 */
package com.mintegral.msdk.offerwall.controller;

import com.mintegral.msdk.base.db.CampaignClickDao;

final class RewardClickThread extends Thread {
  final OfferWallController controller;
  final String campaignId;

  RewardClickThread(OfferWallController paramOfferWallController, String paramString)
  {
    this.controller = paramOfferWallController;
    this.campaignId = paramString;
  }

  @Override
  public final void run() {
    CampaignClickDao.getInstance().deleteByCampaignId(this.campaignId, this.controller.unitId);
  }
}
