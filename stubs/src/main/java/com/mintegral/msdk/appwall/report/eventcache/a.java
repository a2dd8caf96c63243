/* Stand-in for the missing class a of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.report.eventcache;

public class a {
    public void b(Object a0) {
    }
    public void a(Object a0) {
    }
    public void d(String a0) {
    }
    public void c(Object a0) {
    }
}
