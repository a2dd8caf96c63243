/* Stand-in for the missing class ReportParamsBuilder of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.report;

import android.content.Context;
import com.mintegral.msdk.base.common.net.RequestParams;

public class ReportParamsBuilder {
    public static RequestParams build(String a0, Context a1, String a2) {
        return null;
    }
}
