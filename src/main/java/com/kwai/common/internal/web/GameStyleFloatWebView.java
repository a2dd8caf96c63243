/*
 * Floating WebView built from the allin_game_float_webview layout, with its webview and
 * progressBar children looked up by name. It honours the hide-progress extra, never lets the base
 * clear cookies, has no title bar and intercepts no URLs itself. Closing removes it from the
 * Activity's content frame instead of finishing the Activity.
 */
package com.kwai.common.internal.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.kwai.common.utils.ResUtil;

public class GameStyleFloatWebView extends BaseWebView {
  ProgressBar progressBar;
  WebView webView;
  /**
   * Set from EXTRA_HIDE_PROGRESS in processIntent, which the base calls before initView.
   */
  boolean hideProgress;
  private Context mContext;

  /**
   * Returning false means syncCookies never asks the bridge to clear cookies and onDestroy never
   * removes them.
   */
  @Override
  public boolean canCleanCookie() {
    return false;
  }

  @Override
  public void setTitle(String title) {

  }

  @Override
  public boolean shouldOverrideUrl(String url) {
    return false;
  }

  public GameStyleFloatWebView(Activity context, Intent intent) {
    super(context, intent);
  }

  @Override
  public WebViewJsBridgeProxyManager.TitleBarListener getTitleBarListener() {
    return new WebViewJsBridgeProxyManager.TitleBarListener() {
      @Override
      public void setRightBtnText(String title, View.OnClickListener listener) {

      }

      @Override
      public void setRightRedDotVisible(boolean isVisible) {

      }
    };
  }

  public GameStyleFloatWebView(Activity context, AttributeSet attrs, Intent intent) {
    super(context, attrs, intent);
    mContext = context;
  }

  public GameStyleFloatWebView(Activity context, AttributeSet attrs, int defStyleAttr, Intent intent) {
    super(context, attrs, defStyleAttr, intent);
    mContext = context;
  }

  @Override
  protected String getLayoutName() {
    return "allin_game_float_webview";
  }

  @Override
  public WebView getWebView() {
    return webView;
  }

  @Override
  protected void hideProgressBar() {
    progressBar.setVisibility(GONE);
  }

  @Override
  protected void initView(Context context) {
    // Called from the base constructor before this class's constructor body runs, so this is where
    // mContext and both views are first set; the base's initWebView uses webView right after.
    mContext = context;
    webView = (WebView) findViewById(ResUtil.getId(mContext, "webview"));
    progressBar = (ProgressBar) findViewById(ResUtil.getId(mContext, "progressBar"));
  }

  @Override
  public void loadUrl() {
    if (mContext instanceof Activity) {
      // The bridge may handle the URL itself; the page is loaded directly only when it does not.
      if (!webViewJsBridgeProxyManager.iFrameJSParser(this, originUrl, originUrl)) {
        webView.loadUrl(originUrl);
      }
    }
  }

  @Override
  protected void processIntent(Bundle intent) {
    if (intent != null) {
      hideProgress = intent.getBoolean(EXTRA_HIDE_PROGRESS);
    }
  }

  @Override
  public void removeSelfOrFinish() {
    if (mContext instanceof Activity) {
      // Removing the view from the Activity's content frame detaches it while the Activity keeps
      // running.
      FrameLayout decorView = (FrameLayout) ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content);
      decorView.removeView(this);
    }
  }

  @Override
  protected void showProgressBar(int curProgress) {
    // When the extra asks to hide progress the bar is never shown, although hideProgressBar still
    // runs.
    if (hideProgress) {
      return;
    }
    progressBar.setProgress(curProgress);
    progressBar.setVisibility(View.VISIBLE);
  }
}
