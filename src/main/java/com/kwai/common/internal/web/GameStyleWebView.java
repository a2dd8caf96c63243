/*
 * Runs a web page inside a game-styled screen, with an optional title bar, a progress bar and a
 * bottom toolbar of back, forward, reload, share and close buttons. processIntent reads the
 * display flags from a Bundle. initView reads them, so they must be set before initView runs.
 * initView then looks up the views, applies the flags, wires the buttons and places them by
 * orientation. Navigation buttons are disabled when tapped and enabled again in onLoadPageFinish
 * from the web view's history. In landscape the title bar is hidden and sharing moves to the
 * bottom bar, and a layout listener spaces the toolbar buttons evenly.
 */
package com.kwai.common.internal.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.common.internal.web.model.AllInWebViewOrientation;
import com.kwai.common.internal.web.model.AllInWebViewShareOption;
import com.kwai.common.utils.ResUtil;
import com.kwai.common.utils.ThreadUtil;

public class GameStyleWebView extends BaseWebView {

    /**
     * Bundle keys read by processIntent; the "hide_title" and "hide_progress" keys are read there
     * as literals instead.
     */
    public static final String EXTRA_ORIENTATION = "orientation";
    public static final String EXTRA_HIDE_TOOLBAR = "hide_toolbar";
    public static final String EXTRA_SHARE_OPTIONS = "share_options";

    private RelativeLayout titleBarArea;
    private RelativeLayout toolbarArea;
    private TextView titleTv;
    private ImageView shareTitleBarIv;
    private ProgressBar progressBar;
    private WebView webView;
    private LinearLayout backArea;
    private LinearLayout forwardArea;
    private LinearLayout reloadArea;
    private LinearLayout shareArea;
    private LinearLayout backGameArea;
    private LinearLayout bottomBarArea;

    private AllInWebViewOrientation allInWebViewOrientation;
    private boolean hideToolBar;
    private boolean hideTitle;
    private boolean hideProgress;
    /**
     * Passed to WebViewShareDialog.getShareView; a null or empty result hides both share buttons
     * and leaves them without click handlers.
     */
    private int shareOptions;
    /**
     * Set at the start of initView and used for resource lookups, the current configuration, and
     * as the Activity for the share dialog and finish.
     */
    private Context mContext;

    /**
     * Toolbar width at the last gap computation; it starts at 0, so the first measured positive
     * width always triggers one.
     */
    private int lastToolBarArea;

    public GameStyleWebView(Activity context, Intent intent) {
        super(context, intent);
    }

    public GameStyleWebView(Activity context, AttributeSet attrs, Intent intent) {
        super(context, attrs, intent);
    }

    public GameStyleWebView(Activity context, AttributeSet attrs, int defStyleAttr, Intent intent) {
        super(context, attrs, defStyleAttr, intent);
    }

    /**
     * Returns early when the toolbar is hidden, so what updateToolBarStatus(false) set is not
     * overridden by a rotation.
     */
    private void adapterViewByOrientation() {
        if (hideToolBar) {
            return;
        }
        // Landscape hides the title bar and shows the bottom share button only when getShareView
        // returns a non-empty list; portrait hides it, leaving sharing to the title bar icon.
        if (mContext.getResources() != null
                && mContext.getResources().getConfiguration() != null
                && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            titleBarArea.setVisibility(View.GONE);
            if(WebViewShareDialog.getShareView(shareOptions) != null
                    && WebViewShareDialog.getShareView(shareOptions).size() > 0){
                shareArea.setVisibility(View.VISIBLE);
            }else {
                shareArea.setVisibility(View.GONE);
            }
            bottomBarArea.setVisibility(View.VISIBLE);
        } else {
            // The title bar is only ever shown here, never hidden, so a title hidden by hide_title
            // stays hidden in portrait.
            if (!hideTitle) {
                titleBarArea.setVisibility(View.VISIBLE);
            }
            shareArea.setVisibility(View.GONE);
            bottomBarArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on every layout change; a zero width means not yet measured, and an unchanged width
     * skips the work, so the setLayoutParams calls below do not recompute again for the same
     * width.
     */
    private void computerBottomLayout() {
        if (toolbarArea.getWidth() <= 0) {
            return;
        }
        if (lastToolBarArea == toolbarArea.getWidth()) {
            return;
        }
        lastToolBarArea = toolbarArea.getWidth();
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                int toolbarW = toolbarArea.getWidth();

                // Free width is the toolbar minus each button's width, with share counted only if
                // visible, split into 3 gaps or 4 with share. E.g. toolbar 1000, back, forward and
                // reload 100 each, share hidden: (1000 - 300) / 3 = 233 per gap, by integer
                // division.
                int itemW = (toolbarW - backArea.getWidth() - forwardArea.getWidth() - reloadArea.getWidth()
                        - (shareArea.getVisibility() == View.VISIBLE ? shareArea.getWidth() : 0));
                itemW = itemW / (shareArea.getVisibility() == View.VISIBLE ? 4 : 3);

                // Each button after back is chained to the right of the previous one with one gap
                // as left margin; margins are set for one gap fewer than the divisor, leaving one
                // gap's width after the last button.
                RelativeLayout.LayoutParams forwardAreaParams = (RelativeLayout.LayoutParams) forwardArea.getLayoutParams();
                forwardAreaParams.leftMargin = itemW;
                forwardAreaParams.addRule(RelativeLayout.RIGHT_OF, backArea.getId());
                forwardArea.setLayoutParams(forwardAreaParams);

                RelativeLayout.LayoutParams reloadAreaParams = (RelativeLayout.LayoutParams) reloadArea.getLayoutParams();
                reloadAreaParams.leftMargin = itemW;
                reloadAreaParams.addRule(RelativeLayout.RIGHT_OF, forwardArea.getId());
                reloadArea.setLayoutParams(reloadAreaParams);

                if (shareArea.getVisibility() == View.VISIBLE) {
                    RelativeLayout.LayoutParams shareAreaParams = (RelativeLayout.LayoutParams) shareArea.getLayoutParams();
                    shareAreaParams.leftMargin = itemW;
                    shareAreaParams.addRule(RelativeLayout.RIGHT_OF, reloadArea.getId());
                    shareArea.setLayoutParams(shareAreaParams);
                }
            }
        });
    }

    /**
     * Only hides; false leaves the title bar as it is.
     */
    private void updateTitleStatus(boolean hideTitleBar) {
        if (hideTitleBar) {
            titleBarArea.setVisibility(View.GONE);
        }
    }

    @Override
    public WebViewJsBridgeProxyManager.TitleBarListener getTitleBarListener() {
        return new WebViewJsBridgeProxyManager.TitleBarListener() {
            @Override
            public void setRightBtnText(String text, View.OnClickListener listener) {
            }

            @Override
            public void setRightRedDotVisible(boolean visible) {
            }
        };
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    protected void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(Context context) {
        mContext = context;
        // The fields are used without null checks, so every id looked up here must exist in the
        // inflated layout.
        titleBarArea = (RelativeLayout) findViewById(ResUtil.getId(mContext, "titleBarArea"));
        titleTv = (TextView) findViewById(ResUtil.getId(mContext, "title_tv"));
        shareTitleBarIv = (ImageView) findViewById(ResUtil.getId(mContext, "share_title_bar_iv"));
        progressBar = (ProgressBar) findViewById(ResUtil.getId(mContext, "progressBar"));
        webView = (WebView) findViewById(ResUtil.getId(mContext, "webview"));
        backArea = (LinearLayout) findViewById(ResUtil.getId(mContext, "backArea"));
        forwardArea = (LinearLayout) findViewById(ResUtil.getId(mContext, "forwardArea"));
        reloadArea = (LinearLayout) findViewById(ResUtil.getId(mContext, "reloadArea"));
        shareArea = (LinearLayout) findViewById(ResUtil.getId(mContext, "shareArea"));
        backGameArea = (LinearLayout) findViewById(ResUtil.getId(mContext, "backgame"));
        bottomBarArea = (LinearLayout) findViewById(ResUtil.getId(mContext,"bottomBar"));
        toolbarArea = (RelativeLayout) findViewById(ResUtil.getId(mContext,"toolbar_area"));

        progressBar.setVisibility(hideProgress ? View.GONE : View.VISIBLE);

        // Stores the orientation again and forwards it to BaseWebView.
        setWebViewOrientation(allInWebViewOrientation);

        if (hideToolBar) {
            // Goes through updateToolBarStatus(false), which also hides the title bar and bottom
            // bar.
            updateToolBarStatus(false);
        }
        updateTitleStatus(hideTitle);
        backArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    // Stays disabled until onLoadPageFinish checks canGoBack again, which blocks
                    // repeated taps while navigating.
                    backArea.setEnabled(false);
                    webView.goBack();
                }
            }
        });

        forwardArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    // Re-enabled the same way, from canGoForward in onLoadPageFinish.
                    forwardArea.setEnabled(false);
                    webView.goForward();
                }
            }
        });

        reloadArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload is re-enabled only when a page finishes loading.
                reloadArea.setEnabled(false);
                webView.reload();
            }
        });

        backGameArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same teardown as onBackPressed: finish the Activity, then onDestroy.
                removeSelfOrFinish();
                onDestroy();
            }
        });

        // Share handlers are attached only for a non-empty share list; otherwise both share
        // controls are hidden.
        if (WebViewShareDialog.getShareView(shareOptions) != null
                && WebViewShareDialog.getShareView(shareOptions).size() > 0) {

            shareArea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof Activity) {
                        // The dialog needs an Activity, so with another context a tap does
                        // nothing; the picked option goes to the game manager registered under
                        // gameWebViewId, or is dropped if none is registered.
                        new WebViewShareDialog((Activity) mContext, shareOptions, new WebViewShareItemClickListener() {
                            @Override
                            public void onClick(AllInWebViewShareOption shareOption) {
                                WebViewToGameManager manager = WebViewToGameManager.getGameManager(
                                        gameWebViewId);
                                if (manager != null) {
                                    manager.getMyListener().didClickWebViewShareOption(shareOption);
                                }
                            }
                        })
                                .show();
                    }
                }
            });

            shareTitleBarIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof Activity) {
                        new WebViewShareDialog((Activity) mContext, shareOptions, new WebViewShareItemClickListener() {
                            @Override
                            public void onClick(AllInWebViewShareOption shareOption) {
                                WebViewToGameManager manager = WebViewToGameManager.getGameManager(
                                        gameWebViewId);
                                if (manager != null) {
                                    manager.getMyListener().didClickWebViewShareOption(shareOption);
                                }
                            }
                        })
                                .show();
                    }
                }
            });
        } else {
            shareArea.setVisibility(View.GONE);
            shareTitleBarIv.setVisibility(View.GONE);
        }

        // Both start disabled because there is no history until the first page finishes.
        backArea.setEnabled(false);
        forwardArea.setEnabled(false);

        // Runs after the share visibility above, since it resets shareArea by orientation.
        adapterViewByOrientation();

        // Recomputes the toolbar gaps on each layout pass; computerBottomLayout drops passes with
        // an unchanged width.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                computerBottomLayout();
            }
        });
    }

    @Override
    public void loadUrl() {
        // Reload stays disabled until the page finishes; the URL is loaded only with an Activity
        // context and only when iFrameJSParser returns false for originUrl.
        reloadArea.setEnabled(false);
        if (mContext instanceof Activity) {
            if (!webViewJsBridgeProxyManager.iFrameJSParser(this,originUrl,originUrl)) {
                webView.loadUrl(originUrl);
            }
        }
    }

    @Override
    public void onBackPressed() {
        removeSelfOrFinish();
        onDestroy();
    }

    @Override
    public boolean canCleanCookie() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Reapplies title bar and share placement after a rotation.
        adapterViewByOrientation();
    }

    @Override
    public void onKeyBoardStatusChange(boolean visible) {
        super.onKeyBoardStatusChange(visible);
        // A hidden toolbar stays hidden whatever the keyboard does; otherwise the bottom bar is
        // hidden while the keyboard shows.
        if(hideToolBar){
            return;
        }
        if(bottomBarArea != null){
            bottomBarArea.setVisibility(visible ? GONE : VISIBLE);
        }
    }

    @Override
    public void onLoadPageFinish() {
        super.onLoadPageFinish();
        // History buttons follow canGoBack and canGoForward after each finished page.
        reloadArea.setEnabled(true);
        if (webView.canGoBack()) {
            backArea.setEnabled(true);
        } else {
            backArea.setEnabled(false);
        }
        if (webView.canGoForward()) {
            forwardArea.setEnabled(true);
        } else {
            forwardArea.setEnabled(false);
        }
    }

    @Override
    protected String getLayoutName() {
        return "allin_game_webview";
    }

    @Override
    protected void processIntent(Bundle intent) {
        if (intent != null) {
            // Missing keys read as false or 0, so by default every bar is shown and share options
            // and orientation come from the value 0.
            hideToolBar = intent.getBoolean(EXTRA_HIDE_TOOLBAR);

            hideTitle = intent.getBoolean("hide_title");

            hideProgress = intent.getBoolean("hide_progress");

            shareOptions = intent.getInt(EXTRA_SHARE_OPTIONS);

            allInWebViewOrientation = AllInWebViewOrientation.valueInstance(
                    intent.getInt(EXTRA_ORIENTATION)
            );
        }
    }

    @Override
    public void removeSelfOrFinish() {
        // With a non-Activity context nothing is finished, though callers still run onDestroy
        // afterwards.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            activity.finish();
        }

    }

    @Override
    public boolean shouldOverrideUrl(String overrideUrl) {
        return false;
    }

    @Override
    public void setTitle(String title) {
        // Ignored until initView has bound the views.
        if (titleTv != null && titleBarArea != null) {
            titleTv.setText(title);
        }
    }

    @Override
    public void setWebViewOrientation(
            AllInWebViewOrientation allInWebViewOrientation) {
        this.allInWebViewOrientation = allInWebViewOrientation;
        super.setWebViewOrientation(allInWebViewOrientation);
    }

    @Override
    protected void showProgressBar(int newProgress) {
        // With hide_progress set, the bar stays hidden and progress values are dropped.
        if (hideProgress) {
            return;
        }
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateToolBarStatus(final boolean visible) {
        // The flag changes at once, so adapterViewByOrientation and onKeyBoardStatusChange skip
        // while hidden; the views change inside the posted task.
        hideToolBar = !visible;
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                // 竖屏配置才允许展示
                if (activityOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    titleBarArea.setVisibility(
                            visible ? View.VISIBLE : View.GONE);
                } else {
                    // 横屏直接干掉title bar
                    titleBarArea.setVisibility(View.GONE);
                }
                // The bottom bar follows the visible argument in both orientations.
                bottomBarArea.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

}
