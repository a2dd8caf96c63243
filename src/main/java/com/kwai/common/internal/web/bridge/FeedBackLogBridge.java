/*
 * Handles feedbackLog by uploading the log file in the background and reporting back through a
 * single callback name. The page first gets {result: 2} straight away. The upload listener then
 * sends either {result: 1, fileUrl} on success or {result: errorCode, error_msg} on error. The web
 * view is held only through a weak reference, and the same reference is passed to every
 * evaluateJavascript call, so a pending upload does not hold the view strongly.
 */
package com.kwai.common.internal.web.bridge;

import android.net.Uri;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.LogReportManager;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.common.utils.ThreadUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class FeedBackLogBridge extends BaseJSBridge {
  private static final String TAG = "FeedBackLogBridge";

  @Override
  public void executeIFrameJS(BaseWebView baseWebView, String url) {
    Uri uri = Uri.parse(url);
    //正在提交日志
    final WeakReference webViewWeakReference =
        new WeakReference<>(baseWebView.getWebView());
    try {
      JSONObject data = new JSONObject();
      // This is sent before the upload starts, so the page shows the in-progress state even if the
      // upload finishes quickly.
      data.put("result", 2);
      BaseJSBridge.evaluateJavascript(webViewWeakReference, uri.getQueryParameter("callback"), data, null);
    } catch (Exception e) {
      Flog.e(TAG, e.getMessage());
    }
    // The upload is started from a ThreadUtil task instead of on the calling thread.
    ThreadUtil.execute(new Runnable() {
      @Override
      public void run() {
        LogReportManager.gotoUploadLogFile(new OkHttpManager.UploadListener() {
          @Override
          public void onComplete(String identifier, String url) {
            try {
              JSONObject data = new JSONObject();
              data.put("result", 1);
              data.put("fileUrl", url);
              BaseJSBridge.evaluateJavascript(webViewWeakReference, uri.getQueryParameter("callback"), data, null);
            } catch (Exception e) {
              Flog.e(TAG, e.getMessage());
            }

          }

          @Override
          public void onResponseProgress(long bytesWritten, long totalSize, boolean isDone) {

          }

          @Override
          public void onError(int errorCode, String message) {
            try {
              JSONObject data = new JSONObject();
              // The error code fills the same result field used for 2 and 1 above, with error_msg
              // added alongside.
              data.put("result", errorCode);
              data.put("error_msg",message);
              BaseJSBridge.evaluateJavascript(webViewWeakReference, uri.getQueryParameter("callback"), data, null);
            } catch (Exception e) {
              Flog.e(TAG, e.getMessage());
            }
          }
        });

      }
    });
  }

  @Override
  public String getBridgeCommand() {
    return "feedbackLog";
  }
}
