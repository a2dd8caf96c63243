/*
 * Shows a full-screen authority page and reports whether it loaded. onCreate shows a blocking
 * loading dialog, reads the authority URL from the app's setting, and loads it in a
 * WindVaneWebView while a 10-second timeout is pending. Three paths share the loadFailed flag:
 * page finished, load error or SSL error, and timeout. Success shows the web view, fires a
 * "webviewshow" event to the page and reports success to AuthorityController. Every failure swaps
 * in the local MTGAuthorityCustomView and reports failure. A rejected URL skips the web view and
 * shows the custom view directly.
 */
package com.mintegral.msdk.mtgjscommon.authority.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.controller.authoritycontroller.AuthorityController;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.base.utils.ResourceUtil;
import com.mintegral.msdk.mtgjscommon.windvane.JsEventBridge;
import com.mintegral.msdk.mtgjscommon.windvane.WebViewListener;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.setting.Setting;
import com.mintegral.msdk.setting.SettingManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MTGAuthorityActivity extends Activity {
    /**
     * Stays null when the URL is rejected; onCreate then puts customView into the layout instead.
     */
    WindVaneWebView webView = null;
    static String TAG = "MTGAuthorityActivity";
    String url = "";
    LinearLayout rootLayout;
    LinearLayout.LayoutParams layoutParams;
    MTGAuthorityCustomView customView;
    /**
     * 5000L * 2 = 10000 ms, the delay given to timeoutRunnable.
     */
    public final static long TIMEOUT = 5000L * 2;
    Handler handler;
    /**
     * Set by either error callback or by the timeout; once true, onPageFinished returns early, so
     * a late finish cannot report success after a failure.
     */
    boolean loadFailed = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "MTGAuthorityActivity  onCreate");
        showLoadingDialog();
        try {
            Setting setting = SettingManager.getInstance().getSetting(SdkController.getInstance().getAppId());
            // With no setting stored for the current app id, the default setting supplies the URL.
            if(setting == null) {
                setting = SettingManager.getInstance().getDefaultSetting();
            }
            url = setting.getAuthorityUrl();
            handler = new Handler();
            // TextUtils.isEmpty is checked first, so isHttpUrl is never called with null here; a
            // rejected URL only closes the dialog and leaves webView null.
            if (TextUtils.isEmpty(url) || !isHttpUrl(url)) {
                dismissLoadingDialog();
            } else {
                WindVaneWebView wvff = new WindVaneWebView(this);
                // Posted before loading starts and removed only in onPageFinished, so error paths
                // leave it pending; the timeout then skips a second failure report.
                handler.postDelayed(timeoutRunnable, TIMEOUT);
                wvff.setWebViewListener(new WebViewListener() {
                    @Override
                    public void onPageStarted(WebView wView, String str, Bitmap bit) {

                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView wView, String str) {
                        return false;
                    }

                    @Override
                    public void onPageFinished(WebView wView, String str) {
                        LogUtil.d(TAG, "onPageFinished");
                        if (loadFailed) {
                            return;
                        }
                        dismissLoadingDialog();
                        // Notifies the page through the JS bridge before success is reported to
                        // the controller.
                        webviewshow(webView);
                        handler.removeCallbacks(timeoutRunnable);
                        AuthorityController.getInstance().popWindowListener.onShowPopWindowStatusSucessful();
                    }

                    @Override
                    public void onProgressChanged(WebView wView, int i) {

                    }

                    @Override
                    public void onLoadStateChanged(WebView wView, int i) {

                    }

                    @Override
                    public void onReceivedError(WebView wView, int i, String str1, String str) {
                        loadFailed = true;
                        dismissLoadingDialog();
                        // Removing a view that is not a child does nothing; the indexOfChild check
                        // stops customView from being added twice when an error and the timeout
                        // both run.
                        rootLayout.removeView(webView);
                        if(rootLayout.indexOfChild(customView) == -1) {
                            rootLayout.addView(customView, layoutParams);
                        }
                        AuthorityController.getInstance().popWindowListener.onShowPopWindowStatusFaile(str1);
                    }

                    @Override
                    public void onReceivedSslError(WebView wView, SslErrorHandler sslErrorHandler, SslError sslError) {
                        // The SslErrorHandler is neither proceeded nor cancelled; the error is
                        // treated like any other load failure, with a fixed message.
                        loadFailed = true;
                        dismissLoadingDialog();
                        rootLayout.removeView(webView);
                        if(rootLayout.indexOfChild(customView) == -1) {
                            rootLayout.addView(customView, layoutParams);
                        }
                        AuthorityController.getInstance().popWindowListener.onShowPopWindowStatusFaile("Temporarily does not support the popup window");
                    }
                });
                wvff.loadUrl(url);
                webView = wvff;
            }
            // The layout is built after loading begins; exactly one of customView or webView is
            // added as its first child.
            rootLayout = new LinearLayout(MTGAuthorityActivity.this);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            customView = new MTGAuthorityCustomView(this);
            if(webView == null){
                rootLayout.addView(customView, layoutParams);
            }else {
                rootLayout.addView(webView, layoutParams);
            }
            setContentView(rootLayout);

        } catch (Throwable th) {
            // Any Throwable during setup closes the activity without reporting a status.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK; consuming it stops the user from leaving with Back, so the
        // custom view's OK button is the way out. Other keys return false without calling super.
        if (i == 4) {
            return true;
        }
        return false;
    }

    /**
     * Sends the "webviewshow" event with an empty payload; bridge exceptions are only printed.
     */
    public void webviewshow(WindVaneWebView webView) {
        try {
            LogUtil.d(TAG, "webviewshow");
            JsEventBridge.getInstance().fireEvent(webView, "webviewshow", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses matches(), so the whole trimmed string must fit the pattern, not just a prefix. The
     * http/https scheme is optional, so a bare host also passes. A null argument throws on trim().
     */
    public static boolean isHttpUrl(String urls) {
        boolean isurl = false;
        String regex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";//设置正则表达式

        Pattern pat = Pattern.compile(regex.trim());
        Matcher mat = pat.matcher(urls.trim());
        isurl = mat.matches();
        if (isurl) {
            isurl = true;
        }
        return isurl;
    }

    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Records whether an error callback already reported failure, so the listener is told
            // of failure only once.
            boolean reported = loadFailed;
            loadFailed = true;
            dismissLoadingDialog();
            // Stops a load that is still running so that no finish callback follows; loadFailed
            // was already set in case one does.
            webView.stopLoading();
            rootLayout.removeView(webView);
            if(rootLayout.indexOfChild(customView) == -1) {
                rootLayout.addView(customView, layoutParams);
            }
            if (!reported) {
                AuthorityController.getInstance().popWindowListener.onShowPopWindowStatusFaile("load timeout");
            }
        }
    };

    private AlertDialog loadingDialog;

    /**
     * Reuses one dialog across calls and makes it non-cancelable so it stays up until
     * dismissLoadingDialog runs.
     */
    public void showLoadingDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new AlertDialog.Builder(this).create();
            }
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            loadingDialog.setCancelable(false);
            // Consumes Back and Search while the dialog is up, so neither key can close it.
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            loadingDialog.show();
            // The layout id is looked up by name at runtime; if inflation gives null, the dialog
            // keeps its default content.
            int mintegral_alert_loading = ResourceUtil.getResId(this, "loading_alert", "layout");
            View view = LayoutInflater.from(this).inflate(mintegral_alert_loading, null);
            if (view != null) {
                loadingDialog.setContentView(view);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so several success and
     * failure paths may call it.
     */
    public void dismissLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
