/*
 * Declares one callback that takes a WebView and a URL and returns a boolean.
 */
package com.kwai.common.internal.web;

import android.webkit.WebView;

public interface IWebViewClientProxy {

    boolean shouldOverrideUrlLoading( final WebView view, String url);

}
