package com.kwai.opensdk.kwaigame.client.login.requests.bean;

/**
 * Reply to a one-tap (carrier token) login on the black-tag passport host. The service and oauth tokens are
 * keyed by the passport sid, so callers read them from the raw JSON that KwaiHttp hands to setJson.
 */
public class BlackTagPhoneQuickLoginResult {

    private int result;
    private String passToken = "";
    private int userId;
    private String json = "";

    /**
     * Only result 1 is success.
     */
    public boolean isSuccess() {
        return result == 1;
    }

    public int getResult() {
        return result;
    }

    public String getPassToken() {
        return passToken;
    }

    public int getUserId() {
        return userId;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
