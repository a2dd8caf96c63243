/*
 * Passes each intent it receives, both at creation and on relaunch, to the SDK API's
 * handleResponse together with this activity.
 */
package com.kwai.opensdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kwai.opensdk.allin.IKwaiAPI;

public class HandlerRouteActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		handlerIntent(intent);
	}

	/**
	 * 解析回调
	 */
	private void handlerIntent(Intent intent) {
	    try {
            IKwaiAPI api = KwaiAPIFactory.createKwaiAPI();
            api.handleResponse(intent, this);
        } catch (Throwable ex) {
            // If the API cannot be obtained (for instance before init, or when it comes back null)
            // or handling throws, the activity ends with RESULT_CANCELED. On success this code
            // leaves it open.
            setResult(RESULT_CANCELED);
            finish();
        }
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handlerIntent(intent);
	}

}
