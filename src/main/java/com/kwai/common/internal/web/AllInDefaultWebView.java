/*
 * Provides the default page for showing a URL: a WebView with a title bar (back button, centered
 * title), a horizontal progress bar and a right-hand button with a red dot. The views are either
 * looked up by id in an inflated layout or built in code. processIntent reads the title, title-bar
 * visibility, load method and POST body from the launch extras, and initView then binds the views
 * and applies the title and visibility. loadUrl later opens the inherited originUrl as GET or
 * POST. JavaScript bridge calls reach the right button and red dot through titleBarListener, and
 * optional callbacks let callers intercept URLs and mirror title changes.
 */
package com.kwai.common.internal.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.common.utils.KwaiUtil;
import com.kwai.common.utils.ResUtil;

/**
 * 默认 webview
 */
public class AllInDefaultWebView extends BaseWebView {

    /**
     * Intent extra keys read by processIntent; the value under EXTRA_LOAD_URL_METHOD is compared
     * with METHOD_LOAD_URL and METHOD_POST_URL.
     */
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_NEED_SHOW_TITLE = "extra_need_show_title";
    public static final String EXTRA_LOAD_URL_METHOD = "extra_load_url_method";
    public static final String EXTRA_POST_PARAM = "extra_post_param";
    private static final String TAG = "AllInDefaultWebView";
    public static final int METHOD_LOAD_URL = 0;
    public static final int METHOD_POST_URL = 1;
    /**
     * Any value other than METHOD_LOAD_URL or METHOD_POST_URL makes loadUrl load nothing.
     */
    private int method = METHOD_LOAD_URL;
    /**
     * Request body for METHOD_POST_URL, sent as UTF-8 bytes; processIntent overwrites it with the
     * extra, which is null when the key is absent.
     */
    private String postExtraParam = "";
    private String title;

    private TextView titleTv;

    private ImageView backIv;

    private WebView webView;

    private RelativeLayout titleBar;

    private ProgressBar progressBar;

    /**
     * Applied to the title bar only once, inside initView.
     */
    private boolean needShowTitle;

    /**
     * Set by initView and stays null until then, so removeSelfOrFinish does nothing before that
     * call.
     */
    private Context mContext;

    private TextView rightTv;

    private ImageView redDotIv;

    private OverrideUrlCallback mOverrideUrlCallback;

    private TitleBarHandler mTitleBarHandler;

    private boolean isMock = false;

    public AllInDefaultWebView(Context context) {
        super(context);
    }

    public AllInDefaultWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllInDefaultWebView(Activity activity, Intent intent) {
        super(activity, intent);
    }

    public AllInDefaultWebView(Activity activity, AttributeSet attrs, Intent intent) {
        super(activity, attrs, intent);
    }

    public AllInDefaultWebView(Activity activity, AttributeSet attrs, int defStyleAttr, Intent intent) {
        super(activity, attrs, defStyleAttr, intent);
    }

    /**
     * isMock 为 true 时，关闭页面不会结束传入的 activity
     */
    public AllInDefaultWebView(Activity activity, Intent intent, boolean isMock) {
        // isMock is assigned only after the superclass constructor returns, so anything called
        // from inside that constructor still sees false.
        super(activity, intent);
        this.isMock = isMock;
    }

    @Override
    protected String getLayoutName() {
        return "allin_default_webview";
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public boolean canCleanCookie() {
        return true;
    }

    @Override
    protected void initView(Context mContext) {
        this.mContext = mContext;
        // Code-built branch: adds a white title bar of height dp2px(49) with an image button at
        // left and a 17-size black title centered, then a full-size WebView, then a dp2px(327) by
        // dp2px(3) progress bar placed above the WebView.
        if (this.isDynamicBuildLayout()) {
            // Without a ViewGroup root nothing can be added, so initView returns early and every
            // view field, titleBar and backIv included, stays null.
            if (!(this.getRootContainerView() instanceof ViewGroup)) {
                return;
            }
            ViewGroup parent = ((ViewGroup) this.getRootContainerView());
            parent.setBackgroundColor(Color.BLUE);
            this.titleBar = new RelativeLayout(this.mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) KwaiUtil.dp2px(49));
            titleBar.setBackgroundColor(Color.WHITE);
            this.titleBar.setLayoutParams(params);

            this.backIv = new ImageButton(this.mContext);
            RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
            leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            this.backIv.setLayoutParams(leftParams);
            this.titleBar.addView(backIv);

            this.titleTv = new TextView(this.mContext);
            this.titleTv.setTextColor(Color.BLACK);
            this.titleTv.setTextSize(17);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.titleTv.setLayoutParams(titleParams);
            this.titleBar.addView(titleTv);
            parent.addView(this.titleBar);

            this.webView = new WebView(this.mContext);
            // The generated id lets the progress bar's ABOVE rule refer to the WebView.
            int childId = View.generateViewId();
            webView.setId(childId);
            LinearLayout.LayoutParams wvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            this.webView.setLayoutParams(wvParams);
            parent.addView(this.webView);

            this.progressBar = new ProgressBar(this.mContext, null, android.R.attr.progressBarStyleHorizontal);
            this.progressBar.setProgress(0);
            RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams((int) KwaiUtil.dp2px(327), (int) KwaiUtil.dp2px(3));
            progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            progressParams.addRule(RelativeLayout.ABOVE, childId);
            this.progressBar.setLayoutParams(progressParams);
            parent.addView(progressBar);

            this.rightTv = new TextView(this.mContext);
            this.redDotIv = new ImageView(this.mContext);
        } else {
            // Resource branch: ids are resolved by name through ResUtil, so the inflated layout
            // must contain allin_default_webview, back_iv, title_tv, title_bar, progressBar,
            // right_tv and red_dot_iv; a missing progressBar fails right away below.
            this.webView = findViewById(ResUtil.getId(mContext, "allin_default_webview"));
            this.backIv = findViewById(ResUtil.getId(mContext, "back_iv"));
            this.titleTv = findViewById(ResUtil.getId(mContext, "title_tv"));
            this.titleBar = findViewById(ResUtil.getId(mContext, "title_bar"));
            this.progressBar = findViewById(ResUtil.getId(mContext, "progressBar"));
            this.rightTv = findViewById(ResUtil.getId(mContext, "right_tv"));
            this.redDotIv = findViewById(ResUtil.getId(mContext, "red_dot_iv"));
            this.progressBar.setVisibility(VISIBLE);
        }


        // title and needShowTitle take effect only if processIntent ran before initView; an empty
        // title leaves the text unset.
        if (!TextUtils.isEmpty(title)) {
            this.titleTv.setText(title);
        }

        if (needShowTitle) {
            this.titleBar.setVisibility(VISIBLE);
        } else {
            this.titleBar.setVisibility(GONE);
        }

        // The back button goes through onBackPressed, the same path the host activity's back key
        // takes.
        this.backIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Handles title-bar requests coming through the JavaScript bridge manager. Empty text hides
     * the right button, drops its click listener and also hides the red dot; non-empty text shows
     * the button with the given listener and leaves the dot as it was.
     */
    private WebViewJsBridgeProxyManager.TitleBarListener titleBarListener = new WebViewJsBridgeProxyManager.TitleBarListener() {
        @Override
        public void setRightBtnText(String text, final OnClickListener listener) {
            if (TextUtils.isEmpty(text)) {
                rightTv.setVisibility(View.GONE);
                rightTv.setOnClickListener(null);
                redDotIv.setVisibility(View.GONE);
            } else {
                rightTv.setVisibility(View.VISIBLE);
                rightTv.setText(text);
                rightTv.setOnClickListener(listener);
            }
        }

        @Override
        public void setRightRedDotVisible(boolean visible) {
            if (visible) {
                redDotIv.setVisibility(View.VISIBLE);
            } else {
                redDotIv.setVisibility(View.GONE);
            }
        }
    };


    @Override
    public WebViewJsBridgeProxyManager.TitleBarListener getTitleBarListener() {
        return this.titleBarListener;
    }

    @Override
    protected void processIntent(Bundle extras) {
        // With null extras nothing is read, so needShowTitle stays false and the title bar is
        // hidden; with extras present but the key absent it defaults to true. A missing method
        // reads as 0, METHOD_LOAD_URL.
        if (extras != null) {
            this.title = extras.getString(EXTRA_TITLE);
            this.needShowTitle = extras.getBoolean(EXTRA_NEED_SHOW_TITLE, true);
            this.method = extras.getInt(EXTRA_LOAD_URL_METHOD);
            this.postExtraParam = extras.getString(EXTRA_POST_PARAM);
        }
    }


    /**
     * Hides the whole title bar, title and right button included; does nothing before initView.
     */
    public void setHideBack() {
        if (titleBar != null) {
            titleBar.setVisibility(GONE);
        }
    }

    @Override
    public void setTitle(String title) {
        // View updates are skipped while the views are unbound, but mTitleBarHandler is still
        // told, even for an empty or null title.
        if (this.titleTv != null && this.titleBar != null) {
            if (TextUtils.isEmpty(title)) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(title);
            }
        }
        if (mTitleBarHandler != null) {
            mTitleBarHandler.handleSetTitleText(title);
        }
    }

    @Override
    protected void showProgressBar(int progress) {
        this.progressBar.setProgress(progress);
        this.progressBar.setVisibility(VISIBLE);
    }

    @Override
    protected void hideProgressBar() {
        this.progressBar.setVisibility(GONE);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // Returns the callback's answer, or false when no callback is set.
        if (mOverrideUrlCallback != null) {
            return mOverrideUrlCallback.loadUrl(url);
        }
        return false;
    }

    @Override
    public void loadUrl() {
        // GET passes originUrl to loadUrl; POST sends postExtraParam encoded as UTF-8 to postUrl.
        if (method == METHOD_LOAD_URL) {
            webView.loadUrl(originUrl);
        } else if (method == METHOD_POST_URL) {
            try {
                webView.postUrl(originUrl, postExtraParam.getBytes("utf-8"));
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    @Override
    public void removeSelfOrFinish() {
        // Finishes only when the context is an Activity and isMock is false.
        if (mContext instanceof Activity && !isMock) {
            ((Activity)mContext).finish();
        }
    }

    public void setOverrideUrlCallback(OverrideUrlCallback callback) {
        mOverrideUrlCallback = callback;
    }

    public void setTitleBarHandler(TitleBarHandler titleBarHandler) {
        mTitleBarHandler = titleBarHandler;
    }

    /**
     * Whatever loadUrl returns is passed straight back by shouldOverrideUrl.
     */
    public interface OverrideUrlCallback {
        boolean loadUrl(String url);
    }

    /**
     * Called on every setTitle with the title as given.
     */
    public interface TitleBarHandler {
        void handleSetTitleText(String title);
    }
}
