/*
 * Supplies the mock channel's ISdk. initSDK stores the application, registers the foreground
 * tracker for activity lifecycle callbacks and installs a GlobalConfigListener. The config layer
 * queries that listener for the HTTP and JS-bridge proxies, per-operator PWFree parameters, device
 * and version data, and statistics routing. Both proxies are instance fields that forward each
 * call to OkHttpManager.HttpProxyImpl and to one shared WebViewJsBridgeProxyManager. onExit shows
 * a MockDialog and reports the player's choice to the exit listener as 4001 or 4002.
 */
package com.kwai.common.mock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.AllInExitListener;
import com.kwai.common.AllInServer;
import com.kwai.common.AppForegroundStatusTracker;
import com.kwai.common.GlobalConfigListener;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.config.JSBridgeProxy;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.model.PWFreeParam;
import com.kwai.common.internal.model.PWFreeType;
import com.kwai.common.internal.net.HttpProxy;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.report.model.StaticsRelation;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.common.internal.web.WebViewJsBridgeProxyManager;
import com.kwai.common.mock.dialog.MockDialog;
import com.kwai.common.plugins.interfaces.ISdk;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KwaiMockSDK implements ISdk {
  /**
   * Identifier that getChannel returns.
   */
  public static final String CHANNEL = "ks";

  /**
   * The listener's proxy getters read mHttpProxy and mJSBridgeProxy. Field initializers run at
   * construction, so both fields are set before initSDK can be called.
   */
  @Override
  public void initSDK(Application application) {
    KwaiGameSDK.setApplicationContext(application);
    // 监听Activity生命周期
    application.registerActivityLifecycleCallbacks(AppForegroundStatusTracker.getInstance());
    // Each method below reads the config manager, DataUtil or constants at the moment it is called
    // and caches nothing here.
    CommonConfigManager.setGlobalConfigListener(new GlobalConfigListener() {
      @Override
      public HttpProxy getHttpProxy() {
        return mHttpProxy;
      }

      @Override
      public JSBridgeProxy getJsBridgeProxy() {
        return mJSBridgeProxy;
      }

      // Returns null when there is no operator config. Otherwise the map gets an entry for each of
      // CMCC, CUCC and CTCC whose getValue(), written as a string, is a key. A value that is not a
      // JSON object is logged and skipped, so the map can be empty.
      @Override
      public Map<PWFreeType, PWFreeParam> getPWFreeParams() {
        Map<PWFreeType, PWFreeParam> params = null;
        JSONObject communicationOperator = CommonConfigManager.getCommunicationOperator();
        if (communicationOperator == null) {
          return null;
        }
        params = new HashMap<>();
        if (communicationOperator.has(String.valueOf(PWFreeType.CMCC.getValue()))) {
          try {
            JSONObject cmcc = communicationOperator.getJSONObject(String.valueOf(PWFreeType.CMCC.getValue()));
            params.put(PWFreeType.CMCC, toParams(cmcc));
          } catch (Exception e) {
            Flog.e("KwaiMockSDK", String.valueOf(e.getMessage()));
          }
        }
        if (communicationOperator.has(String.valueOf(PWFreeType.CUCC.getValue()))) {
          try {
            JSONObject cmcc = communicationOperator.getJSONObject(String.valueOf(PWFreeType.CUCC.getValue()));
            params.put(PWFreeType.CUCC, toParams(cmcc));
          } catch (Exception e) {
            Flog.e("KwaiMockSDK", String.valueOf(e.getMessage()));
          }
        }
        if (communicationOperator.has(String.valueOf(PWFreeType.CTCC.getValue()))) {
          try {
            JSONObject cmcc = communicationOperator.getJSONObject(String.valueOf(PWFreeType.CTCC.getValue()));
            params.put(PWFreeType.CTCC, toParams(cmcc));
          } catch (Exception e) {
            Flog.e("KwaiMockSDK", String.valueOf(e.getMessage()));
          }
        }
        return params;
      }

      // Uses the same key test as getPWFreeParams but only lists the operators, always in the
      // order CMCC, CUCC, CTCC. With no config it gives an empty array rather than null, and an
      // operator counts here even if its value is not a JSON object.
      @Override
      public PWFreeType[] getPWFreeOperators() {
        JSONObject communicationOperator = CommonConfigManager.getCommunicationOperator();
        if (communicationOperator == null) {
          return new PWFreeType[0];
        }
        List<PWFreeType> result = new ArrayList<>();
        if (communicationOperator.has(String.valueOf(PWFreeType.CMCC.getValue()))) {
          result.add(PWFreeType.CMCC);
        }
        if (communicationOperator.has(String.valueOf(PWFreeType.CUCC.getValue()))) {
          result.add(PWFreeType.CUCC);
        }
        if (communicationOperator.has(String.valueOf(PWFreeType.CTCC.getValue()))) {
          result.add(PWFreeType.CTCC);
        }
        return result.toArray(new PWFreeType[result.size()]);
      }

      // optString turns missing fields into empty strings, so a PWFreeParam is built for any
      // object and only a null input gives null.
      private PWFreeParam toParams(JSONObject data) {
        if (data == null) {
          return null;
        }
        PWFreeParam param = new PWFreeParam(data.optString("app_id"),
          data.optString("app_key"),
          data.optString("passport_app_id"));
        return param;
      }

      @Override
      public boolean isTestEnv() {
        return KwaiGameConstant.isUserTest;
      }

      @Override
      public String getAllInSDKVersion() {
        return DataUtil.getSDKVersion();
      }

      @Override
      public String getDeviceId() {
        return DataUtil.getDeviceId();
      }

      @Override
      public String getGlobalId() {
        return DataUtil.getGlobalId();
      }

      @Override
      public void onStatistics(String key, Map<String, String> eventInfo) {
        SDKReport.report(key, eventInfo);
      }

      // A null relation falls back to the plain report, and login and pay relations go to their
      // Statics loggers. Any other relation is neither reported nor logged.
      @Override
      public void onStatistics(String key, Map<String, String> eventInfo, StaticsRelation relation) {
        if (relation == null) {
          SDKReport.report(key, eventInfo);
        } else if (relation.equals(StaticsRelation.RELATION_LOGIN)) {
          Statics.logAllinLoginShowOrClickEvent(key, eventInfo);
        } else if (relation.equals(StaticsRelation.RELATION_PAY)) {
          Statics.logAllinPayEvent(key, eventInfo);
        }
      }

      @Override
      public boolean isEnableCertActivity() {
        return ConfigTask.isCertActivityEnable();
      }

      @Override
      public Collection<String> getTempScope() {
        return CommonConfig.getInstance().getScope();
      }

      @Override
      public Collection<String> getWechatPayBugOsVersion() {
        return CommonConfigManager.getWechatPayBugOsVersion();
      }

      @Override
      public boolean needFollowing() {
        return false;
      }

      // Status 0 sends code 5001 with status "0". Statuses 1 and 2 send code 0 with the status
      // swapped to "2" and "1" respectively. Any other value sends nothing. Example: status 2
      // calls onQueryResult(0, {"status":"1"}).
      @Override
      public void onGetAdultResult(int status) {
        switch (status) {
          case 0:
            AllInServer.getInstance().onQueryResult(5001, "{\"status\":\"0\"}");
            break;
          case 1:
            AllInServer.getInstance().onQueryResult(0, "{\"status\":\"2\"}");
            break;
          case 2:
            AllInServer.getInstance().onQueryResult(0, "{\"status\":\"1\"}");
            break;
        }
      }

      // Passes the last tracked activity, which may be null when no activity is tracked.
      @Override
      public void onRequestPermissionsResult(int requestCode, String[] permisions, int[] grantResults) {
        AllInSDKClient.onRequestPermissionsResult(ActivityLifeCycleManager.getInstance().getLastActivity(), requestCode, permisions, grantResults);
      }
    });
  }

  @Override
  public String getChannel() {
    return CHANNEL;
  }

  @Override
  public String getVersion() {
    return DataUtil.getSDKVersion();
  }

  /**
   * Left empty; all setup happens in initSDK.
   */
  @Override
  public void onInit() {

  }

  @Override
  public boolean needHostingAddictionByAllIn() {
    return false;
  }

  /**
   * Returns false when no activity is tracked, leaving exit to the caller. Otherwise it returns
   * true at once, and the choice arrives later through listener.onExit.
   */
  @Override
  public boolean onExit(final AllInExitListener listener) {
    final Activity context = ActivityLifeCycleManager.getInstance().getLastActivity();
    if (context == null) {
      return false;
    }
    MockDialog dialog = new MockDialog(context);
    dialog.setTitleText("退出").setContentText("模拟第三方渠道退出，根据回调处理游戏退出")
        .setExitText("退出").setCancelText("取消")
        .show();
    dialog.setExitListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // 4001 is sent from the exit button, and 4002 below from the cancel button.
        listener.onExit(4001);
      }
    });
    dialog.setCancelListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        listener.onExit(4002);
      }
    });

    return true;
  }

  /**
   * Every call on mJSBridgeProxy goes to this one manager instance, whichever web view it comes
   * from.
   */
  private WebViewJsBridgeProxyManager mWebViewJsBridgeProxyManager = new WebViewJsBridgeProxyManager();
  private JSBridgeProxy mJSBridgeProxy = new JSBridgeProxy() {

    // Latest title bar listener handed in by jsParser or onPageLoaded. It is null until one of
    // them runs and is replaced on each call.
    private WebViewJsBridgeProxyManager.TitleBarListener mOpensdkListener;

    // Fixed wrapper given to the manager. It forwards to whatever mOpensdkListener holds when
    // called and ignores calls while that is null.
    private WebViewJsBridgeProxyManager.TitleBarListener mTitleBarListener = new WebViewJsBridgeProxyManager.TitleBarListener() {
      @Override
      public void setRightRedDotVisible(boolean isVisible) {
        if (mOpensdkListener != null) {
          mOpensdkListener.setRightRedDotVisible(isVisible);
        }
      }

      @Override
      public void setRightBtnText(String text, final View.OnClickListener listener) {
        if (mOpensdkListener != null) {
          mOpensdkListener.setRightBtnText(text, listener);
        }
      }
    };

    @Override
    public void syncCookie(String url) {
      mWebViewJsBridgeProxyManager.syncCookie(url, true);
    }

    @Override
    public boolean jsParser(BaseWebView webView, WebViewJsBridgeProxyManager.TitleBarListener listener, Activity activity,
                            String scheme, String data) {
      // Only updates the forwarding target; the manager reaches the listener through
      // mTitleBarListener, which it receives in onPageLoaded.
      mOpensdkListener = listener;
      return mWebViewJsBridgeProxyManager.iFrameJSParser(webView, scheme, data);
    }

    @Override
    public void onActivityResult(WebView webView, Activity activity, int requestCode, int resultCode, Intent data) {
      mWebViewJsBridgeProxyManager.onActivityResult(webView, activity, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed(WebView webView, Activity activity) {
      mWebViewJsBridgeProxyManager.onBackPress(webView, activity);
    }

    @Override
    public void onDestory(String destory) {
      mWebViewJsBridgeProxyManager.onDestory(destory);
    }

    @Override
    public void onPageLoaded(WebView webView, WebViewJsBridgeProxyManager.TitleBarListener listener) {
      // The manager always gets mTitleBarListener, never the caller's listener. A later jsParser
      // or onPageLoaded that swaps mOpensdkListener redirects title bar updates without
      // registering again.
      mOpensdkListener = listener;
      mWebViewJsBridgeProxyManager.onPageLoaded(webView, mTitleBarListener);
    }

    @Override
    public void onRequestPermissionsResult(WebView webView, Activity activity, int code, String[] permissions,
                                           int[] grantResults) {
      mWebViewJsBridgeProxyManager.onRequestPermissionsResult(webView, activity, code, permissions, grantResults);
    }
  };

  /**
   * Each method returns OkHttpManager.HttpProxyImpl's result unchanged and adds no headers,
   * retries or error handling.
   */
  private HttpProxy mHttpProxy = new HttpProxy() {
    @Override
    public String postFormJSON(String url, Map<String, String> headers, Map<String, String> params) {
      return OkHttpManager.HttpProxyImpl.postFormJSON(url, headers, params);
    }

    @Override
    public String postData(String url, Map<String, String> headers, String data, Map<String, String> params) {
      return OkHttpManager.HttpProxyImpl.postData(url, headers, data, params);
    }

    @Override
    public String postFrom(String url, Map<String, String> headers, Map<String, String> data) {
      return OkHttpManager.HttpProxyImpl.postFrom(url, headers, data);
    }

    @Override
    public String get(String url, Map<String, String> headers, Map<String, String> data) {
      return OkHttpManager.HttpProxyImpl.get(url, headers, data);
    }

    @Override
    public void setOnceCookie(Map<String, String> data) {
      OkHttpManager.HttpProxyImpl.setOnceCookie(data);
    }
  };
}
