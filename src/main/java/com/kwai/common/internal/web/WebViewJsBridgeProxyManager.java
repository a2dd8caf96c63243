package com.kwai.common.internal.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.Toast;

import com.kwai.common.ActivityLifeCycleListener;
import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.event.KwaiEventCenter;
import com.kwai.common.internal.event.event.WebViewQuiteEvent;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.web.bridge.CheckCouponEnableBridge;
import com.kwai.common.internal.web.bridge.CheckNetworkTypeBridge;
import com.kwai.common.internal.web.bridge.CheckShowFeedBackBridge;
import com.kwai.common.internal.web.bridge.CouponListBridge;
import com.kwai.common.internal.web.bridge.CustomServiceIMBridge;
import com.kwai.common.internal.web.bridge.FeedBackLogBridge;
import com.kwai.common.internal.web.bridge.FinishBridge;
import com.kwai.common.internal.web.bridge.GetDefaultHeaderBridge;
import com.kwai.common.internal.web.bridge.GetGameUIDBridge;
import com.kwai.common.internal.web.bridge.GoBackBridge;
import com.kwai.common.internal.web.bridge.MultiLoginBridge;
import com.kwai.common.internal.web.bridge.MultiLoginManagerBridge;
import com.kwai.common.internal.web.bridge.NativeJSCloseWebView;
import com.kwai.common.internal.web.bridge.NativeJSHideToolbar;
import com.kwai.common.internal.web.bridge.NativeJSSetWebViewOrientation;
import com.kwai.common.internal.web.bridge.OpenNativeWebViewBridge;
import com.kwai.common.internal.web.bridge.ReportActionBridge;
import com.kwai.common.internal.web.bridge.SetTopRightBtnStyleBridge;
import com.kwai.common.internal.web.bridge.SwitchAccountBridge;
import com.kwai.common.internal.web.bridge.UploadBridge;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.PassportInfo;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.ResUtil;
import com.kwai.common.utils.SystemUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * JS实现原生jsbridge调用的管理类
 */
public class WebViewJsBridgeProxyManager {

    private static final String TAG = "WebViewJsBridgeProxyMan";
    /**
     * Keyed by bridge command and shared by all instances because it is static. A later
     * registration with the same command replaces the earlier bridge. iFrameJSParser reads it, and
     * the lifecycle forwarders iterate it.
     */
    private static Map<String, BaseJSBridge> sIFrameJsBridges = new HashMap<>();
    /**
     * Schemes that iFrameJSParser hands to the system as an ACTION_VIEW intent, in addition to
     * those in AllInWebViewClient.sGameSchemes.
     */
    private static List<String> sDefaultSupportScheme = new ArrayList<>();


    /**
     * Matched case-insensitively anywhere in a URL that is neither http(s) nor jsbridge. It is
     * also the registry key, so a bridge must be registered under exactly this command for such
     * URLs to be handled.
     */
    private static final String URL_KEY_OPEN_LIVE = "OpenGameLive";


    static {
        // Most bridges are keyed by their own getBridgeCommand(). Each put replaces any earlier
        // entry with the same key.
        CheckNetworkTypeBridge checkNetworkTypeBridge = new CheckNetworkTypeBridge();
        sIFrameJsBridges.put(checkNetworkTypeBridge.getBridgeCommand(), checkNetworkTypeBridge);

        CheckShowFeedBackBridge checkShowFeedBackBridge = new CheckShowFeedBackBridge();
        sIFrameJsBridges.put(checkShowFeedBackBridge.getBridgeCommand(), checkShowFeedBackBridge);

        CouponListBridge couponListBridge = new CouponListBridge();
        sIFrameJsBridges.put(couponListBridge.getBridgeCommand(), couponListBridge);

        CheckCouponEnableBridge checkCouponEnableBridge = new CheckCouponEnableBridge();
        sIFrameJsBridges.put(checkCouponEnableBridge.getBridgeCommand(), checkCouponEnableBridge);

        FeedBackLogBridge feedBackLogBridge = new FeedBackLogBridge();
        sIFrameJsBridges.put(feedBackLogBridge.getBridgeCommand(), feedBackLogBridge);

        FinishBridge finishBridge = new FinishBridge();
        sIFrameJsBridges.put(finishBridge.getBridgeCommand(), finishBridge);

        GetDefaultHeaderBridge kwaiSDKGetDefaultHeadBridge = new GetDefaultHeaderBridge();
        sIFrameJsBridges.put(kwaiSDKGetDefaultHeadBridge.getBridgeCommand(), kwaiSDKGetDefaultHeadBridge);

        GetGameUIDBridge getGameUIDBridge = new GetGameUIDBridge();
        sIFrameJsBridges.put(getGameUIDBridge.getBridgeCommand(), getGameUIDBridge);

        GoBackBridge goBackBridge = new GoBackBridge();
        sIFrameJsBridges.put(goBackBridge.getBridgeCommand(), goBackBridge);

        OpenNativeWebViewBridge openNativeWebViewBridge = new OpenNativeWebViewBridge();
        sIFrameJsBridges.put(openNativeWebViewBridge.getBridgeCommand(), openNativeWebViewBridge);

        ReportActionBridge reportActionBridge = new ReportActionBridge();
        sIFrameJsBridges.put(reportActionBridge.getBridgeCommand(), reportActionBridge);

        SetTopRightBtnStyleBridge setTopRightBtnStyleBridge = new SetTopRightBtnStyleBridge();
        sIFrameJsBridges.put(setTopRightBtnStyleBridge.getBridgeCommand(), setTopRightBtnStyleBridge);

        UploadBridge uploadBridge = new UploadBridge();
        sIFrameJsBridges.put(uploadBridge.getBridgeCommand(), uploadBridge);

        sIFrameJsBridges.put("CustomServiceIM", new CustomServiceIMBridge());
        sIFrameJsBridges.put("switchAccount", new SwitchAccountBridge());
        sIFrameJsBridges.put("multiLoginSwitch", new MultiLoginBridge());
        sIFrameJsBridges.put("multiLogin", new MultiLoginManagerBridge());

        sDefaultSupportScheme.add("kwai");
        sDefaultSupportScheme.add("weixin");
        sDefaultSupportScheme.add("ksnebula");

    }


    /**
     * Implemented by the hosting screen so onPageLoaded can install the page-defined right button;
     * this class never calls setRightRedDotVisible.
     */
    public interface TitleBarListener {
        void setRightBtnText(String text, View.OnClickListener onClickListener);

        void setRightRedDotVisible(boolean bVisible);
    }

    /**
     * Calls the page function jsName with value serialized as its only argument; for example,
     * jsName onTap with an empty object runs javascript:onTap({}). The reference is checked before
     * posting and again on the UI thread, because the WebView may be collected in between. KitKat
     * and later use evaluateJavascript so callback can receive the result; older versions use
     * loadUrl, which never invokes callback.
     */
    private void evaluateJavascript(final WeakReference<WebView> webView, final String jsName, final JSONObject value,
                                    final ValueCallback<String> callback) {
        if (webView == null || webView.get() == null) {
            return;
        }

        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                if (webView == null || webView.get() == null) {
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.get().evaluateJavascript("javascript:" + jsName + "(" + value.toString() + ")", callback);
                } else {
                    webView.get().loadUrl("javascript:" + jsName + "(" + value.toString() + ");");
                }
            }
        });
    }

    /**
     * True for user-center and feedback pages, matched by substring, including the configured
     * feedback URL. syncCookie uses this to keep the main game's identity on these pages even
     * while a parasitic game is active.
     */
    private static boolean isUserFeedBack(String url) {
        return !TextUtils.isEmpty(url)
                && (url.contains("web/app/user/center")
                || url.contains("ks-fe-csc-mobile/game-url/feedback")
                || url.contains("feedback/center") || url.contains(ConfigTask.getFeedbackUrl()));
    }


    /**
     * Allow-list check that gates both cookie writing and jsbridge dispatch. It needs a non-empty
     * host, and then either the host must end with one of the three dotted suffixes or the whole
     * URL must equal the configured feedback URL. Because the suffix includes the leading dot,
     * a.shortvideo.example passes but a bare shortvideo.example does not.
     */
    private static boolean isValidDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (!TextUtils.isEmpty(host)
                && (host.endsWith(".shortvideo.example") || host.endsWith(".clipshare.example") ||
                host.endsWith(".billing.example") ||
                url.equals(ConfigTask.getFeedbackUrl()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 注册一批 iframe JS 调用观察者
     */
    public static void registerIFrameJSBridge(List<BaseJSBridge> baseJSBridges) {
        // Each bridge is stored under its own command, replacing any bridge already registered
        // with that command; a null list is ignored.
        if (baseJSBridges != null && baseJSBridges.size() >= 0) {
            for (BaseJSBridge baseJSBridge : baseJSBridges) {
                sIFrameJsBridges.put(baseJSBridge.getBridgeCommand(), baseJSBridge);
            }
        }
    }

    /**
     * Installs the right title-bar button with the page-supplied title; a click calls the page
     * function jsName with an empty object. Only a weak reference to the WebView is captured, so
     * the listener kept by the title bar does not hold the WebView alive.
     */
    private void setTopRightBtn(final WebView webView, final TitleBarListener titleBarListener, final String title,
                               final String jsName) {
        final WeakReference<WebView> webViewWeakReference = new WeakReference<>(webView);
        if (titleBarListener != null) {
            titleBarListener.setRightBtnText(title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    evaluateJavascript(webViewWeakReference, jsName, new JSONObject(), null);
                }
            });
        }
    }


    /**
     * Overload with no caller-supplied extra cookies.
     */
    public static void syncCookie(String url, boolean addSessionCookie) {
        syncCookie(url, null, addSessionCookie);
    }

    /**
     * Writes identity cookies for allowed URLs only. Values start from the main SDK session and
     * are replaced by the parasitic game's values when one is active, except on feedback pages.
     * Non-empty game_id or game_token query parameters in the URL override both. Three cookies are
     * set on the URL itself and the rest on the domain chosen from the host suffix. Any exception
     * is logged and swallowed, so a partial set of cookies may remain.
     */
    public static void syncCookie(String url, Map<String, String> map, boolean addSessionCookie) {
        if (!isValidDomain(url)) {
            return;
        }
        try {
            // The CookieSyncManager instance must exist before the getInstance().sync() call at
            // the end.
            CookieSyncManager.createInstance(GlobalData.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String gameId = null;
            String gameToken = null;
            String appId = null;
            int userId = 0;
            String domain = ".shortvideo.example";

            // With addSessionCookie, every existing cookie is cleared first so stale identity
            // cannot carry over, except on real-name identification pages, whose cookies are kept.
            if (addSessionCookie && !url.contains("realName/identification")) {
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
            }

            gameId = AllInSDKClient.getGameId();
            gameToken = AllInSDKClient.getGameToken();
            appId = DataUtil.getAppId();
            userId = KwaiUserDispatcher.getInstance().getUserInfo().getUid();

            if (MultiGame.getInstance().isInParasiticGame() && !isUserFeedBack(url)) {
                gameId = MultiGame.getInstance().getCurrentParasiticGameId();
                gameToken = MultiGame.getInstance().getCurrentParasiticGameToken();
                appId = MultiGame.getInstance().getCurrentParasiticAppId();
                userId = MultiGame.getInstance().getCurrentParasiticUserId();
            }

            Uri uri = Uri.parse(url);

            // Example: a URL ending in ?game_id=123 sets gameId to 123, while gameToken keeps its
            // earlier value if game_token is absent or empty.
            String gameIdCache = uri.getQueryParameter("game_id");
            if (!TextUtils.isEmpty(gameIdCache)) {
                gameId = gameIdCache;
            }

            String gameTokenCache = uri.getQueryParameter("game_token");
            if (!TextUtils.isEmpty(gameTokenCache)) {
                gameToken = gameTokenCache;
            }

            if (uri.getHost() == null) {
                return;
            }

            cookieManager.setCookie(url, "game_id=" + gameId);
            cookieManager.setCookie(url, "game_token=" + gameToken);
            cookieManager.setCookie(url, "app_id=" + appId);


            // isValidDomain already required the host to end with one of the three suffixes, so
            // anything not under the first two falls to the third; for example,
            // pay.billing.example maps to .billing.example.
            if (uri.getHost().endsWith(".shortvideo.example")) {
                domain = ".shortvideo.example";
            } else {
                if (uri.getHost().endsWith(".clipshare.example")) {
                    domain = ".clipshare.example";
                } else {
                    domain = ".billing.example";
                }
            }


            // Caller-supplied cookies are written before the fixed ones, so a map key such as
            // game_id is overwritten by the SDK value below. Entries with an empty key or value
            // are skipped.
            if (map != null && map.size() > 0) {
                for (String key : map.keySet()) {
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(map.get(key))) {
                        continue;
                    }
                    cookieManager.setCookie(domain, key + "=" + map.get(key));
                }

            } else {
                Flog.e("syncCookie", "map is null");
            }
            cookieManager.setCookie(domain, "game_id=" + gameId);
            cookieManager.setCookie(domain, "game_token=" + gameToken);
            cookieManager.setCookie(domain, "app_id=" + appId);
            cookieManager.setCookie(domain, "kpn=" + appId);
            cookieManager.setCookie(domain, "did=" + DataUtil.getDeviceId());
            // The dispatcher's game user id takes precedence; only when it is empty is the numeric
            // uid used, which may be the parasitic game's uid.
            String gameUserId = TextUtils.isEmpty(KwaiUserDispatcher.getInstance().getGameUserId()) ? String.valueOf(userId) : KwaiUserDispatcher.getInstance().getGameUserId();
            cookieManager.setCookie(domain, "userId=" + gameUserId);
            cookieManager.setCookie(domain, "kpf=" + "ANDROID_PHONE");
            cookieManager.setCookie(domain, "os=" + "android");
            cookieManager.setCookie(domain, "kspay_encode=true");
            cookieManager.setCookie(domain, "language=" + SystemUtil.getAcceptLanguage());
            cookieManager.setCookie(domain, "appver=" + SystemUtil.getAppVersion(null));
            cookieManager.setCookie(domain, "mod=" + SystemUtil.getManufacturer());
            cookieManager.setCookie(domain, "sys=" + SystemUtil.getSysVersion());

            PassportInfo passportInfo = KwaiUserDispatcher.getInstance().getPassportInfo();
            // The service-token cookie name is built from the sid; for example, sid abc gives a
            // cookie named abc_st. Nothing is written when no sid is set.
            if (!TextUtils.isEmpty(passportInfo.getSid())) {
                cookieManager.setCookie(domain, passportInfo.getSid() + "_st=" + passportInfo.getServiceToken());
            }

            Flog.e("syncCookie", cookieManager.getCookie(url));

            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            Flog.e("syncCookie", e.toString());
        }
    }

    /**
     * Exposes one JavaScriptDefaultInterface per listener registered for gameType, each under its
     * own bridge name, then adds the close, hide-toolbar and orientation interfaces. If no
     * WebViewToGameManager exists for gameType, nothing is added, including those three.
     */
    public void addJavaInterface(Context context, final String banner, WebView webView, int
            gameType) {
        final WebViewToGameManager webViewToGameManager = WebViewToGameManager.getGameManager
                (gameType);
        if (webViewToGameManager == null) {
            return;
        }
        Map<String, AllInWebViewListener> listeners = webViewToGameManager.getBridgeMap();
        if (listeners != null && listeners.size() > 0) {
            for (Map.Entry<String, AllInWebViewListener> listener : listeners.entrySet()) {
                JavaScriptDefaultInterface javaScriptDefaultInterface = new
                        JavaScriptDefaultInterface(banner, gameType, listener.getKey(), listener
                        .getValue());
                webView.addJavascriptInterface(javaScriptDefaultInterface,
                        javaScriptDefaultInterface.getBridgeName());
            }
        }

        //增加一个关闭页面的java原生方法
        JavaScriptDefaultInterface nativeJSCloseWebView = new NativeJSCloseWebView
                (context, banner, gameType);
        webView.addJavascriptInterface(nativeJSCloseWebView, nativeJSCloseWebView.getBridgeName());

        //隐藏topbar的原生方法
        JavaScriptDefaultInterface nativeJSHideToolbar = new NativeJSHideToolbar(banner, gameType);
        webView.addJavascriptInterface(nativeJSHideToolbar, nativeJSHideToolbar.getBridgeName());

        JavaScriptDefaultInterface nativeJSSetWebViewOrientation = new NativeJSSetWebViewOrientation
                (banner, gameType);
        webView.addJavascriptInterface(nativeJSSetWebViewOrientation, nativeJSSetWebViewOrientation
                .getBridgeName());

    }

    /**
     * 页面可以使用内置注册好的js来调用原生
     *
     * @param webView     当前webview
     * @param url         需要加载的url
     * @param banner      页面的唯一页面标识
     * @return 是否由注册的原生js进行处理
     */
    public boolean iFrameJSParser(BaseWebView webView, String banner, final String url) {
        boolean bParsered = false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getAuthority();
        // A relative or malformed URL has no scheme or authority and is left for the WebView to
        // load.
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
            return bParsered;
        }
        Map<String, String> map = new HashMap<>();
        if (host.equals("switchAccount")) {
            map.put("button", "0");
        } else if (host.equals("accountManager")) {
            map.put("button", "1");
        } else if (host.equals("certification")) {
            map.put("button", "2");
        } else if (host.equals("customFeedback")) {
            map.put("button", "3");
        } else if (host.equals("customService")) {
            map.put("button", "4");
        } else if (host.equals("community")) {
            map.put("button", "5");
        }

        SDKReport.report("allin_sdk_user_management_click", map);

        // Returning false lets the WebView load ordinary web pages itself.
        if (scheme.equals("http") || scheme.equals("https")) {
            return bParsered;
        } else if (scheme.equals("jsbridge")) {
            // Bridge commands are honored only when both the page's banner and the WebView's
            // current URL pass the allow-list; a null webView is also rejected.
            boolean bValidDomain = isValidDomain(banner)
                    && webView != null && isValidDomain(webView.getWebView().getUrl());
            if (!bValidDomain) {
                return false;
            }
            BaseJSBridge baseJSBridge = sIFrameJsBridges.get(host);
            if (baseJSBridge != null) {
                baseJSBridge.executeIFrameJS(webView, url);
                bParsered = true;
            } else {
                bParsered = false;
            }
        } else if (url.trim().toLowerCase().contains(URL_KEY_OPEN_LIVE.toLowerCase())) {
            BaseJSBridge baseJSBridge = sIFrameJsBridges.get(URL_KEY_OPEN_LIVE);
            if (baseJSBridge != null) {
                baseJSBridge.executeIFrameJS(webView, url);
                bParsered = true;
            } else {
                bParsered = false;
            }
        } else if (scheme.equals(CommonConfig.getInstance().getAppId())//URI的schema是appid，表示打开APP聊天
                && host.equals("chat")) {
            BaseJSBridge baseJSBridge = sIFrameJsBridges.get("CustomServiceIM");
            if (baseJSBridge != null) {
                baseJSBridge.executeIFrameJS(webView, url);
                bParsered = true;
            } else {
                bParsered = false;
            }
        } else {
            //解析传入url中的父游戏相关的schema
            List<String> gameSchemes = AllInWebViewClient.sGameSchemes;
            // Known app schemes are launched externally. The URL counts as handled even when the
            // context is not an Activity or the launch throws, so the WebView never tries to load
            // it. Unrecognised schemes return false.
            if ((gameSchemes != null && gameSchemes.contains(scheme)) || sDefaultSupportScheme.contains(scheme)) {
                try {
                    if (webView.getContext() instanceof Activity) {
                        Activity activity = (Activity) webView.getContext();
                        Intent startIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(startIntent);
                    }
                } catch (Throwable e) {
                    Flog.e(TAG, e.getMessage());
                }
                bParsered = true;
            }
        }
        return bParsered;
    }

    /**
     * 注册中的原生JS方法，可通过js返回调用
     * 可以在任意webview中进行注册
     *
     * @param url         需要加载的url
     * @param banner      页面的唯一页面标识
     * @param webView     当前webview
     * @return 是否由注册的原生js进行处理
     */
    public boolean jsParser(BaseWebView webView, String banner, String url) {
        // Delegates entirely to iFrameJSParser with the same arguments, so both entry points give
        // identical results.
        return iFrameJSParser(webView, banner, url);
    }


    public void onActivityResult(WebView webView, Context context, int requestCode, int resultCode, Intent data) {
        // Each bridge receives every result regardless of request code, so filtering by
        // requestCode is left to the bridge.
        Iterator<Map.Entry<String, BaseJSBridge>> it = sIFrameJsBridges.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BaseJSBridge> entry = it.next();
            entry.getValue().onActivityResult(webView, context, requestCode, resultCode, data);
        }
    }

    /**
     * Asks the page, through its goBackFlag() function, whether back should jump to the start of
     * history. If the answer is flag true and the current entry is not the first, the WebView
     * returns straight to the first history entry. When that first entry is the same page as the
     * current one (same scheme, authority and path), the activity finishes instead. Otherwise it
     * goes back one step if it can, and finishes if it cannot.
     */
    public void onBackPress(final WebView webView, final Context context) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (webView.canGoBack()) {
                    webView.goBack();//该webview是否有可以返回的地址
                } else {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:goBackFlag()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    boolean bGoBack = false;
                    if (!TextUtils.isEmpty(value) && !value.equals("null")) {
                        try {
                            // evaluateJavascript returns the result JSON-encoded, so a string
                            // result arrives quoted with escaped inner quotes. The outer quotes
                            // are cut and the backslashes removed before parsing, and any parse
                            // error counts as no flag.
                            String json = value.substring(1, value.length() - 1).replace("\\", "");
                            JSONObject jsonObject = new JSONObject(json);
                            bGoBack = jsonObject.optBoolean("flag");
                        } catch (Exception e) {
                            bGoBack = false;
                            Flog.e(TAG, e.getMessage());
                        }
                    }
                    WebBackForwardList historyList = webView.copyBackForwardList();
                    if (bGoBack && historyList != null && historyList.getSize() > 0 && historyList.getCurrentIndex() != 0) {
                        Uri webViewHistoryUri = Uri.parse(historyList.getItemAtIndex(0).getUrl());
                        Uri currentUri = Uri.parse(historyList.getItemAtIndex(historyList.getCurrentIndex()).getUrl());
                        if (webViewHistoryUri.getScheme().equals(currentUri.getScheme())
                                && webViewHistoryUri.getAuthority().equals(currentUri.getAuthority())
                                && webViewHistoryUri.getPath().equals(currentUri.getPath())) {
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        } else {
                            // The offset is the negative current index; for example, index 3 moves
                            // by -3 to entry 0.
                            webView.goBackOrForward(-historyList.getCurrentIndex());
                        }
                    } else {
                        runnable.run();
                    }

                }
            });
        } else {
            // Before KitKat the page's answer cannot be read, so the default back behaviour is
            // used.
            runnable.run();
        }
    }

    /**
     * Forwards to every registered bridge; because the registry is static, the same bridges serve
     * all WebViews.
     */
    public void onFinish() {
        Iterator<Map.Entry<String, BaseJSBridge>> it = sIFrameJsBridges.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BaseJSBridge> entry = it.next();
            entry.getValue().onFinish();
        }
    }

    /**
     * Only closing the user-feedback, user-center or configured feedback page posts
     * WebViewQuiteEvent, and each URL must match exactly.
     */
    public void onDestory(String url) {
        if (KwaiGameConstant.getUserFeedBackUrl().equals(url) || KwaiGameConstant.getKsUserCenterUrl
                ().equals(url) || (ConfigTask.getFeedbackUrl().equals(url))) {
            KwaiEventCenter.getInstance().post(WebViewQuiteEvent.class).webViewQuite();
        }
    }

    /**
     * Reads the right-button configuration from the page's setTopRightBtn(), taking the text and
     * clickName fields of the returned object. The button is always installed, with an empty title
     * and function name when the page returns nothing or unparsable JSON. Before KitKat nothing
     * happens.
     */
    public void
    onPageLoaded(final WebView webView, final TitleBarListener titleBarListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:setTopRightBtn()", new
                    ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            String title = "";
                            String jsName = "";
                            if (!TextUtils.isEmpty(value) && !value.equals("null")) {
                                try {
                                    String json = value.substring(1, value.length() - 1).replace("\\",
                                            "");
                                    JSONObject jsonObject = new JSONObject(json);
                                    title = jsonObject.optString("text");
                                    jsName = jsonObject.optString("clickName");
                                } catch (Exception e) {
                                    Flog.e(TAG, e.getMessage());
                                }
                            }
                            setTopRightBtn(webView, titleBarListener, title, jsName);
                        }
                    });
        }
    }

    public void onRequestPermissionsResult(WebView webView, Context context, int requestCode, String[] permissions, int[] grantResults) {
        // A denied or empty result for the storage request shows a toast, and the result is still
        // forwarded below to every lifecycle listener and bridge.
        if (requestCode == PermissionUtil.PermissionType.READ_WRITE_EXTERNAL_STORAGE.getRequestCode()) {
            if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, context.getResources().getString(ResUtil.getString(context, "allin_no_storage_permission")), Toast.LENGTH_SHORT).show();
            }

        }
        List<ActivityLifeCycleListener> lifeCycleListenerList = GlobalData.getActivityLifeCycleListener();
        // Lifecycle listeners and bridges receive the result only when context is an Activity.
        for (ActivityLifeCycleListener activityLifeCycleListener : lifeCycleListenerList) {
            if (context instanceof Activity) {
                activityLifeCycleListener.onRequestPermissionsResult((Activity) context, requestCode, permissions, grantResults);
            }
        }

        Iterator<Map.Entry<String, BaseJSBridge>> it = sIFrameJsBridges.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BaseJSBridge> entry = it.next();
            if (context instanceof Activity) {
                entry.getValue().onRequestPermissionsResult(webView, (Activity) context, requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Same replacement rule as registerIFrameJSBridge, for a single bridge; because the map is
     * static, every instance sees the change.
     */
    public void registerJSBridge(BaseJSBridge baseJSBridge) {
        sIFrameJsBridges.put(baseJSBridge.getBridgeCommand(), baseJSBridge);
    }
}
