/*
 * Caches the campaign list under the adapter's unit id, runs the campaign database cleanup, then
 * passes the unit's ads to the adapter's static handleAds.
 */
package com.mintegral.msdk.interstitialvideo.adapter;

import com.mintegral.msdk.base.db.CampaignDao;
import com.mintegral.msdk.base.db.DatabaseHelper;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.videocommon.cache.CampaignCache;

import java.util.List;

/**
 * Stores the loaded campaigns locally and hands the ads to the adapter, off the main thread.
 */
final class InterstitialMvVideoAdapter$3 implements Runnable {

	/**
	 * Supplies unitId for the cache key and context for the database.
	 */
	final InterstitialMvVideoAdapter adapter;

	InterstitialMvVideoAdapter$3(final InterstitialMvVideoAdapter desc,
	        final List l, final CampaignUnit t) {

		adapter = desc;
		list = l;
		unit = t;
	}

	final List                list;
														final CampaignUnit unit;

	@Override
	public final void run() {
		LogUtil.d("InterstitialMVVideoAdapter", "在子线程处理业务逻辑 开始");

		// A null or empty list skips only the save, not the cleanup below.
		if (list != null && list.size() > 0) {
			LogUtil.d("InterstitialMVVideoAdapter", "onload 把广告存在本地 size:"
			                                                      + list.size());
			if (CampaignCache.getInstance() != null) {
				CampaignCache.getInstance().save(adapter.unitId, list);
			}
		}
		
		// Runs on every call, before the ads reach the adapter.
		CampaignDao.getInstance(DatabaseHelper.getInstance(adapter.context)).cleanup();

		// A null unit, a null ad list or zero ads all skip handleAds entirely.
		if (unit != null && unit.getAds() != null) {
			if (unit.getAds().size() > 0) {
				InterstitialMvVideoAdapter.handleAds(adapter, unit.getAds());
			}
		}

		LogUtil.d("InterstitialMVVideoAdapter", "在子线程处理业务逻辑 完成");
	}
}
