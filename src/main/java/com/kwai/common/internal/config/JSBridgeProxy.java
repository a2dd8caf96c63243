/*
 * Declares the callbacks that a WebView JavaScript bridge implementation receives: cookie sync and
 * teardown keyed by URL, page-load and back-press events, a named JS call with its argument string
 * through jsParser, and forwarded permission and activity results.
 */
package com.kwai.common.internal.config;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.kwai.common.internal.web.BaseWebView;
import com.kwai.common.internal.web.WebViewJsBridgeProxyManager;

public interface JSBridgeProxy {
    void syncCookie(String currUrl);
    void onPageLoaded(WebView webView, WebViewJsBridgeProxyManager.TitleBarListener titleBarListener);
    boolean jsParser(BaseWebView webView, WebViewJsBridgeProxyManager.TitleBarListener mTitleBarListener, Activity activity, String methodName, String args);
    void onRequestPermissionsResult(WebView webView, Activity activity, int requestCode, String[] permissions, int[] grantResults);
    void onActivityResult(WebView webView, Activity activity, int requestCode, int resultCode, Intent data);
    void onBackPressed(WebView webView, Activity activity);
    void onDestory(String currUrl);
}
