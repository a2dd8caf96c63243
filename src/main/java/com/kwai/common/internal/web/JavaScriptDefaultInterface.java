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
                // The message is dropped only when the listener denies a non-empty mUrl. A missing
                // manager or listener lets it through.
                if(WebViewToGameManager.getGameManager(mGameWebViewClientId) != null
                && WebViewToGameManager.getGameManager(mGameWebViewClientId).getMyListener() != null
                && WebViewToGameManager.getGameManager(mGameWebViewClientId).getMyListener().shouldDenyRequest(mUrl)
                && !TextUtils.isEmpty(mUrl)) {
                // 不允许请求
                return;
            }
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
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
