/*
 * Links one game-side client to the web view opened for it, using an integer id as the key. Each
 * manager registers itself in a static map under its id, so other code can find it with
 * getGameManager. The same id looks up the BaseWebView for JavaScript calls, URL reads and
 * closing. openUrl reuses an existing web view, adds a floating web view over the client's
 * activity, or starts a full-screen activity with the id and config in Intent extras. myListener
 * forwards web-view events to the client's listener until destroy clears the client and
 * unregisters the manager.
 */
package com.kwai.common.internal.web;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.kwai.common.internal.web.model.AllInWebViewShareOption;
import com.kwai.common.internal.web.model.AllInWebViewWindowStyle;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 作用于webview和游戏调用之间的关联。
 * game 调用 webview。
 * webview 调用 game。
 */
public class WebViewToGameManager {

    /**
     * 所有WebViewToGameManager,用于多个GameActivity同时混合调用。
     */
    private static Map<Integer, WebViewToGameManager> sGameManager = new HashMap<>();
    /**
     * Source of automatically assigned ids. It starts at 100 and rises by one for each manager
     * built with the first constructor.
     */
    private static AtomicInteger sGameClientId = new AtomicInteger(100);
    /**
     * Key into both the static registry and BaseWebView's lookup. openUrl can reset it to 0 in
     * Mock mode.
     */
    private int gameClientId = 0;
    private AllInWebViewClient client;
    /**
     * The floating web view most recently added by openUrl. Each floating open replaces it.
     */
    private BaseWebView floatWebView;

    /**
     * Takes the next counter id, for example 100 for the first such manager, then registers this
     * instance under it.
     */
    public WebViewToGameManager(AllInWebViewClient client) {
        gameClientId = sGameClientId.getAndIncrement();
        this.client = client;
        sGameManager.put(gameClientId, this);
    }

    /**
     * Uses an id chosen by the caller. HashMap.put replaces any manager already registered under
     * that id.
     */
    public WebViewToGameManager(AllInWebViewClient client, int gameClientId) {
        this.gameClientId = gameClientId;
        this.client = client;
        sGameManager.put(this.gameClientId, this);
    }

    /**
     * Returns null for an id that was never registered or has been destroyed.
     */
    public static WebViewToGameManager getGameManager(int gameClientId) {
        return sGameManager.get(gameClientId);
    }

    /**
     * Runs jsMethod with jsonObject in the web view tied to this id. The listener gets "FAIL" when
     * no web view is registered, or the script's result value otherwise.
     */
    public void callJS(String jsMethod, JSONObject jsonObject, final AllInWebViewJSBridgeCallListener listener) {
        BaseWebView baseWebView = BaseWebView.getBaseWebView(gameClientId);
        if (baseWebView == null) {
            if (listener != null) {
                listener.onResult("FAIL");
            }
            return;
        }
        baseWebView.evaluateJavascript(jsMethod, jsonObject, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (listener != null) {
                    listener.onResult(value);
                }
            }
        });
    }

    /**
     * Does nothing when no web view is registered for this id.
     */
    public void close() {
        BaseWebView baseWebView = BaseWebView.getBaseWebView(gameClientId);
        if (baseWebView != null) {
            // When the ids match, the view was added to the activity's content frame, so it is
            // detached from there. Any other web view removes itself or finishes its screen.
            if (gameClientId == client.gameClientId) {
                FrameLayout frameLayout = (FrameLayout) this.client.activity.getWindow().getDecorView().findViewById(android.R.id.content);
                frameLayout.removeView(baseWebView);
            } else {
                baseWebView.removeSelfOrFinish();
            }
        }
    }

    /**
     * Notifies the client's listener, then drops the client and the registry entry. After this,
     * getGameManager returns null for the id, openUrl returns early and myListener's callbacks do
     * nothing.
     */
    public void destroy() {
        if (this.client != null && this.client.webViewListener != null) {
            this.client.webViewListener.onDestroy();
        }
        this.client = null;
        sGameManager.remove(gameClientId);
    }

    /**
     * Returns the client's own map when there is one. Otherwise it returns a new empty map, so
     * changes made to that fallback are not kept.
     */
    public Map<String, AllInWebViewListener> getBridgeMap() {
        if (this.client != null && this.client.bridgeMap != null) {
            return this.client.bridgeMap;
        }
        return new HashMap<>();
    }

    public View getCurrentWebView() {
        return BaseWebView.getBaseWebView(gameClientId);
    }

    /**
     * Returns an empty string when there is no web view or it holds no inner WebView.
     */
    public String getCurrentWebViewUrl() {
        BaseWebView baseWebView = BaseWebView.getBaseWebView(gameClientId);
        if (baseWebView != null && baseWebView.getWebView() != null) {
            return baseWebView.getWebView().getUrl();
        }
        return "";
    }

    public int getGameClientId() {
        return gameClientId;
    }

    public WebViewToGameListener getMyListener() {
        return myListener;
    }

    /**
     * Events the web view side reports back; myListener implements them by forwarding to the
     * client.
     */
    public interface WebViewToGameListener {
        void didStartLoad();

        void didFinishLoad();

        boolean shouldDenyRequest(String url);

        void onInitWebSetting(WebSettings settings);

        void didClickWebViewShareOption(final AllInWebViewShareOption option);
    }

    /**
     * Does nothing for an empty url or when there is no client or activity to show the page in.
     */
    public void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (client == null || client.activity == null) {
            return;
        }

        BaseWebView baseWebView = BaseWebView.getBaseWebView(gameClientId);
        //在Mock测试环境下总是新建界面；非Mock环境下，已有关联的WebView时直接加载。
        if (baseWebView == null || AllInSDKClient.isMock) {
            final AllInWebViewConfig config = client.config;
            // Any window style other than FullScreen opens a floating view. A null config goes to
            // the activity branch instead.
            if (config != null && !AllInWebViewWindowStyle.FullScreen.equals(config.windowStyle)) {
                final Intent intent = new Intent();
                intent.putExtra("game_webview_id", gameClientId);
                intent.putExtra("webview_url", url);

                if (config != null) {
                    intent.putExtra("hide_progress", config.hideProgressBar);
                }
                // 如果是Mock模式，则使用这个界面。
                if (AllInSDKClient.isMock) {
                    floatWebView = new AllInDefaultWebView(this.client.activity, intent, true);
                    ((AllInDefaultWebView) floatWebView).setHideBack();
                } else {
                    floatWebView = new GameStyleFloatWebView(this.client.activity, intent);
                }

                FrameLayout.LayoutParams layoutParams;
                int webViewWidth;
                int webViewHeight;
                int leftPosition;
                int topPosition;

                Display display = this.client.activity.getWindow().getWindowManager().getDefaultDisplay();
                int screenWidth = display.getWidth();
                int screenHeight = display.getHeight();

                // 默认为正方形，边长取屏幕宽、高一半中的较小值
                webViewWidth = screenWidth / 2;
                webViewHeight = screenHeight / 2;
                // Example: on a 1920x1080 display the halves are 960 and 540, so the default size
                // is a 540x540 square.
                if (webViewWidth > webViewHeight) {
                    webViewWidth = webViewHeight;
                }
                webViewHeight = webViewWidth;

                // A configured size replaces the default square in both dimensions.
                if (config != null && config.getFloatingWindowSize() != null) {
                    webViewWidth = config.getFloatingWindowSize().width;
                    webViewHeight = config.getFloatingWindowSize().height;
                }

                // Centres the view: for 540x540 on 1920x1080 that gives left 690 and top 270.
                leftPosition = (screenWidth - webViewWidth) / 2;
                topPosition = (screenHeight - webViewHeight) / 2;

                if (config != null && config.getFloatWindowTopLeftCornerPoint() != null) {
                    // The corner point is in percent of the screen, multiplied before the integer
                    // divide. For example, 25 on a width of 1920 gives 480. A corner point
                    // overrides the centring even when the size is the default.
                    leftPosition = screenWidth * config.getFloatWindowTopLeftCornerPoint().xAxisComparison / 100;
                    topPosition = screenHeight * config.getFloatWindowTopLeftCornerPoint().yAxisComparision / 100;
                }

                layoutParams = new FrameLayout.LayoutParams(webViewWidth, webViewHeight);
                layoutParams.leftMargin = leftPosition;
                layoutParams.topMargin = topPosition;

                FrameLayout frameLayout = (FrameLayout) this.client.activity.getWindow().getDecorView().findViewById(android.R.id.content);
                // Adds the floating view on top of the activity's existing content. close later
                // removes it from this same frame.
                frameLayout.addView(floatWebView, layoutParams);
            } else {
                // Full-screen path: opens the configured activity class, or AllInWebViewActivity
                // when none is set.
                Class targetClass = AllInWebViewActivity.class;
                if (config != null && config.getTargetActivityClass() != null) {
                    targetClass = config.getTargetActivityClass();
                }

                //如果是Mock模式，则需要使用默认webview，所以传递webviewId=0。
                if (AllInSDKClient.isMock) {
                    // This changes the field itself, so later calls on this manager also use id 0,
                    // while the registry still holds it under its earlier id.
                    gameClientId = 0;
                }

                Intent intent = new Intent(this.client.activity, targetClass);
                intent.putExtra("webview_url", url);
                intent.putExtra("game_webview_id", gameClientId);

                if (config != null) {
                    intent.putExtra("hide_toolbar", config.hideToolBar);
                    intent.putExtra("share_options", config.shareValue);
                    intent.putExtra("game_webview_CLEAR_CACHE", config.isClearCache());

                    if (config.orientation != null) {
                        intent.putExtra("orientation", config.orientation.getValue());
                    }

                    intent.putExtra("hide_progress", config.hideProgressBar);
                    intent.putExtra("hide_title", config.hideTitle);
                }

                this.client.activity.startActivity(intent);
            }
        } else {
            // Reuse path: an existing web view for this id just loads the new url.
            baseWebView.loadUrl(url);
        }
    }

    /**
     * Reads client at call time, so after destroy sets it to null each callback does nothing.
     */
    public WebViewToGameListener myListener = new WebViewToGameListener() {

        @Override
        public void didStartLoad() {
            if (client != null && client.webViewListener != null) {
                client.webViewListener.didStartLoad(client);
            }
        }

        @Override
        public void didFinishLoad() {
            if (client != null && client.webViewListener != null) {
                client.webViewListener.didFinishLoad(client);
            }
        }

        @Override
        public boolean shouldDenyRequest(String url) {
            if (client != null && client.webViewListener != null) {
                return client.webViewListener.shouldDenyRequest(client, url);
            }
            // With no client or listener, the request is allowed.
            return false;
        }

        @Override
        public void onInitWebSetting(WebSettings webSettings) {
            if (client != null && client.webViewListener != null) {
                client.webViewListener.initWebSetting(client, webSettings);
            }
        }

        @Override
        public void didClickWebViewShareOption(final AllInWebViewShareOption option) {
            if (client != null && client.webViewListener != null) {
                client.webViewListener.didClickWebViewShareOption(client, option);
            }
        }
    };


}
