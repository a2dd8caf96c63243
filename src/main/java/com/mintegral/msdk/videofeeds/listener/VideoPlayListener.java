/*
 * Turns player callbacks for one campaign into reporting. On progress it fires the impression set
 * once, timed third-party URLs, numbered play events and progress to the playback controller. On
 * errors and buffering it informs the show callback and marks stalls. Boolean flags make each
 * report one-shot, while the completed and completeReported pair lets a replayed video send its
 * progress and completion events once per loop; error records and timed URLs need a context given
 * to the constructor.
 */
package com.mintegral.msdk.videofeeds.listener;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.base.common.stat.ImpressionStat;
import com.mintegral.msdk.base.common.track.Tracker;
import com.mintegral.msdk.base.controller.PlaybackController;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.db.CampaignDao;
import com.mintegral.msdk.base.db.DbHelper;
import com.mintegral.msdk.base.db.ReportDao;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.ReportData;
import com.mintegral.msdk.base.utils.DeviceUtil;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.click.ClickTracker;
import com.mintegral.msdk.playercommon.PlayerListener;
import com.mintegral.msdk.setting.SettingManager;
import com.mintegral.msdk.setting.UnitSetting;
import com.mintegral.msdk.videocommon.download.DownloadTask;
import com.mintegral.msdk.videocommon.report.VideoReport;
import com.mintegral.msdk.videofeeds.controller.VideoFeedsController;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoPlayListener implements PlayerListener {
	private static final String logTag = VideoPlayListener.class.getName();
	private Context context;
	private CampaignEx campaign;
	/**
	 * Timed URLs keyed by progress value; entries are removed as they fire.
	 */
	private Map<Integer, String> advImpMap;
	private ShowCallback showCallback;
	private String unitId;
	private ReportDao reporter;
    private Tracker tracker;
	private boolean startReported;
	private boolean completeReported;
	private boolean errorReported;
	private boolean impressionReported;
	private boolean adUrlsReported;
	/**
	 * Set by the first onPlayCompleted and never cleared; after that, progress no longer fires
	 * impressions or timed URLs.
	 */
	private boolean completed;
    private DownloadTask downloader;
	
	public VideoPlayListener() {
	}

	/**
	 * Without a context the tracker and report DAO stay null, which turns off timed URL tracking
	 * and play-error records.
	 */
	public VideoPlayListener(DownloadTask downloader, Context context, CampaignEx campaign, String unitId, ShowCallback showCallback) {
        this.downloader = downloader;
        this.context = context;
		this.campaign = campaign;
		this.unitId = unitId;
		this.showCallback = showCallback;

		if(context != null) {
			tracker = new Tracker(context);
			reporter = ReportDao.getInstance(DbHelper.getInstance(context));
		}

		if(campaign != null) {
			advImpMap = campaign.getAdvImpList();
		}
    }
	
	public ShowCallback getCallback() {
		return showCallback;
	}

	@Override
	public void OnBufferingStart(String arg0) {
		// Reported on every call, not guarded by errorReported; the video is marked stalled under
		// its encoded URL, or an empty key when there is no campaign.
		if(showCallback != null) {
			showCallback.onShowFail("player buffer timeout");
		}
		LogUtil.debug(logTag, "onBufferTimeOut");
		PlaybackController.getInstance().with(SdkController.getInstance().getContext())
				.setStalled(campaign == null ? "" : campaign.getVideoUrlEncode(), true);
	}
	
	@Override
	public void OnBufferingEnd() {
		
	}

	@Override
	public void onPlayCompleted() {
		LogUtil.debug(logTag, "onPlayCompleted");
		// The first completion sends event 2; a later completion sends 4 only if a progress tick
		// sent 3 since, then resets, so a looping video sends 3 and 4 once per loop.
		if(!completed) {
			VideoReport.reportPlayEvent(context, campaign, 2, unitId);
			completed = true;
		} else {
		    if (completeReported) {
                VideoReport.reportPlayEvent(context, campaign, 4, unitId);
                completeReported = false;
            }
        }
	}

	@Override
	public void onPlayError(String errorStr) {
		// Only the first error reaches the show callback, but every error marks the download as
		// played and, given a campaign, a context and a non-empty message, inserts a report
		// record.
		if(showCallback != null && !errorReported) {
			showCallback.onShowFail(errorStr);
			errorReported = true;
		}
		LogUtil.debug(logTag, "onPlayError errorStr:" + errorStr);
		if (downloader != null) {
		    downloader.setPlayed(true);
        }
        try {
            if (campaign != null && !TextUtils.isEmpty(errorStr) && context != null) {
                // The notice URL is preferred and the click URL is the fallback.
                String videoUrl = (campaign.getNoticeUrl() != null ? campaign.getNoticeUrl() : campaign.getClickURL());
                int network_type = DeviceUtil.getNetworkType(context);
                ReportData error = new ReportData("2000024", network_type, videoUrl, errorStr, DeviceUtil.getNetworkTypeName(context, network_type));
                if (reporter != null) {
                    reporter.insert(error);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    @Override
    public void onPlaySetDataSourceError(String errorStr) {
    }

    @Override
	public void onPlayProgressMS(int arg0, int arg1) {
		LogUtil.debug(logTag, "onPlayProgressMS");
	}
	/**
	 * Starts at -1 so a first tick does not count as a stall.
	 */
	private int lastProgress = -1;
	@Override
	public void onPlayProgress(int timeMillis, int duration) {
		try {
			/**
			 *Impression and Click
			 */
			if(!completed) {
				try {
					if(!impressionReported 
							&& campaign != null) {
						// With a non-zero impression time the impression fires only on a tick
						// exactly equal to min(tImp, duration), e.g. tImp 5 fires at 5 with
						// duration 30 and at 3 with duration 3; a tick sequence that skips that
						// value fires nothing. With 0 it fires on the first tick.
						if(campaign.getTImp() != 0) {
							if(timeMillis == Math.min(campaign.getTImp(), duration)) {
								// Impression
								reportImpression(campaign);
								reportPvUrls(campaign);
								reportOnlyImpression(campaign);
								if(showCallback != null) {
									showCallback.onShowSuccess();
								}
								impressionReported = true;
							}					
						} else {
							// Impression
							reportImpression(campaign);
							reportPvUrls(campaign);
							reportOnlyImpression(campaign);
							impressionReported = true;
							if(showCallback != null) {
								showCallback.onShowSuccess();
							}
						}					
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if(campaign != null) {
						// Each timed URL fires once, when a tick equals its key and a context was
						// given, and is then removed through the iterator; once all have fired the
						// map is empty, so a later tick takes the ad URL branch.
						if(advImpMap != null && advImpMap.size() > 0) {
							Iterator<Map.Entry<Integer, String>> eventIter = advImpMap.entrySet().iterator();
							Map.Entry<Integer, String> entry = null;
							Integer key = -1;
							String event = "";
							
							boolean reflectStatus = false;
							boolean isfb = false;
							while (eventIter.hasNext()) {
								entry = eventIter.next();
								key = entry.getKey();
								event = entry.getValue();
								if(timeMillis == key.intValue()) {
									if(tracker != null && !TextUtils.isEmpty(event)) {
										ClickTracker.trackUrl(context, campaign, unitId, event, reflectStatus, isfb);
										eventIter.remove();
									}
								}
							}
							
						} else {
							// With no timed URLs, every ad URL is tracked on one tick and
							// adUrlsReported stops repeats.
							if(campaign.getAdUrlList() != null 
									&& campaign.getAdUrlList().size() > 0
									&& !adUrlsReported) {
								List<String> adUrls = campaign.getAdUrlList();
								for(String url : adUrls) {
									if(tracker != null && !TextUtils.isEmpty(url)) {
										ClickTracker.trackUrl(context, campaign, unitId, url, false, true);
									}
								}
								adUrlsReported = true;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			LogUtil.debug(logTag, "onPlayStarted");
			// Event 1 is sent once before completion; after a completion, event 3 is sent once
			// until the next completion clears completeReported.
			if (!completed) {
			    if (!startReported) {
	                VideoReport.reportPlayEvent(context, campaign, 1, unitId);
	                startReported = true;
	            }
	        } else {
	            if (!completeReported) {
	                VideoReport.reportPlayEvent(context, campaign, 3, unitId);
	                completeReported = true;
	            }
	        }
	        if (downloader != null) {
	            downloader.setPlayed(true);
	        }
			LogUtil.debug(logTag, "onPlayProgress timeCountDown:" + timeMillis);
			// Falls back to the default setting, which supplies the play and cache thresholds sent
			// with the progress.
			UnitSetting unitSetting = SettingManager.getInstance().getUnitSettingOrDefault(SdkController.getInstance().getAppId(), unitId);
			PlaybackController.getInstance().with(SdkController.getInstance().getContext())
			.reportProgress(campaign == null ? "" : campaign.getVideoUrlEncode(), timeMillis, duration, unitSetting.getPlayThreshold(), unitSetting.getCacheThreshold());
			
			// Two ticks with the same value count as a stall.
			if(lastProgress == timeMillis) {
				PlaybackController.getInstance().with(SdkController.getInstance().getContext())
				.setStalled(campaign == null ? "" : campaign.getVideoUrlEncode(), true);
			}
			
			lastProgress = timeMillis;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void reportPvUrls(CampaignEx campaign2) {
		try {
			if(campaign2 != null) {
				//pv
				List<String> pvList = campaign2.getPv_urls();
				if(pvList != null) {
					if(pvList != null && pvList.size() > 0){
						for(String pv : pvList) {
							ClickTracker.trackUrl(SdkController.getInstance().getContext(), campaign2, unitId, pv, false, true);	
						}
					}	
				}
			} 
		}catch (Throwable e) {
			LogUtil.error("TabListFragment",e.getMessage());
		}
	}

	private void reportImpression(final CampaignEx campaign2) {
		try {
			// impressionURL
                if(campaign2 != null && !TextUtils.isEmpty(campaign2.getImpressionURL())) {
                    ClickTracker.trackUrl(context, campaign2, unitId, campaign2.getImpressionURL(), false, true);
                    ImpressionStat.record(unitId, campaign, "videofeeds");
                }
                if (campaign2 != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (context != null) {
                                    CampaignDao.getInstance(DbHelper.getInstance(context)).insertShown(campaign2.getId());
                                }
                            } catch (Exception e) {
                                LogUtil.error(logTag, "campain can't insert db");
                            }
                        }
                    }).start();
                }
            } catch (Exception e){
                        e.printStackTrace();
                }
        }

	private void reportOnlyImpression(CampaignEx campaign2) {
        try {
            // Records when the only-impression URL was sent, in a static map on
            // VideoFeedsController keyed by that URL, before tracking it.
            if(campaign2 != null && !TextUtils.isEmpty(campaign2.getOnlyImpressionURL()) && VideoFeedsController.impressionTimes != null) {
                VideoFeedsController.impressionTimes.put(campaign2.getOnlyImpressionURL(), System.currentTimeMillis());
                ClickTracker.trackUrl(context, campaign2, unitId, campaign2.getOnlyImpressionURL(), false, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
	public void onPlayStarted(int arg0) {
		LogUtil.debug(logTag, "onPlayStarted");		
	}
}
