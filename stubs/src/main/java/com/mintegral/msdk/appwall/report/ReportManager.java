/* Stand-in for the missing class ReportManager of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.report;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

public class ReportManager {
    public ReportManager(FragmentActivity a0) {
    }
    public ReportManager(Context a0) {
    }
    public void release(String a0, String a1) {
    }
    public void reportEntryLoad(String a0, String a1) {
    }
    public void reportEntryClick(String a0, String a1) {
    }
}
