package com.mintegral.msdk.videofeeds.listener;

/**
 * 
 * 广告展示结果监听
 *
 */
public interface ShowCallback {
	/**
	 * 广告展示成功
	 */
	void onShowSuccess();
	/**
	 * 广告展示失败
	 */
	void onShowFail(String err);
	/**
	 * 广告被点击
	 */
	void onAdClicked();
}
