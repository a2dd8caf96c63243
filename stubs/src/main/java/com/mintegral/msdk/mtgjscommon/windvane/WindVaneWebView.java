/* Stand-in for the missing class WindVaneWebView of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.mtgjscommon.windvane;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import com.mintegral.msdk.video.js.bridge.TemplateJsObject;

public class WindVaneWebView extends WebView {
    public WindVaneWebView(Context a0) {
        super(a0);
    }
    public WindVaneWebView(Context a0, AttributeSet a1) {
        super(a0, a1);
    }
    public void setWebViewListener(Object a0) {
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
