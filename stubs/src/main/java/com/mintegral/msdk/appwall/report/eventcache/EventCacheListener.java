/* Stand-in for the missing class EventCacheListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.report.eventcache;

import java.util.List;

public class EventCacheListener {
    public void recordImpressions(List a0, int a1, String a2, String a3) {
    }
}
