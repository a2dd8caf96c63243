/*
 * JS bridge for the "customService" command; it opens the customer-service page for the hosting
 * activity.
 */
package com.kwai.opensdk.kwaigame.client.feedback.bridge;

import android.app.Activity;

import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.opensdk.kwaigame.client.feedback.AllInFeedBackClient;

public class CustomServiceBridge extends BaseJSBridge {
  public static final String COMMAND = "customService";

  @Override
  public void executeIFrameJS(BaseWebView baseWebView, String s) {
    // The command is ignored unless the web view's context is an Activity, because the page launch
    // needs one.
    if (baseWebView.getContext() instanceof Activity) {
      AllInFeedBackClient.showCustomServicePage((Activity) baseWebView.getContext());
    }

  }

  @Override
  public String getBridgeCommand() {
    return COMMAND;
  }
}
