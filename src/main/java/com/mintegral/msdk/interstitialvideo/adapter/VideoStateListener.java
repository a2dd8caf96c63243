package com.mintegral.msdk.interstitialvideo.adapter;

/**
 * Callback interface for video state events.
 */
public interface VideoStateListener {
	/**
	 * Events for one video playback: start, failure with a message, and close.
	 */
	public void onStart();

	public void onError(String errorMsg);

	public void onClose();
}
