/*
 * Runs on its own thread for one app wall tab and decides whether that tab needs a network
 * request. It calls clear() on CampaignCache, then counts the cached campaigns for the tab
 * category and unit id. A count above zero is treated as a cache hit; otherwise RequestTask is
 * posted to the manager's main-thread handler.
 */
package com.mintegral.msdk.appwall.entry;

import com.mintegral.msdk.preload.listener.PreloadResultCallback;
import com.mintegral.msdk.appwall.entity.AppWallTemplate;
import com.mintegral.msdk.base.db.CacheManagerFactory;
import com.mintegral.msdk.base.db.CampaignCache;
import com.mintegral.msdk.base.controller.SdkController;

final class PreloadTask implements Runnable {

	final String unitId;

	final AppWallTemplate template;

	final int offset;

	final PreloadResultCallback callback;

	final int category;

	/**
	 * True for at most one task per preload() call, and only that task reports to the listener.
	 */
	final boolean notify;

	final PreloadManager manager;

	PreloadTask(PreloadManager manager, int category, String unitId,
			boolean notify, PreloadResultCallback callback,
			AppWallTemplate template, int offset) {
		this.manager = manager;
		this.category = category;
		this.unitId = unitId;
		this.notify = notify;
		this.callback = callback;
		this.template = template;
		this.offset = offset;

	}

	@Override
	public final void run() {

		boolean query = true;
		CampaignCache.getInstance(
				CacheManagerFactory.create(SdkController.getInstance()
						.getContext())).clear();
		int count = CampaignCache.getInstance(
				CacheManagerFactory.create(SdkController.getInstance()
						.getContext())).countCampaigns(category, unitId);
		if (count > 0) {
			query = false;
		}
		// On a cache hit with notify set, success is reported right away and no request is made.
		if (notify && !query) {
			PreloadManager.notifyResult(true, callback, null);
		}
		if (query) {
			manager.mainHandler.post(new RequestTask(this));
		}
	}
}
