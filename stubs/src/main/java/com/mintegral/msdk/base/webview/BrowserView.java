/* Stand-in for the missing class BrowserView of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.widget.LinearLayout;
import com.mintegral.msdk.base.entity.CampaignEx;

public class BrowserView extends LinearLayout {
    public BrowserView(Context a0) {
        super(a0);
    }
    public BrowserView(Context a0, AttributeSet a1) {
        super(a0, a1);
    }
    public void loadUrl(String a0) {
    }
    public void setListener(BrowserViewListener a0) {
    }
    public static class BrowserViewListener {
        public void onOpenUrl(String a0) {
        }
        public void onClose() {
        }
        public boolean shouldOverrideUrl(String a0) {
            return false;
        }
    }
    public static class MTGDownloadListener implements DownloadListener {
        public MTGDownloadListener(CampaignEx a0) {
        }
        public MTGDownloadListener() {
        }
        public void setTitle(String a0) {
        }
        public void onDownloadStart(String a0, String a1, String a2, String a3, long a4) {
        }
    }
}
