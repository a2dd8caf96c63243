/*
 * Adds a WebView and a video view to the base lifecycle and drives the startup handshake with the
 * page. loadVideoData sends screen size, orientation and device info through the JS notify proxy,
 * marks the JS common ready and lets the subclass load its module data, then arms a 2 second
 * receive timeout on mHandler. Each timeout runnable reports through defaultLoad only when the
 * activity proxy state is 0; otherwise it stores a pending code that onResume replays.
 * defaultLoad, finish and onDestroy all cancel both timeouts, and the H5 settings come from the
 * cached template WebView for the campaign.
 */
package com.mintegral.msdk.video.js.activity;

import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.DeviceUtil;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.video.js.common.H5JSCommon;
import com.mintegral.msdk.video.module.MintegralContainerView;
import com.mintegral.msdk.video.module.MintegralVideoView;

import org.json.JSONObject;

/**
 * @ClassName: VideoWebViewActivity
 * @Description: 装载Video的Activity
 */
public abstract class VideoWebViewActivity extends AbstractActivity {

	protected WindVaneWebView windVaneWebView;
	protected MintegralVideoView mintegralVideoView;
	protected MintegralContainerView mintegralContainerView;
	protected Handler mHandler = new Handler();
	private boolean finished = false;
	// 非活动状态下发生的超时, 在onResume时再处理
	private int pendingError = 0;
	/**
	 * Chooses the template cache key in getJSCommonByCampaign and is handed to the video view in
	 * initVideoView.
	 */
	public boolean mIsIV = false;
	public boolean isBidCampaign = false;
	public String unitId = "";
	
	
	/**
	 * webview超时没有返回预加载结果
	 */
	protected Runnable receiveRunnable = new Runnable() {
		public final void run() {
			// -1 is the error code reported; pendingError -3 is only the marker that tells
			// onResume to rerun this runnable.
			if (getActivityProxy().getState() == 0) {
				defaultLoad(-1, "WebView load timeout");
			} else {
				pendingError = -3;
			}
		}
	};

	protected Runnable jsbridgeConnectTimeout = new Runnable() {
		@Override
		public void run() {
			if (getActivityProxy().getState() == 0) {
				defaultLoad(-3, "JS bridge connect timeout");
			} else {
				// -4 is only the onResume marker for this runnable; the code reported to
				// defaultLoad is -3.
				pendingError = -4;
			}
		}
	};


	@Override
	public void onResume() {
		super.onResume();
		Runnable delayRun = null;
		if (pendingError == -3) {
			delayRun = receiveRunnable;
		} else if (pendingError == -4) {
			delayRun = jsbridgeConnectTimeout;
		}

		if (delayRun != null) {
			// Rerunning repeats the state check inside the runnable; pendingError is reset
			// afterwards, so each deferred timeout is replayed at most once.
			delayRun.run();
			pendingError = 0;
		}
	}

	/**
	 * 获取程序定义需要的UI Orientation
	 * @return 需要的UI Orientation
	 */
	protected int getH5Orientation() {
		// Each getH5 getter falls back to 0, or false, when no loaded H5JSCommon is found for the
		// campaign.
		H5JSCommon h5JsCommon = getJSCommonByCampaign(getCampaignEx());
		if(h5JsCommon!=null){
			return h5JsCommon.getOrientation();
		}
		return 0;
	}


	/**
	 * 返回关闭按钮模式
	 */
	protected int getH5CloseType(){
		H5JSCommon h5JsCommon = getJSCommonByCampaign(getCampaignEx());
		if(h5JsCommon!=null){
			return h5JsCommon.getCloseType();
		}
		return 0;
	}
	
	protected int getH5MuteState(){
		H5JSCommon h5JsCommon = getJSCommonByCampaign(getCampaignEx());
		if(h5JsCommon!=null){
			return h5JsCommon.getMuteState();
		}
		return 0;
	}
	
	protected boolean getIsShowingTransparent(){
		H5JSCommon h5JsCommon = getJSCommonByCampaign(getCampaignEx());
		if(h5JsCommon!=null){
			return h5JsCommon.isShowingTransparent();
		}
		return false;
	}

	/**
	 * 是否正在显示alertview
	 */
	protected boolean isShowingAlertView() {
		if (mintegralVideoView != null) {
			return mintegralVideoView.isShowingAlertView();
		}
		return false;
	}
	
	protected H5JSCommon getJSCommonByCampaign(CampaignEx campaignEx){
		if(campaignEx == null){
			return null;
		}
		
		// The key depends on mIsIV; null comes back for no campaign, no cache entry, an entry not
		// yet loaded, or a WebView whose bound object is not an H5JSCommon.
		int unitIdTypeTemp = 94;
		if (mIsIV) {
			unitIdTypeTemp = 287;
		}
		com.mintegral.msdk.videocommon.TemplateWebViewCache.Entry cacheEntry = com.mintegral.msdk.videocommon.TemplateWebViewCache.get(unitIdTypeTemp, campaignEx);
		if (cacheEntry != null && cacheEntry.isLoaded()) {
			WindVaneWebView views = cacheEntry.getWebView();
			if (views.getObject() instanceof H5JSCommon) {
				return (H5JSCommon) views.getObject();
			}
		}
		
		return null;
	}

	@Override
	protected void loadVideoData() {
		try {
			if (windVaneWebView != null) {

				int orientation = getResources().getConfiguration().orientation;

				int width;
				int height;
				
				boolean isShowTransparenIV =getIsShowingTransparent();
				if (isShowTransparenIV) {
					width = DeviceUtil.getDisplayWidth(this);
					height = DeviceUtil.getDisplayHeight(this);
					
					// The display size is extended by the navigation bar: 1080x2160 in portrait
					// with a 130 px bar reports 1080x2290, and in landscape the bar is added to
					// the width instead.
					if(DeviceUtil.hasNavigationBar(this)){
						
						int barWidth = DeviceUtil.getNavigationBarSize(this);
						if(orientation == Configuration.ORIENTATION_LANDSCAPE){
							width = width+barWidth;
						}else{
							height = height+barWidth;
						}
					}
				} else {
					width = DeviceUtil.getScreenWidth(this);
					height = DeviceUtil.getScreenHeight(this);
				}
				
				// The template orientation is sent unless the H5 orientation is 1, which sends the
				// current configuration orientation; a null campaign throws here, and the catch
				// then posts the timeout at once.
				int UIstatus = getCampaignEx().getRewardTemplateMode().getOrientation();
				int h5Orientation = getH5Orientation(); //H5定义方向
				if(h5Orientation == 1){
					UIstatus = orientation;
				}
				
				getJSNotifyProxy().notifyScreenInfo(orientation, UIstatus, width, height);
				
				JSONObject deviceInfoObj = new JSONObject();
				deviceInfoObj.put(com.mintegral.msdk.base.common.CommonConst.KEY_DEVICE_INFO, DeviceUtil.getDeviceInfo(this));
				String deviceInfo = deviceInfoObj.toString();
				getJSNotifyProxy().notifyData(deviceInfo);
				
				getJSCommon().setReady(true);
				loadModuleDatas();
				// Reached only if every step above succeeded. An earlier exception posts
				// receiveRunnable at once from the catch below.
				mHandler.postDelayed(receiveRunnable, 2000L);
			}
		} catch (Exception e) {
			if (MIntegralConstans.DEBUG) {
				e.printStackTrace();
			}
			// Any failure while notifying the page reports through the same timeout runnable right
			// away, state check included.
			mHandler.post(receiveRunnable);
		}

	}

	@Override
	protected boolean initVideoView() {
		windVaneWebView = findWindVaneWebView();
		mintegralVideoView = findMintegralVideoView();
		mintegralVideoView.setIsIV(mIsIV);
		mintegralVideoView.setUnitId(unitId);
		mintegralContainerView = findMintegralContainerView();
		if (mintegralVideoView != null && mintegralContainerView != null) {
			return initViews();
		}
		return false;
	}

	@Override
	public void defaultLoad(int errorCode, String desc) {
		super.defaultLoad(errorCode, desc);
		// Cancelling both timeouts keeps one failure from being reported again later; setFailed
		// goes to whichever listener is currently registered.
		mHandler.removeCallbacks(receiveRunnable);
		mHandler.removeCallbacks(jsbridgeConnectTimeout);
		errorListener.setFailed(true);
		
		if (windVaneWebView != null) {
			windVaneWebView.setVisibility(View.GONE);
		}
	}


	@Override
	public void finish() {
		mHandler.removeCallbacks(receiveRunnable);
		mHandler.removeCallbacks(jsbridgeConnectTimeout);
		finished = true;

		// After a successful load the WebView is cleared and the real finish waits 100 ms on
		// mHandler; onCreate failures before the views are found take the else branch and finish
		// at once.
		if (isLoadSuccess()) {
			if (windVaneWebView != null) {
				windVaneWebView.clearWebView();
			}
			mHandler.postDelayed(new Runnable() {
				public void run() {
					VideoWebViewActivity.super.finish();
				}
			}, 100L);
		} else {
			super.finish();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacks(receiveRunnable);
		mHandler.removeCallbacks(jsbridgeConnectTimeout);
		finished = true;

		if (windVaneWebView != null) {
			// Every child of the WebView's parent is removed, not just the WebView, before it is
			// released; nulling the field makes later null checks skip it.
			ViewGroup v = (ViewGroup) windVaneWebView.getParent(); 
			if (v != null) {
				v.removeAllViews();
			}
			windVaneWebView.release();
			windVaneWebView = null;
		}
		getJSCommon().release();
	}
	
	/**
	 * 初始化WindVaneWebView
	 * 
	 * @return null 失败
	 */
	public abstract WindVaneWebView findWindVaneWebView();

	/**
	 * 初始化MintegralVideoView
	 * 
	 * @return null 失败
	 */
	public abstract MintegralVideoView findMintegralVideoView();

	/**
	 * 初始化MintegralContainer View
	 * 
	 * @return null 失败
	 */
	public abstract MintegralContainerView findMintegralContainerView();

	/**
	 * 初始化View
	 * 
	 * @return false 失败
	 */
	public abstract boolean initViews();

	/**
	 * 装载展示需要的数据
	 */
	public abstract void loadModuleDatas();

	/**
	 * 获取模版Code
	 */
	public abstract H5Templete getH5Templete();

	/**
	 * 获取广告对象
	 */
	public abstract CampaignEx getCampaignEx();

	
	public static final class H5Templete {
	}
}
