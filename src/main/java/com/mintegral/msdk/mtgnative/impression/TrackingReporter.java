/*
 * Gathers stored report records for three keys from the local report table and turns each group
 * into a body string. It joins the non-empty bodies and posts them to the report endpoint, with
 * the given URL passed to the parameter builder. Nothing is sent when the context is null, the URL
 * is empty, the table is empty or all three bodies are empty. The response or failure is only
 * logged, and exceptions are printed rather than thrown to the caller.
 */
package com.mintegral.msdk.mtgnative.impression;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.base.common.CommonConst;
import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.common.report.ReportParamsBuilder;
import com.mintegral.msdk.base.common.report.net.ReportRequester;
import com.mintegral.msdk.base.common.report.net.ReportResponseHandler;
import com.mintegral.msdk.base.db.DatabaseHelper;
import com.mintegral.msdk.base.db.ReportDao;
import com.mintegral.msdk.base.entity.ReportData;
import com.mintegral.msdk.base.utils.LogUtil;

import java.util.List;

public class TrackingReporter {

    static final String TAG = TrackingReporter.class.getName();
    
    public static void reportTracking(Context context, String nativeUrl) {
        try {
            if (context != null) {
                DatabaseHelper sqlManager = DatabaseHelper.getInstance(context);
                ReportDao wdbs = ReportDao.getInstance(sqlManager);
                // The count check skips the three queries when the table holds no records.
                if (!TextUtils.isEmpty(nativeUrl) && wdbs != null && wdbs.count() > 0) {
                    List viewPathlist = wdbs.queryByKey("2000022");
                    List pathList = wdbs.queryByKey("2000021");
                    List templateList = wdbs.queryByKey("2000043");
                    String clickBody = ReportData.toClickBody(pathList);
                    String viewBody = ReportData.toViewBody(viewPathlist);
                    String templateBody = ReportData.toTemplateBody(templateList);
                    // The body order is click, then view, then template, and empty parts are left
                    // out.
                    StringBuilder sb = new StringBuilder();
                    if (!TextUtils.isEmpty(clickBody)) {
                        sb.append(clickBody);
                    }

                    if (!TextUtils.isEmpty(viewBody)) {
                        sb.append(viewBody);
                    }

                    if (!TextUtils.isEmpty(templateBody)) {
                        sb.append(templateBody);
                    }

                    if (!TextUtils.isEmpty(sb.toString())) {
                        String body = sb.toString();
                        String tempUrl = nativeUrl;
                        String sdkInfo = body;
                        Context contextc = context;
                        if (context == null || TextUtils.isEmpty(sdkInfo)
                                || TextUtils.isEmpty(tempUrl)) {
                            return;
                        } else {
                            try {
                                ReportRequester downloader = new ReportRequester(contextc);
                                // Each call builds a new requester and prepares it before posting.
                                downloader.prepare();
                                RequestParams request = ReportParamsBuilder.build(sdkInfo, contextc, tempUrl);
                                // The result arrives through the handler; both success and failure
                                // only write a debug log.
                                downloader.post(CommonConst.REPORT_URL, request, new ReportResponseHandler() {

                                    @Override
                                    public void onSuccess(String result) {
                                        LogUtil.debug(TAG, result);
                                    }

                                    @Override
                                    public void onFailed(String message) {
                                        LogUtil.debug(TAG, message);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.debug(TAG, e.getMessage());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
