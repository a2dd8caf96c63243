/* Stand-in for the missing class EventCacheStore of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.report.eventcache;

public class EventCacheStore {
    public EventCacheStore(String a0, String a1) {
    }
    public void clear() {
    }
    public void setEventCacheListener(EventCacheListener a0) {
    }
    public void addEvent(EventCacheItem a0) {
    }
}
