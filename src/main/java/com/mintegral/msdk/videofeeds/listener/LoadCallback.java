/*
 * Outcome callback for an adapter load: success, or failure with a message.
 */
package com.mintegral.msdk.videofeeds.listener;

public interface LoadCallback {
	
	void onLoadSuccess();
	void onLoadFail(String err);

}
