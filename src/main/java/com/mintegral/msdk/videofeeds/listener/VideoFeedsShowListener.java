/*
 * Passes display callbacks on to the public VideoFeedsListener and does nothing when that listener
 * is null; on a successful show it reports how many campaigns the cache holds for the unit at that
 * moment.
 */
package com.mintegral.msdk.videofeeds.listener;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.out.VideoFeedsListener;
import com.mintegral.msdk.videocommon.cache.CampaignCache;

import java.util.List;

/**
 * 
 * 视频广告反馈监听
 *
 */
public final class VideoFeedsShowListener implements ShowCallback {
	// 视频广告反馈监听
	private VideoFeedsListener listener;
	private String unitId;
	
	/**
	 * 视频广告展示过程监听
	 * @param unitId adunitid
	 * @param listener 外部监听
	 */
	public VideoFeedsShowListener(String unitId, VideoFeedsListener listener) {
		this.listener = listener;
		this.unitId = unitId;
	}

	/**
	 * 广告展示失败
	 */
	@Override
	public void onShowFail(String err) {
		if(listener != null) {
			listener.onShowFail(err);
		}
	}
	
	/**
	 * 广告被点击
	 */
	@Override
	public void onAdClicked() {
		if(listener != null) {
			listener.onAdClicked();
		}
	}
	
	/**
	 * 广告展示成功
	 */
	@Override
	public void onShowSuccess() {
		if(listener != null) {
			// 展示成功的时候步骤要到当前展示广告的个数
			int count = 0;
			// The cache is queried twice, and a null result counts as 0; e.g. three cached
			// campaigns report 3.
			if(this.getCampaigns() != null) {
				count = this.getCampaigns().size();
			}
			
			listener.onAdShowSuccess(count);
		}
	}
	
	/**
	 * 获取本地缓存广告
	 */
	private List<CampaignEx> getCampaigns() {
		// Any error, or a missing cache instance, yields null.
		try {
			if (CampaignCache.getInstance() != null) {
				return CampaignCache.getInstance().getCampaigns(unitId, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
}
