/*
 * Holds four passport strings filled by UserInfoManager.requestPassportInfo. Each starts as an
 * empty string, so an unfilled instance returns "" rather than null from every getter.
 */
package com.kwai.common.user;

public class PassportInfo {

    /**
     * service_token keeps its snake_case name but is reached through getServiceToken and
     * setServiceToken.
     */
    private String service_token = "";
    private String sid = "";
    private String userId = "";
    private String ssecurity = "";

    public String getServiceToken() {
        return service_token;
    }

    public String getSid() {
        return sid;
    }

    public String getSsecurity() {
        return ssecurity;
    }

    public String getUserId() {
        return userId;
    }

    public void setServiceToken(String serviceToken) {
        this.service_token = serviceToken;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSsecurity(String ssecurity) {
        this.ssecurity = ssecurity;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
