/* Stand-in for the missing class ReportRequester of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.report.net;

import android.content.Context;
import com.mintegral.msdk.base.common.net.RequestParams;

public class ReportRequester {
    public ReportRequester(Context a0) {
    }
    public void prepare() {
    }
    public void post(Object a0, RequestParams a1, ReportResponseHandler a2) {
    }
}
