/* Stand-in for the missing class WindVaneWebView of the Mintegral ad SDK (outside code): only the members this project calls. It renders
   nothing and runs no script: each loadUrl is reported to the listener set, on the main thread, as a page that finished loading. */
package com.mintegral.msdk.mtgjscommon.windvane;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;
import com.mintegral.msdk.mtgjscommon.listener.DefaultWebViewListener;
import com.mintegral.msdk.video.js.bridge.TemplateJsObject;

public class WindVaneWebView extends WebView {
    private Object listener;
    public WindVaneWebView(Context a0) {
        super(a0);
    }
    public WindVaneWebView(Context a0, AttributeSet a1) {
        super(a0, a1);
    }
    /**
     * Reports the page finished at once, not when loading ends, as a normal WebView client would.
     */
    @Override
    public void loadUrl(final String url) {
        super.loadUrl(url);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof c) {
                    ((c) listener).a(WindVaneWebView.this, url);
                } else if (listener instanceof WebViewListener) {
                    ((WebViewListener) listener).onPageFinished(WindVaneWebView.this, url);
                } else if (listener instanceof DefaultWebViewListener) {
                    ((DefaultWebViewListener) listener).onPageFinished(WindVaneWebView.this, url);
                }
            }
        });
    }
    public void setWebViewListener(Object a0) {
        listener = a0;
    }
    public WebViewListener getWebViewListener() {
        return null;
    }
    public void setObject(TemplateJsObject a0) {
    }
    public Object getObject() {
        return null;
    }
    public void clearWebView() {
    }
    public void release() {
    }
    public void setApiManagerContext(Object a0) {
    }
    public void setWebViewTransparent() {
    }
}
