/*
 * JS bridge for the "customServiceSwitch" command. It tells the page whether a customer-service
 * URL is configured by calling back into the page's JavaScript with a result flag.
 */
package com.kwai.opensdk.kwaigame.client.feedback.bridge;

import android.net.Uri;
import android.util.Log;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.opensdk.kwaigame.client.feedback.AllInFeedBackClient;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomServiceSwitchBridge extends BaseJSBridge {
  public static final String COMMAND = "customServiceSwitch";

  @Override
  public void executeIFrameJS(BaseWebView baseWebView, String s) {
    // The command string is treated as a URI whose "callback" query parameter names the JS
    // function to call.
    Uri intentUri = Uri.parse(s);
    // The bridge holds only a weak reference to the web view.
    WeakReference contextWeakReference = new WeakReference<>(baseWebView.getWebView());
    JSONObject jsonObject=new JSONObject();
    try {
      // For example, with a service URL configured and "…?callback=cb", cb receives
      // {"result":"1"}; without a URL it receives "0".
      jsonObject.put("result",AllInFeedBackClient.isSupportCustomServicePage()?"1":"0");
      evaluateJavascript(contextWeakReference,intentUri.getQueryParameter("callback"),jsonObject,null);
    } catch (JSONException e) {
      Flog.e("CustomServiceSwitchBridge", Log.getStackTraceString(e));
    }
  }

  @Override
  public String getBridgeCommand() {
    return COMMAND;
  }
}
