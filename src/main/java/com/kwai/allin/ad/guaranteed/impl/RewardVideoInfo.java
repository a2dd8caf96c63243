/*
 * Holds the video, app and download details for one reward video ad. It is Serializable so it can
 * travel as an intent extra into GuaranteedVideoRewardActivity, which reads it back with
 * getSerializableExtra.
 */
package com.kwai.allin.ad.guaranteed.impl;

import java.io.Serializable;

public class RewardVideoInfo implements Serializable {
    /**
     * Local file path; startActivity requires it to be non-empty and to exist on disk.
     */
    private String videoPath;
    private String apkDesc;
    private String apkName;
    /**
     * Also the key GameApkDownloadManager uses for progress, status and file path.
     */
    private String apkDownloadUrl;
    private String apkPackageName;
    /**
     * Local file path loaded with Uri.fromFile for the game icon when non-empty.
     */
    private String apkIconPath;
    private String apkIconUrl;
    /**
     * Passed along with both download and install requests.
     */
    private String apkMd5;
    /**
     * Remote video URL, used as a playback fallback and, through its MD5 digest, in stats reports.
     */
    private String videoADUrl;
    private String appId;


    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getApkDesc() {
        return apkDesc;
    }

    public void setApkDesc(String apkDesc) {
        this.apkDesc = apkDesc;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getApkDownloadUrl() {
        return apkDownloadUrl;
    }

    public void setApkDownloadUrl(String apkDownloadUrl) {
        this.apkDownloadUrl = apkDownloadUrl;
    }

    public String getApkPackageName() {
        return apkPackageName;
    }

    public void setApkPackageName(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }

    public String getApkIconPath() {
        return apkIconPath;
    }

    public void setApkIconPath(String apkIconPath) {
        this.apkIconPath = apkIconPath;
    }

    public String getApkIconUrl() {
        return apkIconUrl;
    }

    public void setApkIconUrl(String apkIconUrl) {
        this.apkIconUrl = apkIconUrl;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public String getVideoADUrl() {
        return videoADUrl;
    }

    public void setVideoADUrl(String videoADUrl) {
        this.videoADUrl = videoADUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
