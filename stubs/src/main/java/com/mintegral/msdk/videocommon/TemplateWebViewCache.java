/* Stand-in for the missing class TemplateWebViewCache of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;

public class TemplateWebViewCache {
    public static WebViewHolder get(CampaignEx a0) {
        return null;
    }
    public static void remove(CampaignEx a0) {
    }
    public static Entry get(int a0, CampaignEx a1) {
        return null;
    }
    public static void markUsed(int a0, CampaignEx a1) {
    }
    public static void put(Object a0, WebViewHolder a1) {
    }
    public static class CachedWebView {
        public boolean isReady() {
            return false;
        }
        public WindVaneWebView getWebView() {
            return null;
        }
    }
    public static class Entry {
        public boolean isLoaded() {
            return false;
        }
        public WindVaneWebView getWebView() {
            return null;
        }
        public boolean isReady() {
            return false;
        }
    }
    public static class WebViewHolder extends CachedWebView {
        public void setWebView(WindVaneWebView a0) {
        }
        public void markLoaded() {
        }
    }
}
