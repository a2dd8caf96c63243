/*
 * Shows a payment page in a WebView for a prepay response passed in by Intent, and reports the
 * outcome to the caller as the result intent. onCreate sets up the views, then initH5Pay reads the
 * "provider" and "prepay_response" extras, configures the WebView and lets startPay choose the
 * "wechat" flow or the default flow; both flows share one WebViewClient. URL interception stores a
 * URL in result_wchat or result_ali when it starts with the prepay referer. finish turns whichever
 * field is non-empty into an action string and a result code; the back button and onActivityResult
 * also end in finish.
 */
package com.kwai.opensdk.kwaigame.client.pay.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.web.IWebViewClientProxy;
import com.kwai.common.utils.SystemUtil;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.kwaigame.client.pay.response.GatewayPayPrepayResponse;
import com.kwai.opensdk.kwaigame.internal.common.view.LoadingView;
import com.kwai.sdk.NotchUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class GatewayH5PayActivity extends Activity {

    private WebView mWebView;
    private String  mProvider;
    private View mBackBtn;
    private View container;
    private GatewayPayPrepayResponse mPrepayResponse;
    private long mCreateTime;
    private LoadingView mLoadingView;
    private boolean mIsAllowSSL;
    /**
     * Set to "" when its flow starts and filled with the intercepted return URL; finish checks it
     * before result_ali's counterpart only when result_ali is empty.
     */
    private String result_wchat;
    private String result_ali;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceManager.findLayoutByName(this, "gateway_pay_h5"));
        NotchUtils.fullScreen(this);
        int statusBarHeight = SystemUtil.getStatusBarHeight(this);
        container = ResourceManager.findViewByName(this, "container");
        // The top padding equals the status bar height, so the container's content starts below
        // it.
        container.setPadding(0, statusBarHeight,0,0);
        mWebView = (WebView) ResourceManager.findViewByName(this, "web_view");
        mBackBtn = ResourceManager.findViewByName(this, "back_btn");
        initH5Pay();
    }

    private void initH5Pay() {
        // Any failure here, including a failed cast of the serialized extra, ends the screen at
        // once.
        try {
            Intent intent = getIntent();
            mProvider = intent.getStringExtra("provider");
            mPrepayResponse = (GatewayPayPrepayResponse) intent.getSerializableExtra("prepay_response");

            initWebViewSettings();
            startPay();
        } catch (Exception e) {
            //拉取参数出错,立即结束
            setResult(RESULT_CANCELED);
            // finish overwrites the result set above: with both result fields empty it reports
            // UNKNOWN with code 1 when the provider is "wechat", and CANCEL with code 3 otherwise.
            finish();
        }
    }

    private void initWebViewSettings() {
        WebSettings webSettings = mWebView.getSettings();
        // 让WebView能够执行javaScript
        webSettings.setJavaScriptEnabled(true);
        // DOM storage and automatic window opening are turned on along with JavaScript for the
        // payment pages loaded later.
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void startPay() {
        WebViewClient webViewClient = new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Only the exact provider "wechat" uses the wechat interception rules; every
                    // other value uses the default ones.
                    if (mProvider.equals("wechat")) {
                        return wechatShouldOverrideUrlLoading(view, url);
                    } else {
                        return aliPayShouldOverrideUrlLoading(view, url);
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    try {
                        // The user decides in a dialog whether the load continues; if the dialog
                        // cannot be shown, the load is cancelled.
                        showSslCheckDialog(view.getContext(), handler);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.cancel();
                    }
                }
            };

        // The back button gets a listener only in the non-wechat flow.
        if (TextUtils.equals(mProvider, "wechat")) {
            startWechatPay(webViewClient);
        } else {
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GatewayH5PayActivity.this.finish();
                }
            });
            startAlipay(webViewClient);
        }
        // Taken after the load has started; onActivityResult measures elapsed time from here.
        mCreateTime = System.currentTimeMillis();
    }

    private void showSslCheckDialog(Context context, SslErrorHandler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(ResourceManager.getString(context, "kwai_opensdk_ssl_error_tip_tile"));
        builder.setMessage(ResourceManager.getString(context, "kwai_opensdk_ssl_error_tip_content"));

        builder.setPositiveButton(ResourceManager.getString(context, "kwai_opensdk_ssl_error_positive_text"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mIsAllowSSL = true;
                // proceed and cancel each answer the one SslErrorHandler passed in, so every SSL
                // error gets its own dialog.
                handler.proceed();
            }
        });
        builder.setNegativeButton(ResourceManager.getString(context, "kwai_opensdk_ssl_error_negative_text"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mIsAllowSSL = false;
                handler.cancel();
            }
        });
        builder.show();
    }

    private boolean wechatShouldOverrideUrlLoading(WebView view, String url) {
        try {
            // A configured proxy sees each URL first, and a true answer from it consumes the URL
            // before any of the checks below.
            IWebViewClientProxy webViewClientProxy = CommonConfigManager.getWebViewClientProxy();
            if (webViewClientProxy != null) {
                if (webViewClientProxy.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
            }
            // A URL under the referer is kept as the result and blocked, but the screen stays
            // open; finish later reports it as UNKNOWN.
            if (url.startsWith(mPrepayResponse.mReferer)) {
                Log.d("pay_", "call result wechat:");
                result_wchat = url;
                return true;
            }
            // On OS versions in the configured list, returning false lets the WebView load the URL
            // itself; on other versions it is loaded manually with loadUrl and consumed. Any
            // exception also ends with true, so the URL is dropped.
            if(isKitKat()){
                return false;
            }else {
                view.loadUrl(url);
            }
        } catch (Exception ignored) {
        }
        return true;
    }

    private void startWechatPay(WebViewClient webViewClient) {

        try {
            result_wchat = "";

            mWebView.setWebViewClient(webViewClient);
            // mProviderConfig must be JSON with a "mweb_url" string; otherwise the exception is
            // swallowed and the page stays blank.
            JSONObject object = new JSONObject(mPrepayResponse.mProviderConfig);
            String mweb_url = object.getString("mweb_url");
            Log.d("pay", "wx:" + Build.VERSION.RELEASE);
            if (isKitKat()) {
                // On listed versions a one-line script page is loaded with the referer as its base
                // URL, and it redirects to mweb_url. Other versions load mweb_url directly with an
                // explicit Referer header.
                String html = "<script>window.location.href=\"" + mweb_url + "\";</script>";
                mWebView.loadDataWithBaseURL(mPrepayResponse.mReferer, html, "text/html", "utf-8", null);
            } else {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", mPrepayResponse.mReferer);
                mWebView.loadUrl(mweb_url, extraHeaders);
            }
        } catch (Throwable ignored) {
        }
    }

    private boolean aliPayShouldOverrideUrlLoading(WebView view, String url) {

        try {
            IWebViewClientProxy webViewClientProxy = CommonConfigManager.getWebViewClientProxy();
            if (webViewClientProxy != null) {
                if (webViewClientProxy.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
            }
            // Reaching the referer means the flow is done, so the URL is stored and finish reports
            // SUCCESS at once.
            if (url.startsWith(mPrepayResponse.mReferer)) {
                Log.d("pay", "call result ali");
                result_ali = url;
                finish();
            } else if (url.startsWith("http")) {
                view.loadUrl(url);
            }
        } catch (Exception ignored) {

        }
        return true;
    }

    private void startAlipay(WebViewClient webViewClient) {
        try {
            result_ali = "";
            mWebView.setWebViewClient(webViewClient);
            // The provider config is sent as the UTF-8 POST body to the fixed gateway URL; an
            // encoding or load failure is swallowed.
            mWebView.postUrl("https://openapi.alipay.com/gateway.do?charset=utf-8",
                             mPrepayResponse.mProviderConfig.getBytes("UTF-8"));
        } catch (Throwable ignored) {
        }
    }

    /**
     * 判断当前系统版本是否在配置的微信支付问题版本列表中
     */
    private boolean isKitKat() {
        // The name stands as is: it returns true only if the current Build.VERSION.RELEASE exactly
        // equals a non-empty entry in the configured set. For example, with the set {"", "4.4.2"},
        // a device on "4.4.2" returns true and one on "4.4" returns false.
        Set<String> backList = CommonConfigManager.getWechatPayBugOsVersionBack();
        if (backList.size() > 0) {
            for (String value : backList) {
                if (!TextUtils.isEmpty(value)
                        && value.equals(Build.VERSION.RELEASE)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void finish() {
        Flog.d("pay_", "finish:" + mProvider);
        Intent intent = new Intent();
        // Precedence: a stored result_ali gives SUCCESS, then a stored result_wchat gives UNKNOWN,
        // both with code 1. With neither stored, "wechat" still gives UNKNOWN, because the outcome
        // cannot be known.
        if (!TextUtils.isEmpty(result_ali)) {
            intent.setAction("SUCCESS");
            intent.putExtra("RESULT", result_ali);
            setResult(1, intent);
        } else if(!TextUtils.isEmpty(result_wchat)){
            intent.setAction("UNKNOWN");
            intent.putExtra("RESULT", result_wchat);
            setResult(1, intent);
        } else {
            if ("wechat".equals(mProvider)) {
                //由于微信支付返回后无法准确判断是否支付成功
                intent.setAction("UNKNOWN");
                intent.putExtra("RESULT", result_wchat);
                setResult(1, intent);
            } else {
                Flog.d("pay_", "cancel");
                intent.setAction("CANCEL");
                setResult(3, intent);
            }
            // Only the branch with no stored result clears the background and turns off the exit
            // animation before returning.
            container.setBackgroundColor(0);
            super.finish();
            overridePendingTransition(0, 0);
            return;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            try {
                // The WebView is detached from its parent before it is cleared and destroyed, and
                // an IllegalArgumentException during teardown is ignored. The field is then
                // nulled, so the delayed callback in onActivityResult skips it.
                if (mWebView.getParent() != null) {
                    ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                }
                mWebView.clearHistory();
                mWebView.clearCache(true);
                mWebView.loadUrl("about:blank");
                mWebView.freeMemory();
                mWebView.destroy();
            } catch (IllegalArgumentException ignore) {
            }
            mWebView = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100010 is handled; other results are passed to the superclass only.
        if (requestCode == 100010) {
            // Ten seconds minus the time since startPay. For example, a return 3000 ms after
            // creation logs 7000. The value is only logged and does not set the real wait.
            long delayTime = 1000*10L - (System.currentTimeMillis() - mCreateTime);
            Flog.d("pay_onActivityResult:", (data != null ? data.toUri(0) : "cancel") + delayTime);
            if ("wechat".equals(mProvider)) {
                // For wechat, a loading view covers the hidden WebView, and finish runs after a
                // fixed one-second delay posted on that view.
                mLoadingView = LoadingView.show(this, false);
                if (mWebView != null) {
                    mWebView.setAlpha(0);
                }
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Flog.d("pay_finish:", "wait WeChat notify delay 1s ");
                        finish();
                    }
                }, 1000L);
            } else {
                finish();
            }
        }
    }
}
