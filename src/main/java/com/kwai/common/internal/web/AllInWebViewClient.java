/*
 * Gives a game a handle on the web layer: it keeps the activity, configuration and listener, and
 * routes each JavaScript call, URL open, close and current-view query to a WebViewToGameManager.
 * That manager is created lazily and found again later by gameClientId. Bridge handlers are kept
 * by name in bridgeMap, and the URL schemes games may use sit in one static list shared by every
 * instance.
 */
package com.kwai.common.internal.web;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.kwai.common.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * win webview client
 */
public class AllInWebViewClient {
    public Activity activity;
    public AllInWebViewConfig config;
    //给游戏提供相关webview监听
    public AllInWebViewClientListener webViewListener;

    /**
     * Bridge name to handler; a repeated name replaces the earlier handler.
     */
    public Map<String, AllInWebViewListener> bridgeMap = new HashMap<>();
    String url;
    /**
     * Id of the manager made for this client; 0 means none has been made yet.
     */
    int gameClientId = 0;
    public static List<String> sGameSchemes = new ArrayList<>();

    /**
     * Replaces the shared list only for a non-empty array, dropping http and https; for example
     * {"http", "mygame"} leaves ["mygame"]. Null or empty input keeps the previous list.
     */
    public static void addSupportSchemes(String[] schemes) {
        if (null != schemes && schemes.length > 0) {
            sGameSchemes.clear();
            for (String scheme : schemes) {
                if (scheme.equals("http") || scheme.equals("https")) {
                    continue;
                } else {
                    sGameSchemes.add(scheme);
                }
            }
        }
    }

    public AllInWebViewClient(Activity activity, AllInWebViewConfig config, AllInWebViewClientListener webViewListener) {
        this.activity = activity;
        this.config = config;
        this.webViewListener = webViewListener;
    }

    private WebViewToGameManager getWebViewToGameManagerIfNullCreate() {
        // Reuses the manager getGameManager returns for gameClientId; if none was made or the
        // lookup returns null, a new one is created and its id stored so later calls find it.
        if (gameClientId != 0 && WebViewToGameManager.getGameManager(gameClientId) != null) {
            return WebViewToGameManager.getGameManager(gameClientId);
        }

        WebViewToGameManager webViewToGameManager = new WebViewToGameManager(this);
        gameClientId = webViewToGameManager.getGameClientId();

        return webViewToGameManager;
    }

    /**
     * 给游戏方调取JS函数
     *
     * @param order    JS函数名
     * @param params   JS参数
     * @param callback JS结果回调
     */
    public void callJS(String order, JSONObject params, AllInWebViewJSBridgeCallListener callback) {
        getWebViewToGameManagerIfNullCreate().callJS(order, params, callback);
    }

    /**
     * 获取当前webView
     *
     * @return
     */
    public View getCurrentWebView() {
        return getWebViewToGameManagerIfNullCreate().getCurrentWebView();
    }

    public String getCurrentWebViewUrl() {
        return getWebViewToGameManagerIfNullCreate().getCurrentWebViewUrl();
    }


    /**
     * 关闭webview(可关闭主webview和下级webview)
     */
    public void close() {
        getWebViewToGameManagerIfNullCreate().close();
    }

    /**
     * 打开指定链接
     *
     * @param url
     */
    public void openUrl(String url) {
        this.url = url;
        getWebViewToGameManagerIfNullCreate().openUrl(url);
    }

    /**
     * 注册JS桥
     */
    public void registerJSBridge(final String bridge, final AllInWebViewListener webViewListener) {
        // Empty names and null handlers are ignored; the map write is done in a Runnable handed to
        // ThreadUtil.executeUI.
        if (TextUtils.isEmpty(bridge) || null == webViewListener) {
            return;
        }
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                bridgeMap.put(bridge, webViewListener);
            }
        });
    }
}
