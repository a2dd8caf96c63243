/*
 * Callbacks that report whether a load is ready, along with its video template, a load success,
 * and load or show failures as messages.
 */
package com.mintegral.msdk.interstitialvideo.adapter;

import com.mintegral.msdk.videocommon.model.VideoTemplate;

public interface AdLoadListener {
	public void onLoadResult(boolean isReady,VideoTemplate templete);
	public void onLoadFailed(String errorMsg);
	public void onShowFailed(String errorMsg);
	public void onLoadSuccess();
}
