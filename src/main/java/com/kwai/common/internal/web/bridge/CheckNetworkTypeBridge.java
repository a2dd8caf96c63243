/*
 * Answers checkNetworkType by mapping the value from NetworkUtil.getActiveNetworkType onto a type
 * code and sending it to the page's callback as {type: n}.
 */
package com.kwai.common.internal.web.bridge;

import android.net.Uri;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.common.utils.NetworkUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CheckNetworkTypeBridge extends BaseJSBridge {
  private static final String TAG = "CheckNetworkTypeBridge";

  @Override
  public void executeIFrameJS(final BaseWebView baseWebView, String url) {
    try {
      JSONObject data = new JSONObject();
      int networkType = NetworkUtil.getActiveNetworkType(baseWebView.getContext());
      // A value of 0 or below gives 1, exactly 1 gives 3, and anything above 1 gives 2; for
      // example, 4 yields type 2.
      int type = 1;
      if (networkType > 0) {
        type = networkType == 1 ? 3 : 2;
      }
      data.put("type", type);
      Uri uri = Uri.parse(url);
      BaseJSBridge.evaluateJavascript(
          new WeakReference<>(baseWebView.getWebView()), uri.getQueryParameter("callback"), data, null);
    } catch (Exception e) {
      // Errors are only logged, so the page gets no reply.
      Flog.e(TAG, e.getMessage());
    }
  }

  @Override
  public String getBridgeCommand() {
    return "checkNetworkType";
  }
}
