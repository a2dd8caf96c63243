/* Stand-in for the missing class d of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.report.eventcache;

public class d {
    public d(String a0, String a1) {
    }
    public void a(Object a0) {
    }
}
