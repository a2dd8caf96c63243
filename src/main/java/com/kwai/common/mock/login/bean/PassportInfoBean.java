/*
 * Passport details for a logged-in game user, fetched by MockLoginModel.requestPassportInfo. On
 * success they are attached to the cached GameLoginBean, and service_token, sid and uid are copied
 * into a PassportInfo for KwaiUserDispatcher.
 */
package com.kwai.common.mock.login.bean;

public class PassportInfoBean {

    /**
     * The String fields start as "" rather than null, so the getters are non-null unless a setter
     * stores null.
     */
    private String sid = "";
    private String ssecurity = "";
    /**
     * Defaults to 0, so a fresh or unfilled bean reports isSuccess false.
     */
    private int result;
    private String service_token = "";
    private int im_app_id;
    private String uid = "";

    public boolean isSuccess() {
        return result == 1;
    }


    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSsecurity() {
        return ssecurity;
    }

    public void setSsecurity(String ssecurity) {
        this.ssecurity = ssecurity;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getService_token() {
        return service_token;
    }

    public void setService_token(String service_token) {
        this.service_token = service_token;
    }

    public int getIm_app_id() {
        return im_app_id;
    }

    public void setIm_app_id(int im_app_id) {
        this.im_app_id = im_app_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
