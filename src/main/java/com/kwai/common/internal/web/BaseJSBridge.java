/*
 * Base for JavaScript bridges: subclasses supply a command name and run iframe script, and a
 * shared static helper calls a named JavaScript function with a JSON argument. Permission results
 * are passed to every global activity lifecycle listener, while the activity-result and finish
 * hooks do nothing by default.
 */
package com.kwai.common.internal.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.kwai.common.ActivityLifeCycleListener;
import com.kwai.common.GlobalData;
import com.kwai.common.utils.ThreadUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * JSBridge 抽象类
 *
 */

public abstract class BaseJSBridge {


    public abstract String getBridgeCommand();

    /**
     * Returns at once for a missing or collected WebView, and checks again inside the Runnable
     * because the view may be collected in between. For jsName "onPay" and {"code":0} it runs
     * javascript:onPay({"code":0}); before KitKat loadUrl is used and callback is never called.
     */
    public static void evaluateJavascript(final WeakReference<WebView> webView, final String jsName, final JSONObject value, final ValueCallback<String> callback) {
        if (webView == null || webView.get() == null){
            return;
        }

        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                if (webView != null && webView.get() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.get().evaluateJavascript("javascript:" + jsName + "(" + value.toString() + ")", callback);
                    } else {
                        webView.get().loadUrl("javascript:" + jsName + "(" + value.toString() + ");");
                    }
                }

            }
        });

    }

    public abstract void executeIFrameJS(BaseWebView webView, String iFrameJS);

    public void onRequestPermissionsResult(WebView webView, Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (ActivityLifeCycleListener activityLifeCycleListener : GlobalData.getActivityLifeCycleListener()) {
            activityLifeCycleListener.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    public void onActivityResult(WebView webView, Context context, int requestCode, int resultCode, Intent data) {

    }

    public void onFinish() {

    }
}
