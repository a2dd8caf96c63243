/*
 * Drives a video feed ad unit through setup, loading and display, and keeps process-wide static
 * maps of per-key request counts, per-unit maximum offsets and play listeners. init must run
 * first: it stores the params, reads unit_id and a clamped ad_num, prepares reporting and, when
 * campaigns are already cached for the unit, builds a unit cache from them. load then fetches the
 * unit setting, records the maximum offset and walks the configured source and timeout queues. For
 * the first source equal to 1 it starts an adapter load and posts a timeout task that races the
 * adapter's load callback. show later builds a fresh adapter for that source and returns its view
 * only if the adapter reports ready.
 */
package com.mintegral.msdk.videofeeds.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.base.utils.SdkUtil;
import com.mintegral.msdk.base.utils.StringUtil;
import com.mintegral.msdk.out.VideoFeedsListener;
import com.mintegral.msdk.setting.CampaignController;
import com.mintegral.msdk.setting.SettingManager;
import com.mintegral.msdk.setting.UnitSetting;
import com.mintegral.msdk.videocommon.cache.CampaignCache;
import com.mintegral.msdk.videocommon.download.UnitCacheManager;
import com.mintegral.msdk.videocommon.report.VideoReport;
import com.mintegral.msdk.videofeeds.adapter.VideofeedsAdapter;
import com.mintegral.msdk.videofeeds.listener.LoadCallback;
import com.mintegral.msdk.videofeeds.listener.VideoFeedsShowListener;
import com.mintegral.msdk.videofeeds.listener.VideoPlayListener;
import com.mintegral.msdk.videofeeds.vfplayer.VideoFeedsAdView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * 
 * 视频广告控制类 包括广告初始化 广告加载 广告展示
 *
 */
public final class VideoFeedsController {

	// 日志标识
	private String tag = "VideoFeedsController";
	// 当前上下文 用于初始化各种组件
	private Context context;
	// 传递给adapter的参数
	private Map<String, Object> params;
	// 广告位id
	private String unitId;
	// 广告位配置信息
	private UnitSetting unitSetting;
	// 广告配置加载顺序队列
	private Queue<Integer> sourceQueue;
	// 超时时间队列
	private Queue<Integer> timeoutQueue;
	// SDK对外监听
	private VideoFeedsListener listener;
	// 多次请求广告的次数 无键默认为1 最少1次 最多10次
	private int adNum;
	public static String unitIdCache;
	// 广告请求次数map
	public static Map<String, Integer> adCountMap = new HashMap<String, Integer>();
	// 最大偏移量map
	public static Map<String, Integer> maxOffsetMap = new HashMap<String, Integer>();

	/**
	 * 设置广告请求次数
	 */
	public static void setAdCount(String key, int value) {
		// Empty keys are dropped, an existing key is overwritten, and any exception is only
		// printed.
		try {
			if(adCountMap != null) {
				if(StringUtil.isNotEmpty(key)) {
					adCountMap.put(key, value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取请求广告次数
	 */
	public static int getAdCount(String key) {
		// Returns 0 for an empty key, a missing key or a stored null, so callers cannot tell an
		// unset count from a count of zero.
		try {
			if(!StringUtil.isNotEmpty(key)
					|| adCountMap == null ||
					!adCountMap.containsKey(key)) {
				return 0;
			}
			
			Integer adCount = adCountMap.get(key);
			if(adCount == null) {
				return 0;
			}

			return adCount.intValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		return 0;
	}
	
	// 仅展示url的上报时间map
	public static Map<String,Long> impressionTimeMap = new HashMap<String,Long>();
	public static Map<String, VideoPlayListener> campaignMap = new HashMap<String, VideoPlayListener>();
	/**
	 * Built with no Looper argument, so it binds to the Looper of the thread that constructs the
	 * controller, and the load timeout tasks run there; in this class it only posts and removes
	 * those Runnables, so handleMessage has nothing to do.
	 */
	private Handler handler = new Handler(){
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			
		}
	};	
	/**
	 * 设置SDK监听
	 */
	public void setListener(VideoFeedsListener listener) {
		this.listener = listener;
	}

	
	/**
	 * 初始化
	 */
	public void init(Context context, Map<String, Object> params) {
		// On a first call that returns here the context stays null, so a later load fails with
		// "context is null".
		if(params == null) {
			 LogUtil.warn(tag, "init error params==null");
			 return;
		}
		if(!params.containsKey("unit_id")) {
			LogUtil.warn(tag, "init error,make sure you have unitid");
			return;
		}
		
		this.params = params;
		this.unitId = (String) params.get("unit_id");

		// Defaults to 1 and is clamped into 1..10, e.g. 0 becomes 1 and 25 becomes 10; a
		// non-Integer ad_num throws ClassCastException inside the try, which is logged and leaves
		// the default of 1.
		adNum = 1;
		try {
			if(params != null) {
				if(params.containsKey("ad_num")) {
					adNum = (Integer) params.get("ad_num");
					if (adNum < 1) {
						adNum = 1;
					} else if(adNum > 10) {
						adNum = 10;
					}
				}
			}
		} catch (Exception e) {
			LogUtil.error(tag, "ADNUM MUST BE INTEGER");
		}

		this.context = context;

		VideoReport.prepare(this.context, unitId);
		
		SdkUtil.init();
		
		// 读取本地缓存的广告
		if(!TextUtils.isEmpty(unitId)) {
			List<CampaignEx> cached = CampaignCache.getInstance().getCampaigns(unitId, 1);
			if (cached != null && cached.size() > 0) {
				UnitCacheManager.getInstance().createUnitCache(context, unitId, cached, 95, null);
			}
		}
	}

    /**
     * 加载
     */
    public void load(boolean showAlertWhenLoad) {
    	// Stored before the checks below so the asynchronous callbacks can read it, but the two
    	// early failures here reach the listener whatever its value.
    	reportFailures = showAlertWhenLoad;
    	if (context == null) {
    		if (listener != null) {
    			listener.onVideoLoadFail("context is null");
    		}
			LogUtil.debug(tag, "context is null");
			return;
		}
    	if (TextUtils.isEmpty(unitId)) {
			if (listener != null) {
				listener.onVideoLoadFail("unitid is null");
			}
			LogUtil.debug(tag, "unitid is null");
			return;
		}
    	
    	CampaignController cc = new CampaignController();
		cc.load(context, null, null, unitId);
		
		unitSetting = SettingManager.getInstance().getUnitSetting(SdkController.getInstance().getAppId(), unitId);
		if(unitSetting == null) {
			unitSetting = UnitSetting.getDefault(unitId);
			LogUtil.debug(tag, "获取默认的unitsetting");
		}
		
		try {
			if(unitSetting != null) {
				// Example: an offset of 5 per ad with adNum 3 stores 15 under this unit id,
				// replacing any earlier value.
				int maxOffset = unitSetting.getOffsetPerAd() * adNum;
				if(maxOffsetMap != null
						&& !TextUtils.isEmpty(unitId)) {
					maxOffsetMap.put(unitId, maxOffset);
				}
				
				LogUtil.debug(tag, "maxOffset:" + maxOffset + " mDevAdNum:" + adNum + " mUnitId:" + unitId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		sourceQueue = unitSetting.toSourceQueue(unitSetting.getAdSources());
		timeoutQueue = unitSetting.toTimeoutQueue(unitSetting.getTimeouts());
		loadFromSources(sourceQueue, timeoutQueue);
    }
    
    /**
     * 遍历广告源 使用第一个可用的广告源加载
     */
    private void loadFromSources(Queue<Integer> sourqueue, Queue<Integer> timequeue) {
    	// The two queues are consumed in step, each polled source taking the next timeout; when
    	// the timeout queue runs out, the previous timeout or the default of 8 seconds is reused.
    	// Example: sources queued as 2 then 1 with timeouts 5 then 10 skip source 2, spending the
    	// 5, and load source 1 with a 10 second timeout.
    	int onadSource = 0;
    	int timeout = 8;
    	try {
			while ((sourqueue != null) && sourqueue.size() > 0) {
				onadSource = sourqueue.poll();
				if (timequeue != null && timequeue.size() > 0) {
					timeout = timequeue.poll();
					LogUtil.debug(tag, "timeout:" + timeout);
				}
                if (onadSource == 1) {
                    try {
                        final VideofeedsAdapter adapter = new VideofeedsAdapter(context, unitId, params);
                        // Whichever happens first wins: a load callback removes this task from the
                        // handler, while the task, if it runs first, detaches the adapter's
                        // listener.
                        LoadTimeoutTask cancelTimeTask = new LoadTimeoutTask(adapter);
                        adapter.setListener(new CommonLoadListener(adapter, cancelTimeTask));
                        if (handler != null) {
                            // Seconds become milliseconds, e.g. a timeout of 8 posts the task 8000
                            // ms ahead.
                            handler.postDelayed(cancelTimeTask, timeout * 1000L);
                        }
                        adapter.load2(onadSource, timeout, adNum, reportFailures);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returns after the first source equal to 1 even if building or loading the
                    // adapter threw, so in that case no failure is reported and later sources are
                    // not tried.
                    return;
                }
			}
			if(listener != null && reportFailures) {
				listener.onVideoLoadFail("no api source");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(listener != null && reportFailures) {
				listener.onVideoLoadFail("can't show because unknow error");
			}
			LogUtil.error(tag, e.getMessage());
		}
    }
    
    
    /**
     * 加载完成以后 对广告进行展示 
     */
    public VideoFeedsAdView show() {
    	// Any error from tryShow is printed and null is returned, the same value as when nothing
    	// can be shown.
    	VideoFeedsAdView rewardPlus = null;
    	try {
    		rewardPlus = tryShow();
    		LogUtil.debug(tag, "show adView==null?:" + (rewardPlus==null));
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return rewardPlus;
    }

    /**
     * 加载完成以后 对广告进行展示 内部逻辑
     */
    private VideoFeedsAdView tryShow() {
		try {
			if(unitSetting == null) {
				LogUtil.debug(tag, "unitSetting==null");
				if(listener != null) {
					listener.onShowFail("unitSetting is null please call load");
				}
				return null;
			}
			
			// A fresh source queue is built because load consumed its own; each source equal to 1
			// gets a new adapter, and the first one that reports ready has its view returned, with
			// show results passed through a VideoFeedsShowListener.
			Queue<Integer> sQue = unitSetting.toSourceQueue(unitSetting.getAdSources());
			while ((sQue != null) && sQue.size() > 0) {
				int onadSource = sQue.poll();
                if (onadSource == 1) {
                    VideofeedsAdapter adapter = new VideofeedsAdapter(context, unitId, params);
                    if(adapter.isReady()) {
                        LogUtil.debug(tag, "call adapter show");
                        VideoFeedsShowListener showListener = new VideoFeedsShowListener(unitId, listener);
                        return adapter.show(showListener);
                    }
                }
			}

			if(listener != null) {
				listener.onShowFail("no ads available can show");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(listener != null) {
				listener.onShowFail("can't show because unknow error");
			}
		}
		return null;
    }
    
    /**
     * Inner class, so it reads the controller's handler, listener and reportFailures when the
     * callback arrives, not when it is created.
     */
    public final class CommonLoadListener implements LoadCallback {
    	private VideofeedsAdapter adapter0;
    	private LoadTimeoutTask task;
    	
		public CommonLoadListener(VideofeedsAdapter adapter0, LoadTimeoutTask task) {
			this.adapter0 = adapter0;
			this.task = task;
		}

		@Override
		public void onLoadSuccess() {
            try {
                // Success is reported only while a timeout task is attached; unlike failure, the
                // adapter keeps this listener afterwards.
                if (task != null) {
                    if (handler != null) {
                        handler.removeCallbacks(task);
                    }

                    if (listener != null && reportFailures) {
                        listener.onVideoLoadSuccess();
                    }
                    LogUtil.error(tag, "CommonLoadListener onVideoLoadSuccess remove task ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

		@Override
		public void onLoadFail(String err) {
            try {
                if (task != null) {
                    LogUtil.error(tag, "CommonLoadListener onVideoLoadFail remove task");
                    if (handler != null) {
                        handler.removeCallbacks(task);
                    }
                    if (listener != null && reportFailures) {
                        listener.onVideoLoadFail(err);
                    }
                }

                // Detaches this listener from the failed adapter and drops the reference.
                if (adapter0 != null) {
                    adapter0.setListener((LoadCallback) null);
                    adapter0 = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		
	}

    /**
     * Runs on the handler's thread when the load has not called back within its timeout; nulling
     * adapter0 makes any second run do nothing.
     */
    public final class LoadTimeoutTask implements Runnable {
    	private VideofeedsAdapter adapter0;
    	
    	public LoadTimeoutTask(VideofeedsAdapter adapter0) {
    		this.adapter0 = adapter0;
    	}

		@Override
		public void run() {
            try {
                LogUtil.error(tag, "CommonCancelTimeTask");
                if (adapter0 != null) {
                    // Detached before the timeout is reported, so the adapter has no listener left
                    // to call with a late result.
                    adapter0.setListener((LoadCallback) null);
                    adapter0 = null;

                    if (listener != null && reportFailures) {
                        listener.onVideoLoadFail("load timeout");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		
	}

	/**
	 * Set by each load and read by loadFromSources and both inner classes to decide whether load
	 * outcomes reach the listener; show failures ignore it.
	 */
	private boolean reportFailures;
}
