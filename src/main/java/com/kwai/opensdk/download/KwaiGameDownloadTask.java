/*
 * Describes one download: primary URL, backup URLs, request headers, destination path, resource
 * type, network policy, status and a lazily created progress holder. The nested Builder copies its
 * settings into a new task and derives a task id. After that, status is the only field with a
 * setter. Getters replace null fields with defaults (an empty list or map, DEFAULT policy, UNKNOWN
 * status and a fixed resource type), so the download backend need not check for null.
 */
package com.kwai.opensdk.download;

import android.text.TextUtils;

import com.kwai.common.utils.MD5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KwaiGameDownloadTask {
    /**
     * 唯一标识
     */
    private String taskId;

    /**
     * 资源类型
     */
    private String resourceType;


    /**
     * 文件路径
     */
    private String filePath;

    /**
     * 下载地址
     */
    private String downloadUrl;

    /**
     * 备用地址
     */
    private List<String> backupUrls;

    /**
     * 请求头
     */
    private HashMap<String, String> headers;


    /**
     * 下载策略
     */
    public enum KwaiGameDownloadPolicy {
        /**
         * 默认策略
         */
        DEFAULT,

        /**
         * 仅 wifi 情况下下载
         */
        WIFI_ONLY

    }

    /**
     * 下载状态
     */
    public enum KwaiGameDownloadStatus {
        UNKNOWN(0), DOWNLOADING(1), DONE(2), FAILED(3);

        KwaiGameDownloadStatus(int value) {
        }
    }

    /**
     * These stay null unless set; the getters below map null to DEFAULT and to UNKNOWN.
     */
    private KwaiGameDownloadPolicy downloadPolicy;
    private KwaiGameDownloadStatus downloadStatus;
    /**
     * Created on the first getTaskExtra call, and the same instance is returned afterwards, so
     * progress written into it stays with this task.
     */
    private KwaiGameDownloadTaskExtra taskExtra;

    public List<String> getBackupUrls() {
        List<String> backupUrls = this.backupUrls;
        // On null, a new empty list is returned but not stored, so items added to it are lost; a
        // non-null list is returned as it is, and edits to it change the task.
        return backupUrls == null ? new ArrayList<>() : backupUrls;
    }

    public KwaiGameDownloadPolicy getDownloadPolicy() {
        KwaiGameDownloadPolicy downloadPolicy = this.downloadPolicy;
        return downloadPolicy == null ? KwaiGameDownloadPolicy.DEFAULT : downloadPolicy;

    }

    public KwaiGameDownloadStatus getDownloadStatus() {
        KwaiGameDownloadStatus downloadStatus = this.downloadStatus;
        return downloadStatus == null ? KwaiGameDownloadStatus.UNKNOWN : downloadStatus;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = this.headers;
        // Same rule as the backup URLs: a fresh map that isn't stored on null, otherwise the
        // task's own map.
        return headers == null ? new HashMap<>() : headers;
    }

    public String getResourceType() {
        // Both null and the empty string fall back to the fixed value "UNKNOWN1".
        if (TextUtils.isEmpty(this.resourceType)) {
            return "UNKNOWN1";
        }
        return resourceType;
    }

    public KwaiGameDownloadTaskExtra getTaskExtra() {
        if (this.taskExtra == null) {
            this.taskExtra = new KwaiGameDownloadTaskExtra();
        }
        return taskExtra;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Protected, so only classes in the same package and subclasses can change the status.
     */
    protected void setDownloadStatus(KwaiGameDownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    @Override
    public String toString() {
        return "KwaiGameDownloadTask{" +
                "taskId='" + taskId + '\'' +
                ", filePath='" + filePath + '\'' +
                ", headers=" + headers +
                ", downloadUrl=" + downloadUrl +
                '}';
    }

    /**
     * Collects settings and produces tasks; a builder can be built more than once, and the tasks
     * it produces then share the same list and map instances.
     */
    public static class Builder {
        private String downloadUrl;
        private List<String> backupUrls;
        private HashMap<String, String> headers;
        private String filePath;

        private String resourceType;
        private KwaiGameDownloadPolicy policy;

        public Builder() {
            // Starting with empty collections means a task built without these setters gets
            // non-null values; passing null to a setter undoes this, and the task getters then
            // cover it.
            this.backupUrls = new ArrayList<>();
            this.headers = new HashMap<>();
        }

        public KwaiGameDownloadTask build() {
            KwaiGameDownloadTask downloadTask = new KwaiGameDownloadTask();
            downloadTask.downloadUrl = this.downloadUrl;
            downloadTask.backupUrls = this.backupUrls;
            downloadTask.filePath = this.filePath;
            downloadTask.headers = this.headers;
            downloadTask.downloadPolicy = this.policy;
            downloadTask.resourceType = this.resourceType;
            // The id is the MD5Utils digest of the path joined with the current time in
            // milliseconds, for example path "/sdcard/a.apk" at time 123 gives input
            // "/sdcard/a.apk123"; a null path contributes the text "null".
            downloadTask.taskId = MD5Utils.getMd5Digest(this.filePath + System.currentTimeMillis());
            return downloadTask;
        }

        public Builder setBackupUrls(List<String> backupUrls) {
            this.backupUrls = backupUrls;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setPolicy(KwaiGameDownloadPolicy policy) {
            this.policy = policy;
            return this;
        }

        /**
         * @param resourceType 资源类型
         */
        public Builder setResourceType(String resourceType) {
            this.resourceType = resourceType;
            return this;
        }
    }

}
