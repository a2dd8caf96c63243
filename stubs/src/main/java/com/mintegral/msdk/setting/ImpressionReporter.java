/* Stand-in for the missing class ImpressionReporter of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.setting;

public class ImpressionReporter {
    public void report(Object a0, String a1, String a2) {
    }
}
