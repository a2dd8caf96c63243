/*
 * Preloads app wall data for a unit id given in a parameter map. preload() checks the map, may
 * report impressions, loads wall data and the landing config, and then acts on the SDK config's
 * wall mode and wall preload flags. It may preload one native ad for the first tab's feed unit,
 * start one PreloadTask thread per tab template, or both. Those tasks post RequestTask to
 * mainHandler, and the results come back through WallLoadCallback to notifyResult. startThread
 * decides whether CampaignFilterTask runs on a new thread or on the caller's thread.
 */
package com.mintegral.msdk.appwall.entry;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.preload.listener.PreloadResultCallback;
import com.mintegral.msdk.appwall.entity.AppWallTemplate;
import com.mintegral.msdk.appwall.entity.LandingConfig;
import com.mintegral.msdk.appwall.entity.UnitConfig;
import com.mintegral.msdk.appwall.config.WallConfigLoader;
import com.mintegral.msdk.appwall.data.loader.WallDataLoader;
import com.mintegral.msdk.setting.ImpressionReporter;
import com.mintegral.msdk.setting.PermissionUtil;
import com.mintegral.msdk.setting.SdkConfig;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.PreloadListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreloadManager {
	static final String TAG = PreloadManager.class.getSimpleName();
	private static PreloadManager instance = null;

	/**
	 * Bound to the main Looper, so each RequestTask that PreloadTask posts here runs on the main
	 * thread.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper()) {
	};

	private PreloadManager() {

	}

	/**
	 * Lazily creates the single instance; the second null check inside the class lock stops two
	 * threads that both saw null from each creating one.
	 */
	public static PreloadManager getInstance() {
		if (instance == null) {
			synchronized (PreloadManager.class) {
				if (instance == null) {
					instance = new PreloadManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 预加载adx、wall数据 adx预加载要求同时集成mintegral_native.jar
	 */
	public final void preload(Map<String, Object> map) {
		// Exceptions from the steps below, such as a non-numeric category string or a unit id that
		// is not a String, reach the outer catch, which only logs; nothing is preloaded and the
		// listener is not called.
		try {
			if (!map.containsKey("unit_id")) {
				LogUtil.d(TAG, "preload error,make sure you have unitid");
				return;
			}
			String unitId = (String) map
					.get("unit_id");
			if (TextUtils.isEmpty(unitId)) {
				LogUtil.d(TAG, "preload error,make sure you have correct unitid");
				return;
			}
			int category = 0;
			if (map.containsKey("catetory")) {
				Object categoryObj = map
						.get("catetory");
				if (categoryObj != null) {
					String c = (String) categoryObj;
					// The category arrives as a String and is parsed to an int; 0, the default
					// when the key is absent or null, matches the first template in the loop
					// below.
					category = new Integer(c);
				}
			}
			final PreloadResultCallback callback;
			if (map.containsKey("preload_result_listener")) {
				Object listenerObj = map.get("preload_result_listener");
				if (listenerObj != null) {
					PreloadListener listener = (PreloadListener) listenerObj;
					callback = new PreloadResultCallback(listener);
				} else {
					callback = null;
				}
			} else {
				callback = null;
			}
			// The impression report is sent only when both permission checks pass for the app id.
			if (PermissionUtil.initSdk() != null) {
				if (PermissionUtil.initSdk().checkPermission(SdkController.getInstance().getAppId())) {
					if (PermissionUtil.initSdk().checkPermission(SdkController.getInstance().getAppId(),
						1, null)) {
						new ImpressionReporter().report(SdkController.getInstance().getContext(),
							SdkController.getInstance().getAppId(), SdkController.getInstance().getAppKey());
					}
				}
			}
			final String finalUnitId = unitId;
			// A failure while loading wall data is printed and skipped, so the config load below
			// still runs.
			try {
          new WallDataLoader(SdkController.getInstance().getContext()).loadData(SdkController.getInstance().getAppId(),
			SdkController.getInstance().getAppKey(),finalUnitId);
		} catch (Exception e) {
			e.printStackTrace();
		}
			WallConfigLoader.prepare();
			final LandingConfig landingConfig = WallConfigLoader.loadConfig(
					SdkController.getInstance().getAppId(), unitId);
			if(landingConfig.getTabs()==null||landingConfig.getTabs().size()<=0){
				return;
			}
			final List<AppWallTemplate> templates = landingConfig.getTabs();
			int wallMode;
			int wallPreload;
			SdkConfig config = PermissionUtil.initSdk().getConfig(SdkController.getInstance().getAppId());
			if(config==null){
				config = PermissionUtil.initSdk().getDefaultConfig();
			}
			wallMode = config.getWallMode();
			wallPreload = config.getWallPreload();
			UnitConfig feed = templates.get(0).getFeed();
			String adx_unitId = "";
			String facebook_placementid = "";
			if(feed!=null){
				adx_unitId = feed.getUnitId();
				facebook_placementid = feed.getFbPlacementId();
			}
			// Example: wallMode 2 with wallPreload 0 preloads only the feed's native ad and
			// returns. wallMode 2 with wallPreload 1 also falls through to the per-tab preload.
			// wallMode 0 with wallPreload 0 preloads nothing.
			if(wallMode!=1&&wallMode!=0){
				if(!TextUtils.isEmpty(adx_unitId)){
					final String finalFacebookPid = facebook_placementid;
					try{
						// Class.forName throws when the class cannot be loaded, which skips the
						// native preload and logs the message in the catch.
						Class.forName("com.mintegral.msdk.mtgnative.c.b");
						MIntegralSDK instance = MIntegralSDKFactory.getMIntegralSDK();
						Map<String, Object> adxMap = new HashMap<String, Object>();
						adxMap.put("layout_type", 0);
						adxMap.put("unit_id", adx_unitId);
						adxMap.put("facebook_placementid", finalFacebookPid);
						adxMap.put("ad_num", 1); //此处默认请求1条广告
						instance.preload(adxMap);
					}catch(Exception e){
						LogUtil.d(TAG,"please make sure that mintegral_native.jar in the project");
					}
				}
				if(wallPreload!=1){
					return;
				}
			}
			if(wallMode==1||wallPreload==1){
				// Each tab gets its own thread; the first tab uses offset 0 and later tabs offset
				// 2. Only the first template whose category matches, or the first one when
				// category is 0, gets notify set, because category then becomes -1 and matches no
				// later template. For example, category 0 with three tabs notifies only from tab
				// 0.
				for (int i = 0; i < templates.size(); i++) {
					AppWallTemplate template = templates.get(i);
					int offset = 0;
					if (i > 0) {
						offset = 2;
					}
					boolean prepare = false;
					if (category == template.getCategory() || category == 0) {
						prepare = true;
						category = -1;
					}
					final boolean finalPrepare = prepare;
					final AppWallTemplate finalTemplate = template;
					int tab = template.getCategory();
					final int finalOffset = offset;
					new Thread(new PreloadTask(this,tab,finalUnitId,finalPrepare,
							callback,finalTemplate,finalOffset)).start();
				}
			}
		} catch (Exception e) {
			LogUtil.d(TAG, "preload wall error");
		}
	}

	/**
	 * Marks the callback done before delivering success or failure; calls that find isDone()
	 * already true deliver nothing, and a null callback is ignored.
	 */
	public static void notifyResult(boolean result,
			PreloadResultCallback callback, String msg) {
		if (result) {
			if (callback != null && !callback.isDone()) {
				callback.markDone();
				callback.onPreloadSucceed();
			}
		} else {
			if (callback != null && !callback.isDone()) {
				callback.markDone();
				callback.onPreloadFaild(msg);
			}
		}
	}

	/**
	 * When PRELOAD_RESULT_IN_SUBTHREAD is false, run() executes the Runnable synchronously on the
	 * caller's thread instead of starting a new one.
	 */
	public static void startThread(Thread thread) {
		if (!MIntegralConstans.PRELOAD_RESULT_IN_SUBTHREAD) {
			thread.run();
		} else {
			thread.start();
		}
	}

}
