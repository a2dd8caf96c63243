/*
 * Handles goBack by moving the web view one step back in its history, and does nothing when there
 * is no earlier page.
 */
package com.kwai.common.internal.web.bridge;

import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;

public class GoBackBridge extends BaseJSBridge {
  @Override
  public void executeIFrameJS(BaseWebView baseWebView,String url) {
    if (baseWebView.getWebView().canGoBack()) {
      baseWebView.getWebView().goBack();
    }
  }

  @Override
  public String getBridgeCommand() {
    return "goBack";
  }
}
