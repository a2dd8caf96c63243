/*
 * Runs on the main thread and sends the campaign request for its PreloadTask, with a
 * WallLoadCallback handling the reply.
 */
package com.mintegral.msdk.appwall.entry;

import com.mintegral.msdk.base.controller.SdkController;

final class RequestTask implements Runnable {
	final PreloadTask task;

	RequestTask(PreloadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		WallRequester requester = new WallRequester(SdkController
				.getInstance().getContext());
		WallLoadCallback callback = new WallLoadCallback(this);

		// With an aqn of 0 or less, no request is sent and no callback follows.
		if (this.task.template.getAqn() > 0) {
			requester.requestCampaigns(this.task.category, this.task.unitId,
					this.task.offset, null, this.task.template,
					callback, "1");
		}
	}
}
