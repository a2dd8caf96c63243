/*
 * Loads video-feed ads for one unit and builds a view that shows them, reporting load results to a
 * LoadCallback on the main thread. load2 validates its inputs, clears expired cached campaigns and
 * uses any remaining ones directly. Otherwise it races a background TtcIdsTask, which reads ttc
 * and exclude ids, against a 90-second TimeoutTask; whichever finishes first posts to the
 * main-looper handler, which then calls requestAd. The request listener filters the returned
 * campaigns and advances the shared per-unit offset in VideoFeedsCache. It saves campaigns and
 * updates install and frequency records on a worker thread, then starts the asset downloads that
 * isReady and show later read back.
 */
package com.mintegral.msdk.videofeeds.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mintegral.msdk.base.common.CommonConst;
import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.controller.SDKController;
import com.mintegral.msdk.base.db.DatabaseHelper;
import com.mintegral.msdk.base.db.FrequencyDao;
import com.mintegral.msdk.base.db.TtcDao;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.base.entity.FrequencyEntity;
import com.mintegral.msdk.base.entity.InstalledCampaign;
import com.mintegral.msdk.base.utils.CommonMD5;
import com.mintegral.msdk.base.utils.CommonUtil;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.base.utils.RequestUtil;
import com.mintegral.msdk.base.utils.StringUtil;
import com.mintegral.msdk.setting.AppSetting;
import com.mintegral.msdk.setting.SettingManager;
import com.mintegral.msdk.setting.UnitSetting;
import com.mintegral.msdk.videocommon.cache.CampaignCache;
import com.mintegral.msdk.videocommon.download.CampaignDownloadTask;
import com.mintegral.msdk.videocommon.download.DownloadManager;
import com.mintegral.msdk.videofeeds.cache.VideoFeedsCache;
import com.mintegral.msdk.videofeeds.listener.LoadCallback;
import com.mintegral.msdk.videofeeds.listener.ShowCallback;
import com.mintegral.msdk.videofeeds.request.VideofeedRequest;
import com.mintegral.msdk.videofeeds.request.VideofeedRequestListener;
import com.mintegral.msdk.videofeeds.vfplayer.VideoFeedsAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class VideofeedsAdapter {
	/**
	 * Read from VideoFeedsCache at each requestAd; after a successful response it is advanced by
	 * tnum and written back, wrapping to 0 once it passes the pool size.
	 */
	private int offset; //离线数据下次用的offset
	/**
	 * Copy of requestNum taken at each requestAd; it limits how many returned ads parseCampaigns
	 * scans and is the step by which offset advances.
	 */
	private int tnum;
	String unitId; //必须
	Context context; //必须
	private ShowCallback showListener;
	private LoadCallback loadListener;

	/**
	 * Written by TtcIdsTask on its own thread and read by requestAd; if the timeout wins the race
	 * they keep whatever value they had, possibly null.
	 */
	private String ttcIds;
	private String excludeIds;

	/**
	 * TtcIdsTask checks the timed-out flag and TimeoutTask checks the loaded flag, so normally
	 * only one of them triggers requestAd; load2 resets both before each race.
	 */
	private boolean ttcExcIdsLoaded = false;//是否成功获取ttcids或者excids 成功true 失败false
	private boolean ttcExcIdsTimedOut = false;//获取ttcids任务是否超时 超时true 没有超时false

	/**
	 * Kept so TtcIdsTask can remove the pending timeout from the handler when it finishes first.
	 */
	private TimeoutTask timeoutTask = null;

	private int adSourceId;//必须
	private int requestNum;//必须
	private boolean headerBidding;//必须
	private UnitSetting unitSetting;
	/**
	 * show() fails with "devmap is null" when this is null, and it adds three entries to this same
	 * map before passing it to the view.
	 */
	private Map<String, Object> extraData; //show()必须

	/**
	 * Keys under which show() stores the download task, the show listener and the unit setting in
	 * extraData.
	 */
	public static String KEY_CAMPAIGN_TASK = "campaignTask";
	public static String KEY_SHOW_LISTENER = "showVfInnerListener";
	public static String KEY_UNIT_SETTING = "unitSetting";

	/**
	 * 构造函数
	 *
	 **/

	public VideofeedsAdapter(Context context, String unitId, Map<String, Object> extraData) {
		this.context = context;
		// Only fills the controller's context when none is set yet, and stores the application
		// context of the given one rather than the context itself.
		if (SDKController.getInstance().getContext() == null && this.context != null) {
			SDKController.getInstance().setContext(this.context.getApplicationContext());
		}
		this.unitId = unitId;
		this.extraData = extraData;

		String appId = SDKController.getInstance().getAppId();

		SettingManager.getInstance();
		// Unit setting is looked up by app id and unit id; when none exists,
		// UnitSetting.createDefault builds one for this unit.
		this.unitSetting = SettingManager.getUnitSetting(appId, unitId);
		if (this.unitSetting == null) {
			LogUtil.debug("VideofeedsAdapter", "获取默认的unitsetting");

			this.unitSetting = UnitSetting.createDefault(this.unitId);
		}
	}

	/**
	 * Bound to the main looper, so every load callback runs on the main thread whichever thread
	 * posted the message. Messages 1 (ids loaded) and 2 (timeout) both lead to requestAd, 3
	 * reports success, 4 reports failure.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public final void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
					case 1:
						LogUtil.debug("VideofeedsAdapter",
						        "handler id获取成功 开始load mTtcIds:" + VideofeedsAdapter.this.ttcIds + "  mExcludes:"
						                + VideofeedsAdapter.this.excludeIds);

						VideofeedsAdapter.this.requestAd();

						break;
					case 2:

						LogUtil.debug("VideofeedsAdapter",
						        "handler id获取超时  开始load mTtcIds:" + VideofeedsAdapter.this.ttcIds + "  mExcludes:"
						                + VideofeedsAdapter.this.excludeIds);
						VideofeedsAdapter.this.requestAd();
						break;
					case 3: //请求数据load成功
						if (loadListener != null) {
							LogUtil.debug("VideofeedsAdapter", "handler 数据load成功");

							loadListener.onLoadSuccess();
						}
						break;
					case 4://请求数据load失败
						if (loadListener != null) {
							LogUtil.debug("VideofeedsAdapter", "handler 数据load失败");
							// The failure is passed on only when obj is a String, so a null error
							// message sent through sendErrorMessage reaches no callback.
							if (msg.obj != null && msg.obj instanceof String) {
								String resultMsg = (String) msg.obj;

								loadListener.onLoadFail(resultMsg);
							}

						}
						break;
				}

			} catch (Exception e) {
				// Exceptions from the listener are caught here, so one failing callback does not
				// stop later messages.
				e.printStackTrace();
			}
		}
	};

	/**
	 * 判断是否有已经下载好的广告
	 */
	public final boolean isReady() {
		// Returns false when the unit id is empty, the download manager is missing or anything
		// throws.
		boolean isReady = false;
		try {
			LogUtil.debug("VideofeedsAdapter", "进来 isReady");
			DownloadManager downloadManager = DownloadManager.getInstance();
			if ((StringUtil.isNotEmpty(this.unitId)) && (downloadManager != null)) {
				List<CampaignEx> cacheCampaigns =
				        CampaignCache.getInstance().getCampaigns(this.unitId, 1);
				// Cached campaigns are re-registered with the download manager before readiness is
				// asked for, so ads stored by earlier runs are counted too.
				if (cacheCampaigns != null && cacheCampaigns.size() > 0) {
					downloadManager.createUnitCache(this.context, this.unitId, cacheCampaigns, 2, null);
				}

				isReady = downloadManager.isReady(95, this.unitId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error("VideofeedsAdapter", "isReady 出错");
		}
		LogUtil.debug("VideofeedsAdapter", "结果 isReady：" + isReady);
		return isReady;
	}

	/**
	 * 展示广告
	 */
	public final VideoFeedsAdView show(ShowCallback listener) {

		try {
			LogUtil.debug("VideofeedsAdapter", "show 进来");
			// Stored before the checks so that every failure path below can report through
			// onShowFail.
			this.showListener = listener;
			if (this.context == null) {
				if (this.showListener != null) {
					this.showListener.onShowFail("context is null");
				}
				LogUtil.debug("VideofeedsAdapter", "show context null");
				return null;
			}
			if (StringUtil.isEmpty(this.unitId)) {
				if (this.showListener != null) {
					this.showListener.onShowFail("unitid is null");
				}
				LogUtil.debug("VideofeedsAdapter", "show unitid null");
				return null;
			}

			if (this.extraData == null) {
				if (this.showListener != null) {
					this.showListener.onShowFail("devmap is null");
				}
				return null;
			}
			//优先展示本地缓存 需要先判断是否有可用缓存
			CampaignDownloadTask campaignDownTask =
			        DownloadManager.getInstance().getCampaignTask(95, this.unitId);
			if (campaignDownTask == null) {
				if (this.showListener != null) {
					this.showListener.onShowFail("campaingDownTask is null");
				}
				return null;
			} else {

				LogUtil.debug("VideofeedsAdapter", "show isReady true 开始组装adView");
				//展示广告

				VideoFeedsAdView adView = new VideoFeedsAdView(this.context);
				// These puts change the caller's map, and the view receives that same map with the
				// three added entries.
				this.extraData.put(KEY_CAMPAIGN_TASK, campaignDownTask);
				this.extraData.put(KEY_SHOW_LISTENER, this.showListener);
				this.extraData.put(KEY_UNIT_SETTING, this.unitSetting);
				adView.setDatas(this.extraData);
				return adView;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (this.showListener != null) {
				this.showListener.onShowFail("can't show because unknow error");
			}
			return null;
		}
	}

	/**
	 * Stores the arguments used later by requestAd and getCachedCampaigns; every validation
	 * failure is reported through message 4 rather than thrown.
	 */
	public final void load2(int adSourceId, int requestNum, boolean headerBidding) {
		this.adSourceId = adSourceId;
		this.headerBidding = headerBidding;
		this.requestNum = requestNum;
		if (this.context == null) {
			sendErrorMessage("context is null");
			return;
		}
		if (StringUtil.isEmpty(this.unitId)) {
			sendErrorMessage("unitid is null");
			return;
		}
		if (this.unitSetting == null) {
			sendErrorMessage("unitSetting is null please call load");
			return;
		}
		// An apiRepNum of -1 or 0 ends the load with "controller don't request ad"; any other
		// value, including -2, proceeds.
		int apiRepNum = this.unitSetting.getApiRepNum();
		if ((apiRepNum != -1) && (apiRepNum != 0)) {
			try {
				// The shared endTimeMap is emptied at the start of each allowed load.
				if (VideoFeedsCache.endTimeMap != null) {
					Map<String, Long> endTimeMap = VideoFeedsCache.endTimeMap;

					if ((endTimeMap != null) && (endTimeMap.size() > 0)) {
						endTimeMap.clear();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			LogUtil.debug("VideofeedsAdapter", "load 开始清除过期数据");
			//清除过时数据
			if (CampaignCache.getInstance() != null) {

				SettingManager.getInstance();
				AppSetting setting = SettingManager.getAppSetting(SDKController.getInstance().getAppId());
				if (setting == null) {
					SettingManager.getInstance();
					setting = SettingManager.getDefaultAppSetting();
				}

				// The expiry is given in seconds; the 1000L factor keeps the product in long
				// arithmetic when converting to milliseconds.
				long expiredTimeMillis = setting.getCampaignExpireSeconds() * 1000L;
				CampaignCache.getInstance().removeExpired(expiredTimeMillis, this.unitId);
			}
			//优先展示本地缓存offer数据
			List<CampaignEx> cachedCampaigns = this.getCachedCampaigns();
			if ((cachedCampaigns != null) && (cachedCampaigns.size() > 0)) {
				LogUtil.debug("VideofeedsAdapter", "load 本地已有缓存数量：" + cachedCampaigns.size());

				//通知广告
				this.notifyLoadSuccess();
				//下载资源
				this.downloadCampaigns(cachedCampaigns);
			} else {
				// Flags are reset before a new race so a result from an earlier load cannot decide
				// this one.
				this.ttcExcIdsLoaded = false;
				this.ttcExcIdsTimedOut = false;
				TtcIdsTask getTtcRunnable = new TtcIdsTask();
				// The database reads run on a new thread while the timeout is posted 90,000 ms
				// later on the main looper; whichever reaches the handler first triggers
				// requestAd.
				new Thread(getTtcRunnable).start();
				//超时时间90s
				if (this.handler != null) {
					this.timeoutTask = new TimeoutTask();
					this.handler.postDelayed(this.timeoutTask, 90000L);
				} else {
					// Without a handler the request goes out at once, without waiting for ttc or
					// exclude ids.
					LogUtil.debug("VideofeedsAdapter", "handler 为空 直接load");
					this.requestAd();
				}
			}

		} else {
			LogUtil.debug("VideofeedsAdapter", "aqn为-1和0 不请求 直接返回失败 apiRepNum：" + apiRepNum);

			this.sendErrorMessage("controller don't request ad");
		}
	}

	/**
	 * Can be called from the handler or directly from load2; it repeats load2's checks because it
	 * may also run after they have changed.
	 */
	public final void requestAd() {
		try {
			if (this.context == null) {
				sendErrorMessage("context is null");
				return;
			}
			if (StringUtil.isEmpty(this.unitId)) {
				sendErrorMessage("unitid is null");
				return;
			}
			if (this.unitSetting == null) {
				sendErrorMessage("unitSetting is null please call load");
				return;
			}
			LogUtil.debug("VideofeedsAdapter", "load 开始准备请求参数");
			final String appId = SDKController.getInstance().getAppId();
			// The sign is the MD5 of the app id concatenated with the app key.
			String sign =
			        CommonMD5
			                .getMD5(SDKController.getInstance().getAppId()
			                        + SDKController.getInstance().getAppKey());
			// Header bidding sends req_type 2, otherwise 3.
			int reqType = 3;
			if (this.headerBidding) {
				reqType = 2;
			}
			this.tnum = this.requestNum;
			// ad_num is tnum unless apiRepNum is something other than -2, in which case apiRepNum
			// replaces it. With requestNum 5: apiRepNum -2 gives ad_num 5, apiRepNum 3 gives
			// ad_num 3, while tnum stays 5 in both cases.
			int acn = this.tnum;
			int apiRepNum = this.unitSetting.getApiRepNum();
			if (apiRepNum != -2) {
				acn = apiRepNum;
			}
			int noCache = 1;
			int ping = 1;

			String excludes = this.excludeIds;
			String ttc_ids = this.ttcIds;
			// display_cids carries the ids of already downloaded campaigns for this unit, separate
			// from the ttc ids read from the database.
			String displayIds = this.getTtcIds();
			String installId = getInstallIds();
			// Saved to the field so the success callback can advance it from the value that was
			// sent.
			this.offset = getCurrentOffset();

			String sessionId = getSessionId();
			int adSourceId = this.adSourceId;
			RequestParams requestParams = new RequestParams();
			RequestUtil.addParam(requestParams, "app_id", appId);
			RequestUtil.addParam(requestParams, "unit_id", this.unitId);
			RequestUtil.addParam(requestParams, "sign", sign);
			RequestUtil.addParam(requestParams, "req_type", String.valueOf(reqType));
			RequestUtil.addParam(requestParams, "ad_num", String.valueOf(acn));
			RequestUtil.addParam(requestParams, "tnum", this.tnum + "");
			RequestUtil.addParam(requestParams, "only_impression", String.valueOf(noCache));
			RequestUtil.addParam(requestParams, "ping_mode", String.valueOf(ping));
			RequestUtil.addParam(requestParams, "ttc_ids", ttc_ids);
			RequestUtil.addParam(requestParams, "display_cids", displayIds);
			RequestUtil.addParam(requestParams, "exclude_ids", excludes);
			RequestUtil.addParam(requestParams, "install_ids", installId);
			RequestUtil.addParam(requestParams, "ad_source_id", String.valueOf(adSourceId));
			RequestUtil.addParam(requestParams, "session_id", sessionId);
			RequestUtil.addParam(requestParams, "ad_type", "95");
			RequestUtil.addParam(requestParams, "offset", this.offset + "");

			VideofeedRequest videoFeedsRequest = new VideofeedRequest(this.context);
			VideofeedRequestListener requestListener = new VideofeedRequestListener() {
				@Override
				public final void onLoadCampaignSuccess(CampaignUnit campaignUnit) {

					try {
						LogUtil.debug("VideofeedsAdapter", "onLoadCompaginSuccess 数据刚请求回来");

						// prepareCampaigns sees every returned ad before parseCampaigns filters
						// them; a null campaignUnit throws here and ends in the outer catch.
						CommonUtil.prepareCampaigns(campaignUnit.getAds());
						List<CampaignEx> cacheCampaigns = parseCampaigns(campaignUnit);

						// Success needs at least one ad that passes the filter; otherwise "no ads
						// available" is reported, yet the offset update, save and download steps
						// below still run.
						if (cacheCampaigns.size() > 0) {
							LogUtil.debug("VideofeedsAdapter", "onload load成功 size:" + cacheCampaigns.size());

							notifyLoadSuccess();
						} else {
							LogUtil.debug("VideofeedsAdapter", "onload load失败 返回的compaign 没有带视频素材");
							sendErrorMessage("no ads available");
						}
						if (campaignUnit != null) {
							String sessionId = campaignUnit.getSessionId();
							if (StringUtil.isNotEmpty(sessionId)) {
								LogUtil.debug("VideofeedsAdapter", "onload sessionId:" + sessionId);

								// The returned session id is kept globally and sent back as
								// session_id in later requests through getSessionId.
								VideoFeedsCache.sessionId = sessionId;
							}
						}
						try {
							LogUtil.debug("VideofeedsAdapter",
							        "onload offset相加前 " + offset + " mTnum:" + tnum);
							// Only a strictly greater value wraps to 0. For example, offset 8 plus
							// tnum 5 gives 13; with a pool size of 10, 13 > 10 resets it to 0,
							// whereas a result of exactly 10 is kept.
							offset += tnum;
							int totalCount = getTotalCount();
							if (offset > totalCount) {
								LogUtil.debug("VideofeedsAdapter", "onload 重置offset为0 :" + totalCount);
								offset = 0;
							}
							LogUtil.debug("VideofeedsAdapter", "onload 算出 下次的offset是:" + offset);
							if (StringUtil.isNotEmpty(unitId)) {
								VideoFeedsCache.setOffset(unitId, offset);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// 在子线程中缓存广告并更新本机已安装广告列表
						Thread tripping = new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									saveCampaigns(unitId, cacheCampaigns);
									updateInstalledCampaigns(campaignUnit.getAds());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						tripping.start();
						downloadCampaigns(cacheCampaigns);
					} catch (Exception e) {
						// Any failure while handling the response reports an error and resets the
						// stored offset to 0 so the next request starts over.
						e.printStackTrace();
						LogUtil.debug("VideofeedsAdapter", "onLoadCompaginSuccess 数据刚请求失败");

						sendErrorMessage("can't show because unknow error");
						resetOffset();
					}

				}

				@Override
				public final void onLoadCampaignFailed(int errorCode, String errorMsg) {
					LogUtil.error("VideofeedsAdapter", errorMsg);
					LogUtil.debug("VideofeedsAdapter",
					        "onLoadCompaginFailed load失败 errorCode:" + errorCode + " msg:" + errorMsg);

					// A failed request also resets the stored offset so the next load starts from
					// 0.
					sendErrorMessage(errorMsg);
					resetOffset();
				}
			};
			videoFeedsRequest.request(CommonConst.REQUEST_URL, requestParams, requestListener);
		} catch (Exception e) {
			e.printStackTrace();
			sendErrorMessage("can't show because unknow error");
			resetOffset();
		}
	}

	/*
	获取ttc和exclude超时情况下的任务
	超时后会走的条件：
		1、excude和ttc任务在超时的时候此任务才会走
		2、如果excude和ttc任务在标注的超时时刻完成任务 将不会走此任务
	 */
	public final class TimeoutTask implements Runnable {
		/**
		 * Runs on the main thread because it is posted to the main-looper handler; it does nothing
		 * if TtcIdsTask has already marked the ids as loaded.
		 */
		@Override
		public final void run() {
			try {
				LogUtil.debug("VideofeedsAdapter",
				        "=====超时task 开始执行 mTtcIds:" + VideofeedsAdapter.this.ttcIds + "  mExcludes:"
				                + VideofeedsAdapter.this.excludeIds);
				if (ttcExcIdsLoaded) {
					LogUtil.debug("VideofeedsAdapter",
					        "超时task 已经成功获取ttcid excludeids mIsGetTtcExcIdsTimeout:" + ttcExcIdsTimedOut
					                + " mIsGetTtcExcIdsSuccess:" + ttcExcIdsLoaded + "超时task不做处理");
				} else {
					LogUtil.debug("VideofeedsAdapter", "获取ttcid excludeids超时 mIsGetTtcExcIdsTimeout:"
					        + ttcExcIdsTimedOut + " mIsGetTtcExcIdsSuccess:" + ttcExcIdsLoaded);

					// Set before message 2 is sent so a TtcIdsTask finishing later sees the
					// timeout and does not send message 1 as well.
					ttcExcIdsTimedOut = true;
					if (handler != null) {
						handler.sendEmptyMessage(2);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 异步加载获取Ttc相关信息任务
	 */
	public final class TtcIdsTask implements Runnable {
		/**
		 * Runs on the background thread started by load2. Expired ttc rows are removed before the
		 * unit's ttc ids are read, then exclude ids are computed. If the timeout has already
		 * fired, the results are only stored for later requests and no message is sent.
		 */
		@Override
		public final void run() {

			try {
				LogUtil.debug("VideofeedsAdapter",
				        "=====getTtcRunnable 开始获取 mTtcIds:" + VideofeedsAdapter.this.ttcIds + "  mExcludes:"
				                + VideofeedsAdapter.this.excludeIds);
				if (context != null) {
					DatabaseHelper ins = DatabaseHelper.getInstance(context);
					if (ins != null) {
						TtcDao dao_ttc = TtcDao.getInstance(ins);
						dao_ttc.removeExpired();
						ttcIds = dao_ttc.getTtcIds(unitId);
					}
				}
				excludeIds = getExcludeIds();
				LogUtil.debug("VideofeedsAdapter",
				        "=====getTtcRunnable 获取完毕 mTtcIds:" + VideofeedsAdapter.this.ttcIds + "  mExcludes:"
				                + VideofeedsAdapter.this.excludeIds);

				if (ttcExcIdsTimedOut) {
					LogUtil.debug("VideofeedsAdapter",
					        "=====getTtcRunnable 获取ttcid和excludeids超时 mIsGetTtcExcIdsTimeout："
					                + VideofeedsAdapter.this.ttcExcIdsTimedOut + " mIsGetTtcExcIdsSuccess:"
					                + ttcExcIdsLoaded);

				} else {
					LogUtil.debug("VideofeedsAdapter",
					        "=====getTtcRunnable 获取ttcid和excludeids没有超时 mIsGetTtcExcIdsTimeout:"
					                + VideofeedsAdapter.this.ttcExcIdsTimedOut + " mIsGetTtcExcIdsSuccess:"
					                + ttcExcIdsLoaded);

					if (timeoutTask != null) {
						LogUtil.debug("VideofeedsAdapter",
						        "=====getTtcRunnable 删除 获取ttcid的超时任务");

						// Removing the pending timeout stops it from sending message 2 after this
						// task has already started the request.
						handler.removeCallbacks(timeoutTask);
					}
					//主线程处理
					ttcExcIdsLoaded = true;
					LogUtil.debug("VideofeedsAdapter",
					        "=====getTtcRunnable 给handler发送消息 mTtcIds:" + VideofeedsAdapter.this.ttcIds + "  mExcludes:"
					                + VideofeedsAdapter.this.excludeIds);

					if (handler != null) {
						handler.sendEmptyMessage(1);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 通知主线程加载成功
	 */
	private void notifyLoadSuccess() {
		// Goes through the handler so onLoadSuccess runs on the main thread even when this is
		// called from the network callback.
		if (this.handler != null) {
			this.handler.sendEmptyMessage(3);
		}
	}

	/**
	 * 通知主线程加载失败
	 */
	private void sendErrorMessage(String errorMsg) {

		try {
			if (this.handler != null) {
				// Message.obtain takes a message from Android's pool; what 4 selects the failure
				// branch, which reads obj as the error text.
				Message msg = Message.obtain();
				msg.obj = errorMsg;
				msg.what = 4;
				this.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects ids only when the app setting exists and its cfc value is 1; the ids come from
	 * FrequencyDao and are joined by CommonUtil.arrayToString. Returns "" when there are no ids,
	 * no setting, or an exception occurs.
	 */
	private static String getExcludeIds() {
		String cids = "";
		try {
			SettingManager.getInstance();
			AppSetting setting = SettingManager.getAppSetting(SDKController.getInstance().getAppId());

			JSONArray jsonArray = new JSONArray();

			if ((setting != null) && (setting.getCfc() == 1)) {
				LogUtil.debug("VideofeedsAdapter", "excludes cfc:" + setting.getCfc());

				long[] campaignIds =
				        FrequencyDao
				                .getInstance(DatabaseHelper.getInstance(SDKController.getInstance().getContext()))
				                .getExcludedCampaignIds();
				if (campaignIds != null) {
					long[] idArray = campaignIds;
					int campPosition = campaignIds.length;
					for (int cc = 0; cc < campPosition; cc++) {
						long cid = idArray[cc];
						LogUtil.debug("VideofeedsAdapter", "excludes campaignIds:" + campaignIds);

						jsonArray.put(cid);
					}
				}
			}
			if (jsonArray.length() > 0) {
				cids = CommonUtil.arrayToString(jsonArray);
			}
			LogUtil.debug("VideofeedsAdapter", "get excludes:" + cids);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cids;
	}

	/**
	 * 获取本地持久化离线数据
	 */
	private List<CampaignEx> getCachedCampaigns() {
		// Keyed by unit id and adSourceId, so load2 sets adSourceId before calling this; returns
		// null when the cache is missing or throws.
		List<CampaignEx> camapigns = null;
		try {
			if (CampaignCache.getInstance() != null) {
				camapigns =
				        CampaignCache.getInstance().getCampaigns(this.unitId, this.adSourceId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return camapigns;
	}

	public final void setListener(LoadCallback listener) {
		this.loadListener = listener;

	}

	/**
	 * 解析请求数据
	 */
	private List<CampaignEx> parseCampaigns(CampaignUnit campaignUnit) {
		List<CampaignEx> cacheCampaigns = new ArrayList<CampaignEx>();

		try {
			if ((campaignUnit == null) || (campaignUnit.getAds() == null)
			        || (campaignUnit.getAds().size() <= 0)) {
				return cacheCampaigns;
			}
			ArrayList<CampaignEx> allCampaignExList = campaignUnit.getAds();
			LogUtil.debug("VideofeedsAdapter", "onload 总共返回 的compaign有：" + allCampaignExList.size());

			int num;
			int apiRepNum = this.unitSetting.getAcn();
			if ((apiRepNum == 0) || (apiRepNum == -1)) {
				LogUtil.debug("VideofeedsAdapter", "acn为-1或者0 直接返回 acn:" + apiRepNum);
				return cacheCampaigns;
			}
			if (apiRepNum == -2) {
				LogUtil.debug("VideofeedsAdapter", "acn为tnum：" + this.tnum);
				num = this.tnum;
			} else if (apiRepNum == -3) {
				LogUtil.debug("VideofeedsAdapter", "acn为-3 直接返回 allCampaignExList.size():"
				        + allCampaignExList.size());
				num = allCampaignExList.size();
			} else {
				num = apiRepNum;
			}

			// The local offset here is only the list index and does not touch the offset field.
			for (int offset = 0; offset < allCampaignExList.size(); offset++) {
				if ((offset >= this.tnum) || (cacheCampaigns.size() >= num)) {
					break;
				}
				CampaignEx campaignEx = allCampaignExList.get(offset);
				// Ads that are null, have no encoded video URL or have offer type 99 are skipped
				// without counting toward the limit.
				if ((campaignEx == null) || (!StringUtil.isNotEmpty(campaignEx.getVideoUrlEncode()))
				        || (campaignEx.getOfferType() == 99)) {
					continue;
				}

				// Ads whose package is not installed are always kept; installed ones are kept only
				// when CommonUtil reports them as retarget-allowed or retarget offers.
				if (!CommonUtil.isAppInstalled(this.context, campaignEx.getPackageName())) {
					cacheCampaigns.add(campaignEx);
					continue;
				}

				if (CommonUtil.isRetargetAllowed(campaignEx)
				        || CommonUtil.isRetargetOffer(campaignEx)) {
					cacheCampaigns.add(campaignEx);
				}

			}

			LogUtil.debug("VideofeedsAdapter", "onload 返回有以下带有视频素材的compaign：" + cacheCampaigns.size());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheCampaigns;
	}

	/**
	 * 下载视频素材
	 */
	private void downloadCampaigns(List<CampaignEx> cacheCampaigns) {
		try {
			LogUtil.debug("VideofeedsAdapter", "===准备下载");

			if ((cacheCampaigns != null) && (cacheCampaigns.size() > 0)) {
				LogUtil.debug("VideofeedsAdapter", "onload 开始下载视频素材 size:" + cacheCampaigns.size());

				if (DownloadManager.getInstance() != null) {
					DownloadManager.getInstance().createUnitCache(this.context, this.unitId, cacheCampaigns,
					        2, null);

					DownloadManager.getInstance().load(this.unitId);
				}
			} else {
				LogUtil.debug("VideofeedsAdapter", "onload 不用下载视频素材 size为0");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回优质广告的总总数量
	 */
	private int getTotalCount() {
		int totalCount = 1;
		try {
			Map<String, Integer> mPoolSize = VideoFeedsCache.poolSizeMap;
			if ((StringUtil.isNotEmpty(this.unitId)) && (mPoolSize != null)
			        && (mPoolSize.containsKey(this.unitId))) {
				totalCount = mPoolSize.get(this.unitId);
			}
			if (totalCount <= 0) { // 保护代码
				totalCount = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return totalCount;
	}

	/**
	 * 获取本次的offset
	 */
	private int getCurrentOffset() {
		// For example, a stored offset of 12 with a pool size of 10 gives 0, while a stored offset
		// of exactly 10 is used unchanged.
		int ofs = 0;
		try {
			int offset = 0;

			if (StringUtil.isNotEmpty(this.unitId)) {
				offset = VideoFeedsCache.getOffset(this.unitId);
			}

			int querOffset = offset;
			int poolSize = getTotalCount();
			if (querOffset > poolSize) {
				ofs = 0;
			} else {
				ofs = offset;
			}
			LogUtil.debug("VideofeedsAdapter", "getCurrentOffset:" + ofs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ofs;
	}

	/**
	 * 重置offset为0
	 */
	private void resetOffset() {
		try {
			if (StringUtil.isNotEmpty(this.unitId)) {
				VideoFeedsCache.setOffset(this.unitId, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" until a response has supplied a non-empty session id.
	 */
	private static String getSessionId() {
		String sessionId = "";
		try {
			if (StringUtil.isNotEmpty(VideoFeedsCache.sessionId)) {
				sessionId = VideoFeedsCache.sessionId;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sessionId;
	}

	/**
	 * 获取当前缓存的已下载好的优质广告id
	 */
	private String getTtcIds() {
		// Returns the unit's downloaded campaign ids in List.toString form, which for standard
		// lists is bracketed and comma separated, unlike the JSON-based strings built by the other
		// helpers. Returns "" when there are none.
		String display_cids = "";
		try {
			if (VideoFeedsCache.downloadedCampaignMap != null) {
				Map<String, List<String>> downloadedCampaignMap = VideoFeedsCache.downloadedCampaignMap;

				if ((StringUtil.isNotEmpty(this.unitId))
				        && (downloadedCampaignMap.containsKey(this.unitId))) {
					List<String> downloadedCampaignIds = downloadedCampaignMap.get(this.unitId);
					if ((downloadedCampaignIds != null) && (downloadedCampaignIds.size() > 0)) {
						display_cids = downloadedCampaignIds.toString();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return display_cids;
	}

	private static String getInstallIds() {
		// Returns the controller's install ids joined from a JSON array by
		// CommonUtil.arrayToString, or "" when there are none or an exception occurs.
		String installedPackages = "";
		try {
			JSONArray jsonArray = new JSONArray();
			SDKController.getInstance();
			List<Long> installApppInfos = SDKController.getInstallIds();

			if ((installApppInfos != null) && (installApppInfos.size() > 0)) {
				for (Long installApppInfo : installApppInfos) {
					jsonArray.put(installApppInfo);
				}
			}
			if (jsonArray.length() > 0) {
				installedPackages = CommonUtil.arrayToString(jsonArray);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return installedPackages;
	}

	/**
	 * 缓存广告数据
	 */
	private static void saveCampaigns(String unitId, List<CampaignEx> campaigns) {
		if (CampaignCache.getInstance() != null) {
			CampaignCache.getInstance().saveCampaigns(unitId, campaigns);
		}
	}

	/**
	 * 更新本机已安装广告列表
	 */
	private void updateInstalledCampaigns(List<CampaignEx> campaigns) {
		LogUtil.debug("VideofeedsAdapter", "onload 开始 更新本机已安装广告列表");
		if (this.context != null && campaigns != null && campaigns.size() != 0) {
			boolean installedChanged = false;
			FrequencyDao frequencyDao = FrequencyDao.getInstance(DatabaseHelper.getInstance(this.context));
			for (int index = 0; index < campaigns.size(); index++) {
				CampaignEx campaignEx = campaigns.get(index);
				if (campaignEx != null) {
					if (CommonUtil.isAppInstalled(this.context, campaignEx.getPackageName())) {
						if (SDKController.getInstalledCampaigns() != null) {
							InstalledCampaign installedCampaign =
							        new InstalledCampaign(campaignEx.getId(), campaignEx.getPackageName());
							SDKController.getInstalledCampaigns().add(installedCampaign);
							installedChanged = true;
						}
					} else if (frequencyDao != null && !frequencyDao.contains(campaignEx.getId())) {
						FrequencyEntity frequency = new FrequencyEntity();
						frequency.setCampaignId(campaignEx.getId());
						frequency.setFca(campaignEx.getFca());
						frequency.setFcb(campaignEx.getFcb());
						frequency.clearImpressionCount();
						frequency.clearShowCount();
						frequency.setTimestamp(System.currentTimeMillis());
						frequencyDao.insert(frequency);
					}
				}
			}
			if (installedChanged) {
				LogUtil.debug("VideofeedsAdapter", "更新安装列表");
				SDKController.getInstance().refreshInstallList();
			}
			return;
		}
		LogUtil.debug("VideofeedsAdapter", "onload 列表为空 不做更新本机已安装广告列表");
	}
}
