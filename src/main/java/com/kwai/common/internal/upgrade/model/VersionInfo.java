/*
 * Holds the metadata of one available update and converts it to and from a JSONObject. Both
 * directions use the same key constants, so an object written by toJSONObject can be read back by
 * the JSONObject constructor. The fields are public and also have plain getters and setters, and
 * nothing here checks their values.
 */
package com.kwai.common.internal.upgrade.model;

import com.kwai.common.internal.log.KwaiSDKlog;

import org.json.JSONObject;

public final class VersionInfo {

    /**
     * 将结果保存为 JSONObject 时使用的键名
     */
    private static final String KEY_DESCRIPTION = "desc";
    private static final String KEY_DOWNLOAD_FILE_PATH = "filePath";
    private static final String KEY_FORCE = "force";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_PACKAGE_NAME = "package_name";
    private static final String KEY_SIZE = "size";
    private static final String KEY_URL = "url";
    private static final String KEY_VERSION = "version";
    private static final String KEY_VERSION_NAME = "versionName";
    /**
     * Fields are public, so callers may bypass the setters. None of these values is checked when
     * set.
     */
    public String description;// 描述
    public String downloadFilePath;
    public boolean force;// 本次更新是否强制更新
    public String md5;
    public String packageName;// 下载的包名
    public long size; // 下载数据的总长
    public String url; //下载地址
    public int version; // 版本号
    public String versionName; // 版本号名称

    public String getDescription() {
        return description;
    }

    public String getDownloadFilePath() {
        return downloadFilePath;
    }

    public String getMd5() {
        return md5;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForce() {
        return force;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Writes every field under its key. With org.json, putting a null string leaves that key out,
     * so a round trip turns null strings into "" because the constructor reads them with
     * optString. Any exception is logged, and the object built so far is returned.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_VERSION, version);
            jsonObject.put(KEY_VERSION_NAME, versionName);
            jsonObject.put(KEY_FORCE, force);
            jsonObject.put(KEY_URL, url);
            jsonObject.put(KEY_DESCRIPTION, description);
            jsonObject.put(KEY_SIZE, size);
            jsonObject.put(KEY_MD5, md5);
            jsonObject.put(KEY_DOWNLOAD_FILE_PATH, downloadFilePath);
            jsonObject.put(KEY_PACKAGE_NAME, packageName);
        } catch (Exception e) {
            KwaiSDKlog.e("versionInfo", e.getMessage());
        }
        return jsonObject;
    }

    public VersionInfo() {

    }

    /**
     * Missing keys fall back to the optX defaults: 0 for version and size, false for force, and ""
     * for the strings. A null json leaves every field at its Java default, which means null
     * strings.
     */
    public VersionInfo(JSONObject json) {
        if (json != null) {
            version = (json.optInt(KEY_VERSION));
            versionName = (json.optString(KEY_VERSION_NAME));
            force = (json.optBoolean(KEY_FORCE));
            url = (json.optString(KEY_URL));
            description = (json.optString(KEY_DESCRIPTION));
            size = (json.optLong(KEY_SIZE));
            md5 = (json.optString(KEY_MD5));
            downloadFilePath = (json.optString(KEY_DOWNLOAD_FILE_PATH));
            packageName = json.optString(KEY_PACKAGE_NAME);
        }
    }

}
