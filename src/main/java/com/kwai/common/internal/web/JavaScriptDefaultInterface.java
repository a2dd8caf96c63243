package com.kwai.common.internal.web;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.kwai.common.utils.ThreadUtil;

public class JavaScriptDefaultInterface {
    AllInWebViewListener mAllInWebViewListener;
    int mGameWebViewClientId;
    String mBridgeName;
    String mUrl;

    public JavaScriptDefaultInterface(String url, int gameWebViewId, String bridgeName,
                                      AllInWebViewListener allInWebViewListener) {
        mGameWebViewClientId = gameWebViewId;
        mAllInWebViewListener = allInWebViewListener;
        mBridgeName = bridgeName;
        mUrl = url;
    }

    /**
     * JavaScript calls this off the UI thread, so the message is handed to the UI thread.
     */
    @JavascriptInterface
    public void exec(final String json) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    // The message is dropped when the listener denies the page shown now (mUrl while
                    // none is shown); the web view is read on the UI thread. A missing manager or
                    // listener lets it through.
                    WebViewToGameManager manager = WebViewToGameManager.getGameManager(mGameWebViewClientId);
                    String url = manager == null ? "" : manager.getCurrentWebViewUrl();
                    if (manager != null && manager.getMyListener() != null
                            && manager.getMyListener().shouldDenyRequest(TextUtils.isEmpty(url) ? mUrl : url)) {
                        // 不允许请求
                        return;
                    }
                    if (mAllInWebViewListener != null) {
                        mAllInWebViewListener.didReceiveJSMessage(json);
                    }
                }
            });
    }

    public String getBridgeName() {
        // A null mBridgeName yields "KwaiGamenull".
        return "KwaiGame" + mBridgeName;
    }

}
