/*
 * Builds a query string from an offerwall campaign's fields and the current network state, passes
 * it through ReportParamsBuilder, and sends it to Constants.REPORT_URL with a ReportRequestClient.
 * The outcome reaches only a listener that writes debug logs, and nothing is returned to the
 * caller.
 */
package com.mintegral.msdk.offerwall.report;

import android.content.Context;

import com.mintegral.msdk.base.common.Constants;
import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.common.report.ReportParamsBuilder;
import com.mintegral.msdk.base.common.report.request.ReportRequestClient;
import com.mintegral.msdk.base.common.report.request.ReportResponseListener;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.CommonUtils;
import com.mintegral.msdk.base.utils.LogUtils;

public class OfferwallReporter {
    
    public static final String TAG = OfferwallReporter.class.getName();

    // Sends a report about the given offerwall campaign for the unit; results are only logged.
    public final void reportOffer(CampaignEx campaignEx, Context context, String unitId) {
        // A null campaign is dropped silently, so no client is built and no request is sent.
        if (campaignEx == null) {
            return;
        }
        // A new client is built for each report, and prepare is called on it before send.
        ReportRequestClient requestClient = new ReportRequestClient(context, 2);
        requestClient.prepare();
        StringBuffer sb = new StringBuffer();
        // The network type is read once and used for both network_type and network_str, so the two
        // fields always agree.
        int networkType = CommonUtils.getNetworkType(context);
        // Pairs are joined with & and unit_id comes last, so the string ends without a trailing
        // separator, for example ending in unit_id=123.
        String params = sb.append("rid_n=" + campaignEx.getRequestIdNotice() + "&")
                .append("network_type=" + networkType + "&").append("network_str=" + CommonUtils.getNetworkTypeName(context, networkType) + "&")
                .append("offer_type=" + campaignEx.getOfferType() + "&").append("cid=" + campaignEx.getId() + "&").append("key=2000026&")
                .append("unit_id=" + unitId).toString();
        // The unit id goes into the builder both inside the query string and as its own argument.
        RequestParams requestParams = ReportParamsBuilder.build(params, context, unitId);
        requestClient.send(Constants.REPORT_URL, requestParams, new ReportResponseListener() {
            @Override
            public final void onSuccess(String result) {
                LogUtils.debug(TAG, "offerwall report onSuccess");
            }

            @Override
            public final void onFailed(String message) {
                LogUtils.debug(TAG, "offerwall report onFailed");
            }
        });
    }
}
