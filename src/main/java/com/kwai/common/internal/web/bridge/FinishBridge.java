/*
 * Handles finish by closing the hosting Activity when the web view's context is one; with any
 * other context, such as an application context, the call does nothing.
 */
package com.kwai.common.internal.web.bridge;

import android.app.Activity;

import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;

public class FinishBridge extends BaseJSBridge {
  @Override
  public void executeIFrameJS(final BaseWebView baseWebView,String url) {
    if (baseWebView.getContext() instanceof Activity) {
      ((Activity)baseWebView.getContext()).finish();
    }
  }

  @Override
  public String getBridgeCommand() {
    return "finish";
  }
}
