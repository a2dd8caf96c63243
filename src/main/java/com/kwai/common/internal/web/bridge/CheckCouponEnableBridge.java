/*
 * Answers checkShowCoupon by calling the page's callback with result 1 or 0, taken from
 * ConfigTask.isCouponEnable, together with the current couponCount.
 */
package com.kwai.common.internal.web.bridge;

import android.net.Uri;

import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CheckCouponEnableBridge extends BaseJSBridge {
  private static final String TAG = "CheckCouponEnableBridge";
  /**
   * Shared by all instances and read on every call; it stays 0 unless other code assigns it, and
   * it is sent as the count field.
   */
  public static int couponCount = 0;
  @Override
  public void executeIFrameJS(final BaseWebView baseWebView, String url) {
    try {
      JSONObject data = new JSONObject();
      int enable = ConfigTask.isCouponEnable() ? 1 : 0;
      data.put("result", enable);
      data.put("count", couponCount);
      Uri uri = Uri.parse(url);
      BaseJSBridge.evaluateJavascript(
          new WeakReference<>(baseWebView.getWebView()), uri.getQueryParameter("callback"), data, null);
    } catch (Exception e) {
      // Any failure here is only logged, and then the page gets no callback.
      Flog.e(TAG, e.getMessage());
    }
  }

  @Override
  public String getBridgeCommand() {
    return "checkShowCoupon";
  }
}
