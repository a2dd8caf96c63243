/* Stand-in for the missing class ReportResponseHandler of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.report.net;

public class ReportResponseHandler {
    public void onSuccess(String a0) {
    }
    public void onFailed(String a0) {
    }
}
