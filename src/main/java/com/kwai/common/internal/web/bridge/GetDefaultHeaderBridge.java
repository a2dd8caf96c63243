/*
 * Answers getDefaultHeaders by copying every entry of OkHttpManager.getDefaultHeaders into a flat
 * JSON object and passing it to the page's callback; for example, two headers give {name1: value1,
 * name2: value2}.
 */
package com.kwai.common.internal.web.bridge;

import android.net.Uri;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public class GetDefaultHeaderBridge extends BaseJSBridge {
  private static final String TAG = "GetDefaultHeaderBridge";

  @Override
  public void executeIFrameJS(final BaseWebView baseWebView,String url) {
    WeakReference webViewWeakReference =
        new WeakReference<>(baseWebView.getWebView());
    try {
      JSONObject json = new JSONObject();
      Map<String,String> headers =  OkHttpManager.getDefaultHeaders();
      // Each header becomes one top-level field keyed by its name. A null map or a failing put
      // ends in the catch, and the page gets nothing.
      for (Map.Entry<String, String> entry: headers.entrySet()) {
        json.put(entry.getKey(),entry.getValue());
      }
      Uri uri = Uri.parse(url);
      BaseJSBridge.evaluateJavascript(
          webViewWeakReference,
          uri.getQueryParameter("callback"),
          json,
          null);
    } catch (Exception e) {
      Flog.e(TAG, e.getMessage());
    }
  }

  @Override
  public String getBridgeCommand() {
    return "getDefaultHeaders";
  }
}
