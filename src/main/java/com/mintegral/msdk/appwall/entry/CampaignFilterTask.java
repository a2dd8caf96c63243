/*
 * Filters and stores the campaigns from a successful wall request. WallLoadCallback hands it the
 * CampaignUnit, and it reaches the unit id, tab category and template through
 * callback.requestTask.task. It sorts the ads and tags each one with the tab. It records installed
 * apps as identities and keeps a capped, filtered list. It saves that list to CampaignCache under
 * the unit id, then refreshes SdkController if any identity was added.
 */
package com.mintegral.msdk.appwall.entry;

import android.os.Looper;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.db.CacheManagerFactory;
import com.mintegral.msdk.base.db.CampaignCache;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.entity.AppIdentity;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.base.utils.CampaignUtils;
import com.mintegral.msdk.click.ClickHandler;

import java.util.ArrayList;
import java.util.List;

final class CampaignFilterTask implements Runnable {
	final CampaignUnit unit;
	final WallLoadCallback callback;

	CampaignFilterTask(WallLoadCallback callback, CampaignUnit unit) {
		this.callback = callback;
		this.unit = unit;
	}

	@Override
	public final void run() {
		// When results are delivered in a sub-thread and this thread has no Looper, one is
		// prepared here. toLoop records that, so the loop at the end starts only on a Looper this
		// task prepared.
		boolean toLoop = false;
		if (MIntegralConstans.PRELOAD_RESULT_IN_SUBTHREAD
				&& Looper.myLooper() == null) {

			Looper.prepare();
			toLoop = true;
		}
		if (this.unit != null) {
			List<CampaignEx> campaigns;
			if (this.unit.getAds() != null) {
				if (this.unit.getAds().size() > 0) {
					campaigns = this.unit.getAds();
					CampaignUtils.sortAds(campaigns);
					for (CampaignEx camp : campaigns) {
						camp.setTab(this.callback.requestTask.task.category);
					}
					List<CampaignEx> limitedCampaigns = new ArrayList<CampaignEx>();
					ClickHandler handler = new ClickHandler(SdkController
							.getInstance().getContext(),
							this.callback.requestTask.task.unitId);

					boolean shouldRefresh = false;

					for (CampaignEx c : campaigns) {
						boolean installed = CampaignUtils.isAppInstalled(
								SdkController.getInstance().getContext(),
								c.getPackageName());
						if (installed) {
							if (SdkController.getIdentities() != null) {
								AppIdentity ai = new AppIdentity(c.getId(),
										c.getPackageName());
								SdkController.getIdentities().add(ai);
								shouldRefresh = true;
							}
						}

						// The install check above runs for every campaign, even after the cap is
						// reached. The cap is the template's acn value: with acn 3 and five
						// uninstalled campaigns, the first three in sorted order are kept.
						if (limitedCampaigns.size() >= this.callback.requestTask.task.template
								.getAcn()) {
							continue;
						}

						// Offer type 99 is dropped here and does not count toward the cap.
						if (c.getOfferType() == 99) {
							continue;
						}

						if (installed) {
							// 已安装的应用需通过校验才保存
							if (CampaignUtils.isValidOffer(c)
									|| CampaignUtils.isValidAd(c)) {
								limitedCampaigns.add(c);
							}
						} else {
							limitedCampaigns.add(c);
						}
					}
					CampaignCache.getInstance(
							CacheManagerFactory.create(SdkController
									.getInstance().getContext()))
							.saveCampaigns(limitedCampaigns,
									this.callback.requestTask.task.unitId);
					if (shouldRefresh) {
						SdkController.getInstance().refresh();
					}

				}
			}
		}
		// Looper.loop() blocks this thread to process messages until its Looper quits.
		if (Looper.myLooper() != null && toLoop) {
			Looper.loop();
		}
	}
}
