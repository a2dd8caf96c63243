/* Stand-in for the missing interface WebViewListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.mtgjscommon.windvane;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public interface WebViewListener {
    default void onPageStarted(WebView a0, String a1, Bitmap a2) {
    }
    default boolean shouldOverrideUrlLoading(WebView a0, String a1) {
        return false;
    }
    void onPageFinished(WebView a0, String a1);
    default void onProgressChanged(WebView a0, int a1) {
    }
    default void onLoadStateChanged(WebView a0, int a1) {
    }
    void onReceivedError(WebView a0, int a1, String a2, String a3);
    void onReceivedSslError(WebView a0, SslErrorHandler a1, SslError a2);
    default void onReadyStatus(int a0) {
    }
}
