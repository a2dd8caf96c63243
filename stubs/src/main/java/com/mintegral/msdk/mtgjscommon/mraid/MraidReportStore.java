/* Stand-in for the missing class MraidReportStore of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.mtgjscommon.mraid;

public class MraidReportStore {
    public static String get(Object a0) {
        return null;
    }
    public static void remove(Object a0) {
    }
}
