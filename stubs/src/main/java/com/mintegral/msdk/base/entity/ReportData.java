/* Stand-in for the missing class ReportData of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.entity;

import java.util.List;

public class ReportData {
    public ReportData(String a0, int a1, Object a2, String a3, Object a4) {
    }
    public ReportData(String a0, int a1, String a2, String a3, Object a4) {
    }
    public ReportData() {
    }
    public ReportData(String a0, int a1, String a2, String a3, Object a4, String a5, String a6, String a7) {
    }
    public void setKey(String a0) {
    }
    public void setUnitId(String a0) {
    }
    public void setReason(String a0) {
    }
    public void setAdType(String a0) {
    }
    public void setNetworkType(Object a0) {
    }
    public void setResult(int a0) {
    }
    public void setUrl(String a0) {
    }
    public void setTemplateUrl(String a0) {
    }
    public void setCampaignId(String a0) {
    }
    public static String buildReportString(ReportData a0) {
        return null;
    }
    public static String toClickBody(List a0) {
        return null;
    }
    public static String toViewBody(List a0) {
        return null;
    }
    public static String toTemplateBody(List a0) {
        return null;
    }
    public void setDesc(String a0) {
    }
    public void setTemplate(String a0) {
    }
    public static String toReportString(ReportData a0) {
        return null;
    }
    public void setImageUrl(Object a0) {
    }
    public void setRequestId(Object a0) {
    }
    public void setNetworkTypeName(Object a0) {
    }
    public void setRequestIdNotice(Object a0) {
    }
}
