/*
 * Holds a zone reply as a mutable bean: an int code, a message and a nested DataBean with zone,
 * hotfix, login host, maintenance text and subpackage fields. KwaiGatewayGMRequest.requestGmInfo
 * declares this type as its reply. No getter supplies a default, so getData, and in DataBean
 * getExtJson and the String getters, return null while unset, and getCode and getZoneId return 0.
 */
package com.kwai.common.gateway.bean;

import java.util.Map;

/**
 * 类功能描述 ： 分区信息
 */

public class KwaiGatewayZoneInfo {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Declared static, so it can be created without an enclosing KwaiGatewayZoneInfo. Unlike
     * KwaiGatewayServerInfo, its extension data is a Map whose values are typed as String rather
     * than a JSONObject.
     */
    public static class DataBean {
        /**
         * 额外扩展字段
         */
        private Map<String/*key*/, String/*value*/> extJson;
        private String hotfixUrl;
        private String hotfixVersion;
        private String loginHost;
        /**
         * 维护文案
         */
        private String maintainText;
        private String subpackageUrl;
        private long zoneId;
        private String zoneName;
        /**
         * 游戏开关状态
         */
        private String zoneStatus;

        public Map<String, String> getExtJson() {
            return extJson;
        }

        public String getHotfixUrl() {
            return hotfixUrl;
        }

        public String getHotfixVersion() {
            return hotfixVersion;
        }

        public String getLoginHost() {
            return loginHost;
        }

        public String getMaintainText() {
            return maintainText;
        }

        public String getSubpackageUrl() {
            return subpackageUrl;
        }

        public long getZoneId() {
            return zoneId;
        }

        public String getZoneName() {
            return zoneName;
        }

        public String getZoneStatus() {
            return zoneStatus;
        }

        /**
         * The map reference is stored as given, so edits the caller makes to it later are visible
         * through getExtJson.
         */
        public void setExtJson(Map<String, String> extJson) {
            this.extJson = extJson;
        }

        public void setHotfixUrl(String hotfixUrl) {
            this.hotfixUrl = hotfixUrl;
        }

        public void setHotfixVersion(String hotfixVersion) {
            this.hotfixVersion = hotfixVersion;
        }

        public void setLoginHost(String loginHost) {
            this.loginHost = loginHost;
        }

        public void setMaintainText(String maintainText) {
            this.maintainText = maintainText;
        }

        public void setSubpackageUrl(String subpackageUrl) {
            this.subpackageUrl = subpackageUrl;
        }

        public void setZoneId(long zoneId) {
            this.zoneId = zoneId;
        }

        public void setZoneName(String zoneName) {
            this.zoneName = zoneName;
        }

        public void setZoneStatus(String zoneStatus) {
            this.zoneStatus = zoneStatus;
        }


    }
}
