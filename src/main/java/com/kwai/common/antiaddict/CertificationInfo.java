/*
 * Holds a real-name certification prompt (titles, messages, remind and report settings) and
 * converts it with Gson. Gson maps JSON keys to field names one to one, so a key such as
 * certificateMessage must match the field name exactly; absent keys leave fields at null, false or
 * 0.
 */
package com.kwai.common.antiaddict;

import com.google.gson.Gson;

import org.json.JSONObject;

public class CertificationInfo {
    private String certificateMessage;
    private boolean canClose;
    private boolean certificate;
    private String message;
    private boolean remind;
    /**
     * remindType and reportType are stored as raw ints, with no constants or range checks here.
     */
    private int remindType;
    private int reportType;
    private String subMessage;
    private String subTitle;
    private String title;
    /**
     * certificate and certificated are separate JSON keys with their own accessors; setting one
     * does not change the other.
     */
    private boolean certificated;

    /**
     * Serializes the org.json object to text and lets a fresh Gson parse it; a null argument
     * throws NullPointerException at toString.
     */
    public static CertificationInfo toCertificationInfo(JSONObject jsonObject) {
        return new Gson().fromJson(jsonObject.toString(), CertificationInfo.class);
    }


    /**
     * Gson by default skips null fields, so unset strings do not appear in the output.
     */
    public static String toJson(CertificationInfo info) {
        return new Gson().toJson(info);
    }

    public String getCertificateMessage() {
        return certificateMessage;
    }

    public String getMessage() {
        return message;
    }

    public int getRemindType() {
        return remindType;
    }

    public int getReportType() {
        return reportType;
    }

    public String getSubMessage() {
        return subMessage;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCanClose() {
        return canClose;
    }

    public boolean isCertificate() {
        return certificate;
    }

    public boolean isCertificated() {
        return certificated;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    public void setCertificate(boolean certificate) {
        this.certificate = certificate;
    }

    public void setCertificateMessage(String certificateMessage) {
        this.certificateMessage = certificateMessage;
    }

    public void setCertificated(boolean certificated) {
        this.certificated = certificated;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setSubMessage(String subMessage) {
        this.subMessage = subMessage;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
