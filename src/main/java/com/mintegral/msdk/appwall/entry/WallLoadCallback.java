/*
 * Receives the wall request result for a RequestTask. On success, the listener is notified (when
 * this task notifies) before CampaignFilterTask filters and saves the campaigns, so the listener
 * can fire before the cache is written. A failure is logged and reported with its error message.
 */
package com.mintegral.msdk.appwall.entry;

import com.mintegral.msdk.appwall.callback.AppWallCallback;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.base.utils.LogUtil;

final class WallLoadCallback extends AppWallCallback {
	final RequestTask requestTask;

	WallLoadCallback(RequestTask requestTask) {
		this.requestTask = requestTask;
	}

	@Override
	final public void onSuccess(CampaignUnit campaignUnit) {
		if (this.requestTask.task.notify) {
			PreloadManager.notifyResult(true,
					this.requestTask.task.callback, null);
		}
		PreloadManager.startThread(new Thread(new CampaignFilterTask(
				this, campaignUnit)));
	}

	@Override
	final public void onFailure(int statusCode, String errorMsg) {
		LogUtil.d(PreloadManager.TAG, "preload wall failed");
		if (this.requestTask.task.notify) {
			PreloadManager
					.notifyResult(false, this.requestTask.task.callback,
							errorMsg);
		}
	}
}
