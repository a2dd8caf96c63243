/* Stand-in for the missing class InteractiveShowActivity of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.interactiveads.activity;

import android.app.Activity;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.interactiveads.listener.InteractiveStatusListener;
import com.mintegral.msdk.interactiveads.listener.LoadMoreListener;
import org.json.JSONArray;

public class InteractiveShowActivity extends Activity {
    public static InteractiveStatusListener interactiveStatusListener;
    public boolean isADShowing;
    public void webviewLoadMore(int a0, JSONArray a1, LoadMoreListener a2) {
    }
    public void sendImpressions(JSONArray a0) {
    }
    public void onInteractivePlayingComplete(boolean a0) {
    }
    public void tryReportADTrackingImpression() {
    }
    public void tryReportPlayableClosed() {
    }
    public void setCloseButtonVisible(boolean a0) {
    }
    public void click(int a0, CampaignEx a1) {
    }
    public void handlerPlayableException(String a0) {
    }
    public void showAlertView() {
    }
    public void clickPlayer() {
    }
}
