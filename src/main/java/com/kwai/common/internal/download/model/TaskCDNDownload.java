/*
 * Mutable holder for one CDN download's report values, whose fields match most parameters of
 * CDNDownloadTask.onCDNResourceDownloadReport. Fields are public and are also exposed through
 * getters and setters. downloadId has no setter and is checked when the object is built.
 */
package com.kwai.common.internal.download.model;

import android.text.TextUtils;

public class TaskCDNDownload {

    /**
     * There are no defaults: the status, resource type and strings stay null and the numeric
     * fields stay 0 until set.
     */
    public DownloadResourceType downloadResourceType;

    public String downloadId;
    public String url;
    public String host;
    public String ip;
    public DownloadStatusType downloadStatus;
    public String erroMsg;
    public long totalCost;
    public int retryCnt;
    public long downloadedSize;
    public long expectedSize;
    public long fileSize;
    public String xKsCache;

    /**
     * The field is assigned before the check, but a null or empty id throws, so no instance is
     * created holding one.
     */
    public TaskCDNDownload(String downloadId){
        this.downloadId = downloadId;
        if(TextUtils.isEmpty(downloadId)){
            throw  new IllegalArgumentException("downloadId is null");
        }
    }

    public String getDownloadId() {
        return downloadId;
    }

    public DownloadResourceType getDownloadResourceType() {
        return downloadResourceType;
    }

    public DownloadStatusType getDownloadStatus() {
        return downloadStatus;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public String getErroMsg() {
        return erroMsg;
    }

    public long getExpectedSize() {
        return expectedSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getHost() {
        return host;
    }

    public String getIp() {
        return ip;
    }

    public int getRetryCnt() {
        return retryCnt;
    }

    public long getTotalCost() {
        return totalCost;
    }

    public String getUrl() {
        return url;
    }

    public String getxKsCache() {
        return xKsCache;
    }

    public void setDownloadResourceType(DownloadResourceType downloadResourceType) {
        this.downloadResourceType = downloadResourceType;
    }

    public void setDownloadStatus(DownloadStatusType downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setErroMsg(String erroMsg) {
        this.erroMsg = erroMsg;
    }

    public void setExpectedSize(long expectedSize) {
        this.expectedSize = expectedSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setRetryCnt(int retryCnt) {
        this.retryCnt = retryCnt;
    }

    public void setTotalCost(long totalCost) {
        this.totalCost = totalCost;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setxKsCache(String xKsCache) {
        this.xKsCache = xKsCache;
    }
}
