/*
 * Builds app wall HTTP requests and sends them as a GET to AppWallConstants.WALL_URL. loadUnit and
 * requestCampaigns only fill RequestParams and hand off to sendRequest. sendRequest schedules
 * ttcCallback on a TaskScheduler to read stored ttc ids, posts a delayed timeout task on the
 * handler, and registers a status listener. The timeout path and the expiry listener both read
 * pendingFlags to decide whether to send the GET. release() stops the scheduler and cancels the
 * pending timeout.
 */
package com.mintegral.msdk.appwall.entry;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mintegral.msdk.appwall.AppWallConstants;
import com.mintegral.msdk.appwall.callback.AppWallCallback;
import com.mintegral.msdk.appwall.callback.WallHttpRequest;
import com.mintegral.msdk.appwall.entity.AppWallTemplate;
import com.mintegral.msdk.base.db.CacheManagerFactory;
import com.mintegral.msdk.base.db.CacheStorage;
import com.mintegral.msdk.base.common.task.TaskCallback;
import com.mintegral.msdk.base.common.task.TaskScheduler;
import com.mintegral.msdk.base.common.net.HttpClient;
import com.mintegral.msdk.base.common.net.NetUtil;
import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.utils.CampaignUtils;
import com.mintegral.msdk.base.utils.CommonMD5;
import com.mintegral.msdk.base.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;

public class WallRequester {
	public static final String TAG = WallRequester.class.getSimpleName();

	private TaskCallback timeoutTask;
	private Handler handler;
	private TaskScheduler taskScheduler;
	private CacheManagerFactory dbHelper;
	/**
	 * Shared by all requests of this instance; it holds the ids read by the latest ttcCallback,
	 * and both send paths add it as ttc_ids when it is non-empty.
	 */
	private String ttcIds;
	/**
	 * Keys are the request UUID, the unit id and a _ttc or _post suffix; the UUID is left out when
	 * createUuid returned null, and the readers check both key forms.
	 */
	private Map<String, Boolean> pendingFlags = new HashMap<String, Boolean>();
	private Context context;

	public WallRequester(Context context) {

		this.context = context;
		// The handler posts to the constructing thread's looper, or to the main looper when that
		// thread has none.
		if (Looper.myLooper() == null) {
			handler = new Handler(Looper.getMainLooper());
		} else {
			handler = new Handler();
		}
	}

	/**
	 * Single-ad request with fixed req_type 2, ad_num 1 and ad_type 42; sign is CommonMD5.getMD5
	 * of the app id followed by the app key, as in requestCampaigns.
	 */
	public final void loadUnit(final String unitId, final int adSourceId,
			final AppWallCallback callback) {

		WallHttpRequest request = new WallHttpRequest(this.context);
		RequestParams common = new RequestParams();
		common.put("app_id", SdkController.getInstance().getAppId());
		common.put("unit_id", unitId);
		common.put("req_type", "2");
		common.put("ad_source_id", String.valueOf(adSourceId));
		common.put("sign", CommonMD5.getMD5(SdkController.getInstance()
				.getAppId() + SdkController.getInstance().getAppKey()));
		common.put("ad_num", "1");
		common.put("ping_mode", "1");
		common.put("ad_type", "42");

		this.sendRequest(unitId, request, common, callback);
	}

	public final void requestCampaigns(final int category, final String unitId,
			int offset, String ext, final AppWallTemplate template,
			final AppWallCallback callback, String reqType) {

		WallHttpRequest request = new WallHttpRequest(this.context,
                (byte) 0);
		RequestParams common = new RequestParams();
		common.put("app_id", SdkController.getInstance().getAppId());
		common.put("unit_id", unitId);
		common.put("category", String.valueOf(category));
		common.put("req_type", reqType);
		// ad_num comes from the template's aqn and tnum from its acn.
		common.put("ad_num", Integer.toString(template.getAqn()));
		common.put("tnum", Integer.toString(template.getAcn()));
		common.put("sign", CommonMD5.getMD5(SdkController.getInstance()
				.getAppId() + SdkController.getInstance().getAppKey()));
		common.put("ping_mode", "1");
		common.put("only_impression", "1");
		if (!TextUtils.isEmpty(ext)) {
			common.put("exclude_ids", ext);
		}
		JSONArray excludes = new JSONArray();
		// Installed ids from SdkController go into install_ids as a JSON array string; the key is
		// left out when the list is null or empty.
		List<Long> ids = SdkController.getInstance().getInstallIds();
		if (ids != null && ids.size() > 0) {
			for (Long id : ids) {
				excludes.put(id.longValue());
			}
		}
		if (excludes.length() > 0) {
			common.put("install_ids", CampaignUtils.toJsonString(excludes));
		}
		// A negative offset leaves the key out; RequestTask passes the PreloadTask offset of 0 or
		// 2.
		if (offset >= 0) {
			common.put("offset", String.valueOf(offset));
		}
		common.put("ad_type", "3");
		this.sendRequest(unitId, request, common, callback);
	}

	private void sendRequest(final String unitId,
									final WallHttpRequest request, final RequestParams params,
									final AppWallCallback callback) {

		Context context = this.context;
		// With no context, the request is dropped and the callback never runs.
		if(context==null){
			return;
		}
		final UUID uuid = CommonUtils.createUuid();
		if (uuid == null) {
			this.pendingFlags.put(unitId + "_ttc", false);
			this.pendingFlags.put(unitId + "_post", false);
		} else {

			this.pendingFlags.put(uuid + unitId + "_ttc", false);
			this.pendingFlags.put(uuid + unitId + "_post", false);

		}

		// Run by the TaskScheduler. It opens CacheStorage on a lazily created dbHelper, stores
		// this unit's ttc ids in ttcIds, and sets this request's _ttc flag to true if the key is
		// still present.
		final TaskCallback ttcCallback = new TaskCallback() {
			@Override
			public final void onSuccess() {

				if (dbHelper == null) {
					dbHelper = CacheManagerFactory.create(context);
				}
					CacheStorage storage = CacheStorage.create(
							dbHelper);
					storage.open();
					ttcIds = storage.getTtcIds(unitId);
					if (pendingFlags != null && !pendingFlags.isEmpty()) {
						if (uuid == null) {
							if (pendingFlags.containsKey(unitId + "_ttc")) {
								pendingFlags.put(unitId + "_ttc", true);
							}
						} else {
							if (pendingFlags.containsKey(uuid + unitId + "_ttc")) {
								pendingFlags.put(uuid + unitId + "_ttc", true);
							}
						}
					}

			}

			@Override
			public final void onFailure() {
			}

		};
		this.timeoutTask = new TaskCallback() {
			@Override
			public final void onSuccess() {
				// Reads and removes the _ttc flag; a true flag means ttcCallback finished before
				// this ran, and this path then sends nothing.
				boolean posted = false;
				if (pendingFlags != null && !pendingFlags.isEmpty()) {
					if (pendingFlags.containsKey(unitId + "_ttc")) {
						posted = (boolean) pendingFlags.get(unitId + "_ttc");
						pendingFlags.remove(unitId + "_ttc");
					}
					if (pendingFlags.containsKey(uuid + unitId + "_ttc")) {
						posted = (boolean) pendingFlags.get(uuid + unitId
								+ "_ttc");
						pendingFlags.remove(uuid + unitId + "_ttc");
					}
				}

				if (posted) {
					return;
				}

				// Marks _post true before sending, so the expiry listener's runnable, if it runs
				// later on the same handler, skips its own GET; ttcCallback is also removed from
				// the scheduler before the send.
				handler.post(new Runnable() {

					@Override
					public final void run() {
						if (pendingFlags != null && !pendingFlags.isEmpty()) {
							if (pendingFlags.containsKey(unitId + "_post")) {
								pendingFlags.put(unitId + "_post", true);
							}
							if (pendingFlags
									.containsKey(uuid + unitId + "_post")) {
								pendingFlags.put(uuid + unitId + "_post", true);
							}
						}
						if (!TextUtils.isEmpty(ttcIds)) {
							params.put("ttc_ids", ttcIds);
						}

						if (taskScheduler != null) {
							taskScheduler.remove(ttcCallback);
						}
						((HttpClient) request).get(AppWallConstants.WALL_URL,
								params, callback);
					}
				});
			}

			@Override
			public final void onFailure() {
			}
		};

		// 1500 * 60L is 90000 ms, so the timeout task is due 90 seconds after the request is set
		// up.
		this.handler.postDelayed(this.timeoutTask, 1500 * 60L);
		TaskCallback.TaskStatusCallback timeoutListener = new TaskCallback.TaskStatusCallback() {
			@Override
			public final void onStatusChanged(int status) {
				// Only the EXPIRED status leads to a send; other statuses are ignored.
				if (status == TaskCallback.Status.EXPIRED) {
					handler.post(new Runnable() {
						@Override
						public final void run() {

							if (!TextUtils.isEmpty(ttcIds)) {
								params.put("ttc_ids", ttcIds);
							}
							boolean posted = false;
							if (pendingFlags != null && !pendingFlags.isEmpty()) {
								if (pendingFlags.containsKey(unitId + "_post")) {
									posted = (boolean) pendingFlags.get(unitId
											+ "_post");
									pendingFlags.remove(unitId + "_post");
								}
								if (pendingFlags.containsKey(uuid + unitId
										+ "_post")) {
									posted = (boolean) pendingFlags.get(uuid
											+ unitId + "_post");
									pendingFlags.remove(uuid + unitId + "_post");
								}
							}

							// Sends only when the timeout path has not already marked _post; the
							// flag is removed once it has been read.
							if (!posted) {
								((HttpClient) request).get(
										AppWallConstants.WALL_URL, params,
										callback);
							}
						}
					});
				}
			}
		};
		// One scheduler is created per instance and reused for later requests until release()
		// drops it.
		if (this.taskScheduler == null) {
			this.taskScheduler = new TaskScheduler(context);
		}
		if (this.taskScheduler != null) {
			this.taskScheduler.schedule(ttcCallback, timeoutListener);
		}
	}

	/**
	 * Stops and drops the scheduler, cancels the timeout task stored by the latest sendRequest,
	 * and shuts down NetUtil; a later sendRequest creates a new scheduler.
	 */
	public final void release() {
		if (this.taskScheduler != null) {
			this.taskScheduler.stop();
			this.taskScheduler = null;
		}
		if (this.timeoutTask != null) {
			this.handler.removeCallbacks(this.timeoutTask);
		}
		NetUtil.shutdown();
	}

}
