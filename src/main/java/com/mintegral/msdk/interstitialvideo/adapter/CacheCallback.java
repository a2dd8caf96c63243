/*
 * Lets a caller register the listener that receives video state events.
 */
package com.mintegral.msdk.interstitialvideo.adapter;

public interface CacheCallback {
	public void setVideoListener(VideoStateListener listener);
}
