/*
 * Hosts a WebView inside a FrameLayout and holds the behaviour that subclasses share. init reads
 * the launch Intent extras (cookie map, URL and game web view id) and registers the instance in a
 * static id map. It then builds or inflates the layout and calls the subclass hooks processIntent
 * and initView, then its own WebView setup, before syncing cookies and loading the first URL. A
 * static count of live instances decides whether cookies are cleared when a view starts and when
 * the last one is destroyed. Page events flow from the chrome client and KwaiWebViewClient into
 * subclass hooks and into the WebViewToGameManager listener registered under the same id.
 */
package com.kwai.common.internal.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.web.model.AllInWebViewOrientation;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.utils.FilePicker;
import com.kwai.common.utils.ResUtil;
import com.kwai.common.utils.ThreadUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseWebView extends FrameLayout {
  /**
   * Last known Configuration orientation of the host context, refreshed in init,
   * onConfigurationChanged and setWebViewOrientation.
   */
  protected int activityOrientation;
  protected View view;
  protected String originUrl = "";
  protected WebViewJsBridgeProxyManager webViewJsBridgeProxyManager;
  /**
   * Key into webViewMap and WebViewToGameManager; 0 means the instance is never put in webViewMap.
   */
  protected int gameWebViewId;
  /**
   * Replaced in init by the map serialized under EXTRA_COOKIEMAP, then passed to the bridge on
   * every load.
   */
  protected Map<String, String> cookieMap = new HashMap<>();
  /**
   * When false, onProgressChanged hides the progress bar instead of showing it; KwaiWebViewClient
   * sets it back to true on every navigation it lets through.
   */
  protected boolean canShowLoadingView = true;
  private final static String TAG = "BaseWebView";
  public static final String EXTRA_URL = "webview_url";
  public static final String EXTRA_HIDE_PROGRESS = "hide_progress";
  public static final String EXTRA_COOKIEMAP = "game_cookie";
  public static final int REQUEST_CODE_PAY = 100010;
  public static final String EXTRA_HIDE_TITLE = "hide_title";
  public static final String EXTRA_GAME_WEBVIEW_ID = "game_webview_id";
  public static final String EXTRA_GAME_WEBVIEW_CLEAR_CACHE = "game_webview_CLEAR_CACHE";
  private static final int FILECHOOSER_RESULTCODE = 100201;
  private static final int FILECHOOSER_CAMERA_CAPTURE = 100202;
  /**
   * Instances initialised and not yet destroyed: incremented in init, decremented once per
   * instance in onDestroy.
   */
  private static int sWebviewCount;
  protected Intent intent;
  private Context mContext;
  private static final int REQUEST_CODE_PERMISSION_CAMERA = 17;
  /**
   * Makes the posted teardown in onDestroy run, and the count drop, only once per instance.
   */
  private boolean hasDestroy;
  /**
   * True when the layout named by getLayoutName resolves to id 0, in which case an empty
   * LinearLayout stands in for the inflated layout.
   */
  private boolean mIsDynamicBuildLayout;

  protected abstract String getLayoutName();

  public abstract WebView getWebView();

  protected abstract void initView(Context context);

  protected abstract void processIntent(Bundle intent);

  protected abstract void showProgressBar(final int curProgress);

  protected abstract void hideProgressBar();

  /**
   * An empty Intent has no extras, so no URL, cookies or id are read and nothing is loaded until a
   * loadUrl overload is called.
   */
  public BaseWebView(Context context) {
    super(context);
    this.mContext = context;
    init(new Intent());
  }

  public BaseWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.mContext = context;
    init(intent);
  }

  public BaseWebView(Context context, Intent intent) {
    super(context);
    this.mContext = context;
    init(intent);
  }

  public BaseWebView(Context context, AttributeSet attrs, Intent intent) {
    super(context, attrs);
    this.mContext = context;
    this.intent = intent;
    init(intent);
  }

  public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, Intent intent) {
    super(context, attrs, defStyleAttr);
    this.mContext = context;
    this.intent = intent;
    init(intent);
  }

  /**
   * Returns the live instance registered under the id, or null if none was registered or it has
   * already been destroyed.
   */
  public static BaseWebView getBaseWebView(int gameWebViewId) {
    return webViewMap.get(gameWebViewId);
  }

  private static Map<Integer, BaseWebView> webViewMap = new HashMap<>();

  /**
   * Runs inside the superclass constructor, so the subclass hooks it calls see only fields they
   * assign themselves; a subclass field with an initialiser would be reset after this returns.
   */
  private void init(Intent intent) {
    mIsDynamicBuildLayout = ResUtil.getLayout(mContext, getLayoutName()) == 0;
    // Counted first so that syncCookies below already includes this instance; the only live view
    // sees a count of 1.
    sWebviewCount++;
    if (intent != null && intent.getExtras() != null) {
      Bundle bundle = intent.getExtras();
      cookieMap = (Map<String, String>) bundle.getSerializable(EXTRA_COOKIEMAP);
      if (bundle != null) {
        gameWebViewId = bundle.getInt(EXTRA_GAME_WEBVIEW_ID, 0);
        originUrl = bundle.getString(EXTRA_URL);
        // Only non-zero ids are registered, so getBaseWebView(0) always returns null.
        if (gameWebViewId != 0) {
          webViewMap.put(gameWebViewId, this);
        }
      }
    }
    webViewJsBridgeProxyManager = new WebViewJsBridgeProxyManager();
    if (mIsDynamicBuildLayout) {
      view = new LinearLayout(mContext);
      // -1 is MATCH_PARENT for both width and height.
      addView(view, new FrameLayout.LayoutParams(-1, -1));
    } else {
      // Inflating with this as the root attaches the layout's views to this FrameLayout.
      view = LayoutInflater.from(mContext).inflate(ResUtil.getLayout(mContext, getLayoutName()), this);
    }
    if (mContext.getResources() != null && mContext.getResources().getConfiguration() != null) {
      activityOrientation = mContext.getResources().getConfiguration().orientation;
    }
    // processIntent runs before initView, so subclasses can read extras such as the hide-progress
    // flag before looking up their child views.
    if (intent != null) {
      processIntent(intent.getExtras());
    }
    initView(mContext);
    // initWebView calls getWebView, so initView must have assigned the WebView by this point.
    initWebView();
    if (!TextUtils.isEmpty(originUrl)) {
      syncCookies(originUrl, cookieMap);
      loadUrl();
    }

  }

  /**
   * The bridge is asked to clear existing cookies only when the subclass allows it and this is the
   * sole live view (count 1); the Java interface for the URL is attached after the cookies are
   * set.
   */
  private void syncCookies(String url, Map<String, String> cookies) {
    webViewJsBridgeProxyManager.syncCookie(url, cookies, canCleanCookie() && sWebviewCount <= 1);
    webViewJsBridgeProxyManager.addJavaInterface(mContext, url, getWebView(), gameWebViewId);
  }

  public abstract void loadUrl();

  public abstract boolean shouldOverrideUrl(String url);

  public abstract void setTitle(String title);

  public abstract WebViewJsBridgeProxyManager.TitleBarListener getTitleBarListener();

  public void onKeyBoardStatusChange(boolean isOpen) {

  }

  /**
   * activity 的 finish 或本view 的removeFromParent
   */
  public abstract void removeSelfOrFinish();

  protected boolean isDynamicBuildLayout() {
    return mIsDynamicBuildLayout;
  }

  /**
   * The view that init inflated the layout into, or the empty LinearLayout added when the layout
   * is missing.
   */
  protected View getRootContainerView() {
    return view;
  }


  /**
   * Calls the page function jsName with the JSON object as its single argument, e.g. jsName onPay
   * with {"a":1} runs onPay({"a":1}). The WebView is checked on the caller's thread and again on
   * the UI thread, answering "FAIL" to the callback either time it is missing.
   */
  public void evaluateJavascript(String jsName, final JSONObject value, final ValueCallback<String> callback) {
    if (getWebView() == null) {
      if (callback != null) {
        callback.onReceiveValue("FAIL");
      }
      return;
    }
    ThreadUtil.executeUI(new Runnable() {
      @Override
      public void run() {
        if (getWebView() == null) {
          if (callback != null) {
            callback.onReceiveValue("FAIL");
          }
          return;
        }
        // From API 19 the callback receives the script's result; on older levels the script runs
        // through loadUrl and the callback is told "SUCCESS" without any result.
        if (Build.VERSION.SDK_INT >= 19) {
          // A null object gives an empty argument list, as in onPay().
          String str = value == null ? "" : value.toString();
          getWebView().evaluateJavascript("javascript:" + jsName + "(" + str + ")", callback);
        } else {
          getWebView().loadUrl("javascript:" + jsName + "(" + value.toString() + ");");
          if (callback != null) {
            callback.onReceiveValue("SUCCESS");
          }
        }
      }
    });
  }


  /**
   * Sets the defaults first, then lets the game listener and an AllInWebViewActivity host adjust
   * them, so their changes win; the clients are installed last.
   */
  protected void initWebView() {
    getWebView().setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
    getWebView().setOverScrollMode(OVER_SCROLL_NEVER);
    WebSettings webSettings = getWebView().getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setPluginState(WebSettings.PluginState.ON);
    webSettings.setSupportZoom(true);// 是否可以缩放，默认true
    webSettings.setBuiltInZoomControls(false);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);// 页面宽度一致

    webSettings.setDefaultTextEncodingName("UTF-8");
    webSettings.setJavaScriptCanOpenWindowsAutomatically(false);// 是否用js打开新窗口
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不用缓存
    webSettings.setAllowFileAccess(true);
    webSettings.setDomStorageEnabled(true); // 开启DOM storage
    webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
    webSettings.setAppCachePath(mContext.getApplicationContext().getCacheDir().getAbsolutePath());
    webSettings.setAllowFileAccess(true);
    webSettings.setAppCacheEnabled(true);

    WebViewToGameManager manager = WebViewToGameManager.getGameManager(gameWebViewId);
    if (manager != null && manager.getMyListener() != null) {
      manager.getMyListener().onInitWebSetting(webSettings);
    }

    if (mContext != null && mContext instanceof AllInWebViewActivity) {
      ((AllInWebViewActivity) mContext).addWebSettings(webSettings);
    }

    if (Build.VERSION.SDK_INT >= 21) {
      getWebView().getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    // Remote debugging is a process-wide static switch, turned on only for user-test builds.
    if (KwaiGameConstant.isUserTest && Build.VERSION.SDK_INT >= 19) {
      WebView.setWebContentsDebuggingEnabled(true);
    }

    getWebView().setWebChromeClient(new WebChromeClient() {

      @Override
      public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        // Close requests are acted on only when the host context is an Activity.
        if (mContext instanceof Activity) {
          removeSelfOrFinish();
        }
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // 100 always hides the bar; a value such as 40 shows it only while canShowLoadingView is
        // true.
        if (newProgress != 100 && canShowLoadingView) {
          showProgressBar(newProgress);
        } else {
          hideProgressBar();
        }
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Empty titles are skipped, so the title already shown stays.
        if (!TextUtils.isEmpty(title)) {
          setTitle(title);
        }

      }

      @Override
      public boolean onShowFileChooser(WebView webView,
                                       ValueCallback<Uri[]> filePathCallback,
                                       FileChooserParams fileChooserParams) {
        if (mContext instanceof Activity) {
          FilePicker.ins().showImagePickerV5((Activity) mContext, filePathCallback);
        }
        // Returning true tells WebView that the file chooser owns filePathCallback.
        return true;
      }

      // Not an override: older WebView versions look this method up by name for file inputs,
      // before onShowFileChooser existed.
      public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (mContext instanceof Activity) {
          FilePicker.ins().showImagePicker((Activity) mContext, valueCallback);
        }
      }

    });

    // With a non-Activity context the default WebViewClient stays, so URL interception, the SSL
    // dialog and the page start and finish hooks do not run.
    if (mContext instanceof Activity) {
      getWebView().setWebViewClient(new KwaiWebViewClient(webViewJsBridgeProxyManager, (BaseWebView) BaseWebView.this));
    }
  }

  public abstract boolean canCleanCookie();

  public void setCanShowLoadingView(boolean canShowLoadingView) {
    this.canShowLoadingView = canShowLoadingView;
  }

  /**
   * Each load overload syncs cookies and the bridge interface for the new URL before loading, and
   * records it as originUrl, which URL interception and onDestroy read later.
   */
  public void loadUrl(String url) {
    if (getWebView() != null) {
      syncCookies(url, cookieMap);
      this.originUrl = url;
      getWebView().loadUrl(url);
    }
  }

  public void postUrl(String url, byte[] postData) {
    if (getWebView() != null) {
      syncCookies(url, cookieMap);
      this.originUrl = url;
      getWebView().postUrl(url, postData);
    }
  }

  public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
    if (getWebView() != null) {
      syncCookies(url, cookieMap);
      this.originUrl = url;
      getWebView().loadUrl(url, additionalHttpHeaders);
    }
  }

  /**
   * The host must forward its results here; both the file picker and the bridge receive every
   * result.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    FilePicker.ins().onActivityResult(requestCode, resultCode, data);
    webViewJsBridgeProxyManager.onActivityResult(getWebView(), mContext, requestCode, resultCode, data);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  public void updateToolBarStatus(boolean isVisible) {
  }

  /**
   * Back handling is left entirely to the bridge.
   */
  public void onBackPressed() {
    webViewJsBridgeProxyManager.onBackPress(getWebView(), mContext);
  }

  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (mContext.getResources() != null && mContext.getResources().getConfiguration() != null) {
      activityOrientation = mContext.getResources().getConfiguration().orientation;
    }
  }

  /**
   * Posted to the UI thread and run once per instance: detaches and blanks the WebView and
   * destroys it only when no other instance remains. It then unregisters the id and notifies the
   * bridge and game manager, and clears cookies only when the subclass allows it and this was the
   * last view.
   */
  public void onDestroy() {

    ThreadUtil.executeUI(new Runnable() {
      @Override
      public void run() {
        if (hasDestroy) {
          return;
        }
        sWebviewCount--;
        hasDestroy = true;
        try {
          WebView web = getWebView();
          if (web.getParent() != null) {
            ((ViewGroup) web.getParent()).removeView(web);
          }
          web.clearHistory();
          if (clearCache) {
            web.clearCache(true);
          }
          // Loading about:blank stops the current page's scripts and media before the view is
          // released.
          web.loadUrl("about:blank");
          web.freeMemory();
          if (sWebviewCount <= 0) {
            web.destroy();
          }
        } catch (IllegalArgumentException e) {
        }
        webViewMap.remove(gameWebViewId);

        webViewJsBridgeProxyManager.onDestory(originUrl);

        if (WebViewToGameManager.getGameManager(gameWebViewId) != null) {
          WebViewToGameManager.getGameManager(gameWebViewId).destroy();
        }

        // Cookies survive while another view is alive, and also when the last URL contains the
        // realName/identification path.
        if (canCleanCookie() && sWebviewCount <= 0) {
          // CookieSyncManager.createInstance must run before CookieManager is used on older
          // platform versions.
          CookieSyncManager.createInstance(GlobalData.getContext());
          CookieManager cookieManager = CookieManager.getInstance();
          cookieManager.setAcceptCookie(true);
          if (!TextUtils.isEmpty(originUrl) && !originUrl.contains("realName/identification")) {
            cookieManager.removeSessionCookie();
            // 清除所有Cookie
            cookieManager.removeAllCookie();
          }
        }
      }
    });
  }

  /**
   * Runs every navigation through the bridge's iframe parser, then the subclass's
   * shouldOverrideUrl, then the shared proxy; the first check that returns true stops the load.
   */
  public class KwaiWebViewClient extends WebViewClient {
    private boolean mIsAllowSSL;
    private BaseWebView mBaseWebView;
    private WebViewJsBridgeProxyManager jsBridgeProxyManager;

    public KwaiWebViewClient(WebViewJsBridgeProxyManager jsBridgeProxyManager, BaseWebView baseWebView) {
      this.jsBridgeProxyManager = jsBridgeProxyManager;
      this.mBaseWebView = baseWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // On N and later the default request overload forwards to this method, so the guard keeps
      // the checks from running twice for one navigation.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        if (jsBridgeProxyManager != null && jsBridgeProxyManager.iFrameJSParser(mBaseWebView, originUrl, url)) {
          return true;
        }
        if (shouldOverrideUrl(url)) {
          return true;
        }
        if (shouldOverrideUrlLoadingMySelf(view, url)) {
          return true;
        }
      }
      // Any navigation not claimed by a check turns the loading bar back on.
      if (mBaseWebView != null) {
        mBaseWebView.setCanShowLoadingView(true);
      }
      return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            WebResourceRequest request) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        String url = request.getUrl().toString();
        if (jsBridgeProxyManager != null && jsBridgeProxyManager.iFrameJSParser(mBaseWebView, originUrl, request.getUrl().toString())) {
          return true;
        }
        if (shouldOverrideUrl(url)) {
          return true;
        }
        if (shouldOverrideUrlLoadingMySelf(view, url)) {
          return true;
        }
      }
      if (mBaseWebView != null) {
        mBaseWebView.setCanShowLoadingView(true);
      }
      return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * A URL on the payment host finishes the hosting Activity but still returns false, so the load
     * goes on; otherwise a configured proxy decides.
     */
    private boolean shouldOverrideUrlLoadingMySelf(WebView view, String url) {
      if (getContext() instanceof Activity) {
        Activity activity = (Activity) getContext();
        if (url.startsWith("https://mpay.ssl.pay-host.example")) {
          activity.finish();
          return false;
        }
        if (CommonConfigManager.getWebViewClientProxy() != null) {
          return CommonConfigManager.getWebViewClientProxy().shouldOverrideUrlLoading(view, url);
        }
      }
      return false;
    }

    /**
     * If the dialog cannot be shown, the request is cancelled so the page fails rather than
     * waiting forever.
     */
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
      try {
        showSslCheckDialog(view.getContext(), handler);
      } catch (Exception e) {
        e.printStackTrace();
        handler.cancel();
      }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      if (mBaseWebView != null) {
        mBaseWebView.onLoadPageStart();
      }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // The bridge receives this view's title bar listener once the page has finished loading.
      jsBridgeProxyManager.onPageLoaded(view, getTitleBarListener());
      if (mBaseWebView != null) {
        mBaseWebView.onLoadPageFinish();
      }
    }

    /**
     * 是否允许ssl false
     */
    private void showSslCheckDialog(Context context, final SslErrorHandler handler) {
      if (mIsAllowSSL) {
        handler.proceed();
        return;
      }
      // The load waits for the user's choice: the positive button proceeds with the certificate
      // and the negative one cancels the request.
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle(ResUtil.getString(context, "kwai_opensdk_ssl_error_tip_tile"));
      builder.setMessage(ResUtil
          .getString(context, "kwai_opensdk_ssl_error_tip_content"));
      builder.setPositiveButton(ResUtil.getString(context, "kwai_opensdk_ssl_error_positive_text"),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { // 接受证书
              handler.proceed();
            }
          });
      builder.setNegativeButton(ResUtil.getString(context, "kwai_opensdk_ssl_error_negative_text"),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { // 拒绝证书
              mIsAllowSSL = false;
              handler.cancel();
            }
          });
      builder.show();
    }
  }

  /**
   * The host must forward permission results here; the file picker, the bridge and, for an
   * Activity host, the permission reminder all receive them.
   */
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    FilePicker.ins().onRequestPermissionsResult(requestCode, permissions, grantResults);
    webViewJsBridgeProxyManager.onRequestPermissionsResult(getWebView(), mContext, requestCode, permissions, grantResults);
    if (mContext instanceof Activity) {
      PermissionRemindManager.getInstance().onRequestPermissionsResult((Activity) mContext, requestCode, permissions, grantResults);
    }
  }

  /**
   * Page start and finish reach the game listener registered under gameWebViewId, when there is
   * one.
   */
  public void onLoadPageStart() {
    WebViewToGameManager manager = WebViewToGameManager.getGameManager(gameWebViewId);
    if (manager != null && manager.getMyListener() != null) {
      manager.getMyListener().didStartLoad();
    }
  }

  public void onLoadPageFinish() {
    WebViewToGameManager manager = WebViewToGameManager.getGameManager(gameWebViewId);
    if (manager != null && manager.getMyListener() != null) {
      manager.getMyListener().didFinishLoad();
    }
  }


  /**
   * Read in onDestroy: when true, the default, the WebView's disk cache is also wiped.
   */
  public void setClearCache(boolean clearCache) {
    this.clearCache = clearCache;
  }

  private boolean clearCache = true;

  /**
   * Requests a new orientation only when the current one differs: Portrait while in landscape
   * requests portrait and records ORIENTATION_PORTRAIT ahead of the configuration change. A
   * matching orientation or a non-Activity context only refreshes activityOrientation.
   */
  public void setWebViewOrientation(AllInWebViewOrientation orientation) {
    if (mContext.getResources() != null && mContext.getResources().getConfiguration() != null) {
      activityOrientation = mContext.getResources().getConfiguration().orientation;
      switch (orientation) {
        case Portrait:
          if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mContext instanceof Activity) {
              ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
              activityOrientation = Configuration.ORIENTATION_PORTRAIT;
            }
          }
          break;
        case Landscape:
          if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mContext instanceof Activity) {
              ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
              activityOrientation = Configuration.ORIENTATION_LANDSCAPE;
            }
          }
          break;
      }
    }
  }
}
