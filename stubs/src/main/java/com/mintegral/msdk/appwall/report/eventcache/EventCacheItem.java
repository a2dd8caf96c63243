/* Stand-in for the missing class EventCacheItem of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.report.eventcache;

public class EventCacheItem {
    public void setPosition(int a0) {
    }
    public void setTabId(int a0) {
    }
    public void setUnitId(String a0) {
    }
    public void setLayerType(String a0) {
    }
    public void setCampaignId(Object a0) {
    }
    public void setCampaignType(Object a0) {
    }
    public void setRequestId(Object a0) {
    }
}
