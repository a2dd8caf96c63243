/*
 * Hosts a full-screen web page in an activity. onCreate reads the URL, orientation, cache flag and
 * view type from the launch intent, creates the matching BaseWebView as the whole content view,
 * and attaches the keyboard height helper. Every later back, result, configuration, permission and
 * destroy event is forwarded to that view, so rootView must be created in onCreate before any of
 * them arrive.
 */
package com.kwai.common.internal.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

/**
 * webActivity
 *
 */

public class AllInWebViewActivity extends Activity {
    /**
     * Extra key holding the page URL; the URL's KEY_ORIENTATION query parameter can override the
     * orientation.
     */
    public static final String EXTRA_URL = "webview_url";
    private static final String TAG = "AllInWebViewActivity";
    private String originUrl;
    private BaseWebView rootView;
    public static final String KEY_ORIENTATION = "kwai_orientation";
    /**
     * Portrait unless the intent extra or the URL query changes it.
     */
    private int mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public BaseWebView getBaseWebView() {
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        rootView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The activity does not finish itself here; closing is left to the view's back handling.
        rootView.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        rootView.onConfigurationChanged(newConfig);
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and flag are set before setContentView, because requestWindowFeature
        // is rejected once content has been added.
        super.onCreate(savedInstanceState);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去除状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int gameWebViewId = 0;
        boolean isClearCache = true;
        // Without extras the defaults stand: default view type (id 0), cache clearing on,
        // portrait.
        if (getIntent() != null && getIntent().getExtras() != null) {
            gameWebViewId = getIntent().getExtras().getInt("game_webview_id");
            isClearCache = getIntent().getExtras().getBoolean("game_webview_CLEAR_CACHE", true);

            originUrl = getIntent().getExtras().getString(EXTRA_URL);
            try {
                if (!TextUtils.isEmpty(originUrl)) {
                    Uri urlUri = Uri.parse(originUrl);
                    String orientation = urlUri.getQueryParameter(KEY_ORIENTATION);
                    // The "orientation" extra is read only when a URL is present, and the URL
                    // query then wins: 1 gives portrait, 0 gives landscape, any other number keeps
                    // the extra. A non-numeric value throws inside the try and leaves the extra's
                    // value in place.
                    mOrientation = getIntent().getExtras().getInt("orientation", mOrientation);
                    if (!TextUtils.isEmpty(orientation)) {
                        if (Integer.parseInt(orientation) == 1) {
                            mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        } else if (Integer.parseInt(orientation) == 0) {
                            mOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Orientation request failures are printed and ignored, so the page still opens.
        try {
            setRequestedOrientation(mOrientation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Id 0 picks the default view with its title bar; any other id picks the game-style view.
        if (gameWebViewId == 0) {
            rootView = new AllInDefaultWebView(this, getIntent());
        } else {
            rootView = new GameStyleWebView(this, getIntent());
        }
        // 设置是否清楚webview缓存
        rootView.setClearCache(isClearCache);
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Called after setContentView because the helper reads the content frame's first child;
        // keyboard show and hide are passed on to the view.
        AndroidBug5497Workaround.assistActivity(this, new AndroidBug5497Workaround.KeyBoardVisibleListener() {
            @Override
            public void onChange(boolean show) {
                rootView.onKeyBoardStatusChange(show);
            }
        });
    }

    public void addWebSettings(WebSettings webSettings) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        rootView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
