package com.kwai.opensdk.kwaigame.client;

import com.kwai.common.internal.report.model.ReportModel;

/**
 
 * <p>description：为存量渠道保留埋点逻辑hook点 </p>
 *
 */
public class OtherChannelExtraClient {

    /**
     * 为存量渠道保留埋点逻辑hook点
     * @param reportModel
     */
    public static void reportExtraData(ReportModel reportModel) {

    }
}
