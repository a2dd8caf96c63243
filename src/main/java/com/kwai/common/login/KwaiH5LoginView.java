/*
 * Shows a login or authorization web page inside a WebView and reports the outcome through a
 * result and a router callback. When attached, it reads the URL, request code and cookies from the
 * bundle, then builds its views. It takes them from a named layout resource if one exists and
 * otherwise builds them in code. It then clears and seeds WebView cookies, configures the WebView
 * and loads the URL. A login finishes either when the page navigates to the configured redirect
 * URL, which is returned as the result, or when the user closes the view. Analytics events are
 * logged on show, load finish and clicks.
 */
package com.kwai.common.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.utils.KwaiUtil;

import java.util.HashMap;

public class KwaiH5LoginView extends FrameView {
    private static final String TAG = "KwaiH5LoginActivity";

    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_REQUEST_CODE = "extra_request_code";
    public static final String EXTRA_COOKIE = "extra_cookie";
    public static final String EXTRA_IS_AUTHORIZATION_H5_PAGE = "extra_is_authorization_h5_page";

    public static final int REQUEST_CODE_LOGIN = 1000;

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private ImageView mCloseBtn;

    /**
     * Kept so the views built in code and the WebView can be constructed with this activity;
     * initView reads it after attachActivity sets it.
     */
    private Activity mActivity;
    private RelativeLayout mRootView;

    private String mUrl;
    private String mCookie;
    private Bundle mBundle;
    /**
     * Set by onPageFinished and read by logClickEvent; it stays false if no page has finished
     * loading yet.
     */
    private boolean mHasLoadSuccess = false;
    /**
     * True when no layout resource was found and the views were created in code; initView uses it
     * to choose how to obtain the views.
     */
    private boolean mIsDynamicBuildLayout;
    private boolean mIsAllowSSL;
    private boolean mIsAuthorizationH5Page;

    public KwaiH5LoginView(Activity activity, Bundle bundle) {
        super(activity, bundle);
        mBundle = bundle;
    }

    @Override
    public void attachActivity(Activity activity) {
        // The bundle is parsed before the layout is chosen, so mUrl is known by the time it is
        // checked below.
        super.attachActivity(activity);

        mActivity = activity;

        processParams(mBundle);

        // A result of 0 means the layout name was not found in the host's resources, which selects
        // the code-built layout.
        int layoutId = ResourceManager.findLayoutByName(getActivity(), "activity_kwai_login_h5");
        if (layoutId != 0) {
            mIsDynamicBuildLayout = false;
            mRootView = (RelativeLayout)LayoutInflater.from(activity).inflate(layoutId, null);
        } else {
            // No layout resource available: the views are built in code
            mIsDynamicBuildLayout = true;
            mRootView = new RelativeLayout(activity);
            FrameLayout.LayoutParams rootViewParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            rootViewParams.gravity = Gravity.CENTER;
            mRootView.setLayoutParams(rootViewParams);
        }

        // The root view is created before this check, so getView still has a view to return when a
        // missing or empty URL finishes the view at once.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }

        initView();
    }

    @Override
    public View getView() {
        return mRootView;
    }


    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first, and only leaves the view once there is
        // no earlier page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void processParams(Bundle bundle) {
        mUrl = bundle.getString(EXTRA_URL);
        // Defaults to 0 when absent, so redirect interception in shouldOverrideUrlLoading only
        // happens when the caller passes REQUEST_CODE_LOGIN.
        mRequestCode = bundle.getInt(EXTRA_REQUEST_CODE, 0);
        mCookie = bundle.getString(EXTRA_COOKIE);
        mIsAuthorizationH5Page = bundle.getBoolean(EXTRA_IS_AUTHORIZATION_H5_PAGE);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void detachedActivity() {
        super.detachedActivity();
        if (mWebView != null) {
            try {
                // The WebView is detached from its parent before it is destroyed; the
                // IllegalArgumentException catch keeps teardown from aborting, and the field is
                // always nulled afterwards.
                if (mWebView.getParent() != null) {
                    ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                }
                mWebView.clearHistory();
                mWebView.clearCache(true);
                mWebView.loadUrl("about:blank");
                mWebView.freeMemory();
                mWebView.destroy();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            mWebView = null;
        }
    }

    private void initView() {
        int webViewId;
        if (!mIsDynamicBuildLayout) {
            // Views are looked up by resource name at runtime, so a layout must define these three
            // ids.
            mWebView = mRootView.findViewById(ResourceManager.findIdByName(getActivity(), "webview"));
            mProgressBar = mRootView.findViewById(ResourceManager.findIdByName(getActivity(), "progressBar"));
            mCloseBtn = mRootView.findViewById(ResourceManager.findIdByName(getActivity(), "close_btn"));
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mWebView = new WebView(mActivity);
            // A generated id is needed so the progress bar below can be placed ABOVE the WebView
            // by id.
            webViewId = View.generateViewId();
            mWebView.setId(webViewId);
            // The code-built layout is a centred 327x260 dp WebView with a 3 dp progress strip of
            // the same width just above it, and a 32 dp close button at the top right of the root.
            RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(KwaiUtil.dp2px(327), KwaiUtil.dp2px(260));
            webViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mWebView.setLayoutParams(webViewParams);
            mRootView.addView(mWebView);

            mProgressBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mProgressBar.setProgress(0);
            RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(KwaiUtil.dp2px(327), KwaiUtil.dp2px(3));
            progressBarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            progressBarParams.addRule(RelativeLayout.ABOVE, webViewId);
            mProgressBar.setLayoutParams(progressBarParams);
            mRootView.addView(mProgressBar);

            mCloseBtn = new ImageView(mActivity);
            RelativeLayout.LayoutParams closeBtnParams = new RelativeLayout.LayoutParams(KwaiUtil.dp2px(32), KwaiUtil.dp2px(32));
            closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mCloseBtn.setLayoutParams(closeBtnParams);
            mRootView.addView(mCloseBtn);
        }

        // Cookies are reset and seeded before the clients are installed and the URL is loaded, so
        // the first request already carries the passed-in cookies. It must run after mWebView is
        // assigned, because it uses the WebView's context.
        removeAllCookie();
        initWebView();
        mWebView.loadUrl(mUrl);
        // Swallow clicks so they do not reach views behind the root
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logClickEvent("allin_sdk_kwai_authorization_h5_close_click");
                // Result code 1014 marks a user close, as opposed to RESULT_OK on a successful
                // redirect.
                setResult(1014);
                finish();
            }
        });
    }

    private void initWebView() {
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // No-cache mode together with clearCache makes each load go to the network instead of
        // reusing stored pages.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.clearCache(true);

        // Remote debugging of page contents is turned on only in the test environment, and only on
        // API 19 and later, where this static method exists.
        if (CommonConfigManager.isTestEnv() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Any finished page load counts, so later click events report loadStatus "1".
                mHasLoadSuccess = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        logPageShowResultEvent();
                    }
                });
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Login redirect reached: hand the redirect url back as the result
                if (mRequestCode == REQUEST_CODE_LOGIN && url.trim().toLowerCase().startsWith(
                        KwaiGameConstant.getLoginRedirectUrl(getActivity()).trim().toLowerCase())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            logClickEvent("allin_sdk_kwai_authorization_h5_auth_success");
                            Intent data = new Intent();
                            data.putExtra("result", url);
                            setResult(Activity.RESULT_OK, data);
                            // The callback goes through the router entry registered for the H5
                            // login view, if any; the activity result is set either way.
                            KwaiRouter.RouterOperator operator = KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_H5_LOGIN);
                            if (operator != null) {
                                operator.callback(url);
                            }
                            finish();
                        }
                    });
                    // Returning true stops the WebView from loading the redirect URL itself; the
                    // result is delivered on the UI thread instead.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                // A page script closing its window ends the login view.
                finish();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress events can arrive before or after the bar exists, so a null bar is
                // ignored.
                if (mProgressBar == null) {
                    return;
                }

                // At 100 the bar is hidden; any lower value shows it and updates it, so a later
                // navigation makes it visible again.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setProgress(newProgress);
                    mProgressBar.setVisibility(View.VISIBLE);
                }

                super.onProgressChanged(view, newProgress);
            }
        });

        logPageShowEvent();
    }

    private boolean isValidDomain(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            return !TextUtils.isEmpty(host) &&
                    (host.endsWith(".video-platform.example")
                            || host.endsWith(".media-share.example")
                            || host.endsWith(".video-pay.example"));
        }
        return false;
    }

    private void logClickEvent(String eventName) {
        HashMap<String, String> params = new HashMap<>();
        // "1" means at least one page finished loading before the click, and "2" means none had.
        params.put("loadStatus", mHasLoadSuccess ? "1" : "2");
        Statics.logLoginShowOrClick(eventName, params);
    }

    private void logPageShowEvent() {
        Statics.logLoginShowOrClick("allin_sdk_kwai_authorization_h5_page_show", new HashMap<String, String>());
    }

    private void logPageShowResultEvent() {
        Statics.logLoginShowOrClick("allin_sdk_kwai_authorization_h5_page_show_result", new HashMap<String, String>());
    }

    // Clears all cookies, then sets the passed-in cookies for the url, its base domain and its host
    private void removeAllCookie() {
        CookieSyncManager.createInstance(mWebView.getContext());
        CookieManager.getInstance().removeAllCookie();

        if (!TextUtils.isEmpty(mCookie)) {
            // The cookie string is split on ";", and each piece is set three times: for the full
            // URL, for a base domain and for the URL's host. For example, "a=1;b=2" gives two
            // pieces and six setCookie calls.
            String[] arr = mCookie.split(";");
            if (arr != null && arr.length > 0) {
                Uri uri = Uri.parse(mUrl);
                // The base domain is the first of the three suffixes the host ends with. A host
                // that ends with neither of the first two falls through to the third.
                String cookieDomain = uri.getHost().endsWith(".video-platform.example")
                        ? ".video-platform.example"
                        : uri.getHost().endsWith(".media-share.example")
                        ? ".media-share.example" : ".video-pay.example";
                CookieManager.getInstance().setAcceptCookie(true);
                for (String cookie : arr) {
                    CookieManager.getInstance().setCookie(mUrl, cookie);
                    CookieManager.getInstance().setCookie(cookieDomain, cookie);
                    CookieManager.getInstance().setCookie(uri.getHost(), cookie);
                }
            }
        }

        // Sync is called even when no cookies were added, so the earlier removal is also flushed.
        CookieSyncManager.getInstance().sync();
    }

    private void showSslCheckDialog(Context context, final SslErrorHandler handler) {
        if (mIsAllowSSL) {
            handler.proceed();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (mIsDynamicBuildLayout) {
            builder.setTitle("安全警告");
            builder.setMessage("安全连接证书校验无效，将无法保证访问数据的安全性，可能存在风险，请选择是否继续？");
            builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    mIsAllowSSL = true;
                    handler.proceed();
                }
            });
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    mIsAllowSSL = false;
                    handler.cancel();
                }
            });
        } else {
            builder.setTitle(ResourceManager.getString(context, "kwai_opensdk_ssl_error_tip_tile"));
            builder.setMessage(ResourceManager.getString(context, "kwai_opensdk_ssl_error_tip_content"));
            builder.setPositiveButton(ResourceManager.getString(context, "kwai_opensdk_ssl_error_positive_text"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mIsAllowSSL = true;
                            handler.proceed();
                        }
                    });
            builder.setNegativeButton(ResourceManager.getString(context, "kwai_opensdk_ssl_error_negative_text"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mIsAllowSSL = false;
                            handler.cancel();
                        }
                    });
        }
        builder.show();
    }
}
