/* Stand-in for the missing class ReportRequestClient of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.report.request;

import android.content.Context;
import com.mintegral.msdk.base.common.net.RequestParams;

public class ReportRequestClient {
    public ReportRequestClient(Context a0, int a1) {
    }
    public void prepare() {
    }
    public void send(Object a0, RequestParams a1, ReportResponseListener a2) {
    }
}
