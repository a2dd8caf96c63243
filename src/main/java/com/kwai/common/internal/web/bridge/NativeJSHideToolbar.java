/*
 * Registers a HideToolbar JS interface for one game web view client id. Each message is JSON whose
 * type field shows the toolbar when it is 0 and hides it when it is 1.
 */
package com.kwai.common.internal.web.bridge;

import android.text.TextUtils;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.web.AllInWebViewListener;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.common.internal.web.JavaScriptDefaultInterface;

import org.json.JSONObject;

public class NativeJSHideToolbar extends JavaScriptDefaultInterface {

  private static final String TAG = "NativeJSHideToolbar";

  public NativeJSHideToolbar(String token, final int gameWebViewClientId) {
    super(token, gameWebViewClientId, "HideToolbar", new AllInWebViewListener() {
      @Override
      public void didReceiveJSMessage(String data) {
        BaseWebView baseWebView = BaseWebView.getBaseWebView(gameWebViewClientId);
        // Messages for a view that is no longer registered, or with empty data, are dropped.
        if (baseWebView == null) {
          return;
        }
        if (TextUtils.isEmpty(data)) {
          return;
        }
        try {
          JSONObject jsonObject = new JSONObject(data);
          // optInt returns 0 when type is missing or not a number, so {} shows the toolbar; any
          // other value, such as 2, changes nothing.
          int type = jsonObject.optInt("type");//0 显示导航栏，1 隐藏导航栏
          if (type == 0) {
            baseWebView.updateToolBarStatus(true);
          } else if (type == 1) {
            baseWebView.updateToolBarStatus(false);
          }
        } catch (Exception e) {
          // Malformed JSON is only logged at verbose level.
          Flog.v(TAG, e.getMessage());
        }
      }
    });

  }

}
