/*
 * Holds one gateway server's attributes as a mutable bean that is filled through setters and read
 * through getters, with no parsing or validation of its own. Most getters return the field as
 * stored, so an unset String reads as null and an unset number or boolean reads as 0 or false.
 * Three getters differ: getExtJson, getServerId and getTags replace a missing value with an empty
 * JSONObject, an empty string or an empty array, so their callers need no null check. The raw JSON
 * text is kept beside the typed fields in originJSON.
 */
package com.kwai.common.gateway.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class KwaiGatewayServerInfo {
    private String appId;
    private int groupNo;
    private String name;
    private String ip;
    private int pcu;
    private int port;
    private String status;
    private int weight;
    private int registerLimit;
    private int lineCapacity;
    private long openTime;
    private boolean lineUp;
    private int linePass;
    private String versionUpper;
    private String versionLower;
    private String displayId;
    private String channelRule;
    private String color;
    private String[] tags;

    /**
     * Stays null until setExtJson is called; getExtJson hides that null from readers.
     */
    private JSONObject extJson;
    private String serverId;

    /**
     * Holds only what setOriginJSON stores; nothing in this class fills it from the typed fields
     * or checks it against them.
     */
    private String originJSON;//原始String

    /**
     * 获取AppId
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 获取Channel rule
     */
    public String getChannelRule() {
        return channelRule;
    }

    /**
     * 获取显示颜色
     */
    public String getColor() {
        return color;
    }

    /**
     * 获取显示Id
     */
    public String getDisplayId() {
        return displayId;
    }

    /**
     * extJson，为空时返回空对象
     */
    public JSONObject getExtJson() {
        // When the field is null, a new empty JSONObject is built on every call, so keys a caller
        // puts into it are not kept; call setExtJson to store them.
        return extJson == null ? new JSONObject() : extJson;
    }


    public int getGroupNo() {
        return groupNo;
    }

    /**
     * IP
     */
    public String getIp() {
        return ip;
    }


    public int getLineCapacity() {
        return lineCapacity;
    }

    public int getLinePass() {
        return linePass;
    }


    public String getName() {
        return name;
    }

    public long getOpenTime() {
        return openTime;
    }

    /**
     * 获取原始String
     */
    public String getOriginJSONStr() {
        return originJSON;
    }


    public int getPcu() {
        return pcu;
    }

    public int getPort() {
        return port;
    }


    public int getRegisterLimit() {
        return registerLimit;
    }

    /**
     * getServerId，为空时返回空字符串
     */
    public String getServerId() {
        // TextUtils.isEmpty treats null and "" alike, so both a never-set id and an empty one come
        // back as "" and callers never get null.
        if (TextUtils.isEmpty(this.serverId)) {
            return "";
        }
        return serverId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * getTags，为空时返回空数组
     */
    public String[] getTags() {
        // A null field yields a new zero-length array on each call. A stored array is returned as
        // the same reference, so element writes by the caller change this bean's tags.
        return tags == null ? new String[]{} : tags;
    }

    public String getVersionLower() {
        return versionLower;
    }

    public String getVersionUpper() {
        return versionUpper;
    }

    public int getWeight() {
        return weight;
    }


    public boolean isLineUp() {
        return lineUp;
    }


    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelRule(String channelRule) {
        this.channelRule = channelRule;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }


    /**
     * Passing null brings back the empty-object fallback in getExtJson.
     */
    public void setExtJson(JSONObject extJson) {
        this.extJson = extJson;
    }

    public void setGroupNo(int groupNo) {
        this.groupNo = groupNo;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLineCapacity(int lineCapacity) {
        this.lineCapacity = lineCapacity;
    }

    public void setLinePass(int linePass) {
        this.linePass = linePass;
    }

    public void setLineUp(boolean lineUp) {
        this.lineUp = lineUp;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public void setOriginJSON(String originJSON) {
        this.originJSON = originJSON;
    }

    public void setPcu(int pcu) {
        this.pcu = pcu;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setRegisterLimit(int registerLimit) {
        this.registerLimit = registerLimit;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The array reference is stored as given, so later edits by the caller show through getTags.
     */
    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setVersionLower(String versionLower) {
        this.versionLower = versionLower;
    }

    public void setVersionUpper(String versionUpper) {
        this.versionUpper = versionUpper;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
