/*
 * Shows one interactive campaign, passed in the intent as the serializable "campaign" extra, by
 * loading its interactive URL into a web view, with the layout and view ids looked up by name at
 * run time. Results go to one static listener that the starter sets beforehand: show failure or
 * success from onCreate, a close from the close view or the back key, and playing completion and
 * clicks from the public callbacks. InteractiveConstants.isShown is set true once the page is
 * shown and cleared on every destroy.
 */
package com.mintegral.msdk.interactiveads.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.interactiveads.config.InteractiveConstants;
import com.mintegral.msdk.interactiveads.listener.InteractiveStatusListener;
import com.mintegral.msdk.interactiveads.listener.LoadMoreListener;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;

import org.json.JSONArray;

/**
 * The interactive ad's page: shows the loaded campaign's interactive URL in a web view, with a
 * close button, and reports show, click, completion and close to the controller's listener.
 */
public class InteractiveShowActivity extends Activity {
    /**
     * Static, so every instance shares it; it must be assigned before the activity is created, or
     * the outcome of onCreate reaches no one.
     */
    public static InteractiveStatusListener interactiveStatusListener;
    public boolean isADShowing;
    private CampaignEx campaign;
    private View closeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        campaign = (CampaignEx) getIntent().getSerializableExtra("campaign");
        int layout = resId("mintegral_interactive_activity", "layout");
        // getIdentifier gives 0 when no layout has that name, hence the check for layout <= 0. The
        // message names the resource only in that case, so a missing campaign and an empty
        // interactive URL both report "campaign is null".
        if (layout <= 0 || campaign == null || TextUtils.isEmpty(campaign.getKeyIaUrl())) {
            if (interactiveStatusListener != null) {
                interactiveStatusListener.onShowFail(layout <= 0 ? "not found resource" : "campaign is null");
            }
            finish();
            // Returning after finish() keeps the view lookups below from running against a content
            // view that was never set.
            return;
        }
        setContentView(layout);
        // Kept in a field so that setCloseButtonVisible can hide or show it later.
        closeView = findViewById(resId("mintegral_close_imageview", "id"));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactiveStatusListener != null) {
                    // The listener hears of the close before finish(), while the page is still up.
                    interactiveStatusListener.onClosed();
                }
                finish();
            }
        });
        WindVaneWebView webView = (WindVaneWebView) findViewById(resId("mintegral_interactive_wv", "id"));
        webView.loadUrl(campaign.getKeyIaUrl());
        // Set only on the success path. onDestroy clears it even when onCreate failed early and
        // never set it.
        InteractiveConstants.isShown = true;
        isADShowing = true;
        if (interactiveStatusListener != null) {
            interactiveStatusListener.onShowSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InteractiveConstants.isShown = false;
    }

    @Override
    public void onBackPressed() {
        if (interactiveStatusListener != null) {
            // The back key reports a close just as the close view does; super.onBackPressed() then
            // finishes the page.
            interactiveStatusListener.onClosed();
        }
        super.onBackPressed();
    }

    private int resId(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    public void webviewLoadMore(int a0, JSONArray a1, LoadMoreListener a2) {
    }
    public void sendImpressions(JSONArray a0) {
    }
    public void onInteractivePlayingComplete(boolean complete) {
        if (interactiveStatusListener != null) {
            interactiveStatusListener.onPlayingComplete(complete);
        }
    }
    public void tryReportADTrackingImpression() {
    }
    public void tryReportPlayableClosed() {
    }
    public void setCloseButtonVisible(boolean visible) {
        // closeView is still null before onCreate, and it stays null when onCreate failed early,
        // so the call does nothing then.
        if (closeView != null) {
            closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    public void click(int a0, CampaignEx a1) {
        // Reports a click whatever position and campaign are passed.
        if (interactiveStatusListener != null) {
            interactiveStatusListener.onAdClick();
        }
    }
    public void handlerPlayableException(String a0) {
    }
    public void showAlertView() {
    }
    public void clickPlayer() {
    }
}
