/* Stand-in for the missing EventCacheReport of the Mintegral ad SDK: another name the project uses for d. */
package com.mintegral.msdk.appwall.report.eventcache;

public class EventCacheReport extends d {
    public EventCacheReport(String a0, String a1) {
        super(a0, a1);
    }
}
